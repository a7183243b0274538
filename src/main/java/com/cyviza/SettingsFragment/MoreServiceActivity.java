/*
 * Lists the available services and opens the service detail screen on a tap. onCreate sets up the
 * back button and the list, then initData requests the service list with no parameters. On a 200
 * code, each element of the data array goes to ServiceAdapter as a raw JSONObject. The adapter
 * reads title, content and image from each object.
 */
package com.cyviza.SettingsFragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.cyviza.InformationFragment.BaseAdapter;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.cyviza.InformationFragment.ServiceDetailActivity;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多服务：服务列表，点击进入服务详情
 */
public class MoreServiceActivity extends BaseActivity {

    private ServiceAdapter serviceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_more_service);

        EaseTitleBar easeTitleBar = (EaseTitleBar) findViewById(R.id.easeTitleBar);
        easeTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        easeTitleBar.setLeftImageResource(R.drawable.back);
        easeTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ListView mListView = (ListView) findViewById(R.id.listview_service);
        serviceAdapter = new ServiceAdapter();
        mListView.setAdapter(serviceAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row starts the detail screen the same way, with no extras.
                startActivity(new Intent(MoreServiceActivity.this, ServiceDetailActivity.class));
            }
        });
        initData();
    }

    private void initData() {
        String url = "http://app.example/Api/new/service_list";
        HTTPUtils.get(this, url, new HashMap<String, String>(), new ResponseListener() {
            @Override
            public void onResponse(String response) {
                Log.e("service_list", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any other code, or a body that fails to parse, leaves the list as it was.
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        List<JSONObject> services = new ArrayList<JSONObject>();
                        for (int i = 0; i < array.length(); i++) {
                            services.add(array.getJSONObject(i));
                        }
                        // Replaces the adapter's items with this new list and redraws it.
                        serviceAdapter.setNewList(services);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network errors are ignored, so the list stays empty if the request fails.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    class ServiceAdapter extends BaseAdapter<JSONObject> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated without a parent, so the layout parameters of the row's root in the XML
                // are not applied.
                convertView = getLayoutInflater().inflate(R.layout.item_more_service, null);
            }
            JSONObject service = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_service_title)).setText(service.optString("title"));
            ((TextView) convertView.findViewById(R.id.tv_service_content)).setText(service.optString("content"));
            // The image path is relative and is appended to the server host.
            Glide.with(MoreServiceActivity.this).load("http://app.example/" + service.optString("image"))
                    .into((ImageView) convertView.findViewById(R.id.img_service));
            return convertView;
        }
    }
}
