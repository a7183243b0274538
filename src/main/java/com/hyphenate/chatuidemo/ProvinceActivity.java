/*
 * Lists provinces from the server and, on a tap, opens CityAreaActivity for the chosen province
 * instead of returning a result. onCreate hides the title bar and sets the shared city layout,
 * then initUI wires the back image, starts the request, creates the adapter and sets the tap
 * handler. The response handler appends parsed Datum objects to areaData and redraws through
 * listViewAdapter, which reads areaData for count and row text. Once a city screen is opened this
 * activity finishes, so going back from that screen skips the province list.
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
import com.cyviza.modle.login.Datum;
import com.cyviza.utils.DataAnalysisByJson;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份
 */
public class ProvinceActivity extends Activity {
    /**
     * Appended to by the response handler and read by index in getView and the tap handler, so row
     * order equals server order.
     */
    ArrayList<Datum> areaData = new ArrayList<Datum>();


    private ListView mListView;
    private listViewAdapter listViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_city);
        // Unlike the position pickers, this screen sets no title text, and initData is called from
        // inside initUI rather than from here.
        initUI();
    }

    private void initData() {
        String url = "http://im.example/Api/User/get_province";
        HTTPUtils.get(ProvinceActivity.this, url, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                BaseResponse baseResponse = DataAnalysisByJson.getObjectByString(result, BaseResponse.class);
                if (baseResponse.isSuccerss()) {
                    // On success the data field is parsed as a JSON array of Datum; on failure the
                    // same field supplies the toast's message text.
                    List<Datum> datas = DataAnalysisByJson.getObjectsByString(baseResponse.getData(), Datum.class);
                    areaData.addAll(datas);
                    listViewAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getApplicationContext(), "获取省份失败失败：" + baseResponse.getData(), 3000).show();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String strError = "";
                // Types are tested in order. Volley's NoConnectionError extends NetworkError, so
                // it matches the second test, and unlisted types leave strError empty.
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

    private void initUI() {
        ImageView imgBack = (ImageView) findViewById(R.id.img_retrieve_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProvinceActivity.this.finish();
            }
        });
        mListView = (ListView) findViewById(R.id.listview_city);
        // The request is issued before listViewAdapter is assigned on the next lines. The response
        // handler reads that field only when it runs.
        initData();
        listViewAdapter = new listViewAdapter();
        mListView.setAdapter(listViewAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen province's area_id and name travel forward as extras to the city
                // screen rather than back through setResult.
                Intent intent = new Intent(ProvinceActivity.this, CityAreaActivity.class);
                String area_id_position = areaData.get(position).getArea_id();
                String area_name = areaData.get(position).getArea_name();
                intent.putExtra("area_id_position", area_id_position);
                intent.putExtra("area_name", area_name);
                ProvinceActivity.this.startActivity(intent);
                // Removes the province list from the back stack after handing off, so the user
                // does not return to it from the city screen.
                ProvinceActivity.this.finish();
            }
        });

    }

    class listViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return areaData.size();
        }

        /**
         * Returns null, and getItemId returns 0 for every row; the tap handler therefore reads
         * areaData by position.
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
            // A row is inflated only when none is offered for reuse. Its TextView is kept in a
            // HoldView tag so reused rows skip the lookup.
            if (convertView == null) {
                holderview = new HoldView();
                view = getLayoutInflater().inflate(R.layout.city_listview_item, null);
                holderview.mTvShowName = (TextView) view.findViewById(R.id.tv_item_cityname);
                view.setTag(holderview);
            } else {
                view = convertView;
                holderview = (HoldView) view.getTag();
            }

            // Rows show getArea_name, the same value the tap handler sends on as area_name.
            String area_name = areaData.get(position).getArea_name();

            holderview.mTvShowName.setText(area_name);

            return view;

        }

        class HoldView {
            TextView mTvShowName;
        }

    }


}
