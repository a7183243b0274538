/*
 * Lets the user pick one friend group and returns it to the caller. onCreate reads every row of
 * the local Grouping table into mDataGroupList, and the adapter shows the group names. A tap puts
 * that row's name and id into the result intent with RESULT_OK and closes the screen.
 */
package com.cyviza.ContactFragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyviza.InformationFragment.BaseAdapter;
import com.cyviza.modle.contact.GrouplistData;
import com.cyviza.modle.contact.MyDataBase;
import com.solnofen.mszj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择好友分组：返回 group_name 和 group_id
 */
public class ChooseGroupActivity extends Activity {

	private List<GrouplistData> mDataGroupList = new ArrayList<GrouplistData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_choose_group);
		MyDataBase myDataBase = new MyDataBase(this);
		// The Grouping table is the local copy of the friend groups, and only group_name and
		// group_id are read from it.
		Cursor cursor = myDataBase.getReadableDatabase().rawQuery("SELECT * FROM Grouping", null);
		while (cursor.moveToNext()) {
			String name = cursor.getString(cursor.getColumnIndex("group_name"));
			String id = cursor.getString(cursor.getColumnIndex("group_id"));
			// Only the name and id of each GrouplistData are read back on this screen.
			mDataGroupList.add(new GrouplistData(name, id, null, 1, 1));
		}
		// The cursor and the database are closed before the list is shown, since the rows are
		// already copied into memory.
		cursor.close();
		myDataBase.close();

		ListView listView = (ListView) findViewById(R.id.listview_choose_group);
		MyAdapter adapter = new MyAdapter();
		adapter.setNewList(mDataGroupList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("group_name", mDataGroupList.get(position).getGroup_name());
				data.putExtra("group_id", mDataGroupList.get(position).getGroup_id());
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	/**
	 * Closes without setting a result, so the caller receives RESULT_CANCELED.
	 */
	public void back(View view) {
		finish();
	}

	class MyAdapter extends BaseAdapter<GrouplistData> {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.city_listview_item, parent, false);
			}
			((TextView) convertView.findViewById(R.id.tv_item_cityname)).setText(getItem(position).getGroup_name());
			return convertView;
		}
	}
}
