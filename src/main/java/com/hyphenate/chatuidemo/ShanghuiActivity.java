/*
 * Fetches an organization list over HTTP, shows it in a full-screen list, and returns the tapped
 * entry to the caller. onCreate sets the layout and title, then initUI creates the back handler,
 * the list, the adapter and the click listener before initData sends the request. The response
 * callback logs the raw body, parses it, appends the entries to areaData and refreshes the
 * adapter. A tap puts the entry's name and id into a result Intent with result code 1 and closes
 * the screen.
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

/**
 * 选择商会
 */
public class ShanghuiActivity extends Activity {
    private ListView mListView;
    private listViewAdapter listViewAdapter;

    /**
     * Shared by the adapter, which reads it for the count and row text, and by the click handler.
     * It stays empty until a successful response is appended.
     */
    ArrayList<ShangHui> areaData = new ArrayList<ShangHui>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must precede setContentView, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_city);
        TextView tvMainTitle = (TextView) this.findViewById(R.id.tv_top_name);
        tvMainTitle.setText("选择商会");
        initUI();
        initData();
    }

    private void initUI() {
        ImageView imgBack = (ImageView) findViewById(R.id.img_retrieve_back);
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
                Intent data = new Intent();
                // The position maps directly into areaData because getView draws row n from the
                // same index.
                String org_name = areaData.get(position).getOrg_name();
                String org_id = areaData.get(position).getOrg_id();
                // The name is sent under "shanghui" and the id under "org_id", the keys
                // ShangHuiFragment reads.
                data.putExtra("shanghui", org_name);
                data.putExtra("org_id", org_id);
                // ShangHuiFragment decides which field to fill by its request code 1, not by this
                // result code.
                setResult(1, data);
                finish();
            }
        });
    }


    /**
     * 初始化数据
     */
    private void initData() {
        String url = "http://im.api.example/Api/User/get_org_list/type/1";

        HTTPUtils.get(this, url, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                // Writes the whole response body to the log at error level before parsing.
                Log.e("shangNAME", result);
                BaseResponse res = DataAnalysisByJson.getObjectByString(result, BaseResponse.class);

                // The list is parsed only when the envelope reports success; otherwise its data
                // string is shown in the toast.
                if (res.isSuccerss()) {
                    List<ShangHui> list = DataAnalysisByJson.getObjectsByString(res.getData(), ShangHui.class);
                    areaData.addAll(list);
                    listViewAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getApplicationContext(),"获取省份失败失败："+res.getData(),3000).show();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The first matching branch sets the message. An unmatched error type leaves it
                // empty, so the toast shows only its prefix.
                String errMsg = "";
                if (error instanceof TimeoutError) {
                    errMsg = "请求超时";
                } else if (error instanceof NetworkError) {
                    errMsg = "网络异常";
                } else if (error instanceof ServerError || error instanceof AuthFailureError || error instanceof NoConnectionError) {
                    errMsg = "服务器未响应";
                }
                Toast.makeText(getApplicationContext(),"请求失败："+errMsg,3000).show();
            }
        });

    }


    /**
     * Rows are read from areaData. Reusing convertView together with its tagged HoldView avoids
     * re-inflating the row and repeating findViewById as rows scroll.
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
            HoldView holder;
            View layout;
            // A new row is inflated and gets a holder in its tag; a recycled row already carries
            // that holder.
            if (convertView == null) {
                holder = new HoldView();
                layout = getLayoutInflater().inflate(
                        R.layout.city_listview_item, null);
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

    /**
     * 返回
     *
     * @param view
     */
    public void back(View view) {
        // Closes the screen like the back image does. The public (View) signature fits Android's
        // android:onClick layout attribute.
        finish();
    }
}
