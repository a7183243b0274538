package com.hyphenate.chatuidemo.db;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库的管理
 */
public class DemoDBManager {

	private static DemoDBManager dbMgr = new DemoDBManager();
	private SQLiteOpenHelper dbHelper;

	public static synchronized DemoDBManager getInstance() {
		return dbMgr;
	}

	public synchronized void closeDB() {
		if (dbHelper != null) {
			dbHelper.close();
		}
		dbHelper = null;
	}
}
