/*
 * Shows the education records handed over by the previous screen, marks each one as certified or
 * not, and lets the user ask for certification of an uncertified record. onCreate reads the saved
 * user ID and phone number, takes the record list from the "mDataEdu" intent extra, reveals the
 * no-data hint for an empty list and attaches the inner adapter. The adapter binds one row per
 * record. A row whose status is "0" gets a button that opens a full-screen confirmation popup, and
 * confirming sends that record's three certification IDs with the user ID and phone number to the
 * server. All popups share the one popupWindow field, so each new popup replaces the reference to
 * the previous one.
 */
package com.cyviza.SettingsFragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
 * 学历
 */
public class EducationActivity extends BaseActivity {

    /**
     * Only ever made visible, in onCreate when the list is empty; nothing hides it again.
     */
    private TextView mTvNoData;
    /**
     * The cast from getSerializableExtra is unchecked; the adapter and the confirm listener both
     * index this list by row position.
     */
    private List<MyCertDatum> mDataEdu;
    private MyListView myListView;
    /**
     * Holds the most recently opened confirmation popup; the touch listener sets it back to null,
     * which is why the response handler checks for null before dismissing.
     */
    private PopupWindow popupWindow;
    /**
     * Empty string when nothing was saved under "USERID"; sent unchanged as the user_id request
     * parameter.
     */
    private String user_id;
    /**
     * Empty string when nothing was saved; sent unchanged as cell_phone in the certification
     * request.
     */
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_education);

        //获取保存的用户ID
        SharedPreferences user = getSharedPreferences("USERID", Context.MODE_PRIVATE);
        user_id = user.getString("user_id", "");
        //获取电话号码
        SharedPreferences phone = getSharedPreferences("mobile", Context.MODE_PRIVATE);
        mobile = phone.getString("mobile", "");

        EaseTitleBar easeTitleBar = (EaseTitleBar) findViewById(R.id.easeTitleBar);
        easeTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        easeTitleBar.setLeftImageResource(R.drawable.back);
        easeTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 获取页面跳转的数据
        Intent intent = getIntent();
        mDataEdu = (List<MyCertDatum>) intent.getSerializableExtra("mDataEdu");
        Log.e("Edu",""+mDataEdu);
        //是否有数据的提示语
        mTvNoData = (TextView) findViewById(R.id.tv_no_certify);
        // The hint is only switched on here, so the layout must start with it hidden for a
        // non-empty list to look right.
        if (mDataEdu.size() == 0) {
            mTvNoData.setVisibility(View.VISIBLE);
        }
        //适配器
        ListView mListView = (ListView) findViewById(R.id.listView1);
        // The adapter reads mDataEdu directly, so the list must be assigned before this point.
        myListView = new MyListView();
        mListView.setAdapter(myListView);
    }

    /**
     * getItem and getItemId return fixed placeholders, so rows and listeners must look records up
     * in mDataEdu by position rather than through the ListView.
     */
    class MyListView extends BaseAdapter {

        @Override
        public int getCount() {
            return mDataEdu.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Rows are recycled: the first inflation caches the four child views in a ViewHolder tag,
         * and later calls only rebind text, icon and button state.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.item_setting_education, null);
                holder.mTvSchool = (TextView) view.findViewById(R.id.tv_school_item);
                holder.mTvMajor = (TextView) view.findViewById(R.id.tv_major_item);
                holder.mImgRen = (ImageView) view.findViewById(R.id.img_renzheng_item);
                holder.mBtn = (Button) view.findViewById(R.id.btn_item);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // 设置控件的内容
            if (mDataEdu.size() > 0) {
                final String orgName = mDataEdu.get(position).getOrgName();
                final String eduName = mDataEdu.get(position).getEduName();
                final String majorName = mDataEdu.get(position).getMajorName();
                String certStatus = mDataEdu.get(position).getCertStatus();

                // School and degree are joined with a dash, e.g. orgName "A" and eduName "B" show
                // as "A-B".
                holder.mTvSchool.setText(orgName + "-" + eduName);
                holder.mTvMajor.setText(majorName);

                // Only the exact string "0" gives the uncertified icon and a visible button; any
                // other value, null included, shows the certified icon and hides the button, which
                // matters because rows are recycled.
                if ("0".equals(certStatus)) {
                    holder.mImgRen.setImageResource(R.drawable.unrenzheng);
                    holder.mBtn.setVisibility(View.VISIBLE);
                    // A new listener is set on every bind, replacing the one left by a recycled
                    // row; it captures this row's names and final position.
                    holder.mBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            View popupWindow_view = getLayoutInflater().inflate(R.layout.center_certify_item, null, false);
                            //类型
                            TextView textView = (TextView) popupWindow_view.findViewById(R.id.tv_center_type);
                            // Every popup from this screen carries the same type label; only the
                            // content line differs per record.
                            textView.setText("您的学历");
                            //内容
                            TextView content = (TextView) popupWindow_view.findViewById(R.id.tv_center_certify);
                            // Content adds the major to the row text, e.g. "A-B-C" for major "C".
                            content.setText(orgName + "-" + eduName + "-" + majorName);
                            //确定
                            TextView sure = (TextView) popupWindow_view.findViewById(R.id.tv_sure);
                            //取消
                            TextView cancle = (TextView) popupWindow_view.findViewById(R.id.tv_cancle);
                            // Full-screen and focusable, so the popup covers the list and takes
                            // input while it is open.
                            popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                            //设置一个透明背景
                            ColorDrawable dw = new ColorDrawable(0);
                            popupWindow.setBackgroundDrawable(dw);
                            popupWindow.setFocusable(true);
                            //设置动画
                            popupWindow.setAnimationStyle(R.style.AnimationFade);
                            //在屏幕中央显示
                            popupWindow.showAtLocation((View) findViewById(R.id.listView1), Gravity.CENTER, 0, 0);
                            // A touch reaching the popup root dismisses it and clears the field;
                            // returning false leaves the event unconsumed.
                            popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    if (popupWindow != null && popupWindow.isShowing()) {
                                        popupWindow.dismiss();
                                        popupWindow = null;
                                    }
                                    return false;
                                }
                            });
                            //取消按钮点击的监听
                            cancle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    popupWindow.dismiss();
                                }
                            });
                            //确定按钮点击的监听
                            sure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // IDs are read when confirm is pressed, using the position
                                    // captured when the button was bound.
                                    String dataOneId = mDataEdu.get(position).getCertOrgId();
                                    String dataTwoId = mDataEdu.get(position).getCertEduId();
                                    String dataThreeId = mDataEdu.get(position).getCertMajorId();
                                    String url = "https://im.server.example/api/user/make_certify";
                                    HashMap<String, String> request = new HashMap<String, String>();
                                    request.put("cell_phone",mobile);
                                    request.put("cert_type","2");
                                    request.put("user_id", user_id);
                                    request.put("cert_org_id", dataOneId);
                                    request.put("cert_edu_id", dataTwoId);
                                    request.put("cert_major_id", dataThreeId);
                                    // The response is only logged before the popup closes; the
                                    // error callback is empty, so on failure the popup stays open
                                    // and nothing is shown.
                                    HTTPUtils.get(EducationActivity.this, url, request, new ResponseListener() {
                                        @Override
                                        public void onResponse(String response) {
                                            Log.e("EducationActivity", response);
                                            // 弹窗可能已被触摸关闭
                                            if (popupWindow != null) {
                                                popupWindow.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onErrorResponse(VolleyError error) {

                                        }
                                    });

                                }
                            });
                        }
                    });
                } else {
                    holder.mImgRen.setImageResource(R.drawable.renzheng);
                    holder.mBtn.setVisibility(View.GONE);
                }
            }
            return view;
        }

        class ViewHolder {
            private TextView mTvSchool;
            private TextView mTvMajor;
            private ImageView mImgRen;
            private Button mBtn;
        }
    }

    /**
     * Takes a View so it can act as a click handler; it opens UserCertificationActivity with no
     * extras and leaves this screen on the back stack.
     */
    public void cetify(View view) {
        // 认证
        Intent intent = new Intent(this, UserCertificationActivity.class);
        startActivity(intent);
    }
}
