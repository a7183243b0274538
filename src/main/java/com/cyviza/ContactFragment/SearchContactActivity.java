/*
 * Shows a list of contacts with a checkbox on each row. onCreate wires the back button, installs a
 * text watcher, fills persons with twelve sample entries and binds MyAdapter over that list.
 * MyAdapter keeps a parallel list of checked flags, one per entry. Each row's CheckBox click
 * writes its flag through the position tag set when the row is bound. The watcher clears search
 * and refreshes the adapter on each text change.
 */
package com.cyviza.ContactFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyviza.modle.login.SearchContact;
import com.solnofen.mszj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchContactActivity extends Activity implements View.OnClickListener{

	private Button btnWhite;
	private Button btnUnClick;
	private TextView numberTv;
	private MyAdapter myAdapter;
	private ListView mListView;
	private String nameInput;
	/**
	 * MyAdapter keeps this same list object rather than a copy, so changes here show after
	 * notifyDataSetChanged.
	 */
	List<SearchContact> persons = new ArrayList<SearchContact>();
	List<SearchContact> search = new ArrayList<SearchContact>();
	List<Integer> listItemID = new ArrayList<Integer>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_contact);
		// onClick handles only this id; the two buttons also routed there fall to the default
		// case.
		findViewById(R.id.img_add_back).setOnClickListener(this);
		btnWhite = (Button) findViewById(R.id.btn_qunliao_white);
		btnWhite.setOnClickListener(this);
		btnUnClick = (Button) findViewById(R.id.btn_qunliao_yinse);
		btnUnClick.setOnClickListener(this);
		numberTv = (TextView)findViewById(R.id.tv_number);
		// initUI runs before myAdapter exists, but the watcher only reads it once the text
		// changes, by which time onCreate has finished.
		initUI();
		View mViews = (RelativeLayout) findViewById(R.id.rl_result_suosou);
		ImageView mImgRed = (ImageView) findViewById(R.id.img_sousuo);
		TextView mTvShowSousuo = (TextView) findViewById(R.id.tv_suosou);
		initData();
	 mListView = (ListView)findViewById(R.id.listView1);
	 myAdapter = new MyAdapter(persons);
	 mListView.setAdapter(myAdapter);
	}
	
	
	private void initUI(){
		final EditText contactEdit = (EditText) findViewById(R.id.editText1);
		// Read once at setup; the watcher does not update it.
		nameInput = contactEdit.getText().toString().trim();
		contactEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Cleared before the notify on every change, including when the text becomes
				// empty.
				search.clear();
				myAdapter.notifyDataSetChanged();
				if (!TextUtils.isEmpty(s)) {
					for (int i = 0; i < persons.size(); i++) {
						String name = persons.get(i).getName();
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	/**
	 * 创建群聊
	 */
	public void createGroup(View view){
		Intent intent = new Intent(this, NewGroupActivity.class);
		startActivity(intent);
	}
	private void initData() {
		// Runs for i = 1 through 12, giving twelve entries with numbered names and positions.
		for (int i = 1; i <= 12; i++) {
			SearchContact mPerson = new SearchContact();
			mPerson.setName("Andy"+i);
			mPerson.setPosition("英国广播公司"+i);
			persons.add(mPerson);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_add_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 所有listView单选框数据
	 */
	class MyAdapter extends BaseAdapter {
		HashMap<Integer, View> map = new HashMap<Integer, View>();
		/**
		 * 所有listView数据
		 */
		List<SearchContact> listPerson = new ArrayList<SearchContact>();

		/**
		 * 所有checkbox选择状态
		 */
		List<Boolean> mChecked;
		/**
		 * 点击状态数据
		 */
		public MyAdapter(List<SearchContact> list) {
			// mChecked is sized from the list at construction and must stay the same length,
			// because getView reads mChecked.get(position).
			listPerson = list;
			mChecked = new ArrayList<Boolean>();
			for (int i = 0; i < list.size(); i++) {
				mChecked.add(false);
			}
		}

		public int getCount() {
			return listPerson.size();
		}

		public Object getItem(int position) {
			return listPerson.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.contact_choose_single,null);
				holder.headImg = (ImageView)convertView.findViewById(com.milarix.lib.R.id.imageView1);
				holder.nameTv = (TextView)convertView.findViewById(R.id.textView1);
				holder.positionTv = (TextView)convertView.findViewById(R.id.textView2);	
				holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkBox1);
				map.put(position, convertView);
				holder.checkBox.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//在CheckBox的回调函数中记录状态，位置取自当前绑定的行
						CheckBox cb = (CheckBox) v;
						// Reads the tag instead of a captured position, because a recycled row's
						// listener is reused for other positions.
						mChecked.set((Integer) cb.getTag(), cb.isChecked());
					}
				});
				
				convertView.setTag(holder);
			} else {
				View view = map.get(position);
				holder = (ViewHolder) convertView.getTag();
			}
			// Set on every bind, so a click on a recycled view updates the row it now shows.
			holder.checkBox.setTag(position);
			// Restores the stored state, since a recycled CheckBox still shows its previous row's
			// state.
			holder.checkBox.setChecked(mChecked.get(position));
			holder.nameTv.setText(listPerson.get(position).getName());
			holder.positionTv.setText(listPerson.get(position).getPosition());
			return convertView;
		}
		class ViewHolder {
			private ImageView headImg;
			private TextView nameTv;
			private TextView positionTv;
			private CheckBox checkBox;
		}
	}
}
