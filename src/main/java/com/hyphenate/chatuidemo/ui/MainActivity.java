/*
 * Hosts three fragments under a bar of three tab TextViews. A tab click is mapped to its index,
 * and showTab then hides the current fragment, adds the target the first time and shows it, all in
 * one transaction. Fragments are hidden rather than replaced, so each one stays alive and keeps
 * its state between switches. The two account flags are only initialised here and read through the
 * field or getter.
 */
package com.hyphenate.chatuidemo.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyviza.ContactFragment.ContactFragment;
import com.cyviza.InformationFragment.InformationFragment;
import com.cyviza.SettingsFragment.SettingsFragment;
import com.solnofen.mszj.R;

/**
 * 主页面：首页、通讯录、我的 三个标签
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 账号在别处登录
	 */
	public boolean isConflict = false;
	/**
	 * 账号被移除
	 */
	private boolean isCurrentAccountRemoved = false;

	/**
	 * Index i of mTabs and of fragments is the same tab, so both arrays must keep one order.
	 */
	private TextView[] mTabs;
	private Fragment[] fragments;
	/**
	 * -1 means no tab has been shown yet, so the first showTab(0) skips the hide step.
	 */
	private int currentTabIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android rejects window features requested after content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		mTabs = new TextView[] { (TextView) findViewById(R.id.btn_information),
				(TextView) findViewById(R.id.btn_contact), (TextView) findViewById(R.id.btn_setting) };
		fragments = new Fragment[] { new InformationFragment(), new ContactFragment(), new SettingsFragment() };
		for (TextView tab : mTabs) {
			tab.setOnClickListener(this);
		}
		showTab(0);
	}

	@Override
	public void onClick(View v) {
		// Matches by identity against the three tab views.
		for (int i = 0; i < mTabs.length; i++) {
			if (mTabs[i] == v) {
				showTab(i);
			}
		}
	}

	private void showTab(int index) {
		// Tapping the current tab again makes no transaction.
		if (index == currentTabIndex) {
			return;
		}
		FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
		if (currentTabIndex >= 0) {
			trx.hide(fragments[currentTabIndex]);
		}
		// A fragment is added only once; adding an already added fragment makes the
		// FragmentManager throw.
		if (!fragments[index].isAdded()) {
			trx.add(R.id.fragment_container, fragments[index]);
		}
		trx.show(fragments[index]).commit();
		// Exactly one tab ends up selected.
		for (int i = 0; i < mTabs.length; i++) {
			mTabs[i].setSelected(i == index);
		}
		currentTabIndex = index;
	}

	public boolean getCurrentAccountRemoved() {
		return isCurrentAccountRemoved;
	}
}
