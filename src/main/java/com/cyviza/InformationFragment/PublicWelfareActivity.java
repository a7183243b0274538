/*
 * Shows public-welfare projects in a grid under a fixed header image. It loads the charity list
 * from the server into mDataNewCharity, reverses its order, and lets the inner adapter render each
 * entry with its image, target amount, completion state and title. A local broadcast with action
 * charity_grid_view triggers the same reload, so other screens can ask for a refresh; the receiver
 * is set up in onStart and removed in onDestroy. Tapping a cell opens CharityDetailActivity for
 * that entry's id, and the plus icon opens ReleasePublicActivity.
 */
package com.cyviza.InformationFragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.cyviza.modle.Information.NewCharity;
import com.cyviza.modle.Information.Newcharitybase;
import com.cyviza.utils.DensityUtil;
import com.cyviza.widget.GridViewWithHeaderAndFooter;
import com.xinbo.utils.GsonUtils;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PublicWelfareActivity extends Activity {

	private GridViewWithHeaderAndFooter mGridView;
	private MyGridView gridAdapter;
	/**
	 * Shared by initData, which replaces its contents, the adapter, which reads it, and the click
	 * handler, which indexes it by position.
	 */
	private List<NewCharity> mDataNewCharity = new ArrayList<>();
	private LocalBroadcastManager broadcastManager;
	/**
	 * Holds the current receiver so it can be unregistered before a new one is made and when the
	 * activity is destroyed.
	 */
	private BroadcastReceiver receiver;

	public static void start(Context context){
		Intent starter = new Intent(context, PublicWelfareActivity.class);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_public_welfare);

		//公益 +
		ImageView imgAdd = (ImageView) findViewById(R.id.img_add_public);
		imgAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PublicWelfareActivity.this , ReleasePublicActivity.class));
			}
		});
		initData();
		mGridView = (GridViewWithHeaderAndFooter) findViewById(R.id.grid_public);
		gridAdapter = new MyGridView();
		//header
		ImageView headerImage = new ImageView(this);
		headerImage.setImageResource(R.drawable.gycs);
		headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The header is full width and 150dp tall, converted to pixels by DensityUtil for the
		// screen density.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT , DensityUtil.dip2px(this , 150));
		headerImage.setLayoutParams(layoutParams);
		mGridView.addHeaderView(headerImage);

		mGridView.setAdapter(gridAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position is used directly as an index into mDataNewCharity.
				CharityDetailActivity.start(PublicWelfareActivity.this , mDataNewCharity.get(position).getCharityId());
			}
		});

		broadcastManager = LocalBroadcastManager.getInstance(this);
		Log.e("public" , "onCreate");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e("public" , "onStart");
		// 避免重复注册
		if (receiver != null) {
			broadcastManager.unregisterReceiver(receiver);
		}
		// A new receiver is created on each onStart. It stays registered through onStop, so a
		// broadcast that arrives while the screen is in the background still reloads the list. It
		// is removed only by the next onStart or by onDestroy.
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				initData();
			}
		};
		broadcastManager.registerReceiver(receiver , new IntentFilter("charity_grid_view"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// These lifecycle methods only write a log line.
		Log.e("public" , "onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e("public" , "onPause");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e("public" , "onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("public" , "onDestroy");
		// The null check stops a second unregister, and setting receiver to null marks it as
		// removed.
		if (receiver != null) {
			broadcastManager.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	/**
	 * Each successful call replaces the whole list: clear, add the new items, reverse, then
	 * notify, so a server list of A, B, C shows as C, B, A. Errors are ignored and the old items
	 * stay.
	 */
	private void initData() {
		String url = "http://app.example/Api/charity/list_charity";
		HTTPUtils.get(this, url, new ResponseListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}
			@Override
			public void onResponse(String response) {
				Log.e("PublicWelfare" , response);
				if (response != null) {
					Newcharitybase newcharitybase = GsonUtils.parseJSON(response, Newcharitybase.class);
					List<NewCharity> newCharityList = newcharitybase.getData();
					mDataNewCharity.clear();
					mDataNewCharity.addAll(newCharityList);
					Collections.reverse(mDataNewCharity);
					gridAdapter.notifyDataSetChanged();
				}
			}
		});
	}


	public void back(View view) {
		finish();
	}

	// 内置适配器
	class MyGridView extends android.widget.BaseAdapter {
		@Override
		public int getCount() {
			return mDataNewCharity.size();
		}

		@Override
		public Object getItem(int position) {

			return mDataNewCharity.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every item reports id 0, and nothing here uses the id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold hold = null;
			// View holder pattern: the child views are looked up once per inflated cell and cached
			// in its tag, then reused when convertView is recycled.
			if (convertView == null) {
				hold = new ViewHold();
				convertView = getLayoutInflater().inflate(R.layout.include_info_charity, null);
				hold.imgTitle = (ImageView) convertView.findViewById(R.id.img_charity);
				hold.mTvTarget = (TextView) convertView.findViewById(R.id.tv_item_target);
				hold.mTvComplete = (TextView) convertView.findViewById(R.id.tv_item_complete);
				hold.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title_charity);
				hold.completeTagView = (TextView) convertView.findViewById(R.id.textView10);
				convertView.setTag(hold);
			} else {
				hold = (ViewHold) convertView.getTag();
			}
			// The tag view is hidden on every cell, whether new or reused.
			hold.completeTagView.setVisibility(View.GONE);
			// Image paths from the server are relative and are joined to this base before loading.
			// The placeholder shows until the image loads.
			String urlBase = "http://app.example/";
			NewCharity newCharity = mDataNewCharity.get(position);
			String charityImage = newCharity.getCharityImage();
			Glide.with(PublicWelfareActivity.this)
					.load(urlBase + charityImage)
					.centerCrop()
					.placeholder(R.drawable.test_item_charity)
					.crossFade(1000)
					.into(hold.imgTitle);

			hold.mTvTarget.setText(String.format("￥%s" , newCharity.getTargetPrice()));
			// getCompleteType must be a numeric string, or Float.valueOf throws
			// NumberFormatException. A rate of 1 or more, such as "1.0", shows the finished label
			// in gray, while "0.75" shows the in-progress label in red. Each branch sets text,
			// colour and background, so a reused cell never keeps the previous cell's style.
			Float completeRate = Float.valueOf(newCharity.getCompleteType());
			if(completeRate >= 1.0f){
				hold.mTvComplete.setText("已完成");
				hold.mTvComplete.setBackgroundResource(R.drawable.shape_round_gray);
				hold.mTvComplete.setTextColor(0xff888888);
			}else{
				hold.mTvComplete.setText("进行中");
				hold.mTvComplete.setTextColor(getResources().getColor(R.color.red));
				hold.mTvComplete.setBackgroundResource(R.drawable.shape_round_red);
			}

			hold.mTvTitle.setText(newCharity.getTitle());
			return convertView;
		}

		class ViewHold {
			private ImageView imgTitle;
			private TextView mTvTarget, mTvComplete , mTvTitle , completeTagView;
		}
	}
}
