/*
 * Base for the app's screens, with a title setter, one reusable loading dialog and two click
 * handlers that leave the screen.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * 所有页面的基类：标题、加载框和返回
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * Created on the first showProgress and then reused, so repeated calls show the same dialog.
	 */
	private ProgressDialog progressDialog;

	public void setTitleText(String title) {
		setTitle(title);
	}

	public void showProgress() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("加载中...");
		}
		progressDialog.show();
	}

	/**
	 * Does nothing when no dialog was ever created or it is already hidden.
	 */
	public void dissmissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void back(View view) {
		finish();
	}

	/**
	 * Unlike back, this goes through onBackPressed, so any subclass override of it runs.
	 */
	public void onBackClick(View view) {
		onBackPressed();
	}
}
