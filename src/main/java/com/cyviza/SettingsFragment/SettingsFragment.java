/*
 * Shows the signed-in user's profile header and a menu of entries, each of which opens another
 * screen. onCreateView reads the cached profile saved under the "USERID" preferences, and
 * onActivityCreated draws it. initData then asks the server for the friend, invite, popularity,
 * points, certification and message counts. While the fragment is started, a local broadcast with
 * action "head_image" triggers GetHeadImg, which fetches the detailed profile and redraws the
 * header. The integral and cert values from the counts response are later read by onClick when it
 * opens the points and certification screens.
 */
package com.cyviza.SettingsFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chatuidemo.CertifySuccessActivity;
import com.hyphenate.chatuidemo.DemoModel;
import com.hyphenate.chatuidemo.UserCertificationActivity;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.cyviza.InformationFragment.CollaborateListActivity;
import com.cyviza.modle.MyCenter.MyCenter;
import com.cyviza.modle.MyCenter.Mycenterbase;
import com.xinbo.utils.GsonUtils;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsFragment extends Fragment implements View.OnClickListener {
	private RelativeLayout rl_my_integral;
	private RelativeLayout rl_my_renzheng;
	private RelativeLayout rl_my_message;
	private RelativeLayout rl_my_gongyi;
	private RelativeLayout rl_my_tilanzi;
	private RelativeLayout rl_my_xiangmu;
	private RelativeLayout rl_my_more_service;
	private RelativeLayout rl_helpe;
	private RelativeLayout rl_setting;

	private RelativeLayout ll_personal_center;
	private RelativeLayout rl_near_person;
	private RelativeLayout rl_near_company;
	private RelativeLayout rl_phone;
	private RelativeLayout rl_yaoqing_tuichuang;

	/**
	 * Header views. onActivityCreated first fills them from cached preferences, and GetHeadImg
	 * later redraws the same views from server data.
	 */
	private ImageView imgHead;
	private ImageView imgSex;
	private ImageView imgRenZ;
	private TextView mTvName;
	private TextView mTvPosition;

	private DemoModel settingsModel;
	private EMOptions chatOptions;

	/**
	 * Cached profile values from preferences. GetHeadImg overwrites user_name and sex with server
	 * values, but user_image keeps the cached path.
	 */
	private String user_id;
	private String user_name;
	private String sex;
	private String user_image;
	private String certStatus;
	private String position;
	private BroadcastReceiver receiver;
	private LocalBroadcastManager broadcastManager;

	private TextView mTvRelaship;

	private TextView mTvInvite;

	private TextView mTvWelcome;

	/**
	 * Set only when the counts response arrives. Until then it is null, and onClick passes it on
	 * as it is.
	 */
	private String integral;

	private TextView mTvIntegral;

	/**
	 * Filled by the counts response. onClick compares it with "0" to choose the certification
	 * screen.
	 */
	private String cert;

	private TextView mTvRenzheng;

	private TextView mTvMessage;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.e("SettingsFragment", "onCreateView");
		// Each value defaults to an empty string when its key is absent, so a user who was never
		// saved sends an empty user_id with both requests.
		SharedPreferences sp = getContext().getSharedPreferences("USERID", Context.MODE_PRIVATE);
		user_id = sp.getString("user_id","");
		user_name = sp.getString("user_name","");
		user_image = sp.getString("user_image","");
		sex = sp.getString("sex","");
		certStatus = sp.getString("certStatus","");
		position = sp.getString("position","");
		Log.e("SettingsFragment","user_id" + user_id);
		return inflater.inflate(R.layout.em_fragment_conversation_settings, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Read again here so that GetHeadImg sends a user id stored after the view was created.
		user_id = getContext().getSharedPreferences("USERID", Context.MODE_PRIVATE).getString("user_id","");
		broadcastManager = LocalBroadcastManager.getInstance(getActivity());
		// Each onStart creates a new receiver. The previous one is unregistered first, so only one
		// listener for "head_image" stays registered.
		if (receiver != null) {
			broadcastManager.unregisterReceiver(receiver);
		}
		receiver = new BroadcastReceiver(){

			@Override
			public void onReceive(Context context, Intent intent) {
				GetHeadImg();
				Log.e("SettingsFragment", "onStart");
			}
		};
		broadcastManager.registerReceiver(receiver, new IntentFilter("head_image"));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// receiver is non-null only after onStart has run, and onStart also sets broadcastManager.
		// This removes the receiver registered by the latest onStart.
		if (receiver != null) {
			broadcastManager.unregisterReceiver(receiver);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When the saved state carries the conflict flag, no view is looked up, no listener is set
		// and no request is sent. onSaveInstanceState writes this flag.
		if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
			return;
		ll_personal_center = (RelativeLayout) getView().findViewById(R.id.ll_personal_center);
		ll_personal_center.setOnClickListener(this);
		imgHead = (ImageView) getView().findViewById(R.id.img_head);
		imgSex = (ImageView) getView().findViewById(R.id.img_sex);
		imgRenZ = (ImageView) getView().findViewById(R.id.img_renzheng);
		mTvName = (TextView) getView().findViewById(R.id.tv_name);
		mTvPosition = (TextView) getView().findViewById(R.id.tv_position);
		// Sex "1" picks the boy icon and boy fallback head. Any other value, including empty,
		// picks the girl ones. The image path is appended to the server host, and the error
		// drawable shows when the load fails.
		if ("1".equals(sex)) {
			Glide.with(getContext()).load("http://im.app.example/" + user_image).centerCrop()
					.placeholder(new ColorDrawable()).error(R.drawable.head_boy).into(imgHead);
			imgSex.setImageResource(R.drawable.boy);
		}else{
			Glide.with(getContext()).load("http://im.app.example/" + user_image).centerCrop()
					.placeholder(new ColorDrawable()).error(R.drawable.gril_head).into(imgHead);
			imgSex.setImageResource(R.drawable.gril);
		}
		if(!TextUtils.isEmpty(user_name)){
			mTvName.setText(user_name);
		}
		// The literal "nullnull" is treated like an empty position, so the layout's default text
		// stays.
		if(!TextUtils.isEmpty(position) && !"nullnull".equals(position)){
			mTvPosition.setText(position);
		}
		// Only "1" counts as certified. Every other cached status shows the uncertified badge.
		if ("1".equals(certStatus)) {
			imgRenZ.setImageResource(R.drawable.renzheng);
		}else{
			imgRenZ.setImageResource(R.drawable.unrenzheng);
		}

		rl_my_integral = (RelativeLayout) getView().findViewById(R.id.rl_my_integral);
		rl_my_integral.setOnClickListener(this);
		rl_my_renzheng = (RelativeLayout) getView().findViewById(R.id.rl_my_renzheng);
		rl_my_renzheng.setOnClickListener(this);
		rl_my_message = (RelativeLayout) getView().findViewById(R.id.rl_my_message);
		rl_my_message.setOnClickListener(this);
		rl_my_gongyi = (RelativeLayout) getView().findViewById(R.id.rl_my_gongyi);
		rl_my_gongyi.setOnClickListener(this);
		//篮子
		rl_my_tilanzi = (RelativeLayout) getView().findViewById(R.id.rl_my_tilanzi);
		rl_my_tilanzi.setOnClickListener(this);

		rl_my_xiangmu = (RelativeLayout) getView().findViewById(R.id.rl_my_xiangmu);
		rl_my_xiangmu.setOnClickListener(this);
		rl_near_person = (RelativeLayout) getView().findViewById(R.id.rl_near_person);
		rl_near_person.setOnClickListener(this);
		rl_near_company = (RelativeLayout) getView().findViewById(R.id.rl_near_company);
		rl_near_company.setOnClickListener(this);

		rl_phone = (RelativeLayout) getView().findViewById(R.id.rl_phone);
		rl_phone.setOnClickListener(this);
		rl_yaoqing_tuichuang = (RelativeLayout) getView().findViewById(R.id.rl_yaoqing_tuichuang);
		rl_yaoqing_tuichuang.setOnClickListener(this);
		rl_my_more_service = (RelativeLayout) getView().findViewById(R.id.rl_my_more_service);
		rl_my_more_service.setOnClickListener(this);
		rl_helpe = (RelativeLayout) getView().findViewById(R.id.rl_helpe);
		rl_helpe.setOnClickListener(this);
		rl_setting = (RelativeLayout) getView().findViewById(R.id.rl_setting);
		rl_setting.setOnClickListener(this);
		mTvRelaship = (TextView) getView().findViewById(R.id.tv_relaship);
		mTvInvite = (TextView) getView().findViewById(R.id.tv_invite);
		mTvWelcome = (TextView) getView().findViewById(R.id.tv_welcome);
		mTvIntegral = (TextView) getView().findViewById(R.id.tv_my_integral);
		mTvRenzheng = (TextView) getView().findViewById(R.id.tv_my_renzheng);
		mTvMessage = (TextView) getView().findViewById(R.id.tv_my_message);
		// Called last, because its response handler writes into the text views looked up above.
		initData();

	}

	private void initData() {
		String url = "http://im.app.example/Api/new/my_center";
		HashMap<String,String> params = new HashMap<>();
		params.put("user_id",user_id);
		HTTPUtils.get(getContext(), url, params, new ResponseListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}

			@Override
			public void onResponse(String response) {
				// The body is parsed into Mycenterbase and its data object, and each value is
				// shown with a label prefix. For example, a relaship of "5" becomes "好友5", and a
				// welcome of 12 shows as "人气指数12.0" because it is a Double.
				Log.e("my_center", response);
				if(response != null){
					Mycenterbase parseJSON = GsonUtils.parseJSON(response, Mycenterbase.class);
					MyCenter data = parseJSON.getData();
					String relaship = data.getRelaship();
					String invite = data.getInvite();
					Double welcome = data.getWelcome();
					integral = data.getIntegral();
					cert = data.getCert();
					String message = data.getMessage();

					mTvRelaship.setText("好友" + relaship);
					mTvInvite.setText("邀请" + invite);
					mTvWelcome.setText("人气指数" + welcome);
					mTvIntegral.setText(integral);
					mTvRenzheng.setText(cert);
					mTvMessage.setText(message);

				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_personal_center:
			intent.setClass(getContext(), PersonalDataActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_my_integral:
			// integral is still null here if the counts response has not arrived yet.
			intent.putExtra("integral",integral);
			intent.setClass(getContext(), MyIntegralActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_my_renzheng:
			// Only a cert of "0" opens the certification form. Any other value, including null
			// before the counts response arrives, opens the success screen.
			if("0".equals(cert)){
				intent.setClass(getContext(), UserCertificationActivity.class);
			}else{
				intent.setClass(getContext(), CertifySuccessActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.rl_my_message:
			intent.setClass(getContext(), MyMessageActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_my_gongyi:
			intent.setClass(getContext(), MyCharityActivity.class);
			startActivity(intent);
			break;
			//篮子界面
		case R.id.rl_my_tilanzi:
			intent.setClass(getContext(), MyBasketActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_my_xiangmu:
			intent.putExtra("SettingFragment", "SettingFragment");
			intent.setClass(getContext(), CollaborateListActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_my_more_service:
			intent.setClass(getContext(), MoreServiceActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_helpe:
			intent.setClass(getContext(), HelpCenterActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_setting:
			intent.setClass(getContext(), SettingActivity.class);
			startActivity(intent);
			break;
		
		default:
			break;
		}


	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The host activity is cast to MainActivity. isConflict takes precedence, so
		// account_removed is written only when there is no conflict. onActivityCreated checks the
		// isConflict flag on restore.
		if (((MainActivity) getActivity()).isConflict) {
			outState.putBoolean("isConflict", true);
		} else if (((MainActivity) getActivity()).getCurrentAccountRemoved()) {
			outState.putBoolean("account_removed", true);
		}
	}
	/**
	 * Runs only from the "head_image" receiver. It fetches the detailed profile and redraws the
	 * name, sex icon, head image, position line and certification badge.
	 */
	private void GetHeadImg() {
		String url = "https://im.app.example/Api/new/my_detail";
		HashMap<String,String> params = new HashMap<>();
		params.put("user_id", user_id);
		HTTPUtils.get(getContext(), url, params, new ResponseListener() {

			@Override
			public void onResponse(String response) {
				Log.e("GetHeadImg", "my_detail");
				if(response != null){
					try {
						JSONObject jsonObj = new JSONObject(response);
						int code = jsonObj.getInt("code");
						// Any code other than 200 leaves every view and field unchanged.
						if(200 == code){
							JSONObject jsonObject = jsonObj.getJSONObject("data");
							// These assignments stay in the fields, so later reads of sex and
							// user_name use the server values instead of the cached ones.
							user_name = jsonObject.getString("user_name");
							sex = jsonObject.getString("sex");
							String userImage = jsonObject.getString("user_image");
							if ("1".equals(sex)) {
								Glide.with(getContext()).load("http://im.app.example/" + userImage).centerCrop().placeholder(new ColorDrawable())
										.error(R.drawable.head_boy).into(imgHead);
								imgSex.setImageResource(R.drawable.boy);
							}else{
								Glide.with(getContext()).load("http://im.app.example/" + userImage).centerCrop().placeholder(new ColorDrawable())
										.error(R.drawable.gril_head).into(imgHead);
								imgSex.setImageResource(R.drawable.gril);
							}
							if(!TextUtils.isEmpty(user_name)){
								mTvName.setText(user_name);
							}
							// Only the first entry of cert_data is used. An empty array leaves
							// both the position text and the certification badge as they were.
							JSONArray certArray = jsonObject.getJSONArray("cert_data");
							int length = certArray.length();
							if(length > 0){
								JSONObject jsonOject = certArray.getJSONObject(0);
								String cert_type = jsonOject.getString("cert_type");
								String cert_status = jsonOject.getString("cert_status");
								// Types 1 and 4 show organisation and position. Type 2 shows
								// organisation, education and major, and type 3 shows
								// organisation, position and industry. For example, type 2 with
								// org A, edu B and major C shows "A-B-C". For any other type the
								// position text is left unchanged.
								if("1".equals(cert_type)){
									String org_name = jsonOject.getString("org_name");
									String pos_name = jsonOject.getString("pos_name");
									mTvPosition.setText(org_name + "-" + pos_name);
								}
								if("2".equals(cert_type)){
									String org_name = jsonOject.getString("org_name");
									String edu_name = jsonOject.getString("edu_name");
									String major_name = jsonOject.getString("major_name");
									mTvPosition.setText(org_name + "-" + edu_name + "-" + major_name);
								}
								if("3".equals(cert_type)){
									String org_name = jsonOject.getString("org_name");
									String pos_name = jsonOject.getString("pos_name");
									String industry_name = jsonOject.getString("industry_name");
									mTvPosition.setText(org_name + "-" + pos_name + "-" + industry_name);
								}
								if("4".equals(cert_type)){
									String org_name = jsonOject.getString("org_name");
									String pos_name = jsonOject.getString("pos_name");
									mTvPosition.setText(org_name + "-" + pos_name);
								}
								if ("1".equals(cert_status)) {
									imgRenZ.setImageResource(R.drawable.renzheng);
								}else{
									imgRenZ.setImageResource(R.drawable.unrenzheng);
								}
							}

						}
					} catch (JSONException e) {
						// getString and getInt throw on a missing key, which ends the update at
						// that point. Views set before the throw keep their new values.
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});

	}

}
