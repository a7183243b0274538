/*
 * Manages the user's contact groups, keeping a local SQLite table named Grouping in step with a
 * remote user API. onCreate opens the database, loads the rows into mDataGroupList through
 * btnQuery and shows them in a ListView through MyAdapter. A tap on a row opens a delete
 * confirmation popup and a long press opens a rename popup; each first stores the chosen row's id
 * and name in fields, which the later confirm step reads. Every popup button routes to the
 * activity's onClick, which posts to the server, changes the table, reloads the list and, for add
 * and delete, sends a local "action_contact_changed" broadcast. An added group reaches the table
 * only from inside the server reply callback, so that path refreshes the list there instead of in
 * onClick.
 */
package com.cyviza.ContactFragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cyviza.modle.contact.GrouplistData;
import com.cyviza.modle.contact.MyDataBase;
import com.cyviza.modle.group.AddGroup;
import com.cyviza.modle.group.Data1;
import com.xinbo.utils.GsonUtils;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupManagementActivity extends Activity implements OnClickListener{
	private ListView mListView;
	private MyAdapter myAdapter;
	private PopupWindow popupWindow;
	private PopupWindow popupWindowRename;
	private PopupWindow popupWindowDelete;
	private EditText editInput;
	private EditText editRename;
	/**
	 * Single source for the adapter and the click handlers; btnQuery clears and refills it in
	 * place, so the adapter keeps the same list object.
	 */
	private List<GrouplistData> mDataGroupList = new ArrayList<GrouplistData>();
	private SQLiteDatabase mDB;
	/**
	 * Set by a row tap and read by deleteGroup; the two rename fields below are set by a long
	 * press and read by renameGroup and popuwindowRename.
	 */
	private String group_id;
	private String group_name;
	private String group_id_rename;
	private String group_name_rename;
	private LocalBroadcastManager broadcastManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_group_management);
		MyDataBase myDataBase = new MyDataBase(GroupManagementActivity.this);
		// This one handle serves both the SELECT in btnQuery and the UPDATE, DELETE and INSERT
		// statements below.
		mDB = myDataBase.getReadableDatabase();
		TextView saveGroupTv = (TextView) findViewById(R.id.tv_save_group);
		saveGroupTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		RelativeLayout addGroupLayout = (RelativeLayout) findViewById(R.id.rl_add_group_manager);
		addGroupLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popuwindow();
			}
		});
		// Loaded before the adapter is attached, so the first getCount already sees the stored
		// groups.
		btnQuery();
		mListView = (ListView) findViewById(R.id.listview_manager);
		myAdapter = new MyAdapter();
		mListView.setAdapter(myAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The selection is only recorded here; deleteGroup reads it later, when the user
				// confirms in the popup.
				group_id = mDataGroupList.get(position).getGroup_id();
				group_name = mDataGroupList.get(position).getGroup_name();
					popuwindowDelete();
			}
		});
		mListView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				group_id_rename = mDataGroupList.get(position).getGroup_id();
				group_name_rename = mDataGroupList.get(position).getGroup_name();
				popuwindowRename();
				// Returning true consumes the long press, so the tap handler's delete popup does
				// not also open.
				return true;
			}
		});
		broadcastManager = LocalBroadcastManager.getInstance(this);
	}
	@Override
	public void onClick(View v) {
		// The add, delete and rename popups all register this activity as their button listener,
		// so the view id tells which popup and which button fired.
		switch (v.getId()) {
		case R.id.tv_cancle:
			popupWindow.dismiss();
			break;
		case R.id.tv_sure:
			// addGroup only queues the request; the list is refreshed in its reply callback, so no
			// btnQuery follows here.
			addGroup();
			broadcastManager.sendBroadcast(new Intent("action_contact_changed"));
			popupWindow.dismiss();
			break;
		case R.id.tv_cancle_delete:
			popupWindowDelete.dismiss();
			break;
		case R.id.tv_sure_delete:
			deleteGroup();
			// deleteGroup has already changed the table, so rereading it and notifying the adapter
			// removes the row from the screen.
			btnQuery();
			myAdapter.notifyDataSetChanged();
			broadcastManager.sendBroadcast(new Intent("action_contact_changed"));
			popupWindowDelete.dismiss();
			break;
		case R.id.tv_cancle_rename:
			popupWindowRename.dismiss();
			break;
		case R.id.tv_sure_rename:
			renameGroup();
			btnQuery();
			myAdapter.notifyDataSetChanged();
			popupWindowRename.dismiss();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Refills mDataGroupList from every row of Grouping, reading only group_name and group_id and
	 * passing null, 1 and 1 for the remaining constructor arguments. On an empty table moveToFirst
	 * fails, isAfterLast is true at once, and the list stays empty.
	 */
	public void btnQuery() {  
		// Clearing first keeps repeated calls from appending duplicate rows.
		mDataGroupList.clear();
        String selectSql = "SELECT * FROM Grouping";  
        Cursor cursor = mDB.rawQuery(selectSql, null);  
        // 遍历查找结果  
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {  
            int nameIndex = cursor.getColumnIndex("group_name");  
            int idIndex = cursor.getColumnIndex("group_id");  
            String name = cursor.getString(nameIndex);  
            String id = cursor.getString(idIndex);  
			mDataGroupList.add(new GrouplistData(name,id, null, 1, 1));
        }  
        cursor.close();  
    } 
	

	/**
	 * Posts the typed name with the selected group id to the server, then updates the table at
	 * once without waiting for the reply, which is only logged. The local UPDATE matches on the
	 * old name, so every row with that name is renamed.
	 */
	private void renameGroup() {
		String group_rename = editRename.getText().toString();
		String url = "http://api.example/Api/User/edit_group";
		// Falls back to an empty user id when the preference was never saved.
		String user_id = getSharedPreferences("USERID", MODE_PRIVATE).getString("user_id", "");
		HashMap<String, String> request = new HashMap<String, String>();
		request.put("user_id", user_id);
		request.put("group_id", group_id_rename);
		request.put("group_name", group_rename);
		HTTPUtils.post(GroupManagementActivity.this, url, request, new ResponseListener() {

			@Override
			public void onResponse(String arg0) {
				if(arg0!=null)
				Log.e("renameGroup", "arg0" + arg0);
			}

			@Override
			public void onErrorResponse(VolleyError arg0) {
				
			}
		});
		String updateSql = "UPDATE Grouping SET group_name=?  WHERE group_name=?";
		mDB.execSQL(updateSql, new String[]{group_rename,group_name_rename});
		
	}

	/**
	 * Posts the delete for the tapped group's id, then removes rows locally without waiting for
	 * the reply. The local DELETE matches on group_name, so every row sharing the tapped name is
	 * removed.
	 */
	private void deleteGroup() {
		String url = "http://api.example/Api/User/delete_group";
		String user_id = getSharedPreferences("USERID", MODE_PRIVATE).getString("user_id", "");
		HashMap<String, String> request = new HashMap<String, String>();
		request.put("user_id", user_id);
		request.put("group_id", group_id);
		HTTPUtils.post(GroupManagementActivity.this, url, request, new ResponseListener() {

			@Override
			public void onResponse(String arg0) {
				if(arg0!=null)
				Log.e("arg0", arg0);
			}

			@Override
			public void onErrorResponse(VolleyError arg0) {
				
			}
		});
		
		String deleteSql = "DELETE FROM Grouping WHERE group_name=?";
		mDB.execSQL(deleteSql, new String[]{group_name});
	}
	/**
	 * Posts the typed name and inserts a row only when the reply succeeds, taking the name and id
	 * from the server's data rather than from the input.
	 */
	private void addGroup() {
		final String group_name = editInput.getText().toString();
		String url = "http://api.example/Api/User/add_group";
		String user_id = getSharedPreferences("USERID", MODE_PRIVATE).getString("user_id", "");
		HashMap<String, String> request = new HashMap<String, String>();
		request.put("user_id", user_id);
		request.put("group_name", group_name);
		HTTPUtils.post(GroupManagementActivity.this, url, request, new ResponseListener() {

			@Override
			public void onResponse(String arg0) {
				if(arg0!=null){
					Log.e("arg0", arg0);
					try {
						// 失败的回复（如分组已存在）data 是一句话，不是新分组
						if (new JSONObject(arg0).getInt("code") != 200) {
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						return;
					}
					String group_name;
					// Past the code check the reply's data is a new group object. Its integer id
					// becomes text by concatenation, for example 42 becomes "42", and user_id,
					// cert_count and total_count are inserted as null.
					AddGroup mAddGroup = GsonUtils.parseJSON(arg0, AddGroup.class);
					Data1 data = mAddGroup.getData();
					group_name = data.getGroupName();
					Integer i = data.getGroupId();
					String group_id = i + "";
					String insertSql = "INSERT INTO Grouping (group_name, group_id,user_id, cert_count, total_count) VALUES (?,?,?,?,?)";
					mDB.execSQL(insertSql, new String[]{group_name, group_id, null, null, null});
					// The reload and redraw happen here because the row only exists once this
					// reply has arrived.
					btnQuery();
					myAdapter.notifyDataSetChanged();
				}
			}
			@Override
			public void onErrorResponse(VolleyError arg0) {
				Log.e("VolleyError", "" + arg0);
			}
		});
	}
	private void popuwindow() {
		// A fresh view and popup are built on each call, so editInput always points at the field
		// of the most recently opened add popup.
		View	popupWindow_view = getLayoutInflater().inflate(R.layout.item_group_add, null, false);// 获取弹出菜单布局
		TextView sureBtn = (TextView) popupWindow_view.findViewById(R.id.tv_sure);
		sureBtn.setOnClickListener(this);
		TextView cancleBtn = (TextView) popupWindow_view.findViewById(R.id.tv_cancle);
		cancleBtn.setOnClickListener(this);
		editInput = (EditText)popupWindow_view.findViewById(R.id.edit_item_group_bianji);
		// A full-screen focusable popup with a transparent background, so a touch anywhere outside
		// the dialog content still lands on this root view.
		popupWindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,true);
				ColorDrawable dw = new ColorDrawable(0x00000000);
				popupWindow.setBackgroundDrawable(dw);
				popupWindow.setFocusable(true);
				popupWindow.setAnimationStyle(R.style.AnimationFade);
				popupWindow.showAtLocation((View) findViewById(R.id.listview_manager),
						Gravity.CENTER, 0, 0);// 设置layout在PopupWindow中显示的位置

				// A touch that reaches the root view, not one taken by a child such as the
				// buttons, closes the popup and clears the field; returning false leaves the event
				// unconsumed.
				popupWindow_view.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {

						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
							popupWindow = null;
						}
						return false;
					}
				});
	}
	private void popuwindowRename() {
		View popupWindow_view = getLayoutInflater().inflate(R.layout.item_group_rename, null, false);// 获取弹出菜单布局
		TextView sureRenameTv = (TextView) popupWindow_view.findViewById(R.id.tv_sure_rename);
		sureRenameTv.setOnClickListener(this);
		TextView cancleRenameTv = (TextView) popupWindow_view.findViewById(R.id.tv_cancle_rename);
		cancleRenameTv.setOnClickListener(this);
		editRename = (EditText)popupWindow_view.findViewById(R.id.edit_item_group_rename);
		// The current name is shown as a hint, so the field starts empty and whatever is typed
		// becomes the new name.
		editRename.setHint(group_name_rename);
		popupWindowRename = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,true);
				ColorDrawable dw = new ColorDrawable(0x00000000);
				popupWindowRename.setBackgroundDrawable(dw);
				popupWindowRename.setFocusable(true);
				popupWindowRename.setAnimationStyle(R.style.AnimationFade);
				popupWindowRename.showAtLocation((View) findViewById(R.id.listview_manager),
						Gravity.CENTER, 0, 0);// 设置layout在PopupWindow中显示的位置

				popupWindow_view.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {

						if (popupWindowRename != null && popupWindowRename.isShowing()) {
							popupWindowRename.dismiss();
							popupWindowRename = null;
						}
						return false;
					}
				});
	}
	private void popuwindowDelete() {
		View popupWindow_view = getLayoutInflater().inflate(R.layout.item_group_delete, null, false);// 获取弹出菜单布局
		TextView sureDeleteTv = (TextView) popupWindow_view.findViewById(R.id.tv_sure_delete);
		sureDeleteTv.setOnClickListener(this);
		TextView cancleDeleteTv = (TextView) popupWindow_view.findViewById(R.id.tv_cancle_delete);
		cancleDeleteTv.setOnClickListener(this);
		popupWindowDelete = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,true);
				ColorDrawable dw = new ColorDrawable(0x00000000);
				popupWindowDelete.setBackgroundDrawable(dw);
				popupWindowDelete.setFocusable(true);
				popupWindowDelete.setAnimationStyle(R.style.AnimationFade);
				popupWindowDelete.showAtLocation((View) findViewById(R.id.listview_manager),
						Gravity.CENTER, 0, 0);// 设置layout在PopupWindow中显示的位置

				popupWindow_view.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {

						if (popupWindowDelete != null && popupWindowDelete.isShowing()) {
							popupWindowDelete.dismiss();
							popupWindowDelete = null;
						}
						return false;
					}
				});
	}

	public void back(View view){
		finish();
	}
	/**
	 * Reads mDataGroupList directly by position; the click handlers also index that list instead
	 * of calling getItem or getItemId.
	 */
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mDataGroupList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ItemHolder itemHolder = null;
			// The row view and its holder are created only when nothing is recycled; a recycled
			// row reuses the TextView stored in its tag.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_group_management, null);
				itemHolder = new ItemHolder();
				itemHolder.TitleTv = (TextView) convertView.findViewById(R.id.tv_name_title);
				convertView.setTag(itemHolder);
			} else {
				itemHolder = (ItemHolder) convertView.getTag();
			}
			itemHolder.TitleTv.setText(mDataGroupList.get(position).getGroup_name());
			return convertView;
		}

		class ItemHolder {
			public TextView TitleTv;
		}
	}
}
