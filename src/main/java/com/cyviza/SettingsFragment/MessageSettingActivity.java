/*
 * Shows two switches that control whether basket and charity messages are received, and each
 * switch is backed by its own SharedPreferences file. onCreate reads both flags and sets the
 * switches, and a flag that was never saved counts as on. onClick toggles the tapped row's switch
 * and writes the new value back, so the switch and the stored flag stay in step.
 */
package com.cyviza.SettingsFragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.solnofen.mszj.R;

public class MessageSettingActivity extends BaseActivity implements View.OnClickListener{
	private EaseSwitchButton gongyiBtn;
	private EaseSwitchButton tilanzitBtn;
	private LocalBroadcastManager broadcastManager;
	private SharedPreferences spBasket;
	private SharedPreferences spCharity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message_setting);
		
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
		
		// Clicks go to the whole rows, not to the switches, and onClick tells the two rows apart
		// by view id.
		findViewById(R.id.rl_message_tilanzi).setOnClickListener(this);
		findViewById(R.id.rl_message_gongyi).setOnClickListener(this);

		gongyiBtn = (EaseSwitchButton) findViewById(R.id.btn_message_gongyi);
		tilanzitBtn = (EaseSwitchButton) findViewById(R.id.btn_message_tilanzi);
		
		//初始化提篮子按钮
		spBasket = this.getSharedPreferences("receive_basket", MODE_PRIVATE);
		// The preference file and its key share the name receive_basket, and an absent key reads
		// as true.
		boolean receive_basket = spBasket.getBoolean("receive_basket", true);
		if (receive_basket) {
			tilanzitBtn.openSwitch();
		}else {
			tilanzitBtn.closeSwitch();
		}
		
		//初始化行善按钮
		spCharity = this.getSharedPreferences("receive_charity", MODE_PRIVATE);
		boolean receive_charity = spCharity.getBoolean("receive_charity", true);
		if (receive_charity) {
			gongyiBtn.openSwitch();
		}else {
			gongyiBtn.closeSwitch();
		}
		Log.e("默认Basket", "发"+receive_basket);
		Log.e("默认Charity", "发"+receive_charity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_message_tilanzi:
			// The switch's current state decides the new value: an open switch is closed and false
			// is stored, while a closed one is opened and true is stored.
			SharedPreferences.Editor editBasket = spBasket.edit();
			if (tilanzitBtn.isSwitchOpen()) {
				tilanzitBtn.closeSwitch();
				
				editBasket.putBoolean("receive_basket", false);
				
			}else {
				tilanzitBtn.openSwitch();
				editBasket.putBoolean("receive_basket", true);
			}
			// commit writes synchronously, so the new flag is persisted before the handler returns
			// and the next read sees it.
			editBasket.commit();
			break;
		case R.id.rl_message_gongyi:
			SharedPreferences.Editor editCharity = spCharity.edit();
			// Same toggle-and-store rule as the basket row, applied to the receive_charity file
			// and key.
			if (gongyiBtn.isSwitchOpen()) {
				gongyiBtn.closeSwitch();
				editCharity.putBoolean("receive_charity", false);
			}else {
				gongyiBtn.openSwitch();
				editCharity.putBoolean("receive_charity", true);
			}
			editCharity.commit();
			break;
		default:
			break;
		}
	}
}
