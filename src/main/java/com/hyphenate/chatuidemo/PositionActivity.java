/*
 * Shows a list of positions fetched once from the server, and hands the picked entry back to the
 * calling activity as a result. onCreate builds the list and its adapter first, then starts the
 * request. The response handler appends parsed Position objects to areaData and tells
 * listViewAdapter to redraw. The adapter reads areaData directly for both its row count and its
 * row text. A row tap returns the chosen name and id with result code 2; the back image and back()
 * finish without a result.
 */
package com.hyphenate.chatuidemo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
 * 职位
 */
public class PositionActivity extends Activity {
    /**
     * Backing list shared by the adapter and the click handler. It is only appended to, so row
     * indexes follow the order the server sent.
     */
    ArrayList<Position> areaData = new ArrayList<Position>();


    private ListView mListView;
    private listViewAdapter listViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_city);
        TextView tv_top_name = (TextView) findViewById(R.id.tv_top_name);
        tv_top_name.setText("选择职位");
        // initUI assigns listViewAdapter before initData issues the request, so the response
        // handler always has an adapter to notify.
        initUI();
        initData();
    }

    private void initUI() {
        ImageView imgBack = (ImageView) findViewById(R.id.img_retrieve_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PositionActivity.this.finish();
            }
        });
        mListView = (ListView) findViewById(R.id.listview_city);
        listViewAdapter = new listViewAdapter();
        mListView.setAdapter(listViewAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The tapped index maps straight into areaData because the adapter lists it in
                // order; getItem plays no part here.
                String pos_name = areaData.get(position).getPos_name();
                String pos_id = areaData.get(position).getPos_id();
                data.putExtra("position1", pos_name);
                data.putExtra("pos_id", pos_id);
                // Result code 2 with the extra key position1 marks this picker's answer; the
                // caller reads pos_id under the same key from every position picker.
                setResult(2, data);
                PositionActivity.this.finish();
            }
        });

    }

    private void initData() {
        String url = "http://im.example/Api/User/get_position_list/org_id/1";
        HTTPUtils.get(PositionActivity.this, url, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                Log.e("Position", result);
                BaseResponse baseResponse = DataAnalysisByJson.getObjectByString(result, BaseResponse.class);
                // On failure getData is shown as message text; on success the same field is parsed
                // again as a JSON array of Position.
                if (baseResponse.isSuccerss()) {
                    List<Position> datas = DataAnalysisByJson.getObjectsByString(baseResponse.getData(), Position.class);
                    if (datas != null) {
                        areaData.addAll(datas);
                        listViewAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "获取职位失败失败：" + baseResponse.getData(), 3000).show();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String strError = "";
                // Checks run in order and the first match wins. In Volley a NoConnectionError is a
                // NetworkError, so it takes the second branch. Unlisted types leave strError
                // empty, and the toast shows only its prefix.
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
     * Finishes without calling setResult, as the back image does, so the caller receives
     * RESULT_CANCELED.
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
         * Returns null here, and getItemId returns 0 for every row, so anything needing the row's
         * data indexes areaData by position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            HoldView holderview = null;
            // A row is inflated only when the ListView offers none to recycle. Its TextView is
            // cached in the tag, so recycled rows skip findViewById.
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

        class HoldView {
            TextView mTvShowName;
        }

    }


}
