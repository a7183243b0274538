/*
 * Shows the user's basket statistics and two paged lists: the baskets they published and the
 * orders they took. onCreate reads user_id, then sets up the sliding indicator, the two tab titles
 * and the ViewPager with its two list pages, and finally starts two GET requests. The request
 * callbacks refill mDataPublish and mDataOrders and refresh the adapters. This order is needed
 * because MyOnPageChangeListener captures offset and bmpW when it is built, and the callbacks
 * write to the tab titles and adapters. Tab taps and swipes both end in onPageSelected, which
 * recolors the titles and slides the indicator.
 */
package com.cyviza.SettingsFragment;

import android.content.SharedPreferences;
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
import android.view.animation.Animation;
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
import com.cyviza.modle.MyCenter.BasketInfo;
import com.cyviza.modle.MyCenter.MyBasket;
import com.cyviza.modle.MyCenter.MyBasketBase;
import com.cyviza.modle.MyCenter.OrderBasket;
import com.cyviza.modle.MyCenter.OrderBasketBase;
import com.cyviza.utils.DateUtil;
import com.xinbo.utils.GsonUtils;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyBasketActivity extends BaseActivity {
	private TextView mTvGetCount,mTvSucess,mTvComplain,mTvMyBasket,mTvMyGetCount;
	private String user_id;
	private EaseTitleBar titleBar;
	private ListView publishBasketList;
	//我发布的提篮子
	private List<BasketInfo> mDataPublish = new ArrayList<BasketInfo>();
	//接的单
	private List<OrderBasket> mDataOrders = new ArrayList<OrderBasket>();
	
	//viewPager
	//实现页卡切换
	ViewPager viewPager; // 对应的viewPager
	/**
	 * Holds both pages for the whole life of the activity; MyViewPagerAdapter only attaches and
	 * detaches them.
	 */
	private List<View> views; // Tab页面列表
	private View view1,view2; // 各个页卡
	/**
	 * The left margin that centers the indicator under the first tab, computed in InitImageView.
	 */
	private int offset = 0; // 动画图片偏移量
	//最新的页卡选项
	private int currIndex = 0; // 当前页卡编号
	private int bmpW = 0; // 动画图片宽度
	//动画图片
	private ImageView imageView; // 动画图片
	//接的单的listView
	private ListView orderListView;
	//自定义适配器
	private orderListAdapter orderAdapter;
	private publishListAdapter publishAdapter;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_basket);
        
        // user_id falls back to an empty string when no user is stored, and that value is still
        // sent with both requests.
        SharedPreferences sp = this.getSharedPreferences("USERID", MODE_PRIVATE);

		user_id = sp.getString("user_id", "");
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.easeTitleBar);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftImageResource(R.drawable.back);
    	//设置左边图片响应事件
    	titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	finish();
            }
    	});
        mTvGetCount = (TextView) findViewById(R.id.tv_get_count);
    	mTvSucess = (TextView) findViewById(R.id.tv_success_count);
    	mTvComplain = (TextView) findViewById(R.id.tv_complain_count);
        /* --------- 初始化滑动条-------- */
        InitImageView();
        /* ---------初始化TextView，点击跳转页面---------- */   
        InitTextView();
        /* --------- 初始化ViewPager-------- */
        InitViewPager();
        /* ---------发布的提篮子的列表---------- */ 
        initDataPublish();
        
        /* ---------进行的提篮子的列表---------- */ 
        initDataOrders();
    }

    /**
	 * 初始化ViewPager及两个页卡的列表
	 */
	private void InitViewPager() {
		// Both pages are inflated once with a null parent. Their lists get adapters that read the
		// activity's lists, so a later clear, addAll and notifyDataSetChanged refreshes what the
		// pages show.
		viewPager = (ViewPager) findViewById(R.id.vPager);
		views = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		//第一个页卡
		view1 = inflater.inflate(R.layout.mymessage_tab_message, null);
	    publishBasketList = (ListView) view1.findViewById(R.id.listview_my_message);
	    //设置适配器
	    publishAdapter = new publishListAdapter();
	    publishBasketList.setAdapter(publishAdapter);
		
		view2 = inflater.inflate(R.layout.mymessage_tab_certify, null);
				
		orderListView = (ListView) view2.findViewById(R.id.listview_my_certify);
		
		//设置适配器
		orderAdapter = new orderListAdapter();
		orderListView.setAdapter(orderAdapter);
		
		views.add(view1);
		views.add(view2);
		viewPager.setAdapter(new MyViewPagerAdapter(views));
		viewPager.setCurrentItem(0);
		// The listener is attached after setCurrentItem(0), so it is not called for the first
		// page; the initial indicator position comes from InitImageView.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
		//添加监听事件
		publishBasketList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
			}
		});
	}
	
	//得到我发布的提篮子
    private void initDataPublish() {
    	String url = "https://im.example/Api/new/my_basket";
    	HashMap<String, String> request = new HashMap<>();
    	request.put("user_id", user_id);
    	HTTPUtils.get(this, url, request, new ResponseListener() {
			@Override
			public void onResponse(String response) {
				Log.e("my_basket", response);
				if (response != null) {
					// The reply is parsed as MyBasketBase. Its counts fill the header views and
					// tab titles, and its basket list becomes the published list.
					MyBasketBase myBasketBase = GsonUtils.parseJSON(response, MyBasketBase.class);
					MyBasket myBasket = myBasketBase.getData();
					String addBasket = myBasket.getAddBasket();
					String complainCount = myBasket.getComplainCount();
					String getCount = myBasket.getGetCount();
					String successCount =myBasket.getSuccessCount();
					List<BasketInfo> mData = myBasket.getBasketInfo();
					
					// Clearing before addAll makes each reply replace the adapter's list rather
					// than append to it.
					mDataPublish.clear();
					mDataPublish.addAll(mData);
					mTvGetCount.setText(getCount);
					mTvSucess.setText(successCount);
					mTvComplain.setText(complainCount);
					
					mTvMyBasket.setText("我发布的提篮子("+addBasket+")");
					// The taken-orders tab title uses getCount from this reply, not the size of
					// the list loaded by initDataOrders.
					mTvMyGetCount.setText("我的接单("+getCount+")");
					
					publishAdapter.notifyDataSetChanged();
				}
				
			}
			@Override
			public void onErrorResponse(VolleyError arg0) {
				
			}
		});
	}

    //得到接受到的商品
  	private void initDataOrders() {
  		String url = "https://im.example/Api/new/get_basket";
  		HashMap<String, String> request = new HashMap<>();
  		request.put("user_id", user_id);
  		HTTPUtils.get(this, url, request, new ResponseListener() {
  			@Override
  			public void onResponse(String response) {
  				Log.e("get_basket", response);
  				if (response != null) {
  					// The reply is parsed as OrderBasketBase, whose data is the list of taken
  					// orders. This request and initDataPublish run independently and may finish in
  					// either order.
  					OrderBasketBase orderBasketBase = GsonUtils.parseJSON(response, OrderBasketBase.class);
  					List<OrderBasket> mData = orderBasketBase.getData();

  					mDataOrders.clear();
  					mDataOrders.addAll(mData);
  					orderAdapter.notifyDataSetChanged();
  				}
  			}
  			@Override
  			public void onErrorResponse(VolleyError arg0) {
  				
  			}
  		});
  	}


	/**
	 * 初始化TextView，点击跳转页面
	 */
	private void InitTextView() {
		mTvMyBasket = (TextView) findViewById(R.id.tv_my_basket);
		mTvMyGetCount = (TextView) findViewById(R.id.tv_my_get_count);
		// Each title carries its page index, so tapping a title selects that page.
		mTvMyBasket.setOnClickListener(new MyOnClickListener(0));
		mTvMyGetCount.setOnClickListener(new MyOnClickListener(1));
	}

	/**
	 * 初始化动画，这个就是页卡滑动时，下面的横线也滑动的效果，在这里需要计算一些数据
	 */
	private void InitImageView() {
		imageView = (ImageView) findViewById(R.id.img_indicator);
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.line).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();// 获取分辨率
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centers the indicator in half the screen width; for example, screenW 1080 and bmpW 100
		// give (540 - 100) / 2 = 220.
		offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		// 将动画图片平移到这个位置
		imageView.setImageMatrix(matrix);
	}
	

	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			// Changing the page here goes through the pager's listener when the page actually
			// changes, so taps and swipes share one path through onPageSelected.
			viewPager.setCurrentItem(index);
		}
	};

	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		// 页面滑动
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageSelected(int arg0) {
			switch (arg0) {
			case 0:
				// The selected tab's title gets one color and the other title the second color, so
				// exactly one title is highlighted.
				mTvMyBasket.setTextColor(0xFFD23840);
				mTvMyGetCount.setTextColor(0xFF333333);
				break;
			case 1:
				mTvMyGetCount.setTextColor(0xFFD23840);
				mTvMyBasket.setTextColor(0xFF333333);
				break;
			default:
				break;
			}

			// Moves from the old tab's x to the new one's; for example, going from currIndex 0 to
			// page 1 animates from 0 to 540. currIndex is updated right after, so the next move
			// starts from here.
			Animation animation = new TranslateAnimation(one * currIndex, one
					* arg0, 0, 0);
			currIndex = arg0;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			imageView.startAnimation(animation);
		}
	}
	
	/**
	 * 定义适配器
	 */
	public class MyViewPagerAdapter extends PagerAdapter{
		private List<View> mListViews;

		public MyViewPagerAdapter(List<View>mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removal only detaches the view, and the same object stays in mListViews to be
			// attached again later.
			container.removeView(mListViews.get(position));// 删除页卡
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
			// The view itself is returned as the page key, which is why isViewFromObject can
			// compare by identity.
			container.addView(mListViews.get(position), 0);// 添加页卡
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size();// 返回页卡的数量
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	//自定义适配器
	class orderListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The count follows mDataOrders, so notifyDataSetChanged after a refill is enough to
			// redraw the list.
			return mDataOrders.size();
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
			// Rows are recycled: a null convertView inflates include_info_hot_basket and keeps its
			// child views in a ViewHolder tag, and otherwise the stored tag is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.include_info_hot_basket, null); // 加载热门列表
				holder.name = (TextView) convertView.findViewById(R.id.hot_basket_name);// 昵称
				holder.avatar = (ImageView) convertView
						.findViewById(R.id.hot_basket_avatar);// 头像
				holder.content = (TextView) convertView.findViewById(R.id.hot_basket_content);// 内容
				holder.orderWin = (TextView) convertView.findViewById(R.id.order_win_bid);// 中标
				holder.orderComplain = (TextView) convertView.findViewById(R.id.order_complain);// 投诉
				holder.price = (TextView) convertView.findViewById(R.id.hot_basket_price);// 价格
				holder.closeTag = (TextView) convertView.findViewById(R.id.hot_basket_close_tag);// 截止
				holder.time = (TextView) convertView.findViewById(R.id.hot_basket_time);// 时间
				holder.readNum = (TextView) convertView.findViewById(R.id.hot_basket_read_num);//浏览量
				holder.grabNum = (TextView) convertView.findViewById(R.id.hot_basket_grab_num);//抢单数
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			OrderBasket basketInfo = mDataOrders.get(position); 
			String userImage = basketInfo.getUserImage();
			String userName = basketInfo.getUserName();
			String winBid = basketInfo.getWinBid();
			String basketPrice = basketInfo.getBasketPrice();
			String title = basketInfo.getTitle();
			String bidName = basketInfo.getBidName();
			String viewCount = basketInfo.getViewCount();
			String clickCount = basketInfo.getClickCount();
			String complain = basketInfo.getComplain();

			
			holder.name.setText(userName);
			// The avatar path is appended to a fixed host, and head_boy is shown while the image
			// loads.
			Glide.with(MyBasketActivity.this).load("http://im.example/" + userImage).placeholder(R.drawable.head_boy).into(holder.avatar);
			
			// 复用的行先清空上一单的标签
			holder.closeTag.setText("");
			holder.time.setText("");
			holder.orderWin.setVisibility(View.GONE);
			holder.orderComplain.setVisibility(View.GONE);
			// complain is checked after winBid, so when both are "1" the complaint look wins: time
			// shows ***, orderComplain is shown and orderWin is hidden. When neither is "1", the
			// row keeps the cleared tag and time, and both badges stay hidden.
			if ("1".equals(winBid)) {
				holder.closeTag.setText("中标者:");
				holder.closeTag.setTextColor(0xFFC0C0C0);
				holder.time.setText(bidName);
				holder.time.setVisibility(View.VISIBLE);
				holder.time.setTextColor(0xFFF5A904);
				holder.orderWin.setVisibility(View.VISIBLE);
				holder.orderComplain.setVisibility(View.GONE);
			}
			if ("1".equals(complain)) {//1投诉
				holder.closeTag.setText("中标者:");
				holder.closeTag.setTextColor(0xFFC0C0C0);
				holder.time.setText("***");
				holder.time.setVisibility(View.VISIBLE);
				holder.time.setTextColor(0xFFF5A904);
				holder.orderComplain.setVisibility(View.VISIBLE);
				holder.orderWin.setVisibility(View.GONE);
			}
			// 价格
			holder.price.setText(basketPrice);
			//商品内容
			holder.content.setText(title);
			//点击量
			holder.readNum.setText(viewCount);
			//抢购量
			holder.grabNum.setText(clickCount);
			
			return convertView;
		}

		/**
		 * Caches a row's child views so that recycled rows skip findViewById.
		 */
		class ViewHolder {
			private TextView name;// 昵称
			private ImageView avatar;// 头像
			private TextView content;// 内容
			private TextView orderWin;// 中标
			private TextView orderComplain;// 投诉
			private TextView price;// 价格
			private TextView closeTag;// 截止
			private TextView time;// 时间
			private TextView readNum;//浏览量
			private TextView grabNum;//抢单数
			}
	}
	
	//自定义适配器
	class publishListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mDataPublish.size();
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
			// Uses the same row layout as orderListAdapter but binds the basket_win_bid and
			// End_basket_win_bid badges instead of the win and complaint badges.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.include_info_hot_basket, null); // 加载热门列表
				holder.name = (TextView) convertView.findViewById(R.id.hot_basket_name);// 昵称
				holder.avatar = (ImageView) convertView
						.findViewById(R.id.hot_basket_avatar);// 头像
				holder.content = (TextView) convertView
						.findViewById(R.id.hot_basket_content);// 内容
				holder.winBid = (TextView) convertView.findViewById(R.id.basket_win_bid);// 未结束中标
				holder.winEndBid = (TextView) convertView.findViewById(R.id.End_basket_win_bid);// 结束中标
				holder.price = (TextView) convertView
						.findViewById(R.id.hot_basket_price);// 价格
				holder.closeTag = (TextView) convertView
						.findViewById(R.id.hot_basket_close_tag);// 截止
				holder.time = (TextView) convertView
						.findViewById(R.id.hot_basket_time);// 时间

				holder.readNum = (TextView) convertView.findViewById(R.id.hot_basket_read_num);//浏览量
				holder.grabNum = (TextView) convertView.findViewById(R.id.hot_basket_grab_num);//抢单数
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			BasketInfo basketInfo = mDataPublish.get(position); 
			String userImage = basketInfo.getUserImage();
			String userName = basketInfo.getUserName();
			String winBid = basketInfo.getWinBid();
			String basketPrice = basketInfo.getBasketPrice();
			String title = basketInfo.getTitle();
			String bidName = basketInfo.getBidName();
			String viewCount = basketInfo.getViewCount();
			String clickCount = basketInfo.getClickCount();
			// Only a winBid of exactly "0" takes the deadline branch; any other value, null
			// included, takes the winner branch.
			String addTime = basketInfo.getAddTime();

			//昵称
			holder.name.setText(userName);
			//头像
			Glide.with(MyBasketActivity.this).load("http://im.example/" + userImage).placeholder(R.drawable.head_boy).into(holder.avatar);
			//是否结束中标
			if ("0".equals(winBid)) {//未中标
				//标签
				holder.closeTag.setText("截止:");
				// The next time value treats addTime as seconds and multiplies it by 1000 for
				// DateUtil; a null or non-numeric addTime makes Long.valueOf throw
				// NumberFormatException.
				holder.closeTag.setTextColor(0xFFF5A904);
				//结束时间
				holder.time.setText(DateUtil.formatToString(Long.valueOf(addTime)*1000));
				holder.time.setVisibility(View.VISIBLE);
				holder.time.setTextColor( 0xFFC0C0C0);
				//中标者
				holder.winBid.setVisibility(View.VISIBLE);
				holder.winEndBid.setVisibility(View.GONE);
				
			}else {//已中标
				//标签
				holder.closeTag.setText("中标者:");
				// Each text, color and badge set in one branch is also set in the other, so a
				// recycled row never keeps the previous row's tag or badge.
				holder.closeTag.setTextColor(0xFFC0C0C0);
				//中标者姓名
				holder.time.setText(bidName);
				holder.time.setVisibility(View.VISIBLE);
				holder.time.setTextColor(0xFFF5A904);
				//中标者
				holder.winEndBid.setVisibility(View.VISIBLE);
				holder.winBid.setVisibility(View.GONE);
			}

			// 价格
			holder.price.setText(basketPrice);
			//商品内容
			holder.content.setText(title);
			//点击量
			holder.readNum.setText(viewCount);
			//抢购量
			holder.grabNum.setText(clickCount);
			return convertView;
		}

		/**
		 * Holds the published row's child views, including both win-state badges, so that
		 * rebinding a recycled row needs no lookups.
		 */
		class ViewHolder {
			private TextView name;// 昵称
			private ImageView avatar;// 头像
			private TextView content;// 内容
			private TextView winBid;// 未结束中标
			private TextView winEndBid;// 结束中标
			private TextView price;// 价格
			private TextView closeTag;// 截止
			private TextView time;// 时间
			private TextView readNum;//浏览量
			private TextView grabNum;//抢单数
		}
	}
}
