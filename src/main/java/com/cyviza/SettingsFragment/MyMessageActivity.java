/*
 * Shows the user's messages in two swipeable tabs: donation messages, whose message_type is "0",
 * and every other message as a certification message. onCreate inflates one list page per tab and
 * hands both to a ViewPager. It links the two header labels to page switching and recolors them
 * when the page changes, then calls initData. initData fetches messages for the stored user id,
 * splits them by type into the two MessageAdapter instances and writes each count into its label.
 * Tapping a row opens MessageDetailActivity with that row's charity_id and message_type.
 */
package com.cyviza.SettingsFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.cyviza.InformationFragment.BaseAdapter;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.cyviza.utils.DateUtil;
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
 * 我的消息：我发布的公益收到的捐款（message_type "0"）和认证消息（"1"），点击进入消息详情
 */
public class MyMessageActivity extends BaseActivity {

	private TextView mTvMessage, mTvCertify;
	private ViewPager viewPager;
	/**
	 * Both adapters exist from construction, so initList can bind them before initData fills them;
	 * pager page 0 lists messageAdapter's rows and page 1 certifyAdapter's.
	 */
	private MessageAdapter messageAdapter = new MessageAdapter();
	private MessageAdapter certifyAdapter = new MessageAdapter();
	private String user_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_message);
		// Falls back to an empty string when no user id is stored, and that value is still sent as
		// the user_id parameter.
		user_id = getSharedPreferences("USERID", Context.MODE_PRIVATE).getString("user_id", "");
		EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.easeTitleBar);
		titleBar.setLeftLayoutVisibility(View.VISIBLE);
		titleBar.setLeftImageResource(R.drawable.back);
		titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mTvMessage = (TextView) findViewById(R.id.tv_my_message);
		mTvCertify = (TextView) findViewById(R.id.tv_my_certify);
		// Inflated without a parent because the pager adapter below adds and removes these same
		// two View objects instead of building new ones.
		View view1 = getLayoutInflater().inflate(R.layout.mymessage_tab_message, null);
		View view2 = getLayoutInflater().inflate(R.layout.mymessage_tab_certify, null);
		initList((ListView) view1.findViewById(R.id.listview_my_message), messageAdapter);
		initList((ListView) view2.findViewById(R.id.listview_my_certify), certifyAdapter);
		final List<View> views = new ArrayList<View>();
		views.add(view1);
		views.add(view2);

		viewPager = (ViewPager) findViewById(R.id.vPager);
		// instantiateItem returns the page View itself as its key, which is why isViewFromObject
		// can compare by identity.
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Only detaches the view; it stays in views, so the same page object can be added
				// again when swiped back into range.
				container.removeView(views.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(views.get(position), 0);
				return views.get(position);
			}

			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Exactly one label gets the highlight color: position 0 colors mTvMessage,
				// position 1 colors mTvCertify, and the other label gets the plain color.
				mTvMessage.setTextColor(position == 0 ? 0xFFD23840 : 0xFF333333);
				mTvCertify.setTextColor(position == 1 ? 0xFFD23840 : 0xFF333333);
			}
		});
		mTvMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(0);
			}
		});
		mTvCertify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(1);
			}
		});
		// Called last, so the labels and adapters that the response writes to already exist when
		// it arrives.
		initData();
	}

	/**
	 * The click listener reads from the adapter passed in, so each tab opens details for its own
	 * rows, with position indexing that adapter's current list.
	 */
	private void initList(ListView listView, final MessageAdapter adapter) {
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MyMessageActivity.this, MessageDetailActivity.class);
				intent.putExtra("charityId", adapter.getItem(position).optString("charity_id"));
				intent.putExtra("messageType", adapter.getItem(position).optString("message_type"));
				startActivity(intent);
			}
		});
	}

	/**
	 * Results arrive in onResponse; a code other than 200 or unparsable JSON leaves both lists and
	 * both labels as they were.
	 */
	private void initData() {
		String url = "http://im.app.example/Api/new/my_message";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", user_id);
		HTTPUtils.get(this, url, params, new ResponseListener() {
			@Override
			public void onResponse(String response) {
				Log.e("my_message", response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.getInt("code") == 200) {
						JSONArray array = jsonObject.getJSONArray("data");
						List<JSONObject> donations = new ArrayList<JSONObject>();
						List<JSONObject> certifications = new ArrayList<JSONObject>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject message = array.getJSONObject(i);
							// Only the exact string "0" counts as a donation, and any other value
							// goes to certifications; a missing message_type makes getString
							// throw, so the catch below skips the whole update.
							if ("0".equals(message.getString("message_type"))) {
								donations.add(message);
							} else {
								certifications.add(message);
							}
						}
						// Each label shows its count; for example, 3 donations and 2 others give
						// "捐款消息(3)" and "认证消息(2)".
						mTvMessage.setText("捐款消息(" + donations.size() + ")");
						mTvCertify.setText("认证消息(" + certifications.size() + ")");
						messageAdapter.setNewList(donations);
						certifyAdapter.setNewList(certifications);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}

	/**
	 * Renders one message row, reusing convertView when the list passes one and inflating
	 * item_my_message otherwise; optString yields an empty string for absent title or content.
	 */
	class MessageAdapter extends BaseAdapter<JSONObject> {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_my_message, null);
			}
			// time is treated as seconds and multiplied by 1000 before formatting, so 1500000000
			// becomes 1500000000000; a missing time gives 0.
			JSONObject message = getItem(position);
			((TextView) convertView.findViewById(R.id.tv_message_title)).setText(message.optString("title"));
			((TextView) convertView.findViewById(R.id.tv_message_content)).setText(message.optString("content"));
			((TextView) convertView.findViewById(R.id.tv_message_time))
					.setText(DateUtil.formatToString(message.optLong("time") * 1000));
			return convertView;
		}
	}
}
