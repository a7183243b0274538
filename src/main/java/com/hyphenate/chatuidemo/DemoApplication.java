/*
 * Application subclass that records itself for static access and then initialises DemoHelper.
 */
package com.hyphenate.chatuidemo;

import android.app.Application;

public class DemoApplication extends Application {

	private static DemoApplication instance;
	/**
	 * 当前用户的昵称
	 */
	public static String currentUserNick = "";

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line runs.
		instance = this;
		DemoHelper.getInstance().init(this);
	}

	public static DemoApplication getInstance() {
		return instance;
	}
}
