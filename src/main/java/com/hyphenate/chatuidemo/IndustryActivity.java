/*
 * Lets the user pick an industry entry from a server list and returns it to the launching screen.
 * onCreate retitles the shared picker layout, then initUI builds the list and its tap handler
 * before initData requests the list. The response appends to areaData and refreshes the adapter,
 * but does nothing when the body is null. A tap returns industry_name and industry_id in a result
 * Intent with code 8 and finishes, while the back image finishes with no result set.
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
import com.cyviza.modle.login.Industry;
import com.cyviza.utils.DataAnalysisByJson;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商会页
 */
public class IndustryActivity extends Activity {
    private ListView mListView;
    private listViewAdapter listViewAdapter;
    /**
     * Industry entries from the server. List positions index straight into this, so it only changes
     * along with notifyDataSetChanged().
     */
    ArrayList<Industry> areaData = new ArrayList<Industry>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_city);
        TextView tvTopName = (TextView) findViewById(R.id.tv_top_name);
        // The layout is the one the city picker uses, so only the title text marks this screen.
        tvTopName.setText("选择商会");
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
        // Must exist before initData, since the response callback calls notifyDataSetChanged() on
        // it.
        listViewAdapter = new listViewAdapter();
        mListView.setAdapter(listViewAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data=new Intent();
                // position indexes areaData directly, in the order the adapter draws the rows.
                String industry_name = areaData.get(position).getIndustry_name();
                String industry_id = areaData.get(position).getIndustry_id();
                data.putExtra("industry_name", industry_name);
                data.putExtra("industry_id", industry_id);
                // 8 is a custom result code rather than RESULT_OK, so the caller must match it to
                // read industry_name and industry_id.
                setResult(8, data);
                finish();
            }
        });
    }

    private void initData(){
        String url = "http://im.example/Api/User/get_industry_list/ver/2";
        HTTPUtils.get(this, url, new ResponseListener() {
            @Override
            public void onResponse(String json) {
                // A null body is ignored: no toast is shown and the list stays as it was.
                if(json!=null){
                    BaseResponse response = DataAnalysisByJson.getObjectByString(json, BaseResponse.class);
                    // Only a successful response is parsed; its data field is parsed a second time
                    // as a list of Industry, and on failure the same text goes into the toast.
                    if(response.isSuccerss()){
                        List<Industry> list = DataAnalysisByJson.getObjectsByString(response.getData(),Industry.class);
                        areaData.addAll(list);
                        listViewAdapter.notifyDataSetChanged();
                    }else{
                        Toast.makeText(getApplicationContext(),"获取省份失败失败："+response.getData(), 3000).show();
                    }
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                String errMsg="";
                // Volley's NoConnectionError is a subclass of NetworkError, so it takes the second
                // branch. An error that matches no branch leaves errMsg empty, and the toast then
                // shows only the prefix.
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
     * One row per industry entry. Rows are recycled through the HoldView stored in the view tag.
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
            // Only a new row is inflated and has its TextView looked up; a recycled row carries
            // its HoldView as its tag.
            if (convertView == null) {
                holder=new HoldView();
                layout = getLayoutInflater().inflate(R.layout.city_listview_item, null);
                holder.mTvShowName=(TextView)layout.findViewById(R.id.tv_item_cityname);
                layout.setTag(holder);
            } else {
                layout=convertView;
                holder=(HoldView)layout.getTag();
            }
            String industry_name = areaData.get(position).getIndustry_name();
            holder.mTvShowName.setText(industry_name);
            return layout;
        }
        class HoldView {
            TextView mTvShowName;
        }
    }

}
