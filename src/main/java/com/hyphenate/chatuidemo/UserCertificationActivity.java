/*
 * Collects a user's certification entries of four kinds and submits them to a server. A ViewPager
 * with four tab fragments, titled by mDatas, hands each chosen entry back through the
 * SendMessageValue callback. Each entry is filed by its type code into one of four lists and also
 * appended to the parallel dataShow and dataInfo lists that feed the ListView, where a row's
 * button removes it from all of them. The sure method sends one GET request per stored entry, with
 * fields that depend on the type, then moves to MainActivity without waiting for the replies; the
 * pass link goes there without submitting anything.
 */
package com.hyphenate.chatuidemo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.cyviza.modle.login.UserCertifiInfo;
import com.cyviza.modle.login.UserCertifyShow;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class UserCertificationActivity extends FragmentActivity implements
		ShangHuiFragment.CallBackValue {
	private ListView mListView;
	private ViewPagerIndicator mIndicator;

	private FragmentPagerAdapter mAdapter;
	private List<Fragment> mTabContents = new ArrayList<Fragment>();

	private MyAdapter adapter;
	private ViewPager mViewPager;
	private String user_id;
	/**
	 * One list per type code "1" to "4"; entries whose code is anything else also land in
	 * listData4.
	 */
	ArrayList<UserCertifiInfo> listData1 = new ArrayList<UserCertifiInfo>();
	ArrayList<UserCertifiInfo> listData2 = new ArrayList<UserCertifiInfo>();
	ArrayList<UserCertifiInfo> listData3 = new ArrayList<UserCertifiInfo>();
	ArrayList<UserCertifiInfo> listData4 = new ArrayList<UserCertifiInfo>();
	/**
	 * dataShow and dataInfo are parallel: index i in both refers to the same entry, kept aligned
	 * because entries are appended to both together and deleted from both at the same index.
	 */
	ArrayList<UserCertifyShow> dataShow = new ArrayList<UserCertifyShow>();
	ArrayList<UserCertifiInfo> dataInfo = new ArrayList<UserCertifiInfo>();

	/**
	 * Tab order matches getItem positions 0 to 3 and type codes "1" to "4" as labelled in
	 * SendMessageValue.
	 */
	private List<String> mDatas = Arrays.asList("商会认证", "学校认证", "公司认证",
			"平台认证");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_certification);
		// 获取用户ID
		SharedPreferences preferences = getSharedPreferences("USERID",
				MODE_PRIVATE);
		// An absent id is kept as the empty string and still sent as user_id.
		user_id = preferences.getString("user_id", "");

		// initUI must come first so the pager and indicator exist; initDatas then builds mAdapter,
		// which must be set on the pager before the indicator is bound to it at tab 0.
		initUI();
		initDatas();
		mIndicator.setTabItemTitles(mDatas);
		mViewPager.setAdapter(mAdapter);
		mIndicator.setViewPager(mViewPager, 0);

		// SendMessageValue and the row delete button both call adapter.notifyDataSetChanged, so
		// the adapter is created here in onCreate.
		adapter = new MyAdapter(this);
		mListView.setAdapter(adapter);

	}

	private void initDatas() {
		// Four titles give four entries, which is all getCount uses.
		for (String data : mDatas) {
			VpSimpleFragment fragment = VpSimpleFragment.newInstance(data);
			mTabContents.add(fragment);
		}
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return mTabContents.size();
			}

			@Override
			public Fragment getItem(int position) {
				// Positions outside 0 to 3 return null, but getCount caps positions at 3.
				Fragment fragment = null;
				switch (position) {
				case 0:
					fragment = new ShangHuiFragment();
					break;
				case 1:
					fragment = new SchoolFragment();
					break;
				case 2:
					fragment = new CompanyFragment();
					break;
				case 3:
					fragment = new PlatformFragment();
					break;
				default:
					break;
				}
				return fragment;
			}

		};
	}

	public void initUI() {
		TextView mTvPass = (TextView) findViewById(R.id.tv_pass_certify);
		// Goes to MainActivity and closes this screen without sending any certification.
		mTvPass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(UserCertificationActivity.this,
						MainActivity.class));
				finish();
			}
		});
		mViewPager = (ViewPager) findViewById(R.id.id_vp);
		mIndicator = (ViewPagerIndicator) findViewById(R.id.id_indicator);
		mListView = (ListView) findViewById(R.id.listView1);
	}

	@Override
	public void SendMessageValue(UserCertifiInfo information) {
		// 1:商会认证 2：学校认证 3:公司认证 4:平台认证
		String types = information.getTypeCertify();
		// Example: code "2" goes to listData2, while "5" or "" goes to listData4.
		if (types.equals("1")) {
			listData1.add(information);
		} else if (types.equals("2")) {
			listData2.add(information);
		} else if (types.equals("3")) {
			listData3.add(information);
		} else {
			listData4.add(information);
		}
		String one = information.getDataOne();
		String two = information.getDataTwo();
		String three = information.getDataThree();
		int id = information.getAuthTypeImgID();
		// 用户界面显示的集合洗出
		String content = one + two + three;
		UserCertifyShow userCertifyShow = new UserCertifyShow(id, content);
		dataShow.add(userCertifyShow);
		dataInfo.add(information);
		adapter.notifyDataSetChanged();

	}

	/**
	 * Sends one request per stored entry, e.g. two type 1 entries and one type 3 entry make three
	 * requests. All share cert_org_id; type 1 and 4 add cert_position_id, type 2 adds cert_edu_id
	 * and cert_major_id, type 3 adds cert_position_id and cert_industry_id.
	 */
	public void sure(View v) {
		String url = "http://im.example/api/user/certify";
		for (int i = 0; i < listData1.size(); i++) {
			String dataOneId = listData1.get(i).getDataOneId();
			String dataTwoId = listData1.get(i).getDataTwoId();
			HashMap<String, String> request = new HashMap<String, String>();
			request.put("user_id", user_id);
			request.put("cert_type", "1");
			request.put("cert_org_id", dataOneId);
			request.put("cert_position_id", dataTwoId);
			Log.e("request1", dataOneId + dataTwoId);
			HTTPUtils.get(UserCertificationActivity.this, url, request,
					new ResponseListener() {
						@Override
						public void onResponse(String response) {
							Log.e("certify1", response);
						}

						@Override
						public void onErrorResponse(VolleyError error) {
							// The application context is used because this activity has finished
							// by the time a reply arrives.
							Toast.makeText(getApplicationContext(), "认证提交失败", Toast.LENGTH_SHORT).show();
						}
					});
		}
		for (int i = 0; i < listData2.size(); i++) {
			String dataOneId = listData2.get(i).getDataOneId();
			String dataTwoId = listData2.get(i).getDataTwoId();
			String dataThreeId = listData2.get(i).getDataThreeId();
			HashMap<String, String> request = new HashMap<String, String>();
			request.put("user_id", user_id);
			request.put("cert_type", "2");
			request.put("cert_org_id", dataOneId);
			request.put("cert_edu_id", dataTwoId);
			request.put("cert_major_id", dataThreeId);
			HTTPUtils.get(UserCertificationActivity.this, url, request,
					new ResponseListener() {
						@Override
						public void onResponse(String response) {
							Log.e("certify2", response);
						}

						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(getApplicationContext(), "认证提交失败", Toast.LENGTH_SHORT).show();
						}
					});
		}
		for (int i = 0; i < listData3.size(); i++) {
			String dataOneId = listData3.get(i).getDataOneId();
			String dataTwoId = listData3.get(i).getDataTwoId();
			String dataThreeId = listData3.get(i).getDataThreeId();
			HashMap<String, String> request = new HashMap<String, String>();
			request.put("user_id", user_id);
			request.put("cert_type", "3");
			request.put("cert_org_id", dataOneId);
			request.put("cert_position_id", dataTwoId);
			request.put("cert_industry_id", dataThreeId);
			HTTPUtils.get(UserCertificationActivity.this, url, request,
					new ResponseListener() {
						@Override
						public void onResponse(String response) {
							Log.e("certify3", response);
						}

						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(getApplicationContext(), "认证提交失败", Toast.LENGTH_SHORT).show();
						}
					});
		}
		for (int i = 0; i < listData4.size(); i++) {
			String dataOneId = listData4.get(i).getDataOneId();
			String dataTwoId = listData4.get(i).getDataTwoId();
			HashMap<String, String> request = new HashMap<String, String>();
			request.put("user_id", user_id);
			request.put("cert_type", "4");
			request.put("cert_org_id", dataOneId);
			request.put("cert_position_id", dataTwoId);
			HTTPUtils.get(UserCertificationActivity.this, url, request,
					new ResponseListener() {
						@Override
						public void onResponse(String response) {
							Log.e("certify4", response);
						}

						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(getApplicationContext(), "认证提交失败", Toast.LENGTH_SHORT).show();
						}
					});
		}

		// Runs right after the requests are queued, so success replies are only logged.
		startActivity(new Intent(UserCertificationActivity.this,
				MainActivity.class));
		finish();
	}

	public class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return dataShow.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Holder pattern: views are looked up once per inflated row and reused when Android
			// recycles the row.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_usercertification,
						null);
				holder.classImg = (ImageView) convertView
						.findViewById(R.id.img_have_application);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.viewBtn = (Button) convertView.findViewById(R.id.view_btn);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.title.setText(dataShow.get(position).getAuthContent());
			holder.classImg.setImageResource(dataShow.get(position)
					.getAuthTypeImgID());
			holder.viewBtn.setTag(position);
			holder.viewBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Example: rows [a, b, c], tap b at position 1; both parallel lists become [a,
					// c], and b is removed by equals from whichever type list holds it. The
					// refresh rebinds every row, so captured positions match the shortened lists
					// again.
					dataShow.remove(position);
					UserCertifiInfo info = dataInfo.remove(position);
					for (List<UserCertifiInfo> list : Arrays.asList(listData1, listData2, listData3, listData4)) {
						list.remove(info);
					}
					adapter.notifyDataSetChanged();
				}
			});
			return convertView;
		}

		/**
		 * Caches the row's icon, title and delete button so getView skips findViewById on recycled
		 * rows.
		 */
		public final class ViewHolder {
			public ImageView classImg;
			public TextView title;
			public Button viewBtn;
		}
	}
}
