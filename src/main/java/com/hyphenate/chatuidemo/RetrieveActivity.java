/*
 * Runs the password-recovery screen with the same request flow as the sign-up screen. onClick
 * toggles password masking, closes the screen, or posts the phone number with type 2 to the code
 * endpoint and starts the one-minute MyCount label countdown. retrieve validates the inputs,
 * interleaves the new password with secondKey, hashes it with get32MD5Str, and posts phone, code
 * and the hash as new_app_key, closing the screen when BaseResponse reports success. displayKey
 * and displayConfirmKey keep each password field's masked state between taps.
 */
package com.hyphenate.chatuidemo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cyviza.modle.login.BaseResponse;
import com.cyviza.utils.DataAnalysisByJson;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.RegexValidateUtil;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 忘记密码页面
 */
public class RetrieveActivity extends Activity implements View.OnClickListener{

	private EditText userNameEditText;
	private EditText passwordEditText;
	private EditText confirmPwdEditText;
	private EditText verificationEditText;

	private boolean displayKey=false;
	private boolean displayConfirmKey=false;
	/**
	 * Same value as on the sign-up screen, so one password produces the same hash from either
	 * screen.
	 */
	String secondKey = "11h2hinssus";
	private Button getCodeBtn;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retrieve);
		// This class extends Activity directly, so it hides the action bar itself after setting
		// the layout.
		getActionBar().hide();
		userNameEditText = (EditText) findViewById(R.id.username);
		verificationEditText = (EditText) findViewById(R.id.edit_verification_code);
		passwordEditText = (EditText) findViewById(R.id.password);
		confirmPwdEditText = (EditText) findViewById(R.id.confirm_password);
		findViewById(R.id.img_retrieve_back).setOnClickListener(this);
		findViewById(R.id.img_retrieve_password).setOnClickListener(this);
		findViewById(R.id.img_retrieve_confirm_password).setOnClickListener(this);
		getCodeBtn = (Button) findViewById(R.id.btn_retrieve_getcode);
		getCodeBtn.setOnClickListener(this);
	}
	
	/**
	 * 找回密码
	 * @param view
	 */
	public void retrieve(View view){
		Toast.makeText(this, "retrieve", 3000).show();
		String username = userNameEditText.getText().toString().trim();
		String app_key_no = passwordEditText.getText().toString().trim();
		String confirm_pwd = confirmPwdEditText.getText().toString().trim();
		String check_code = verificationEditText.getText().toString().trim();

		// Empty and mismatch checks come first and return on the first failure; unlike sign-up,
		// the merge below runs only after every check has passed.
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(this, getResources().getString(R.string.User_name_cannot_be_empty), Toast.LENGTH_SHORT).show();
			userNameEditText.requestFocus();
			return;
		} else if (TextUtils.isEmpty(app_key_no)) {
			Toast.makeText(this, getResources().getString(R.string.Password_cannot_be_empty), Toast.LENGTH_SHORT).show();
			passwordEditText.requestFocus();
			return;
		} else if (TextUtils.isEmpty(confirm_pwd)) {
			Toast.makeText(this, getResources().getString(R.string.Confirm_password_cannot_be_empty), Toast.LENGTH_SHORT).show();
			confirmPwdEditText.requestFocus();
			return;
		} else if (!app_key_no.equals(confirm_pwd)) {
			Toast.makeText(this, getResources().getString(R.string.Two_input_password), Toast.LENGTH_SHORT).show();
			return;
		}

		// A bad phone number only marks the field and the method continues, while a password that
		// fails checkCharacter returns.
		boolean flag = RegexValidateUtil.checkMobileNumber(username);
		if (!flag){
			userNameEditText.setError("请输入正确的手机号");
		}

		boolean checkCharacter = RegexValidateUtil.checkCharacter(app_key_no);
		if (!checkCharacter){
			passwordEditText.setError("请输入6~16位字母与数字");
			return;
		}


		//将两个验证串进行交叉融合并加密
		char[] pss_1 = app_key_no.toCharArray();
		char[] pss_2 = secondKey.toCharArray();

		int len_1 = pss_1.length;
		int len_2 = pss_2.length;

		int max = len_1 > len_2 ? len_1 : len_2;

		//融合后的串
		List<Character> app_pss = new ArrayList<Character>();

		// Same interleave as on sign-up: characters alternate up to the longer length, so password
		// "abc" with key "XY" gives "aXbYc".
		for(int i=0; i < max;i++){
			if(i < len_1) app_pss.add(pss_1[i]);
			if(i < len_2) app_pss.add(pss_2[i]);
		}


		String app_key = "";
		for (Character ch:app_pss) {
			app_key += ch;
		}

		// Both values are non-empty by this point, so this condition always holds; the code is not
		// checked, and an empty check_code is still sent.
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(app_key)) {
			final ProgressDialog pd = new ProgressDialog(this);
			pd.setMessage(getResources().getString(R.string.Is_the_registered));
			pd.show();

			HashMap<String,String> map = new HashMap<>();
			map.put("mobile",username);
			map.put("check_code",check_code);
			map.put("new_app_key",get32MD5Str(app_key,null));

			String putUrl = "https://api.example/Api/User/find_password";

			HTTPUtils.post(RetrieveActivity.this,putUrl,map, new ResponseListener() {
				@Override
				public void onResponse(String s) {
					// The dialog is closed before parsing, so it goes away whatever the body
					// holds.
					pd.dismiss();
					Log.e("get重置",s);
					BaseResponse response = DataAnalysisByJson.getObjectByString(s,BaseResponse.class);
					if (response.isSuccerss()){
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.Retrieved_successfully),3000).show();
						finish();

					}else{
						Toast.makeText(getApplicationContext(),"找回密码失败：" + response.getData(),3000).show();
					}
				}

				@Override
				public void onErrorResponse(VolleyError volleyError) {
					pd.dismiss();
					// Unmatched error types leave errMsg empty, and the toast then shows only the
					// prefix.
					String errMsg="";
					if (volleyError instanceof TimeoutError){
						errMsg = "请求超时";
					}else if (volleyError instanceof NetworkError){
						errMsg = "网络异常";
					}else if (volleyError instanceof ServerError || volleyError instanceof AuthFailureError || volleyError instanceof NoConnectionError){
						errMsg = "服务器未响应";
					}

					Toast.makeText(getApplicationContext(),"注册失败：" + errMsg,3000).show();

				}
			});

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_retrieve_back:
			finish();
			break;
		 case R.id.img_retrieve_password:
			// HideReturnsTransformationMethod shows the text and PasswordTransformationMethod
			// masks it, and the flag then records the new state.
			if(!displayKey){
				passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}else{
				passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			displayKey=!displayKey;
			passwordEditText.postInvalidate();
			break;
		 case R.id.img_retrieve_confirm_password:
			if(!displayConfirmKey){
				confirmPwdEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}else{
				confirmPwdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			displayConfirmKey=!displayConfirmKey;
			confirmPwdEditText.postInvalidate();
			break;
		case R.id.btn_retrieve_getcode:
			String postUrl = "http://api.example/Api/User/get_phone_code";

			String pu = userNameEditText.getText().toString().trim();
			// A failed format check here only sets an error and falls through to the empty check,
			// so a non-empty number that fails the check still triggers a code request.
			boolean flag = RegexValidateUtil.checkMobileNumber(pu);
			if (!flag){
				userNameEditText.setError("请输入正确的手机号");
			}

			if (TextUtils.isEmpty(pu)){
				Toast.makeText(RetrieveActivity.this,"请输入手机号",Toast.LENGTH_SHORT).show();
				userNameEditText.requestFocus();
				return;
			}

			// The countdown starts before the request and does not depend on its result; the
			// parsed response is not used.
			MyCount myCount= new MyCount(60000,1000);
			myCount.start();

			HashMap<String,String> map = new HashMap<>();
			map.put("mobile",pu);
			map.put("type","2");
			HTTPUtils.post(this,postUrl,map, new ResponseListener() {
				@Override
				public void onResponse(String s) {
					Log.e("post重置验证码uil2",s);
					BaseResponse response = DataAnalysisByJson.getObjectByString(s,BaseResponse.class);
				}

				@Override
				public void onErrorResponse(VolleyError volleyError) {

				}
			});

			break;
		default:
			break;
		}
	}

	/**
	 * Same MD5 helper as on the sign-up screen: optional salt bytes, then the UTF-8 source,
	 * returned as 32 lowercase hex characters.
	 */
	public static String get32MD5Str(String sourceStr,String salt) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
			md.reset();
			if (!TextUtils.isEmpty(salt)){
				md.update(salt.getBytes());
			}

			md.update(sourceStr.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		byte[] values = md.digest();
		StringBuffer buffer = new StringBuffer();
		for(int i=0;i<values.length;i++){
			// Masking with 0xFF maps each byte to 0-255; values below 16 get a leading zero, so 5
			// becomes "05" and every byte takes two characters.
			if(Integer.toHexString(values[i] & 0xFF).length()==1){
				buffer.append("0").append(Integer.toHexString(values[i] & 0xFF));
			}else{
				buffer.append(Integer.toHexString(values[i] & 0xFF));
			}
		}
		return buffer.toString();
	}

	/**
	 * Updates getCodeBtn once a second for 60 s: with 30000 ms left it shows "30后重新发送", and
	 * onFinish resets the label.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);

		}

		@Override
		public void onFinish() {
			getCodeBtn.setText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getCodeBtn.setText(millisUntilFinished / 1000 + "后重新发送");
		}
	}
	
}
