/*
 * Shows a list of organizations fetched from the server and returns the one tapped to its caller.
 * onCreate sets the title, wires the back arrow and list, then starts a GET. The response callback
 * parses a BaseResponse, turns its data into ShangHui items, appends them to areaData and
 * refreshes the adapter. The adapter reads areaData directly, so the list and the click handler
 * share that one list; a tap sends org_id and the name under "platform" back with result code 9.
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
import com.cyviza.modle.login.ShangHui;
import com.cyviza.utils.DataAnalysisByJson;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.util.ArrayList;
import java.util.List;

public class PlatformActivity extends Activity {

	private ListView mListView;
	private listViewAdapter listViewAdapter;

	/**
	 * Single backing list for the adapter and the click handler; positions in the ListView index
	 * straight into it.
	 */
	ArrayList<ShangHui> areaData = new ArrayList<ShangHui>();//商会信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_city);

		TextView tvTopName = (TextView) findViewById(R.id.tv_top_name);
		tvTopName.setText("选择机构");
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
		//每一项点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Intent data = new Intent();
				// Position matches areaData order because getView renders the same list in the
				// same order.
				String org_name = areaData.get(position).getOrg_name();
				String org_id = areaData.get(position).getOrg_id();
				data.putExtra("org_id", org_id);
				data.putExtra("platform", org_name);
				// Result code 9 with extras "org_id" and "platform"; PlatformFragment reads these
				// extras whenever the returned Intent is not null.
				setResult(9, data);
				finish();
			}
		});
	}

	/**
	 * 获取网络数据，商会
	 */
	private void initData() {
		String url = "https://im.service.example/Api/User/get_org_list/type/4";
		/*进行网络请求*/
		HTTPUtils.get(this, url, new ResponseListener() {
			@Override
			public void onResponse(String result) {
				/*将返回值解析到BaseResponse类中*/
				BaseResponse response = DataAnalysisByJson.getObjectByString(result, BaseResponse.class);
				/*判断是否成功*/
				if (response.isSuccerss()) {
					// A successful reply with null data leaves the list empty and unchanged.
					if (response.getData() != null) {
						/*获取列表数据并添加到datas中*/
						List<ShangHui> sh = DataAnalysisByJson.getObjectsByString(response.getData(), ShangHui.class);
						// Appends rather than replaces; initData runs once per onCreate, so each
						// new instance starts from an empty list.
						areaData.addAll(sh);
						/*更新listview*/
						listViewAdapter.notifyDataSetChanged();
					}
				} else {
					Toast.makeText(getApplicationContext(), "获取岗位失败失败：" + response.getData(), 3000).show();
				}

			}
			@Override
			public void onErrorResponse(VolleyError error) {
				String errMsg = "";
				// Checked in order: Volley's NoConnectionError is a subclass of NetworkError, so
				// it matches the network branch first; VolleyError types not listed leave errMsg
				// empty.
				if (error instanceof TimeoutError) {
					errMsg = "请求超时";
				} else if (error instanceof NetworkError) {
					errMsg = "网络异常";
				} else if (error instanceof ServerError || error instanceof AuthFailureError || error instanceof NoConnectionError) {
					errMsg = "服务器未响应";
				}
				Toast.makeText(getApplicationContext(), "请求失败：" + errMsg, 3000).show();
			}
		});
	}

	/**
	 * 返回上一页
	 *
	 * @param view 控件
	 */
	public void back(View view) {
		this.finish();
	}

	/**
	 * listView的适配器
	 * 
	 */
	class listViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count follows areaData, so rows appear only after notifyDataSetChanged runs
			// on a filled list.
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			HoldView holder = null;
			View view = null;
			// Inflates a row only when none is recycled; recycled rows reuse the TextView stored
			// in their tag holder.
			if (convertView == null) {
				holder = new HoldView();
				view = getLayoutInflater().inflate(R.layout.city_listview_item,
						null);
				holder.mTvShowName = (TextView) view
						.findViewById(R.id.tv_item_cityname);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (HoldView) view.getTag();
			}
			String org_name = areaData.get(position).getOrg_name();
			holder.mTvShowName.setText(org_name);
			return view;
		}

		class HoldView {
			TextView mTvShowName;
		}
	}
}
