/*
 * Collects a verification code for the phone number saved in the mobile preferences, then opens
 * ResertActivity with it. onCreate shows the number with its middle characters masked and wires
 * the code button. A tap on that button disables it, starts a 60-second MyCount countdown and
 * posts the number to the server. MyCount relabels the button each second and re-enables it when
 * the countdown ends. next checks that something was typed and passes it on.
 */
package com.cyviza.SettingsFragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.util.HashMap;

public class MobileCertifyActivity extends BaseActivity {
	private TextView mTvCertify;
	private String mobile;
	private EditText editText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mobile_certify);
        
        SharedPreferences sp = this.getSharedPreferences("mobile", MODE_PRIVATE);
		// Falls back to an empty string when no number is stored, and that empty value is what
		// gets posted.
		mobile = sp.getString("mobile", "");
		
		EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.easeTitleBar);
    	//设置左边图片
    	titleBar.setLeftLayoutVisibility(View.VISIBLE);
    	titleBar.setLeftImageResource(R.drawable.back);
    	//设置左边图片响应事件
    	titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	finish();
            }
    	});
    	
    	//展示手机号码
    	TextView mTvMobile = (TextView) findViewById(R.id.tv_mobile);

    	// Only numbers longer than six characters are masked, so indexes 3 to 6 always exist; for
    	// example abcdefghijk becomes abc****hijk. A shorter or empty number leaves the layout's
    	// own text in place.
    	if(!TextUtils.isEmpty(mobile) && mobile.length()>6){
    		StringBuilder builder = new StringBuilder();
    		for(int index = 0;index < mobile.length();index++){
    			char c = mobile.charAt(index);
    			if(index >=3 && index <=6){
    				builder.append('*');
    			}else{
    				builder.append(c);
    			}
    		}
    		mTvMobile.setText("请输入手机"+builder.toString()+"收到的验证码");
    	}
    	
    	mTvCertify = (TextView) findViewById(R.id.getCertify);
    	//点击按钮倒计时，获取验证码
    	mTvCertify.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url = "https://im.example/Api/User/get_phone_code";
	    		//开启计时器
	    		MyCount mc = new MyCount(60*1000, 1000);
	    		mc.start();
	    		mTvCertify.setEnabled(false);
	    		
	    		HashMap<String, String> request = new HashMap<String, String>();
	    		request.put("mobile", mobile);
	    		request.put("type", "2");
	    		
	    		// The reply is only logged, and errors are ignored; the countdown runs whether or
	    		// not the post succeeds.
	    		HTTPUtils.post(MobileCertifyActivity.this, url, request, new ResponseListener() {
					
					@Override
					public void onResponse(String arg0) {
						Log.e("post注册验证码uil",arg0);
					}
					
					@Override
					public void onErrorResponse(VolleyError arg0) {
						
					}
				});
			}
		});
    	editText = (EditText) findViewById(R.id.eidtText);
    }
    
    //点击下一步进入到填写新密码界面
    public void next(View view){
    	String certifyTv = editText.getText().toString().trim();

    	// The input is trimmed first, so whitespace alone counts as empty. The code is not checked
    	// here and is only passed on as the certifyTv extra.
    	if (certifyTv.equals("")) {
			Toast.makeText(this, "请输入验证码", 3*1000).show();
		}else {
			Intent intent = new Intent();
	    	intent.putExtra("certifyTv", certifyTv);
			intent.setClass(this, ResertActivity.class);
			startActivity(intent);
		}
    }

    /* 自定义类继承CountDownTimer类，实现onTick和onFinsh方法*/
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕
			mTvCertify.setText("获取验证码");
			mTvCertify.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division drops the fraction; for example, 45300 ms left shows 45后重发.
			mTvCertify.setText(millisUntilFinished / 1000 + "后重发");
		}
	}

}
