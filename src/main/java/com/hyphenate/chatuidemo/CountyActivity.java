/*
 * Shows the counties of one city so the user can pick one to complete a province, city and county
 * address. onCreate builds the views in initUI before initData runs, because initData notifies
 * both adapters that initUI creates. initData reads the province and city from the launching
 * Intent, shows their names in the top grid and requests the county list for the city id. The
 * response fills areaData, which the list adapter and the click handler both index by position. A
 * tap stores the chosen county, with the province and city from the Intent, in one
 * SharedPreferences file picked by values in the "areaFrom" file, then closes the screen.
 */
package com.hyphenate.chatuidemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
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

/**
 * 县级列表页
 */
public class CountyActivity extends Activity {
    /**
     * Shows the county rows that the county request fills in.
     */
    private ListView mListView;
    private getCityAdapter getCity;
    private listViewAdapter listViewAdapter;
    /**
     * County rows from the server, appended by onResponse; the list adapter and the click handler
     * both read it by row position, so it only grows together with
     * listViewAdapter.notifyDataSetChanged().
     */
    List<Datum> areaData = new ArrayList<>();
    /**
     * After initData this holds two labels for getCity: the province name at index 0 and the city
     * name at index 1.
     */
    List<String> cityData = new ArrayList<>();
    /**
     * Extras from the launching Intent; they are written unchanged beside the picked county, and
     * cityId also selects which counties the server returns.
     */
    private String cityId;
    private String provinceId;
    private String provinceName;
    private String cityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_city);
        initUI();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        cityId = intent.getStringExtra("cityId");
        provinceId = intent.getStringExtra("provinceId");
        provinceName = intent.getStringExtra("provinceName");
        cityName = intent.getStringExtra("cityName");
        // Added before the request, so the grid shows the current province and city even if the
        // county request fails.
        cityData.add(provinceName);
        cityData.add(cityName);
        getCity.notifyDataSetChanged();
        // The city id is the last path segment, so a cityId of "12" ends the path in
        // "/city_id/12".
        String url = "http://im.example/Api/User/get_county/city_id/"+cityId;
        HTTPUtils.get(this, url, new ResponseListener() {
            @Override
            public void onResponse(String json) {
                BaseResponse response = DataAnalysisByJson.getObjectByString(json,BaseResponse.class);
                // Only a successful response is parsed further; its data field is parsed a second
                // time, as a list of Datum.
                if(response.isSuccerss()){
                    List<Datum> list = DataAnalysisByJson.getObjectsByString(response.getData(),Datum.class);
                    areaData.addAll(list);
                    listViewAdapter.notifyDataSetChanged();
                }else{
                    // On failure the server's data text is shown as the reason.
                    Toast.makeText(getApplicationContext(),"获取省份失败失败："+response.getData(), 3000).show();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                String errMsg="";
                // Maps the Volley error type to a short reason. Volley's NoConnectionError is a
                // subclass of NetworkError, so it is caught by the second branch. An error that
                // matches no branch leaves errMsg empty, and the toast then shows only the prefix.
                if (error instanceof TimeoutError) {
                    errMsg="请求超时";
                } else if (error instanceof NetworkError) {
                    errMsg="网络异常";
                } else if (error instanceof ServerError || error instanceof AuthFailureError || error instanceof NoConnectionError) {
                    errMsg="服务器未响应";
                }
                Toast.makeText(getApplicationContext(), "请求失败："+errMsg, 3000).show();
            }
        });
    }

    private void initUI() {
        ImageView imgBack = (ImageView) findViewById(R.id.img_retrieve_back);
        imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GridView mGridView = (GridView) findViewById(R.id.gridview_city);
        // Must exist before initData runs, since initData calls getCity.notifyDataSetChanged().
        getCity = new getCityAdapter();
        mGridView.setAdapter(getCity);
        mListView=(ListView)findViewById(R.id.listview_city);
        listViewAdapter = new listViewAdapter();
        mListView.setAdapter(listViewAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // "areaFrom" and "areaClass" are both read from the "areaFrom" preferences file
                // and default to the empty string when absent.
                SharedPreferences sp =getSharedPreferences("areaFrom", Context.MODE_PRIVATE);
                String areaFrom = sp.getString("areaFrom", "");
                String areaClass = sp.getString("areaClass", "");

                // position indexes areaData directly, in the same order in which listViewAdapter
                // draws the rows.
                String county_Id = areaData.get(position).getArea_id();
                String county_name = areaData.get(position).getArea_name();
                // The target file depends on areaFrom: "AddressActivity" writes to MyCenterAddress
                // and "IDInfoActivity" to IdInfoAddress, whatever areaClass holds. Otherwise
                // areaClass "1" picks HomeAddress, and any other value, including the empty
                // default, picks OftenAddress. All four branches write the same six keys.
                if("AddressActivity".equals(areaFrom)){
                    SharedPreferences spAdress = getSharedPreferences("MyCenterAddress", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editAdress = spAdress.edit();
                    editAdress.putString("county_Id", county_Id);
                    editAdress.putString("county_name", county_name);
                    editAdress.putString("city_Id", cityId);
                    editAdress.putString("city_name", cityName);
                    editAdress.putString("province_Id", provinceId);
                    editAdress.putString("province_name", provinceName);
                    // commit() writes synchronously, so the values are stored before finish()
                    // below closes the screen.
                    editAdress.commit();
                    Log.e("3", "county_name"+county_name);
                }else if("IDInfoActivity".equals(areaFrom)){
                    SharedPreferences spID = getSharedPreferences("IdInfoAddress", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editID = spID.edit();
                    editID.putString("county_Id", county_Id);
                    editID.putString("county_name", county_name);
                    editID.putString("city_Id", cityId);
                    editID.putString("city_name", cityName);
                    editID.putString("province_Id", provinceId);
                    editID.putString("province_name", provinceName);
                    editID.commit();
                    Log.e("4", "county_name"+county_name);
                }else{
                    if("1".equals(areaClass)){
                        SharedPreferences spHome = getSharedPreferences("HomeAddress", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editHome = spHome.edit();
                        editHome.putString("county_Id", county_Id);
                        editHome.putString("county_name", county_name);
                        editHome.putString("city_Id", cityId);
                        editHome.putString("city_name", cityName);
                        editHome.putString("province_Id", provinceId);
                        editHome.putString("province_name", provinceName);
                        editHome.commit();
                        Log.e("1", "county_name"+county_name);
                    }else{
                        SharedPreferences spOften = getSharedPreferences("OftenAddress", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editOften = spOften.edit();
                        editOften.putString("county_Id", county_Id);
                        editOften.putString("county_name", county_name);
                        editOften.putString("city_Id", cityId);
                        editOften.putString("city_name", cityName);
                        editOften.putString("province_Id", provinceId);
                        editOften.putString("province_name", provinceName);
                        editOften.commit();
                        Log.e("2", "county_name"+county_name);
                    }

                }
                // Runs after whichever branch stored the address and closes the picker without
                // setting a result Intent.
                finish();
            }
        });

    }



    /**
     * Feeds the top grid from cityData; each getView call inflates a city_item view and sets its
     * text to one of the two names.
     */
    class getCityAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return cityData.size();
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
            View viewRecent = getLayoutInflater().inflate(R.layout.city_item, null);
            TextView mTvShowHot = (TextView) viewRecent.findViewById(R.id.tv_hot);
            String province =cityData.get(position);
            mTvShowHot.setText(province);
            return viewRecent;
        }
    }

    /**
     * Gives one row per county in areaData, showing its area name; rows are reused through the
     * HoldView kept in each view's tag.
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
            // A recycled row already carries its HoldView as its tag, so only a new row needs
            // inflating and a lookup of its TextView.
            if (convertView == null) {
                holder=new HoldView();
                layout = getLayoutInflater().inflate(R.layout.city_listview_item, null);
                holder.mTvShowName=(TextView)layout.findViewById(R.id.tv_item_cityname);
                layout.setTag(holder);
            } else {
                layout=convertView;
                holder=(HoldView)layout.getTag();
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
