/*
 * Shows the point balance the caller passes in the integral extra and sends three tappable views
 * to the history, rules and recharge screens. The activity itself listens for clicks on those
 * views and switches on the view id; the back button in the title bar only finishes.
 */
package com.cyviza.SettingsFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.solnofen.mszj.R;

/**
 * 我的积分
 *
 */
public class MyIntegralActivity extends BaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_integral);
		EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.easeTitleBar);
		titleBar.setLeftLayoutVisibility(View.VISIBLE);
		titleBar.setLeftImageResource(R.drawable.back);
		
		titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		TextView mTvIntegral = (TextView) findViewById(R.id.tv_my_integral);
		
		findViewById(R.id.rl_my_history).setOnClickListener(this);
		findViewById(R.id.rl_my_recharge).setOnClickListener(this);
		findViewById(R.id.btn_recharge).setOnClickListener(this);
		
		// The balance is shown exactly as passed, with no parsing or formatting.
		String integral = getIntent().getStringExtra("integral");
		mTvIntegral.setText(integral);
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		// Each case starts its screen with no extras; clicks on views with other ids do nothing.
		switch (v.getId())
		{
		case R.id.rl_my_history:
			intent.setClass(MyIntegralActivity.this, IntegralHistoryActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_my_recharge:
			intent.setClass(MyIntegralActivity.this, IntegralRulesActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_recharge:
			intent.setClass(MyIntegralActivity.this, IntegralRechargeActivity.class);
			startActivity(intent);
			break;
		}
	}

	
}
