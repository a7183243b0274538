/*
 * Shows one person's profile and the list of their certification entries. onCreate reads the
 * logged-in user id from shared preferences and the target ids from the launching intent. It then
 * sends one of two GET requests: the own-detail request when the intent's "username" equals the
 * chat client's current user, otherwise the friend-detail request. Each response fills the shared
 * fields and the header views, then attaches a new MyListView, which reads the same fields to draw
 * one row per entry. addFriend later reuses those fields, either to start IDValidationActivity or
 * to show a popup card.
 */
package com.cyviza.ContactFragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDetailActivity extends BaseActivity {

	private ImageView headImg;
	private ImageView sexImg;
	private TextView nameTv;
	private TextView mobileTv;
	private TextView homeTv;
	private TextView industryTv;
	private String cellPhone; //手机号
	private String user_id; //登录人id
	private String friend_id; //详情信息人id
	private String userName;
	private String userImage; //头像
	/**
	 * Only "1" selects the boy icon and the head_boy fallback image; any other value selects the
	 * girl variants.
	 */
	private String sex; //性别：1，男
	private String hx_id_conversation; //详情信息人环信id
	private String isCert; //是否已认证：1，是
	private String hxUser_id;
	private String born_province_name; //省名
	private String born_city_name; //市名
	private String born_conuntry_name; //县名
	/**
	 * A non-empty "ChatFragment" extra hides and disables btnChoose.
	 */
	private String chatFragmen;
	private Button btnChoose;
	/**
	 * jsonArray and length hold the friend-detail entries, and jsonMyArray and lengthMy hold the
	 * own-detail entries; the adapter picks one pair by comparing the current user with
	 * hx_id_conversation.
	 */
	private JSONArray jsonArray;
	private int length;
	private JSONArray jsonMyArray;
	private int lengthMy;
	private MyListView myListView;
	private PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal_detail);
		SharedPreferences sharedPreferences = getSharedPreferences("USERID",Activity.MODE_PRIVATE); 
		// Defaults to "" when nothing is stored, and that value is sent as-is in both requests.
		user_id = sharedPreferences.getString("user_id", "");
		
		headImg = (ImageView)findViewById(R.id.imageView2);
		sexImg = (ImageView)findViewById(R.id.imageView3);
		nameTv = (TextView)findViewById(R.id.textView5);
		mobileTv = (TextView)findViewById(R.id.tv_phone);
		homeTv = (TextView)findViewById(R.id.textView1);
		industryTv = (TextView)findViewById(R.id.textView7);
		btnChoose = (Button)findViewById(R.id.btn_choose);
		
		Intent intent = getIntent();
		friend_id = intent.getStringExtra("friend_id");
		chatFragmen = intent.getStringExtra("ChatFragment");
		hxUser_id = intent.getStringExtra("userId");
		hx_id_conversation = intent.getStringExtra("username");
		Log.e("friend_id", "person"+friend_id+hxUser_id);
		if (!TextUtils.isEmpty(chatFragmen)) {
			btnChoose.setVisibility(View.GONE);
			btnChoose.setEnabled(false);
		}
		// A null "username" extra, or any id other than the current user's, takes the
		// friend-detail request.
		if (hx_id_conversation != null) {
			if (hx_id_conversation.equals(EMClient.getInstance().getCurrentUser())) {
				initDataMyDetail();
			}else {
				initDataDetail();
			}
		}else {
			initDataDetail();
		}
		// The response handlers call setAdapter on this field, so it must be assigned before they
		// run.
		listview = (ListView)this.findViewById(R.id.listView1);
		
	}
	
	ListView listview = null;//获得ListView

	/**
	 * Sends user_id and friend_id as query parameters, and fills the fields and views only when
	 * the reply's "code" is 200.
	 */
	private void initDataDetail() {
		String url="http://im.app.example/Api/User/get_friend_details";
		HashMap<String, String> request=new HashMap<String, String>();
		request.put("user_id",user_id);
		request.put("friend_id",friend_id);
		HTTPUtils.get(this,url, request,new ResponseListener() {
			
			@Override
			public void onResponse(String response) {
				Log.e("Personal", ""+response);
				if (response != null && !isFinishing()) {// 已离开本页时不再加载头像
					try {
						JSONObject jsonObj = new JSONObject(response);
						// Any other code leaves every field unchanged, but the view updates after
						// the try block still run.
						if (jsonObj.getInt("code") == 200) {
							JSONObject jsonObject = jsonObj.getJSONObject("data");
							userName = jsonObject.getString("user_name");
							cellPhone = jsonObject.getString("cell_phone");
							sex = jsonObject.getString("sex");
							isCert = jsonObject.getString("is_cert");
							userImage = jsonObject.getString("user_image");
							born_province_name = jsonObject.getString("born_province_name");
							born_city_name = jsonObject.getString("born_city_name");
							born_conuntry_name = jsonObject.getString("born_county_name");
							
							/**
							 * 行业认证
							 */
							jsonArray =  jsonObject.getJSONArray("cert_data");
							// Kept in a field because MyListView.getCount returns it as the row
							// count.
							length = jsonArray.length();
							if (length > 0) {
								StringBuilder sBuilder = new StringBuilder();
								// Only entries whose cert_type is "3" add their industry_name,
								// each followed by a comma, so two matches "A" and "B" give
								// "A,B,". If nothing matches the text becomes "", and an empty
								// array leaves industryTv as it was.
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject2 = jsonArray.getJSONObject(i);
									String certType = jsonObject2.getString("cert_type");
									if ("3".equals(certType)) {
										JSONObject jsonObject3 = jsonArray.getJSONObject(i);
										String industryName = jsonObject3.getString("industry_name");
										sBuilder.append(industryName + ",");
									}
								}
								industryTv.setText(sBuilder.toString());
							}
							// The avatar URL is the server base joined with the returned
							// user_image path. The error drawable is shown when loading fails, and
							// its variant depends on sex.
							if (sex.equals("1")) {
								sexImg.setImageResource(R.drawable.boy);
								Glide.with(PersonalDetailActivity.this)
								.load("http://im.app.example/"+userImage)
								.centerCrop()
								.placeholder(new ColorDrawable()).error(R.drawable.head_boy)
								.into(headImg);
								
							} else {
								sexImg.setImageResource(R.drawable.gril);
								Glide.with(PersonalDetailActivity.this)
								.load("http://im.app.example/"+userImage)
								.centerCrop()
								.placeholder(new ColorDrawable()).error(R.drawable.gril_head)
								.into(headImg);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// These run even when parsing threw partway, so they show whatever fields were
					// set before the exception.
					nameTv.setText(userName);
					mobileTv.setText(cellPhone);
					homeTv.setText(born_province_name+born_city_name+born_conuntry_name);
					
					// A new adapter is made per response, and its getCount reads length or
					// lengthMy at that moment.
					myListView = new MyListView();
					listview.setAdapter(myListView);
					myListView.notifyDataSetChanged();	
				}
			}

			// Failures are ignored, so the views keep their layout defaults.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}
	/**
	 * Same flow as initDataDetail, but sends only user_id and stores the entries in jsonMyArray
	 * and lengthMy.
	 */
	private void initDataMyDetail() {
		String url="http://im.app.example/Api/new/my_detail";
		HashMap<String, String> request=new HashMap<String, String>();
		request.put("user_id", user_id);
		HTTPUtils.get(this,url, request,new ResponseListener() {
			
			@Override
			public void onResponse(String response) {
				Log.e("Mypersonal", response);
				if (response != null && !isFinishing()) {// 已离开本页时不再加载头像
					try {
						JSONObject jsonObj = new JSONObject(response);
						if (jsonObj.getInt("code") == 200) {
							JSONObject jsonObject = jsonObj.getJSONObject("data");
							userName = jsonObject.getString("user_name");
							cellPhone = jsonObject.getString("cell_phone");
							sex = jsonObject.getString("sex");
							userImage = jsonObject.getString("user_image");
							isCert = jsonObject.getString("is_cert");
							born_province_name = jsonObject.getString("born_province_name");
							born_city_name = jsonObject.getString("born_city_name");
							born_conuntry_name = jsonObject.getString("born_county_name");
							
							/**
							 * 行业认证
							 */
							jsonMyArray =  jsonObject.getJSONArray("cert_data");
							lengthMy = jsonMyArray.length();
							if (lengthMy > 0) {
								StringBuilder sBuilder = new StringBuilder();
								for (int i = 0; i < jsonMyArray.length(); i++) {
									JSONObject jsonObject2 = jsonMyArray.getJSONObject(i);
									String certType = jsonObject2.getString("cert_type");
									if ("3".equals(certType)) {
										JSONObject jsonObject3 = jsonMyArray.getJSONObject(i);
										String industryName = jsonObject3.getString("industry_name");
										sBuilder.append(industryName + ",");
									}
								}
								industryTv.setText(sBuilder.toString());
							}
							// Written as "1".equals(sex), so a null sex falls to the girl branch
							// instead of throwing.
							if ("1".equals(sex)) {
								sexImg.setImageResource(R.drawable.boy);
								Glide.with(PersonalDetailActivity.this)
								.load("http://im.app.example/"+userImage)
								.centerCrop()
								.placeholder(new ColorDrawable()).error(R.drawable.head_boy)
								.into(headImg);
								
							} else {
								sexImg.setImageResource(R.drawable.gril);
								Glide.with(PersonalDetailActivity.this)
								.load("http://im.app.example/"+userImage)
								.centerCrop()
								.placeholder(new ColorDrawable()).error(R.drawable.gril_head)
								.into(headImg);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					nameTv.setText(userName);
					mobileTv.setText(cellPhone);
					homeTv.setText(born_province_name+born_city_name+born_conuntry_name);
					
					myListView = new MyListView();
					listview.setAdapter(myListView);
					myListView.notifyDataSetChanged();	
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}
	/**
	 * Draws one row per certification entry. getItem returns null and getItemId returns 0, so rows
	 * carry no item data.
	 */
	class MyListView extends BaseAdapter {
		/**
		 * These hold the row being bound. A row whose parsing throws keeps the values stored by
		 * the previous getView call.
		 */
		private String certStatus;
		private String orgName;
		private String posName;
		private String eduName;
		private String majorName;
		private String industryName;
		@Override
		public int getCount() {
			// Must match the branch onCreate chose, so the count comes from the same array that
			// getView reads.
			if (EMClient.getInstance().getCurrentUser().equals(hx_id_conversation)) {
				return lengthMy;
			}else {
				return length;
			}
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
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.item_personal_detail, null);
				holder.mTvPosition = (TextView) convertView.findViewById(R.id.tv_detail_position);
				holder.mImgRen = (ImageView) convertView.findViewById(R.id.img_renzheng_detail);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The count is zero when the chosen length is 0, so getView is not reached with an
			// empty array.
			if (EMClient.getInstance().getCurrentUser().equals(hx_id_conversation)) {
				if (lengthMy >0) {
					try {
						JSONObject jsonObjectMy = jsonMyArray.getJSONObject(position);
						certStatus = jsonObjectMy.getString("cert_status"); //0，未认证
						orgName = jsonObjectMy.getString("org_name");
						posName = jsonObjectMy.getString("pos_name");
						eduName = jsonObjectMy.getString("edu_name");
						majorName= jsonObjectMy.getString("major_name");
						industryName = jsonObjectMy.getString("industry_name");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else {
				if (length >0) {
					try {
						JSONObject jsonObject = jsonArray.getJSONObject(position);
						certStatus = jsonObject.getString("cert_status");
						orgName = jsonObject.getString("org_name");
						posName = jsonObject.getString("pos_name");
						eduName = jsonObject.getString("edu_name");
						majorName= jsonObject.getString("major_name");
						industryName = jsonObject.getString("industry_name");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		// TextUtils.isEmpty treats null as empty. With pos_name "P" the label is "Org-P". With an
		// empty pos_name and industry "I" it is "Org--I", and otherwise it is org, edu and major
		// joined by "-".
		if (!TextUtils.isEmpty(posName)) {
			holder.mTvPosition.setText(orgName+"-"+posName);
		} else if(!TextUtils.isEmpty(industryName)){
			 holder.mTvPosition.setText(orgName+"-"+posName+"-"+industryName);
		}else {
			 holder.mTvPosition.setText(orgName+"-"+eduName+"-"+majorName);
		}
		// Only cert_status "0" shows the unrenzheng icon; any other value, null included, shows
		// renzheng.
		if ("0".equals(certStatus)) {
			holder.mImgRen.setImageResource(R.drawable.unrenzheng);
		}else {
			holder.mImgRen.setImageResource(R.drawable.renzheng);
		}
			return convertView;
		}
		/**
		 * Caches the two row views in the convertView tag, so recycled rows skip findViewById.
		 */
		class ViewHolder{
			private ImageView mImgRen;
			private TextView mTvPosition;
		}
	}
	/**
	 * 添加好友
	 */
	public void addFriend(View view) {
		// isCert is null until a response arrives, so an early tap shows the popup. "1" forwards
		// the profile fields as extras to IDValidationActivity.
		if ("1".equals(isCert)) {
			Intent intent = new Intent();
			intent.putExtra("friend_id", friend_id);
			intent.putExtra("hxUser_id", hxUser_id);
			intent.putExtra("userName", userName);
			intent.putExtra("sex", sex);
			intent.putExtra("cellPhone", cellPhone);
			intent.putExtra("userImage", userImage);
			intent.setClass(PersonalDetailActivity.this, IDValidationActivity.class);
			startActivity(intent);
		}else {
			popuwindow();
		}
	}
	/**
	 * Builds a full-screen card showing the personal section and hiding the business one. It puts
	 * userName in both name views and loads the avatar with the same sex-based fallback as the
	 * header.
	 */
	private void popuwindow() {
		View popupWindow_view = getLayoutInflater().inflate(R.layout.over_number_newgroupchat, null, false);
		ImageView view = (ImageView) popupWindow_view.findViewById(R.id.img_personal_head);
		TextView mTvName = (TextView) popupWindow_view.findViewById(R.id.tv_name_personal);
		TextView mTvNameRed = (TextView) popupWindow_view.findViewById(R.id.tv_personal);
		LinearLayout mLlPersonal = (LinearLayout) popupWindow_view.findViewById(R.id.ll_pop_personal);
		LinearLayout mLlChoose = (LinearLayout) popupWindow_view.findViewById(R.id.ll_pop_business);
		mLlPersonal.setVisibility(View.VISIBLE);
		mLlChoose.setVisibility(View.GONE);
		mTvName.setText(userName);
		mTvNameRed.setText(userName);
		if ("1".equals(sex)) {
			Glide.with(this).load("http://im.app.example/"+userImage).centerCrop().placeholder(new ColorDrawable()).error(R.drawable.head_boy).into(view);
		}else {
			Glide.with(this).load("http://im.app.example/"+userImage).centerCrop().placeholder(new ColorDrawable()).error(R.drawable.gril_head).into(view);
		}
		
		//设置popwindow 出现和消失动画
		popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		//去除背景颜色
		ColorDrawable dw = new ColorDrawable(0x00);
		// A transparent background drawable is set together with focusable, so the popup can be
		// dismissed from outside it.
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		//设置popwindow 位置
		popupWindow.showAtLocation((View) findViewById(R.id.rl_name), Gravity.CENTER, 0, 0);
		
		// A touch on the card dismisses it and clears the field. Returning false leaves the event
		// unconsumed.
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
			   if(popupWindow != null && popupWindow.isShowing()){
				   popupWindow.dismiss();
				   popupWindow = null;
			   }
				return false;
			}
	    });
	}
	/**
	 * 发送验证消息邀请
	 */
	public void invitationMessage(View view) {
	}
	/**
	 * 发送邮件邀请
	 */
	public void invitationEmail(View view) {
	}
	
	/**
	 * 返回
	 */
	public void backOnclick(View view){
		// Closes this screen and returns to the previous one on the back stack.
		finish();
	}
}
