/*
 * Lets the user pick a region and type a detailed address, then submits both to the server.
 * onCreate clears the "MyCenterAddress" preferences, shows any area passed in as "often_area", and
 * on a tap of the area row records "areaFrom" before opening ProvinceActivity. Every onResume
 * rereads province, city and county IDs and names from "MyCenterAddress" and refreshes the area
 * text. save sends the IDs, the detail text and the visibility flag as a GET request, and on a
 * response hands the combined area name back to the caller as "often_area".
 */
package com.cyviza.SettingsFragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hyphenate.chatuidemo.ProvinceActivity;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.util.HashMap;

/**
 * 1.地址 由 province_name,city_name,county_name组成 address
 * 2.网络提交数据时 province_Id,city_Id,county_Id
 *
 */
public class AddressActivity extends BaseActivity {

	
	/**
	 * Region IDs and names, reloaded on each onResume; save sends the IDs, and the names are
	 * joined into address.
	 */
	private String province_Id_Home;
	private String province_name_Home;
	private String city_Id_Home;
	private String city_name_Home;
	private String county_Id_Home;
	private  String county_name_Home;
	private String user_id;
	private EaseSwitchButton visibleBtn;
	/**
	 * Sent as often_look: "0" after the switch is closed, "1" after it is opened; starts as "1"
	 * until the first toggle.
	 */
	private String often_look = "1";
	/**
	 * Text shown in mTvArea and returned to the caller on a successful save: the picked names
	 * joined, or the incoming often_area.
	 */
	private String address;
	private TextView mTvArea;
	private EditText editDetail;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_address);
		Log.e("onCreate", "onCreate");
		
		SharedPreferences sp = getSharedPreferences("USERID", MODE_PRIVATE);
		user_id = sp.getString("user_id", "");
		// Clearing before onResume runs means a region stored on an earlier visit is not shown or
		// submitted; until a new pick, the IDs read back are empty strings.
		getSharedPreferences("MyCenterAddress", MODE_PRIVATE).edit().clear().commit();
		EaseTitleBar easeTitleBar = (EaseTitleBar)findViewById(R.id.easeTitleBar);
		easeTitleBar.setLeftLayoutVisibility(View.VISIBLE);
		easeTitleBar.setLeftImageResource(R.drawable.back);
		easeTitleBar.setLeftLayoutClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AddressActivity.this.finish();
			}
		});
		mTvArea = (TextView)findViewById(R.id.tv_area_info);
		editDetail = (EditText)findViewById(R.id.edit_detail_info);
		// Shown at once; onResume, which runs right after onCreate, sets the same text again
		// unless a region has been picked.
		String areaName = getIntent().getStringExtra("often_area");
		if(!TextUtils.isEmpty(areaName)){
			mTvArea.setText(areaName);
		}
		
		visibleBtn = (EaseSwitchButton)findViewById(R.id.btn_visible);
		visibleBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The switch is flipped by hand here, and often_look is kept in step with it.
				if(visibleBtn.isSwitchOpen()){
					visibleBtn.closeSwitch();
					often_look="0";
				}else{
					visibleBtn.openSwitch();
					often_look="1";
				}
			}
		});
		
		RelativeLayout rl_area = (RelativeLayout)findViewById(R.id.rl_area);
		rl_area.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 记录 是从哪一个Activity跳转到选择地区界面的
				SharedPreferences sp = getSharedPreferences("areaFrom", MODE_PRIVATE);
				Editor edit = sp.edit();
				edit.putString("areaFrom", "AddressActivity");
				edit.commit();
				Intent intent = new Intent(AddressActivity.this, ProvinceActivity.class);
				startActivity(intent);
			}
		});
		initData();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// 读取从选择地址界面返回的省市区 ID和NAME 
		SharedPreferences spHome = getSharedPreferences("MyCenterAddress", MODE_PRIVATE);
		county_Id_Home = spHome.getString("county_Id", "");
		county_name_Home = spHome.getString("county_name", "");

		city_Id_Home = spHome.getString("city_Id", "");
		city_name_Home = spHome.getString("city_name", "");

		province_Id_Home = spHome.getString("province_Id", "");
		province_name_Home = spHome.getString("province_name", "");
		
		// Example: names "A", "B", "C" give "ABC"; missing keys read as "", so nothing picked
		// gives "".
		address = province_name_Home+city_name_Home+county_name_Home;
		// Only the province name is checked: if it is empty, the caller's often_area is used,
		// which may be null; TextUtils.isEmpty treats null as empty.
		if(TextUtils.isEmpty(province_name_Home)){
			address = getIntent().getStringExtra("often_area");
		}
		if(TextUtils.isEmpty(address)){
			mTvArea.setText("未填写");
		}else{
			mTvArea.setText(address);
		}
		Log.e("onResume", "onResume");
	}
	
	private void initData() {
	}

	public void save(View view){
		// A detail text that is blank after trim blocks the request; the region IDs are not
		// checked and may be empty strings.
		String areaDetail = editDetail.getText().toString().trim();
		if(TextUtils.isEmpty(areaDetail)){
			Toast.makeText(this, "详细地址未填", 2000).show();
		}else{
			String url = "http://api.example/Api/new/area";
			HashMap<String, String> request = new HashMap<String,String>();
			request.put("user_id", user_id);
			request.put("often_province", province_Id_Home);
			request.put("often_city", city_Id_Home);
			request.put("often_county", county_Id_Home);
			request.put("often_address", areaDetail);
			request.put("often_look", often_look);
			
			// An error response leaves the screen open; any successful response, whatever its
			// content, finishes with RESULT_OK.
			HTTPUtils.get(this, url, request, new ResponseListener() {
				
				@Override
				public void onErrorResponse(VolleyError arg0) {
				}
				
				@Override
				public void onResponse(String response) {
					Log.e("Address", response);
					Intent intent = new Intent();
					// The display name is returned, not the IDs.
					intent.putExtra("often_area", address);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
		}
	}
	
}
