/*
 * Lets the user pick a company from a list fetched from the server and returns the choice to the
 * caller. It reuses the activity_city layout, replaces the title text, and fills the list from a
 * single request made in onCreate. Tapping a row sets result code 6 with the "company" and
 * "org_id" extras and finishes. CompanyFragment reads these extras in onActivityResult.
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
import com.cyviza.modle.login.ShangHui;
import com.cyviza.utils.DataAnalysisByJson;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.util.ArrayList;
import java.util.List;

public class CompanyActivity extends Activity {

    private ListView mListView;
    /**
     * Organizations parsed from the response. The adapter and the click handler both index this
     * list by row position.
     */
    ArrayList<ShangHui> areaData = new ArrayList<ShangHui>();
    private listViewAdapter listViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_city);
        // The shared activity_city layout carries a title view, so it is relabeled here for this
        // picker.
        TextView mTvName = (TextView) findViewById(R.id.tv_top_name);
        mTvName.setText("选择公司");
        // initUI runs before initData so that listViewAdapter exists by the time the response
        // callback calls notifyDataSetChanged().
        initUI();
        initData();

    }

    private void initUI() {
        ImageView imgBack= (ImageView) findViewById(R.id.img_retrieve_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView = (ListView) findViewById(R.id.listview_city);
        listViewAdapter = new listViewAdapter();
        mListView.setAdapter(listViewAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result Intent carries the organization's name and id. The caller tells this
                // picker apart by its request code, not by this result code.
                Intent data = new Intent();
                String org_name = areaData.get(position).getOrg_name();
                String org_id = areaData.get(position).getOrg_id();
                data.putExtra("company",org_name);
                data.putExtra("org_id",org_id);
                setResult(6,data);
                finish();
            }
        });
    }
    private void initData() {
        // The URL has no variable parts, so every launch requests the same list.
        String url = "http://api.service.example/Api/User/get_org_list/type/3";
        HTTPUtils.get(this, url, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                // Logs the raw response body at error level under the tag "company".
                Log.e("company", result);
                // A null body is ignored silently; no toast is shown.
                if (result!=null){
                    BaseResponse response = DataAnalysisByJson.getObjectByString(result, BaseResponse.class);
                    if (response.isSuccerss()) {
                        List<ShangHui> list = DataAnalysisByJson.getObjectsByString(response.getData(), ShangHui.class);
                        // Appends the parsed organizations and refreshes the list.
                        areaData.addAll(list);
                        listViewAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(CompanyActivity.this.getApplicationContext(), "获取职位失败失败：" + response.getData(), 3000).show();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Error types that match none of the branches leave errMsg empty, so only the
                // prefix is shown.
                String errMsg = "";
                if (error instanceof TimeoutError) {
                    errMsg = "请求超时";
                } else if (error instanceof NetworkError) {
                    errMsg = "网络异常";
                } else if (error instanceof ServerError || error instanceof AuthFailureError || error instanceof NoConnectionError) {
                    errMsg = "服务器未响应";
                }
                Toast.makeText(CompanyActivity.this.getApplicationContext(), "请求失败：" + errMsg, 3000).show();
            }
        });
    }



    /**
     * Adapter with one row per organization, showing its org_name. Rows are recycled through a
     * HoldView tag.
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
            // A new row is inflated with a holder stored as its tag. A recycled row returns that
            // holder, so the TextView lookup runs once per row.
            if (convertView == null) {
                holder = new HoldView();
                layout = getLayoutInflater().inflate(R.layout.city_listview_item, null);
                holder.mTvShowName = (TextView) layout.findViewById(R.id.tv_item_cityname);
                layout.setTag(holder);
            } else {
                layout = convertView;
                holder = (HoldView) layout.getTag();
            }
            String org_name = areaData.get(position).getOrg_name();
            holder.mTvShowName.setText(org_name);
            return layout;
        }

        class HoldView {
            TextView mTvShowName;
        }
    }
}
