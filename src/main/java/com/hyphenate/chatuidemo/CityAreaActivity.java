/*
 * Shows the cities of one province and lets the user pick one. The province name from the
 * launching Intent fills a one-cell grid header, and the list is filled with cities fetched from
 * the server for the province id. onCreate runs initUI before initData, so both adapters exist
 * before initData notifies them and before the HTTP callback adds rows. The inner adapters read
 * the activity's provinceData and areaData lists directly. Tapping a city opens CountyActivity
 * with the city and province ids and names, then closes this screen.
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
import android.widget.GridView;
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

public class CityAreaActivity extends Activity {

    private ListView mListView;
    /**
     * Cities parsed from the server response. The list adapter and the click handler both index
     * this list by row position, so rows and entries stay in the same order.
     */
    List<Datum> areaData = new ArrayList<Datum>();
    /**
     * Holds only the province name taken from the Intent, at index 0. The grid shows it, and the
     * click handler forwards get(0) as "provinceName".
     */
    List<String> provinceData = new ArrayList<String>();
    private getCityAdapter getCity;
    private listViewAdapter listViewAdapter;
    /**
     * Read from the "area_id_position" extra. It is used in the request path and forwarded to
     * CountyActivity.
     */
    private String provinceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_city);
        // This call has to come first: initData calls getCity.notifyDataSetChanged(), which would
        // throw a NullPointerException if the adapter had not been created yet.
        initUI();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        provinceId = intent.getStringExtra("area_id_position");
        String area_name = intent.getStringExtra("area_name");
        provinceData.add(area_name);
        getCity.notifyDataSetChanged();

        String url = "http://api.service.example/Api/User/get_city/province_id/" + provinceId + "";
        HTTPUtils.get(this, url, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                // The body is parsed twice: first into the BaseResponse envelope, then its data
                // field into a list of Datum.
                BaseResponse response = DataAnalysisByJson.getObjectByString(result, BaseResponse.class);
                if (response.isSuccerss()) {
                    List<Datum> list = DataAnalysisByJson.getObjectsByString(response.getData(), Datum.class);
                    // New rows are appended rather than replacing old ones. The list starts empty
                    // because each onCreate makes exactly one request.
                    areaData.addAll(list);
                    listViewAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(CityAreaActivity.this.getApplicationContext(), "获取省份失败失败：" + response.getData(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Error types that match none of the branches leave errMsg empty, so the toast
                // shows only its prefix.
                String errMsg = "";
                if (error instanceof TimeoutError) {
                    errMsg = "请求超时";
                } else if (error instanceof NetworkError) {
                    errMsg = "网络异常";
                } else if (error instanceof ServerError || error instanceof AuthFailureError || error instanceof NoConnectionError) {
                    errMsg = "服务器未响应";
                }
                Toast.makeText(CityAreaActivity.this.getApplicationContext(), "请求失败：" + errMsg, 3000).show();
            }
        });
    }

    private void initUI() {
        ImageView imgBack= (ImageView) findViewById(R.id.img_retrieve_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The grid has no click listener; it only shows the province header.
        GridView mGridView = (GridView) findViewById(R.id.gridview_city);
        getCity = new getCityAdapter();
        mGridView.setAdapter(getCity);

        mListView = (ListView) findViewById(R.id.listview_city);
        listViewAdapter = new listViewAdapter();
        mListView.setAdapter(listViewAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CityAreaActivity.this,CountyActivity.class);
                String cityId = areaData.get(position).getArea_id();
                String cityName = areaData.get(position).getArea_name();
                intent.putExtra("cityId",cityId);
                intent.putExtra("provinceId",provinceId);
                intent.putExtra("cityName",cityName);
                intent.putExtra("provinceName",provinceData.get(0));
                startActivity(intent);
                finish();
            }
        });
    }
    /**
     * Grid adapter over provinceData. In practice it has one entry, the province name.
     */
    class getCityAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return provinceData.size();
        }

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
            // A fresh city_item view is inflated on every call instead of reusing convertView,
            // which is acceptable for a single cell.
            View viewRecent = getLayoutInflater().inflate(R.layout.city_item, null);
            TextView mTvShowHot = (TextView) viewRecent.findViewById(R.id.tv_hot);
            String province = provinceData.get(position);
            mTvShowHot.setText(province);
            return viewRecent;
        }
    }

    /**
     * List adapter with one row per areaData entry, showing that entry's area name.
     */
    class listViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return areaData.size();
        }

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
            View layout;
            HoldView holder;
            // A new row is inflated and its HoldView is stored as the tag. A recycled row returns
            // its stored holder, so findViewById is not repeated on every bind.
            if (convertView == null) {
                holder = new HoldView();
                layout = getLayoutInflater().inflate(R.layout.city_listview_item, null);
                holder.mTvShowName = (TextView) layout.findViewById(R.id.tv_item_cityname);
                layout.setTag(holder);
            } else {
                layout = convertView;
                holder = (HoldView) layout.getTag();
            }
            String area_name = areaData.get(position).getArea_name();
            holder.mTvShowName.setText(area_name);
            return layout;
        }

        class HoldView {
            TextView mTvShowName;
        }
    }
}
