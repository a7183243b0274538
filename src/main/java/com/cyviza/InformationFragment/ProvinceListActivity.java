/*
 * Shows a list of provinces with a count for each, and stores the one the user taps as the current
 * province. The list comes from JSON cached in PrefUtil when that is present. Otherwise it is
 * fetched from the server, shown, and cached only if the reply has code 200. Tapping a row saves
 * the province name, returns RESULT_OK and closes, so the calling fragment can react in its
 * onActivityResult.
 */
package com.cyviza.InformationFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.JsonParseException;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.cyviza.modle.Information.Province;
import com.cyviza.utils.PrefUtil;
import com.xinbo.utils.GsonUtils;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

public class ProvinceListActivity extends BaseActivity {
    private CityListAdapter mAdapter;

    /**
     * Started from a fragment so that the result with request code 100 is delivered to that
     * fragment.
     */
    public static void start(Fragment fragment) {
        Intent starter = new Intent(fragment.getContext(), ProvinceListActivity.class);
        fragment.startActivityForResult(starter , 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_switch_city);
        setTitleText("切换省份");
        ListView listView = (ListView) findViewById(R.id.listView);
        mAdapter = new CityListAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PrefUtil.setCurrentProvince(ProvinceListActivity.this , mAdapter.getItem(position).getBorn_province_name());
                setResult(RESULT_OK);
                finish();
            }
        });


        String provinceJson = PrefUtil.getProvinceJson(this);
        // An empty cache means no successful fetch has happened yet. Once the list is cached, this
        // screen does not ask the server again.
        if(TextUtils.isEmpty(provinceJson)){
            requestProvinceList();
        }else{
            Province province = GsonUtils.parseJSON(provinceJson , Province.class);
            mAdapter.setNewList(province.getData());
        }
    }

    private void requestProvinceList(){
        HTTPUtils.get(this , "http://app.example/api/charity/province_list" , new ResponseListener(){

            // Network errors are ignored and the list stays as it was.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String s) {
                // Malformed JSON is caught and dropped, leaving the list unchanged.
                try{
                    // The list is shown even for a non-200 code, but only a 200 reply is cached,
                    // so after a failed reply the list is fetched again next time.
                    Province province = GsonUtils.parseJSON(s, Province.class);
                    mAdapter.setNewList(province.getData());
                    if(province.getCode() == 200){
                        PrefUtil.saveProvinceJson(ProvinceListActivity.this , s);
                    }
                }catch (JsonParseException e){

                }
            }
        });
    }

    /**
     * Relies on the BaseAdapter in this package for getItem and setNewList; rows reuse convertView
     * when one is given.
     */
    static class CityListAdapter extends BaseAdapter<Province.DataBean> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city , parent , false);
            }

            TextView provinceText = (TextView) convertView.findViewById(R.id.province);
            TextView num = (TextView) convertView.findViewById(R.id.num);

            Province.DataBean province = getItem(position);
            provinceText.setText(province.getBorn_province_name());
            num.setText(province.getCount());
            return convertView;
        }
    }
}
