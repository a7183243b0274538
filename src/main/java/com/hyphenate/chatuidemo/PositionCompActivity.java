/*
 * Lists positions for the company choice and returns the picked one to the caller with result code
 * 7 and the name under position3. The screen reuses the city picker layout and row layout, with
 * its title text replaced. onCreate wires the list, back image and row taps before starting one
 * GET request. The response fills areaData, which the inner adapter reads for both count and text,
 * and a redraw follows. Request failures and server-side failures both end as toasts, and the list
 * stays empty.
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
 * 公司职位
 */
public class PositionCompActivity extends Activity {
    /**
     * Filled only by the response handler and read by both the adapter and the tap handler.
     * Nothing clears it, so each successful response adds to what is already there.
     */
    ArrayList<Position> areaData = new ArrayList<Position>();


    private ListView mListView;
    private listViewAdapter listViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features are locked once setContentView runs, so this request has to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_city);
        TextView tv_top_name = (TextView) findViewById(R.id.tv_top_name);
        tv_top_name.setText("选择职位");
        // The order matters: initData's callback calls notifyDataSetChanged on listViewAdapter,
        // which initUI has already created at this point.
        initUI();
        initData();
    }

    private void initUI() {
        ImageView imgBack = (ImageView) findViewById(R.id.img_retrieve_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the screen with no result set, so onActivityResult in the caller sees
                // RESULT_CANCELED and a null Intent.
                PositionCompActivity.this.finish();
            }
        });

        mListView = (ListView) findViewById(R.id.listview_city);
        listViewAdapter = new listViewAdapter();
        mListView.setAdapter(listViewAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The position argument is the visible row index, which equals the areaData index
                // because getView draws areaData in order.
                String pos_name = areaData.get(position).getPos_name();
                String pos_id = areaData.get(position).getPos_id();
                data.putExtra("position3", pos_name);
                data.putExtra("pos_id", pos_id);
                // The caller tells this picker apart from the others by result code 7 and the
                // position3 key. pos_id is shared with the other position pickers.
                setResult(7, data);
                PositionCompActivity.this.finish();
            }
        });

    }

    private void initData() {
        String url = "http://im.example/Api/User/get_position_list/org_id/3";
        HTTPUtils.get(PositionCompActivity.this, url, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                Log.e("position", result);
                // A null body is dropped without any toast. A null or unparseable data field is also
                // ignored silently, while a parsed list is appended as it comes.
                if (result != null) {
                    BaseResponse baseResponse = DataAnalysisByJson.getObjectByString(result, BaseResponse.class);
                    // When the server reports failure, its data field holds the message text that
                    // is appended to the toast.
                    if (baseResponse.isSuccerss()) {
                        String data = baseResponse.getData();
                        if (data != null) {
                            List<Position> datas = DataAnalysisByJson.getObjectsByString(baseResponse.getData(), Position.class);
                            if (datas != null) {
                                areaData.addAll(datas);
                                listViewAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "获取职位失败失败：" + baseResponse.getData(), 3000).show();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String strError = "";
                // The first matching type wins. Because Volley's NoConnectionError extends
                // NetworkError, a lost connection reports as a network error. Any other
                // VolleyError subtype leaves strError empty.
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
     * Calls Activity.finish directly and sets no result, so it behaves like the back image.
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
         * The ListView gets null items and the id 0 for every row, so the tap handler ignores
         * these and uses position instead.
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
            // Recycles rows. A fresh row caches its TextView in a HoldView stored as the view's
            // tag, and a reused row reads that tag back.
            if (convertView == null) {
                holderview = new HoldView();
                view = getLayoutInflater().inflate(R.layout.city_listview_item, null);
                holderview.mTvShowName = (TextView) view.findViewById(R.id.tv_item_cityname);
                view.setTag(holderview);
            } else {
                view = convertView;
                holderview = (HoldView) view.getTag();
            }

            // Reads straight from areaData, so position must be below getCount, which the ListView
            // guarantees.
            String area_name = areaData.get(position).getPos_name();

            holderview.mTvShowName.setText(area_name);

            return view;

        }

        class HoldView {
            TextView mTvShowName;
        }

    }


}
