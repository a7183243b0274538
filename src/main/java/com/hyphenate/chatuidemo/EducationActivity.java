/*
 * Lets the user pick an education level from a list fetched from the server and hands the choice
 * back to the launching screen. onCreate reuses the city-picker layout under a new title, builds
 * the list in initUI and then starts the request in initData. The response fills areaData and
 * refreshes the adapter. A tap puts the chosen entry's edu_name and edu_id into a result Intent
 * with result code 4 and finishes. The back image finishes without setting a result.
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
import com.cyviza.modle.login.Education;
import com.cyviza.utils.DataAnalysisByJson;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 学历页
 */
public class EducationActivity extends Activity {
    private ListView mListView;
    private listViewAdapter listViewAdapter;
    /**
     * Education entries from the server; list positions index straight into it, so it changes only
     * together with listViewAdapter.notifyDataSetChanged().
     */
    ArrayList<Education> areaData = new ArrayList<Education>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_city);
        TextView tvTopName = (TextView) findViewById(R.id.tv_top_name);
        tvTopName.setText("选择学历");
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
        mListView=(ListView)findViewById(R.id.listview_city);
        // Created here, before initData runs, because the response callback calls
        // notifyDataSetChanged() on it.
        listViewAdapter = new listViewAdapter();
        mListView.setAdapter(listViewAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data=new Intent();
                // position indexes areaData directly, in the order the adapter draws the rows.
                String edu_name = areaData.get(position).getEdu_name();
                String edu_id = areaData.get(position).getEdu_id();
                data.putExtra("edu_name", edu_name);
                data.putExtra("edu_id", edu_id);
                // 4 is a custom result code, not RESULT_OK, so the caller has to match this value
                // to read edu_name and edu_id.
                setResult(4, data);
                finish();
            }
        });
    }

    private void initData(){
        String url = "http://im.example/Api/User/get_edu_list/ver/-1";
        HTTPUtils.get(this, url, new ResponseListener() {
            @Override
            public void onResponse(String json) {
                BaseResponse response = DataAnalysisByJson.getObjectByString(json,BaseResponse.class);
                // Only a successful response is parsed; its data field is parsed again as a list
                // of Education, and on failure that same text is shown instead.
                if(response.isSuccerss()){
                    List<Education> list = DataAnalysisByJson.getObjectsByString(response.getData(),Education.class);
                    areaData.addAll(list);
                    listViewAdapter.notifyDataSetChanged();
                }else{
                    Toast.makeText(getApplicationContext(),"获取学历失败失败："+response.getData(), 3000).show();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                String errMsg="";
                // Volley's NoConnectionError extends NetworkError, so it takes the second branch.
                // An error matching no branch leaves errMsg empty, and the toast then shows only
                // the prefix.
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

    /**
     * Finishes the same way as the back image; it is public and takes a View, the signature
     * Android needs for an onClick handler declared in a layout.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Gives one row per education entry, showing its edu_name; rows are reused through the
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
            // Only a new row is inflated and has its TextView looked up; a recycled row brings its
            // HoldView as its tag.
            if (convertView == null) {
                holder=new HoldView();
                layout = getLayoutInflater().inflate(R.layout.city_listview_item, null);
                holder.mTvShowName=(TextView)layout.findViewById(R.id.tv_item_cityname);
                layout.setTag(holder);
            } else {
                layout=convertView;
                holder=(HoldView)layout.getTag();
            }
            String edu_name = areaData.get(position).getEdu_name();
            holder.mTvShowName.setText(edu_name);
            return layout;
        }
        class HoldView {
            TextView mTvShowName;
        }
    }

}
