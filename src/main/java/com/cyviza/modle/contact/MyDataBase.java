/*
 * Opens contact.db and, on first creation, makes the Grouping table, whose five columns match
 * GroupList's fields.
 */
package com.cyviza.modle.contact;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：Grouping 表保存当前用户的好友分组
 */
public class MyDataBase extends SQLiteOpenHelper {

	private static final String DB_NAME = "contact.db";
	private static final int DB_VERSION = 1;

	public MyDataBase(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table has no key, so identical rows can coexist.
		db.execSQL("CREATE TABLE Grouping (group_name TEXT, group_id TEXT, user_id TEXT, cert_count INTEGER, total_count INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
