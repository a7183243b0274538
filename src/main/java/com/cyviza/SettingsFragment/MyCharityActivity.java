/*
 * Shows the signed-in user's charity projects in two swipeable tabs, started and joined, with
 * totals for the started ones. onCreate reads the stored user id and binds the title bar and
 * summary views. It then builds the tab indicator, the tab labels and the pager, and sends one GET
 * request per tab. Each response replaces that tab's backing list and refreshes its adapter, and
 * the started-tab response also fills the totals. Tapping a label selects a page, and a page
 * change recolors the labels and slides the indicator. Tapping a row opens the detail screen with
 * that row's charity id.
 */
package com.cyviza.SettingsFragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.cyviza.InformationFragment.CharityDetailActivity;
import com.cyviza.modle.MyCenter.CharityInfo;
import com.cyviza.modle.MyCenter.MyCharity;
import com.cyviza.modle.MyCenter.MyCharityBase;
import com.cyviza.modle.MyCenter.MyTakeCharity;
import com.cyviza.modle.MyCenter.MyTakeCharityBase;
import com.xinbo.utils.GsonUtils;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 我的公益
 */
public class MyCharityActivity extends BaseActivity {

	private EaseTitleBar titleBar;
	private TextView mTvMyCharity, mTvTakeNum;// 我发起的、我参与的
	private ImageView imageView;
	ViewPager viewPager;
	private List<View> views;
	private View view1, view2;

	/**
	 * Left margin in pixels that centres the indicator image inside one half of the screen, set in
	 * InitImageView.
	 */
	private int offset = 0;// 动画图片偏移量
	/**
	 * Width in pixels of the line drawable, taken from its decoded bitmap.
	 */
	private int bmpW;// 动画图片宽度
	/**
	 * Page the indicator last moved to; onPageSelected animates from it and then overwrites it.
	 */
	private int currIndex = 0;// 当前页卡编号
	private ListView sponsorCharityList;
	private ListView takeListView;// 我发起的ListView,我参与的ListView

	private sponsorListAdapter sponsorAdapter;
	private takeListAdapter takeAdapter;
	/**
	 * Read from the USERID preferences in onCreate, an empty string when nothing is stored, and
	 * sent unchanged with both requests.
	 */
	private String user_id;// 用户ID
	private TextView mTvCharitySum;// 我的公益共获：多少钱（¥1254.00）
	private TextView mTvCharityCount;// 我发起的公益个数 tv_charity_count
	private TextView mTvSupportCount; // 共举报支持人数 tv_support_count
	private TextView mTvTakeCharity;// 我参与的公益个数：tv_take_charity
	private TextView mTvComplain;
	private TextView mTvGetCount;// 我发起的公益个数： tv_get_count
	private TextView mTvSucess; // 共举报收获个数
	/**
	 * Backing list of sponsorAdapter; it is cleared and refilled in place, so the adapter keeps
	 * reading the same object.
	 */
	private List<CharityInfo> mDataSponsor = new ArrayList<CharityInfo>();// 我发起的公益集合
	/**
	 * Backing list of takeAdapter, refilled in place the same way.
	 */
	private List<MyTakeCharity> mDataTakeCharity = new ArrayList<MyTakeCharity>();// 我参与的公益集合

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_charity);
		user_id = getSharedPreferences("USERID", Context.MODE_PRIVATE).getString("user_id", "");
		titleBar = (EaseTitleBar) findViewById(R.id.easeTitleBar);
		titleBar.setLeftLayoutVisibility(View.VISIBLE);
		titleBar.setLeftImageResource(R.drawable.back);
		titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTvCharitySum = (TextView) findViewById(R.id.tv_charity_sum);
		mTvCharityCount = (TextView) findViewById(R.id.tv_charity_count);
		mTvSupportCount = (TextView) findViewById(R.id.tv_support_count);
		mTvTakeCharity = (TextView) findViewById(R.id.tv_take_charity);

		// Order matters. InitImageView sets offset and bmpW before InitViewPager constructs
		// MyOnPageChangeListener, whose field initialisers read them. InitTextView creates the tab
		// labels that page changes recolor. The adapters must exist before the two requests, whose
		// callbacks notify them.
		InitImageView();
		InitTextView();
		InitViewPager();

		// 发起公益
		initDataMyCharity();
		// 参与公益
		initDataTakeCharity();
	}

	/**
	 * 初始化填充公益
	 */
	private void InitViewPager() {
		// Builds two pages from separate layouts, each holding one ListView bound to an adapter
		// over a shared data list. Page 0 is the started list and page 1 the joined list, the same
		// indices MyOnClickListener and onPageSelected use.
		viewPager = (ViewPager) findViewById(R.id.vPager);
		views = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		view1 = inflater.inflate(R.layout.mymessage_tab_message, null);

		sponsorCharityList = (ListView) view1.findViewById(R.id.listview_my_message);
		sponsorAdapter = new sponsorListAdapter();
		sponsorCharityList.setAdapter(sponsorAdapter);

		view2 = inflater.inflate(R.layout.mymessage_tab_certify, null);
		takeListView = (ListView) view2.findViewById(R.id.listview_my_certify);
		takeAdapter = new takeListAdapter();
		takeListView.setAdapter(takeAdapter);

		views.add(view1);
		views.add(view2);
		viewPager.setAdapter(new MyViewPagerAdapter(views));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// 点击跳转
		sponsorCharityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes mDataSponsor directly, because the adapter draws each row
				// from that same list by position.
				String charityId = mDataSponsor.get(position).getCharityId();
				Intent intent = new Intent();
				intent.putExtra("extra_charity_id", charityId);
				intent.setClass(MyCharityActivity.this, CharityDetailActivity.class);
				startActivity(intent);
			}
		});
		takeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Same lookup against the joined list; both listeners pass the id under the
				// extra_charity_id key.
				String charityId = mDataTakeCharity.get(position).getCharityId();
				Intent intent = new Intent();
				intent.putExtra("extra_charity_id", charityId);
				intent.setClass(MyCharityActivity.this, CharityDetailActivity.class);
				startActivity(intent);
			}
		});
	}

	// 我发起的公益
	private void initDataMyCharity() {
		// user_id is the only query parameter; the reply fills both the summary totals and the
		// started list.
		String url = "http://server.example/Api/new/my_charity";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		HTTPUtils.get(this, url, map, new ResponseListener() {
			@Override
			public void onResponse(String response) {
				Log.e("my_charity", response);
				if (response != null) {
					// The data object of MyCharityBase carries the four totals as strings and the
					// list of started charities.
					MyCharityBase mcb = GsonUtils.parseJSON(response, MyCharityBase.class);
					MyCharity myCharity = mcb.getData();
					// 公益数目，共获金额，共支持人数，公益起数
					String charityCount = myCharity.getCharityCount();
					String charitySum = myCharity.getCharitySum();
					String supportCount = myCharity.getSupportCount();
					String takeCharity = myCharity.getTakeCharity();
					List<CharityInfo> list = myCharity.getCharityInfo();

					// Clearing and refilling, rather than assigning a new list, keeps the
					// adapter's reference valid and makes a repeated response replace rows instead
					// of appending them.
					mDataSponsor.clear();
					mDataSponsor.addAll(list);
					// The sum is prefixed with a yuan sign, so 1254.00 is shown as ¥1254.00.
					mTvCharitySum.setText("¥" + charitySum);// 钱
					mTvCharityCount.setText(charityCount);// 发起公益数目
					mTvSupportCount.setText(supportCount);
					mTvTakeCharity.setText(takeCharity);

					// The label count comes from the list size, not from charityCount; three rows
					// give 我发起的公益(3).
					mTvMyCharity.setText("我发起的公益(" + list.size() + ")");
					sponsorAdapter.notifyDataSetChanged();
				}
			}

			// Errors are ignored, so the views keep whatever they showed before.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}

	// 我参与的公益
	private void initDataTakeCharity() {
		String url = "http://server.example/Api/new/take_charity";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		HTTPUtils.get(this, url, map, new ResponseListener() {
			@Override
			public void onResponse(String response) {
				Log.e("take_charity", response);
				if (response != null) {
					// Unlike the started endpoint, this reply's data field is the list itself,
					// with no totals.
					MyTakeCharityBase mtcb = GsonUtils.parseJSON(response, MyTakeCharityBase.class);
					List<MyTakeCharity> list = mtcb.getData();
					// The joined label count also comes from the list size.
					mTvTakeNum.setText("我参与的公益(" + list.size() + ")");
					mDataTakeCharity.clear();
					mDataTakeCharity.addAll(list);
					takeAdapter.notifyDataSetChanged();
				}
			}

			// Errors are ignored here too, leaving the joined list as it was.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}

	/**
	 * 我发起的公益，我参与的公益
	 */
	private void InitTextView() {
		// Click indices 0 and 1 below must match the page order set in InitViewPager.
		mTvMyCharity = (TextView) findViewById(R.id.tv_my_basket);
		mTvTakeNum = (TextView) findViewById(R.id.tv_my_get_count);
		mTvMyCharity.setOnClickListener(new MyOnClickListener(0));
		mTvTakeNum.setOnClickListener(new MyOnClickListener(1));
	}

	/**
	 * Holds the fixed page index a tab label jumps to; when the page changes, the pager calls
	 * onPageSelected, which recolors the labels and moves the indicator.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int position) {
			index = position;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}
	}

	/**
	 * 初始化动画
	 */
	private void InitImageView() {
		// Places the indicator at its first-tab starting position.
		imageView = (ImageView) findViewById(R.id.img_indicator);
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.line).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centres the image in half the screen width; with screenW 1080 and bmpW 100, offset is
		// (540 - 100) / 2 = 220.
		offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		// Shifts the drawn image offset pixels to the right as its starting position.
		matrix.postTranslate(offset, 0);
		imageView.setImageMatrix(matrix);// 设置动画初始位置
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Computed once when the listener is built; it is the distance between the two tab
		 * positions. With offset 220 and bmpW 100, one is 2 * 220 + 100 = 540, half of a
		 * 1080-pixel screen.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		@Override
		public void onPageScrollStateChanged(int arg)
		{
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{
			
		}

		@Override
		public void onPageSelected(int position)
		{
			// Only positions 0 and 1 are handled, matching the two pages; the selected label gets
			// the first color and the other label the second.
			switch (position)
			{
			case 0:
				mTvMyCharity.setTextColor(0xffd23840);
				mTvTakeNum.setTextColor(0xff333333);
				break;
			case 1:
				mTvTakeNum.setTextColor(0xffd23840);
				mTvMyCharity.setTextColor(0xff333333);
				break;
			}
			
			// Slides from the previous page's x to the new one, relative to the view's laid-out
			// position; moving from page 0 to page 1 with one = 540 goes from 0 to 540.
			TranslateAnimation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);

			// Updated only after the animation is built, so the start point uses the old page.
			currIndex = position;

			animation.setFillAfter(true);// True:图片停在动画结束位置

			animation.setDuration(300);

			imageView.startAnimation(animation);
		}

	}

	/**
	 * Serves the already-inflated page views; pages are never recreated, only attached to and
	 * detached from the container.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {
		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mListViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// The returned view is the key that isViewFromObject later compares against.
			container.addView(mListViews.get(position), 0);

			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity comparison works because instantiateItem returns the page view itself.
			return arg0 == arg1;
		}
	}

	/**
	 * 我发起的公益
	 */
	class sponsorListAdapter extends BaseAdapter {
		/**
		 * Reads mDataSponsor directly. getItem returns null and getItemId returns 0, so callers
		 * index the list themselves, as the click listeners do.
		 */
		@Override
		public int getCount() {
			return mDataSponsor.size();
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
			// Rows are recycled. A row is inflated and its child views cached in a ViewHolder tag
			// only when convertView is null; otherwise the cached holder is reused, so every field
			// must be set below for each position.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.item_my_charity, null);
				holder.mImgTitle = (ImageView) convertView.findViewById(R.id.img_show);
				holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title_charity);
				holder.mTvTargetPrice = (TextView) convertView.findViewById(R.id.tv_target_price);
				holder.mTvHavePrive = (TextView) convertView.findViewById(R.id.tv_have_price);
				holder.mTvSupportCount = (TextView) convertView.findViewById(R.id.tv_support_count);
				holder.mTvStartTime = (TextView) convertView.findViewById(R.id.tv_add_time);
				holder.mTvComplete = (TextView) convertView.findViewById(R.id.tv_complete_type);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CharityInfo charityInfo = mDataSponsor.get(position);
			String targetPrice = charityInfo.getTargetPrice();
			String charityImage = charityInfo.getCharityImage();
			String title = charityInfo.getTitle();
			String supportCount = charityInfo.getSupportCount();
			String havePrice = charityInfo.getHavePrice();
			String deadline = charityInfo.getDeadline();
			String addTime = charityInfo.getAddTime();

			holder.mTvTitle.setText(title);
			// The record's image path is appended to a fixed server root; head_boy is shown until
			// the image loads.
			Glide.with(MyCharityActivity.this).load("http://server.example/" + charityImage).placeholder(R.drawable.head_boy)
					.into(holder.mImgTitle);
			holder.mTvTargetPrice.setText(targetPrice);
			holder.mTvHavePrive.setText(havePrice);
			holder.mTvSupportCount.setText(supportCount);

			// 开始时间与结束时间（开始时间加上期限天数）
			long Time1 = Long.parseLong(addTime) * 1000;
			// addTime is in seconds and deadline in days; both are turned into milliseconds in
			// long arithmetic. With addTime 86400 and deadline 30, the start is 86,400,000 ms and
			// the end is 2,592,000,000 ms later, 30 days on. A non-numeric value makes parseLong
			// throw NumberFormatException.
			long Time2 = Long.parseLong(addTime) * 1000 + Long.parseLong(deadline) * 24 * 60 * 60 * 1000;
			// A new formatter for each row, using the device locale and default time zone; the two
			// dates are joined by a hyphen, so the text reads like 2020-01-01-2020-01-31.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			Date date1 = new Date(Time1);
			Date date2 = new Date(Time2);
			String format1 = format.format(date1);
			String format2 = format.format(date2);
			holder.mTvStartTime.setText(format1 + "-" + format2);
			// Every row gets the same fixed status text, whatever its data.
			holder.mTvComplete.setText("审核中");

			return convertView;
		}

		/**
		 * Caches the row's child views on the row's tag, so findViewById runs only once per
		 * inflated row.
		 */
		class ViewHolder {
			private ImageView mImgTitle;
			private TextView mTvTitle;
			private TextView mTvTargetPrice;
			private TextView mTvStartTime;
			private TextView mTvHavePrive;
			private TextView mTvSupportCount;
			private TextView mTvComplete;
		}
	}

	/**
	 * 我参与的公益
	 */
	class takeListAdapter extends BaseAdapter {
		/**
		 * Mirrors sponsorListAdapter over mDataTakeCharity, with the same row layout, the same
		 * field mapping and the same null and zero placeholders for getItem and getItemId.
		 */
		@Override
		public int getCount() {
			return mDataTakeCharity.size();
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
			ViewHolder holder = null;
			// Same recycling rule: inflate and cache only for a new row, reuse the tagged holder
			// otherwise.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.item_my_charity, null);
				holder.mImgTitle = (ImageView) convertView.findViewById(R.id.img_show);
				holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title_charity);
				holder.mTvTargetPrice = (TextView) convertView.findViewById(R.id.tv_target_price);
				holder.mTvHavePrive = (TextView) convertView.findViewById(R.id.tv_have_price);
				holder.mTvSupportCount = (TextView) convertView.findViewById(R.id.tv_support_count);
				holder.mTvStartTime = (TextView) convertView.findViewById(R.id.tv_add_time);
				holder.mTvComplete = (TextView) convertView.findViewById(R.id.tv_complete_type);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			MyTakeCharity charityInfo = mDataTakeCharity.get(position);
			String targetPrice = charityInfo.getTargetPrice();
			String charityImage = charityInfo.getCharityImage();
			String title = charityInfo.getTitle();
			String supportCount = charityInfo.getSupportCount();
			String havePrice = charityInfo.getHavePrice();
			String deadline = charityInfo.getDeadline();
			String addTime = charityInfo.getAddTime();

			holder.mTvTitle.setText(title);
			Glide.with(MyCharityActivity.this).load("http://server.example/" + charityImage).placeholder(R.drawable.head_boy)
					.into(holder.mImgTitle);
			holder.mTvTargetPrice.setText(targetPrice);
			holder.mTvHavePrive.setText(havePrice);
			holder.mTvSupportCount.setText(supportCount);

			// 开始时间与结束时间（开始时间加上期限天数）
			long Time1 = Long.parseLong(addTime) * 1000;
			// Same seconds-plus-days range as in the started list, with the same
			// NumberFormatException on non-numeric input.
			long Time2 = Long.parseLong(addTime) * 1000 + Long.parseLong(deadline) * 24 * 60 * 60 * 1000;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			Date date1 = new Date(Time1);
			Date date2 = new Date(Time2);
			String format1 = format.format(date1);
			String format2 = format.format(date2);
			holder.mTvStartTime.setText(format1 + "-" + format2);
			// Joined rows show the same fixed status text.
			holder.mTvComplete.setText("审核中");

			return convertView;
		}

		/**
		 * Same cached child views as the started list's holder, for the same row layout.
		 */
		class ViewHolder {
			private ImageView mImgTitle;
			private TextView mTvTitle;
			private TextView mTvTargetPrice;
			private TextView mTvStartTime;
			private TextView mTvHavePrive;
			private TextView mTvSupportCount;
			private TextView mTvComplete;
		}
	}
}
