/*
 * Lists company-position certification entries from the extra "mDataCompany" and lets the user
 * request certification for each entry whose status is "0". Each row shows organisation and
 * position joined by "-", with the industry below. Confirming in the row's popup sends
 * make_certify with cert_type "3" and the organisation, position and industry IDs. The user ID and
 * mobile are read from shared preferences in onCreate. Each listener keeps its own popup
 * reference, so handlers for one row's popup never touch another's.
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

public class CompanyPositionActivity extends BaseActivity {


	/**
	 * Entries from the intent, read by position in the adapter and never changed here.
	 */
	private List<MyCertDatum> mDataCompany;
	private TextView mTvNoData;
	private MyListView myListView;

	private String user_id;

	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);				
		setContentView(R.layout.activity_company_position);

		SharedPreferences sp = getSharedPreferences("USERID",MODE_PRIVATE);
		user_id = sp.getString("user_id", "");
		SharedPreferences spMobile = getSharedPreferences("mobile",MODE_PRIVATE);
		mobile = spMobile.getString("mobile", "");
		
		EaseTitleBar easeTitleBar = (EaseTitleBar)findViewById(R.id.easeTitleBar);
		easeTitleBar.setLeftLayoutVisibility(View.VISIBLE);
		easeTitleBar.setLeftImageResource(R.drawable.back);
		easeTitleBar.setLeftLayoutClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CompanyPositionActivity.this.finish();
			}
		});

		mDataCompany = (List<MyCertDatum>) getIntent().getSerializableExtra("mDataCompany");
		Log.e("position", mDataCompany+"");
		mTvNoData = (TextView)findViewById(R.id.tv_no_certify);
		// With an empty list the placeholder text shows and the adapter reports zero rows.
		if(mDataCompany.size()==0){
			mTvNoData.setVisibility(View.VISIBLE);
		}
		ListView mListView = (ListView) findViewById(R.id.listView1);
		myListView = new MyListView();
		mListView.setAdapter(myListView);
	}
	public void cetify(View view){
		// Opens UserCertificationActivity to start a new certification.
		startActivity(new Intent(CompanyPositionActivity.this,UserCertificationActivity.class));
	}
	/**
	 * getItem and getItemId return fixed values, so rows depend only on the position passed to
	 * getView.
	 */
	class MyListView extends BaseAdapter{

		@Override
		public int getCount() { 
			return mDataCompany.size();  	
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
			View layout = null;
			final ViewHolder viewHolder;
			// A new row view is inflated once and its children are cached in a ViewHolder tag; a
			// recycled convertView reuses that holder.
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
			if (mDataCompany.size()>0) {
				final String orgName = mDataCompany.get(position).getOrgName();
				final String posName = mDataCompany.get(position).getPosName();
				final String industryName = mDataCompany.get(position).getIndustryName();
				String certStatus = mDataCompany.get(position).getCertStatus();
				// Example: organisation "X", position "Y", industry "Z" show "X-Y" on the first
				// line and "Z" on the second; the popup shows "X-Y-Z".
				viewHolder.mTvSchool.setText(orgName+"-"+posName);
				viewHolder.mTvMajor.setText(industryName);
				// "0".equals is false for null or any other status, so those rows show as
				// certified. Both branches reset the button, because recycled rows carry over
				// their last visibility.
				if("0".equals(certStatus)){
					viewHolder.mImgRen.setImageResource(R.drawable.unrenzheng);
					viewHolder.mBtn.setVisibility(View.VISIBLE); 
					// A new listener is attached on each bind; it captures this row's names and
					// owns its own popupWindow field.
					viewHolder.mBtn.setOnClickListener(new OnClickListener() { 
						// Replaced each time this button opens a popup; set to null by the touch
						// handler, and checked for null by the response handler.
						private PopupWindow popupWindow; 
						@Override
						public void onClick(View v) {
							
							View popupWindow_view = getLayoutInflater().inflate(R.layout.center_certify_item,null, false);
							TextView btn_item = (TextView) popupWindow_view.findViewById(R.id.tv_center_type);
							btn_item.setText("您的职务");
							TextView certifyInfo = (TextView) popupWindow_view.findViewById(R.id.tv_center_certify);
							certifyInfo.setText(orgName+"-"+posName+"-"+industryName);
							TextView suerBtn = (TextView) popupWindow_view.findViewById(R.id.tv_sure);
							TextView cancleBtn = (TextView) popupWindow_view.findViewById(R.id.tv_cancle);
							// Full-screen and focusable; the background drawable lets outside
							// touches dismiss it.
							popupWindow = new PopupWindow(popupWindow_view,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
							ColorDrawable dw = new ColorDrawable(0);
							popupWindow.setBackgroundDrawable(dw);
							popupWindow.setFocusable(true);
							popupWindow.setAnimationStyle(R.style.AnimationFade);
							popupWindow.showAtLocation((View) findViewById(R.id.listView1),Gravity.CENTER, 0, 0);

							// A touch that no clickable child consumes dismisses the popup and
							// clears this listener's field; returning false leaves the event
							// unconsumed.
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
									// The three IDs are read when the user confirms, from the
									// entry at the captured position.
									final String dataOneId = mDataCompany.get(position).getCertOrgId();
									final String dataTwoId = mDataCompany.get(position).getCertPositionId();
									final String dataThreeId = mDataCompany.get(position).getCertIndustryId();

									String url = "https://api.example/api/user/make_certify";
									HashMap<String, String> request = new HashMap<String,String>();
									request.put("cell_phone",mobile);
									// Type "3" marks this screen's certification; it is the only
									// one of the sibling screens that also sends cert_industry_id.
									request.put("cert_type","3");
									request.put("user_id",user_id);
									request.put("cert_org_id",dataOneId);
									request.put("cert_position_id",dataTwoId); 
									request.put("cert_industry_id",dataThreeId); 
									// An error response leaves the popup open. A successful
									// response closes it, unless a touch has already cleared the
									// reference.
									HTTPUtils.get(CompanyPositionActivity.this, url, request, new ResponseListener() {
										@Override
										public void onErrorResponse(VolleyError arg0) {
										}   
										@Override
										public void onResponse(String arg0) { 
											Log.e("CompanyPositionActivity", arg0);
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
					// Certified rows show the certified icon and hide the button.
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
