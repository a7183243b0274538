/*
 * Lists certification entries passed in by the caller and lets the user request certification for
 * each entry whose status is "0". The entries arrive as the serializable extra "mDataBusiness";
 * the user ID and mobile come from shared preferences. A row's button opens a full-screen popup
 * that shows organisation and position, and its confirm text sends a make_certify request with
 * cert_type "1". The activity field popupWindow always points at the most recently opened popup,
 * and the touch, cancel and response handlers all act through it.
 */
package com.cyviza.SettingsFragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hyphenate.chatuidemo.UserCertificationActivity;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.cyviza.modle.MyCenter.MyCertDatum;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.util.HashMap;
import java.util.List;

public class BusinessActivity extends BaseActivity {


	/**
	 * Entries from the intent; the adapter reads them by position and never changes the list.
	 */
	private List<MyCertDatum> mDataBusiness;
	private TextView mTvNoData;
	private MyListView myListView;
	private String user_id;
	private String mobile;
	/**
	 * Set each time a row's button opens a popup; the touch handler sets it to null after
	 * dismissing, so the response handler checks for null first.
	 */
	private PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_business);

		SharedPreferences sp = getSharedPreferences("USERID",MODE_PRIVATE);
		user_id = sp.getString("user_id", "");
		SharedPreferences sp2 = getSharedPreferences("mobile",MODE_PRIVATE);
		mobile = sp2.getString("mobile", "");
		EaseTitleBar easeTitleBar = (EaseTitleBar)findViewById(R.id.easeTitleBar);
		easeTitleBar.setLeftLayoutVisibility(View.VISIBLE);
		easeTitleBar.setLeftImageResource(R.drawable.back);
		easeTitleBar.setLeftLayoutClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BusinessActivity.this.finish();
			}
		});

		mDataBusiness =  (List<MyCertDatum>) getIntent().getSerializableExtra("mDataBusiness");
		Log.e("Edu", mDataBusiness+"");
		mTvNoData = (TextView)findViewById(R.id.tv_no_certify);
		// With an empty list the placeholder text shows and the adapter reports zero rows.
		if(mDataBusiness.size()==0){
			mTvNoData.setVisibility(View.VISIBLE);
		}
		ListView mListView = (ListView) findViewById(R.id.listView1);
		myListView = new MyListView();
		mListView.setAdapter(myListView);
	}

	public void cetify(View view){
		// Opens UserCertificationActivity to start a new certification; nothing is returned to
		// this screen.
		startActivity(new Intent(BusinessActivity.this,UserCertificationActivity.class));
	}
	/**
	 * getItem and getItemId return fixed values, so rows depend only on the position passed to
	 * getView.
	 */
	class MyListView extends BaseAdapter{

		@Override
		public int getCount() { 
			return mDataBusiness.size();  	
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
			View layout = null;
			ViewHolder viewHolder = null;
			// A new row view is inflated once and its child views are cached in a ViewHolder tag;
			// a recycled convertView reuses that holder instead of calling findViewById again.
			if(convertView==null){
				viewHolder = new ViewHolder();
				layout = getLayoutInflater().inflate(R.layout.item_setting_education, null);
				viewHolder.mTvSchool = (TextView)layout.findViewById(R.id.tv_school_item);
				viewHolder.mTvMajor = (TextView)layout.findViewById(R.id.tv_major_item);

				viewHolder.mImgRen = (ImageView)layout.findViewById(R.id.img_renzheng_item);
				viewHolder.mBtn = (Button)layout.findViewById(R.id.btn_item);
				layout.setTag(viewHolder);
			}else{
				layout = convertView;
				viewHolder = (ViewHolder) layout.getTag();
			}
			if (mDataBusiness.size()>0) {
				final String orgName = mDataBusiness.get(position).getOrgName();
				final String posName = mDataBusiness.get(position).getPosName();
				String certStatus = mDataBusiness.get(position).getCertStatus();
				viewHolder.mTvSchool.setText(orgName);
				viewHolder.mTvMajor.setText(posName);
				// "0".equals is false for null or any other value, so those rows show as
				// certified. Both branches set the button visibility, because a recycled row may
				// still show the button from an earlier entry.
				if("0".equals(certStatus)){
					viewHolder.mImgRen.setImageResource(R.drawable.unrenzheng);
					viewHolder.mBtn.setVisibility(View.VISIBLE);
					// A new listener is attached on each bind, so it captures this row's orgName
					// and posName.
					viewHolder.mBtn.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							View popupWindow_view = getLayoutInflater().inflate(R.layout.center_certify_item,null, false);
							TextView btn_item = (TextView) popupWindow_view.findViewById(R.id.tv_center_type);
							btn_item.setText("您的商会");
							TextView certifyInfo = (TextView) popupWindow_view.findViewById(R.id.tv_center_certify);
							certifyInfo.setText(orgName+"-"+posName);
							TextView suerBtn = (TextView) popupWindow_view.findViewById(R.id.tv_sure);
							TextView cancleBtn = (TextView) popupWindow_view.findViewById(R.id.tv_cancle);
							// Full-screen and focusable; the background drawable lets the popup be
							// dismissed by touches outside it.
							popupWindow = new PopupWindow(popupWindow_view,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
							ColorDrawable dw = new ColorDrawable(0);
							popupWindow.setBackgroundDrawable(dw);
							popupWindow.setFocusable(true);
							popupWindow.setAnimationStyle(R.style.AnimationFade);
							popupWindow.showAtLocation((View) findViewById(R.id.listView1),Gravity.CENTER, 0, 0);

							// A touch that no clickable child consumes, such as one on the popup's
							// background, dismisses the popup and clears the field; returning
							// false does not consume the event.
							popupWindow_view.setOnTouchListener(new OnTouchListener() {
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									if (popupWindow != null && popupWindow.isShowing()) {
										popupWindow.dismiss();
										popupWindow = null;
									}
									return false;
								}
							});
							cancleBtn.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									popupWindow.dismiss();
								}
							});

							suerBtn.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// The IDs are read when the user confirms, from the entry at
									// this row's position.
									final String dataOneId = mDataBusiness.get(position).getCertOrgId();
									final String dataTwoId = mDataBusiness.get(position).getCertPositionId();
									
									String url = "https://api.example/api/user/make_certify";
									HashMap<String, String> request = new HashMap<String,String>();
									request.put("cell_phone",mobile);
									// Type "1" marks this screen's certification;
									// CompanyPositionActivity sends "3" with an extra industry ID.
									request.put("cert_type","1");
									request.put("user_id",user_id);
									request.put("cert_org_id",dataOneId);
									request.put("cert_position_id",dataTwoId);
									HTTPUtils.get(BusinessActivity.this, url, request, new ResponseListener() {
										@Override
										public void onErrorResponse(VolleyError arg0) {
										}   
										@Override
										public void onResponse(String arg0) { 
											Log.e("BusinessActivity", arg0);
											// 弹窗可能已被触摸关闭
											if (popupWindow != null) {
												popupWindow.dismiss();
											}
										}
									});

								}
							});

						}
					});
				}else{
					viewHolder.mImgRen.setImageResource(R.drawable.renzheng);
					viewHolder.mBtn.setVisibility(View.GONE);
				}
			}
			return layout;
		}

		/**
		 * Holds the four child views of one row, so a recycled row skips findViewById.
		 */
		class ViewHolder{
			private TextView mTvSchool;		
			private TextView mTvMajor;	
			private ImageView mImgRen;		
			private Button mBtn;
		}
	}
}
