/*
 * Lists positions for the platform choice and returns the selection to the opening activity under
 * result code 10, with the name keyed position4 and the id keyed pos_id. onCreate hides the title
 * bar, sets the shared city layout and a fixed title, and builds the list before requesting data.
 * The GET response is parsed into Position objects, which are appended to areaData; the inner
 * adapter draws them by index. A network or server failure shows a toast and leaves the list
 * empty, and both exits other than a row tap set no result.
 */
package com.hyphenate.chatuidemo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cyviza.modle.login.BaseResponse;
import com.cyviza.modle.login.Position;
import com.cyviza.utils.DataAnalysisByJson;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台职位
 */
public class PositionPlatActivity extends Activity {
    /**
     * Shared by the response handler, which appends, and the adapter and tap handler, which read
     * by index. Its order is the server's order.
     */
    ArrayList<Position> areaData = new ArrayList<Position>();


    private ListView mListView;
    private listViewAdapter listViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to precede setContentView; Android throws if a window feature is requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_city);
        TextView tv_top_name = (TextView) findViewById(R.id.tv_top_name);
        tv_top_name.setText("选择职位");
        initUI();
        // The request starts after initUI so that listViewAdapter is already assigned when the
        // response arrives and asks it to redraw.
        initData();
    }

    private void initUI() {
        ImageView imgBack = (ImageView) findViewById(R.id.img_retrieve_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PositionPlatActivity.this.finish();
            }
        });
        mListView = (ListView) findViewById(R.id.listview_city);
        listViewAdapter = new listViewAdapter();
        mListView.setAdapter(listViewAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Indexes areaData by the tapped row; this lines up because getView renders
                // areaData one row per element.
                String pos_name = areaData.get(position).getPos_name();
                String pos_id = areaData.get(position).getPos_id();
                data.putExtra("pos_id", pos_id);
                data.putExtra("position4", pos_name);
                // Result code 10 together with position4 identifies this picker's reply. For
                // example, tapping the third row returns areaData element 2's name and id.
                setResult(10, data);
                PositionPlatActivity.this.finish();
            }
        });

    }

    private void initData() {
        String url = "http://im.example/Api/User/get_position_list/org_id/4";
        HTTPUtils.get(PositionPlatActivity.this, url, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                // getData carries the position array on success and the message text on failure.
                // Success with a null or unparseable data field leaves the list empty and shows nothing.
                BaseResponse baseResponse = DataAnalysisByJson.getObjectByString(result, BaseResponse.class);
                if (baseResponse.isSuccerss()) {
                    if (baseResponse.getData() != null) {
                        List<Position> datas = DataAnalysisByJson.getObjectsByString(baseResponse.getData(), Position.class);
                        if (datas != null) {
                            areaData.addAll(datas);
                            listViewAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Reached only when isSuccerss is false; the failure message comes from
                    // getData.
                    Toast.makeText(getApplicationContext(), "获取职位失败失败：" + baseResponse.getData(), 3000).show();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String strError = "";
                // The first matching type wins. A NoConnectionError is a NetworkError subclass in
                // Volley, so it stops at the second branch. Unlisted error types give an empty
                // strError, and the toast carries only its prefix.
                if (volleyError instanceof TimeoutError) {
                    strError = "请求超时";
                } else if (volleyError instanceof NetworkError) {
                    strError = "网络异常";
                } else if (volleyError instanceof ServerError || volleyError instanceof AuthFailureError|| volleyError instanceof NoConnectionError) {
                    strError = "服务器未响应";
                }
                Toast.makeText(getApplicationContext(), "请求失败：" + strError, 3000).show();
            }
        });
    }


    /**
     * Finishes with no setResult call, so the caller gets RESULT_CANCELED, the same as the back
     * image.
     */
    public void back(View v) {
        super.finish();
    }

    class listViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return areaData.size();
        }

        /**
         * Always null, and getItemId always returns 0; row data is reached through areaData by
         * position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Builds or reuses one row. Inflation and the findViewById lookup happen only for new
         * rows, while recycled rows carry their HoldView in the tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            HoldView holderview = null;
            if (convertView == null) {
                holderview = new HoldView();
                view = getLayoutInflater().inflate(R.layout.city_listview_item, null);
                holderview.mTvShowName = (TextView) view.findViewById(R.id.tv_item_cityname);
                view.setTag(holderview);
            } else {
                view = convertView;
                holderview = (HoldView) view.getTag();
            }

            String area_name = areaData.get(position).getPos_name();

            holderview.mTvShowName.setText(area_name);

            return view;

        }

        /**
         * Caches the row's TextView so a recycled row can be refilled without another view lookup.
         */
        class HoldView {
            TextView mTvShowName;
        }

    }


}
