/*
 * Shows a list of platform certification entries passed in by the launching Intent, and lets the
 * user send a certification request for any entry whose status is "0". onCreate reads the user id
 * and mobile number from shared preferences, takes the list from the "mDataPlatform" extra and
 * binds it to the list view through the inner adapter. For a row with status "0", the adapter
 * shows a button that opens a full-screen confirmation popup. Confirming sends a GET request with
 * that row's org and position ids plus the stored user id and mobile. One field holds the popup,
 * so its listeners act on whichever popup was opened last.
 */
package com.cyviza.SettingsFragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hyphenate.chatuidemo.UserCertificationActivity;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.cyviza.modle.MyCenter.MyCertDatum;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.util.HashMap;
import java.util.List;

/**
 * 平台信息activity
 */
public class PlatformActivity extends BaseActivity {

    /**
     * Read directly by position in the adapter, so the list order is the row order; it is set once
     * in onCreate and never changed.
     */
    private List<MyCertDatum> mDataPlatform;
    private TextView mTvNoData;
    /**
     * Holds the confirmation popup opened most recently. A touch on its blank area dismisses it
     * and sets the field to null; cancel and a successful response only dismiss it.
     */
    private PopupWindow popupWindow;
    private MyListView myListView;
    /**
     * Both values come from shared preferences in onCreate, default to an empty string when never
     * stored, and are sent unchanged in the certification request.
     */
    private String user_id;
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, or the window feature cannot be
        // applied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_platform);

        user_id = getSharedPreferences("USERID", MODE_PRIVATE).getString("user_id", "");

        mobile = getSharedPreferences("mobile", MODE_PRIVATE).getString("mobile", "");

        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.easeTitleBar);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftImageResource(R.drawable.back);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Precondition: the launching Intent carries the list under the "mDataPlatform" key.
        mDataPlatform = (List<MyCertDatum>) getIntent().getSerializableExtra("mDataPlatform");
        Log.e("Platform", mDataPlatform + "");

        mTvNoData = (TextView) findViewById(R.id.tv_no_certify);

        // An empty list shows the no-data text; the adapter is still attached, but getCount
        // returns 0, so no rows are drawn.
        if (mDataPlatform.size() == 0){
            mTvNoData.setVisibility(View.VISIBLE);
        }

        ListView mListView = (ListView) findViewById(R.id.listView1);
        myListView = new MyListView();
        mListView.setAdapter(myListView);

    }

    /**
     * 立即认证
     */
    public void cetify(View view) {
        startActivity(new Intent(PlatformActivity.this, UserCertificationActivity.class));
    }

    /**
     * Rows are built from position alone in getView; getItem returns null and getItemId returns 0,
     * so nothing may rely on those two.
     */
    class MyListView extends BaseAdapter{

        @Override
        public int getCount() {
            return mDataPlatform.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup viewGroup) {
            ViewHolder holder;
            // Inflates and looks up the child views only for a new row; a recycled row reuses the
            // ViewHolder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_setting_education, null);
                holder.mTvSchool = (TextView) convertView.findViewById(R.id.tv_school_item);
                holder.mTvMajor = (TextView) convertView.findViewById(R.id.tv_major_item);
                holder.mImgRen = (ImageView) convertView.findViewById(R.id.img_renzheng_item);
                holder.mBtn = (Button) convertView.findViewById(R.id.btn_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            if (mDataPlatform.size() > 0) {

            final String orgName = mDataPlatform.get(position).getOrgName();
            final String posName = mDataPlatform.get(position).getPosName();
            String certStatus = mDataPlatform.get(position).getCertStatus();
                holder.mTvSchool.setText(orgName);
                holder.mTvMajor.setText(posName);

                // Only the exact string "0" shows the certification button; any other value, null
                // included, takes the else branch.
                if("0".equals(certStatus)){
                    holder.mImgRen.setImageResource(R.drawable.unrenzheng);
                    // Recycled rows keep their old state, so both branches set the image and the
                    // button visibility, and this branch replaces the click listener.
                    holder.mBtn.setVisibility(View.VISIBLE);
                    holder.mBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            View popupWindow_view = getLayoutInflater().inflate(R.layout.center_certify_item, null, false);

                            TextView certifyType = (TextView) popupWindow_view.findViewById(R.id.tv_center_type);
                            certifyType.setText("您的平台");
                            TextView certifyInfo = (TextView) popupWindow_view.findViewById(R.id.tv_center_certify);
                            certifyInfo.setText(orgName + "-" + posName);

                            TextView sureBtn = (TextView) popupWindow_view.findViewById(R.id.tv_sure);
                            TextView cancleBtn = (TextView) popupWindow_view.findViewById(R.id.tv_cancle);

                            // MATCH_PARENT in both directions plus focusable=true makes the popup
                            // cover the whole screen and take input.
                            popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

                            // Colour 0x00000000 is fully transparent, so the screen behind stays
                            // visible through the popup's empty area.
                            ColorDrawable dw = new ColorDrawable(0x00000000);

                            // 设置 背景
                            popupWindow.setBackgroundDrawable(dw);

                            // 设置可以获取焦点
                            popupWindow.setFocusable(true);
                            popupWindow.setAnimationStyle(R.style.AnimationFade);
                            // The list view is used only as the anchor for the window;
                            // Gravity.CENTER with 0,0 offsets centres the popup.
                            popupWindow.showAtLocation((View) findViewById(R.id.listView1), Gravity.CENTER, 0, 0);

                            // This listener is on the root view, so it fires for touches that no
                            // child button handles, which means the blank area.
                            popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // 触摸弹窗空白处时关闭popupwindow
                                    if (popupWindow != null && popupWindow.isShowing()){
                                        popupWindow.dismiss();
                                        popupWindow = null;
                                    }
                                    return false;
                                }
                            });

                            // Dismisses the popup but leaves the field pointing at it until the
                            // next button press replaces it.
                            cancleBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    popupWindow.dismiss();
                                }
                            });

                            sureBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // position is captured as final, so the request uses the ids
                                    // of the row whose button opened this popup.
                                    String dataOneId = mDataPlatform.get(position).getCertOrgId();
                                    String dataTwoId = mDataPlatform.get(position).getCertPositionId();
                                    String url = "https://im.backend.example/api/user/make_certify";
                                    HashMap<String, String> request = new HashMap<>();
                                    request.put("cell_phone", mobile);
                                    // The same fixed cert_type value goes with every request sent
                                    // from this screen.
                                    request.put("cert_type", "4");
                                    request.put("user_id", user_id);
                                    request.put("cert_org_id", dataOneId);
                                    request.put("cert_position_id", dataTwoId);
                                    // A success logs the body and closes the popup; the list is
                                    // not reloaded, so the row keeps its button.
                                    HTTPUtils.get(PlatformActivity.this, url, request, new ResponseListener() {
                                        @Override
                                        public void onResponse(String s) {
                                            Log.e("PlatformActivity", s);
                                            // 弹窗可能已被触摸关闭
                                            if (popupWindow != null) {
                                                popupWindow.dismiss();
                                            }
                                        }

                                        // On failure nothing happens and the popup stays open.
                                        @Override
                                        public void onErrorResponse(VolleyError volleyError) {

                                        }
                                    });
                                }
                            });

                        }
                    });

                } else{
                    holder.mImgRen.setImageResource(R.drawable.renzheng);
                    holder.mBtn.setVisibility(View.GONE);
                }
            }

            return convertView;
        }

        /**
         * Caches the four child views of a row, so findViewById runs once per inflated view rather
         * than on every bind.
         */
        class ViewHolder {
            private TextView mTvSchool;
            private TextView mTvMajor;
            private ImageView mImgRen;
            private Button mBtn;
        }
    }

}
