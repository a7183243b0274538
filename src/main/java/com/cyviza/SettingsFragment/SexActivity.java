/*
 * Lets the user pick a sex, sends it to the server and returns the chosen label to the caller. The
 * current value arrives as the "sex" extra and decides whether the existing-value layout or the
 * empty layout is shown. The radio group overwrites sex and sexName. save sends sex with the user
 * id, then on any response finishes with result code 2 and the "sexName" extra.
 */
package com.cyviza.SettingsFragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.util.HashMap;

public class SexActivity extends BaseActivity {
	private RadioButton radioNan;
	private RadioButton radioNv;
	/**
	 * Server codes are "1" for 男 and "2" for 女. save sends sex, and the result extra carries
	 * sexName.
	 */
	private String sex;
	private String user_id;
	private String sexName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sex);
		SharedPreferences sp = getSharedPreferences("USERID", Context.MODE_PRIVATE);
		user_id = sp.getString("user_id","");
		EaseTitleBar easeTitleBar = (EaseTitleBar) findViewById(R.id.easeTitleBar);
		easeTitleBar.setLeftLayoutVisibility(View.VISIBLE);
		easeTitleBar.setLeftImageResource(R.drawable.back);
		easeTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SexActivity.this.finish();
			}
		});
		LinearLayout ll_have_data = (LinearLayout) findViewById(R.id.ll_have_data);//有数据
		TextView tv_name = (TextView) findViewById(R.id.tv_name);//有数据
		LinearLayout ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);//没数据
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		radioNan = (RadioButton) findViewById(R.id.radio0);
		radioNv = (RadioButton) findViewById(R.id.radio1);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Both fields change together, so the label returned matches the code that was
				// checked.
				if (checkedId == radioNan.getId()) {
					sex = "1";
					sexName = "男";
				} else if (checkedId == radioNv.getId()) {
					sex = "2";
					sexName = "女";

				}

			}
		});
		// Read after the listener is set. Any non-empty value other than "1" is shown as 女. When
		// it is empty, sexName stays null until a radio button is checked.
		sex = getIntent().getStringExtra("sex");
		if(TextUtils.isEmpty(sex)){
			ll_no_data.setVisibility(View.VISIBLE);
			ll_have_data.setVisibility(View.GONE);
		}else {
			if(sex.equals("1")){
				tv_name.setText(sexName = "男");
			}else{
				tv_name.setText(sexName = "女");
			}
			ll_no_data.setVisibility(View.GONE);
			ll_have_data.setVisibility(View.VISIBLE);
		}
	}
	public void save(View v){
		// Empty when no extra was given and no radio button has been checked.
		if(TextUtils.isEmpty(sex)){
			Toast.makeText(SexActivity.this, "性别未选", 2000).show();
			return;
		}
		String url = "http://im.app.example/Api/new/sex";
		HashMap<String,String> params = new HashMap<>();
		params.put("user_id",user_id);
		params.put("sex",sex);
		HTTPUtils.get(this, url, params, new ResponseListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
			@Override
			public void onResponse(String response) {
				// The response body is not inspected. Any response finishes the screen with code 2
				// and the chosen label.
				Log.e("sex", response);
				Intent intent = new Intent();
				intent.putExtra("sexName",sexName);
				setResult(2, intent);
				finish();
			}
		});

	}
}
