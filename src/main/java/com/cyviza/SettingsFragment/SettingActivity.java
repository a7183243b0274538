/*
 * Settings menu screen: the title bar's back button closes it, and the activity itself handles
 * clicks on its two rows, opening MobileCertifyActivity for the change-password row and
 * MessageSettingActivity for the message-setting row.
 */
package com.cyviza.SettingsFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.solnofen.mszj.R;

/**
 * 设置：修改密码、消息设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);
		EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.easeTitleBar);
		titleBar.setLeftLayoutVisibility(View.VISIBLE);
		titleBar.setLeftImageResource(R.drawable.back);
		titleBar.setLeftLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.rl_change_password).setOnClickListener(this);
		findViewById(R.id.rl_message_setting).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One Intent is created per click but only gets a target in a matching case; clicks from
		// any other view fall to default and start nothing.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rl_change_password:
			intent.setClass(this, MobileCertifyActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_message_setting:
			intent.setClass(this, MessageSettingActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
