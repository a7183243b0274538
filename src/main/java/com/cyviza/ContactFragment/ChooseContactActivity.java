/*
 * Shows the current user's friends in an expandable list grouped by friend group, with a checkbox
 * on each friend, so the user can pick members for a new group chat. onCreate reads the user id
 * and mobile from shared preferences and starts a worker thread. That thread posts both values to
 * the friends endpoint, parses the JSON into a group list and a parallel list of per-group friend
 * lists, and hands both to the main-thread handler, which swaps them in and refreshes the adapter.
 * Checking a friend records the state in statusHashMap, adds an avatar to the horizontal strip and
 * adds its hx_user to members; unchecking reverses all three. The confirm button then passes
 * members to NewGroupActivity.
 */
package com.cyviza.ContactFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cyviza.modle.contact.CertData;
import com.cyviza.modle.contact.Commerce;
import com.cyviza.modle.contact.FriendInfo;
import com.cyviza.modle.contact.GroupList;
import com.cyviza.modle.contact.GrouplistData;
import com.cyviza.utils.HttpUtil;
import com.cyviza.utils.Utils;
import com.solnofen.mszj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * One onClick handles every clickable view here, including the two buttons inside the limit popup.
 */
public class ChooseContactActivity extends Activity implements View.OnClickListener {
	private String user_id;
	private String mobile;
	private TextView tv_checked;// 选中并且在选择部分显示的人数
	private ExpandableListView expandListview;
	/**
	 * Only the group click listener toggles this flag; nothing else in the class reads it.
	 */
	private boolean isExpanded;// 列表是否展开
	
	/**
	 * Holds the checked state of each FriendInfo shown in the list. The adapter's
	 * notifyDataSetChanged rebuilds it with every friend set to false.
	 */
	private HashMap<FriendInfo, Boolean> statusHashMap;
	private MyExpandableListViewAdapter adapter;
	private ListView listView;
	private PopupWindow popupWindow;

	private ImageView imgSousuo;
	private boolean addShow = true;
	/**
	 * Holds the user names of the selected friends, one per shown avatar.
	 */
	private List<String> addList = new ArrayList<String>();
	/**
	 * Counts the avatars in the selection strip. It drives the confirm button label, the scroll
	 * offset and the 120 limit check.
	 */
	private int total = 0;
	// 查找
	private EditText editText;
	private ImageView iv_search;
	// 水平的横向视图，新添加的成员会在这里展示
	private HorizontalScrollView svResult;

	private Button btnWhite;
	private Button btnUnClick;
	private LinearLayout menuLinerLayout;
	/**
	 * Created during construction on the main thread, so messages from the worker thread are
	 * handled on the main thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				Log.e("choose", "1");
				// 子线程解析好的数据在主线程换上，与刷新一起完成
				Object[] lists = (Object[]) msg.obj;
				// The adapter reads these activity fields directly, so reassigning them is enough
				// to change what it shows.
				mDataGroupList = (List<GroupList>) lists[0];
				mDataChild_list = (ArrayList<List<FriendInfo>>) lists[1];
				// The adapter's override resets every checkbox to unchecked before redrawing.
				adapter.notifyDataSetChanged();
				break;
			}
			super.handleMessage(msg);
		};
	};
	private List<GroupList> mDataGroupList = new ArrayList<GroupList>();// 一级数据源
	private List<GrouplistData> mGrouplist = new ArrayList<GrouplistData>();// 二級數據源
	/**
	 * Index i holds the friends of group i in mDataGroupList; getChildrenCount relies on this
	 * alignment.
	 */
	private ArrayList<List<FriendInfo>> mDataChild_list = new ArrayList<List<FriendInfo>>();// 子数据源

	private List<Commerce> mDataCommerce = new ArrayList<Commerce>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, or the window feature cannot be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_groups_chat);
		SharedPreferences userIDShare = getSharedPreferences("USERID", MODE_PRIVATE);
		// Falls back to an empty string when no user id has been stored.
		user_id = userIDShare.getString("user_id", "");// 取当前用户id
		SharedPreferences shareUserMobile = getSharedPreferences("mobile", MODE_PRIVATE);
		mobile = shareUserMobile.getString("mobile", "");// 当前用户的电话
		findViewById(R.id.delete_img).setOnClickListener(this);// 返回键
		findViewById(R.id.add_open_chat).setOnClickListener(this);// 创建公开群聊
		findViewById(R.id.group_setting).setOnClickListener(this);// 创建群
		findViewById(R.id.rl_suosou).setOnClickListener(this);// 搜索

		btnWhite = (Button) findViewById(R.id.btn_qunliao_white);
		btnWhite.setOnClickListener(this);
		btnUnClick = (Button) findViewById(R.id.btn_qunliao_yinse);
		btnUnClick.setOnClickListener(this);
		imgSousuo = (ImageView) findViewById(R.id.img_sousuo);

		initUI();// 初始化当前视图

		initDataChoose();// 初始化搜索框监听

		// The result comes back through the handler on the main thread, so it cannot be handled
		// until onCreate returns. By then the adapter below has been created.
		new Thread(runnable).start();

		expandListview = (ExpandableListView) findViewById(R.id. expandable_newgroupchat);
		expandListview.setGroupIndicator(null);
		expandListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true consumes the click and blocks expansion. That happens only while
				// no groups are loaded; otherwise the flag flips and the list expands or collapses
				// as usual.
				boolean can = true;
				if (!mDataGroupList.isEmpty()) {
					if (isExpanded) {
						isExpanded = false;
					} else {
						isExpanded = true;
					}
					can = false;
				}
				return can;
			}
		});
		expandListview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
					long id) {
				// Returning false leaves the row to its checkbox, which is where selection
				// happens.
				return false;
			}
		});

		// The adapter's getters read mDataGroupList and mDataChild_list from the activity rather
		// than the list passed here.
		adapter = new MyExpandableListViewAdapter(this, mDataChild_list);
		expandListview.setAdapter(adapter);
	}

	private void initUI() {
		menuLinerLayout = (LinearLayout) findViewById(R.id.linearLayoutMenu);
		editText = (EditText) findViewById(R.id.et_search);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		svResult = (HorizontalScrollView) findViewById(R.id.horizonMenu);
	}

	// 展示添加到搜索栏的头像
	private void showCheckImage(Bitmap bitmap, FriendInfo friendInfo) {
		// The count is raised first so the label and the scroll offset below already include the
		// new avatar.
		total++;
		// The avatar cell is 75 by 75 pixels with equal weight.
		LinearLayout.LayoutParams menuLinerLayoutParames = new LinearLayout.LayoutParams(75, 75, 1.0f);
		View linerView = LayoutInflater.from(this).inflate(R.layout.header_item, null);
		ImageView images = (ImageView) linerView.findViewById(R.id.iv_avatar);
		menuLinerLayoutParames.setMargins(6, 6, 6, 6);
		// The friend is stored as the tag so deleteImage can find this same view again with
		// findViewWithTag.
		linerView.setTag(friendInfo);
		if (bitmap != null) {
			images.setImageBitmap(bitmap);
		} else {
			// Used when the checkbox row's avatar drawable could not be turned into a bitmap.
			images.setImageResource(R.drawable.delete_white);
		}
		menuLinerLayout.addView(linerView, menuLinerLayoutParames);
		update();
		btnWhite.setText("确定(" + total + ")");
		// Because total was just raised, this branch hides the search icon once the first avatar
		// appears.
		if (total > 0) {
			if (iv_search.getVisibility() == View.VISIBLE) {
				iv_search.setVisibility(View.GONE);
			}
		} else {
			btnWhite.setVisibility(View.GONE);
			btnUnClick.setVisibility(View.VISIBLE);
		}
		addList.add(friendInfo.getUser_name());

	}

	// 删除减少选中成员
	private void deleteImage(FriendInfo friendInfo) {
		// findViewWithTag matches on equals, so it finds the cell tagged in showCheckImage.
		View linerView = menuLinerLayout.findViewWithTag(friendInfo);
		menuLinerLayout.removeView(linerView);
		total--;
		btnWhite.setText("确定(" + total + ")");
		// List.remove drops only the first matching name, so a second friend with the same name
		// keeps its entry.
		addList.remove(friendInfo.getUser_name());
		// The search icon returns once the last avatar is removed.
		if (total < 1) {
			if (iv_search.getVisibility() == View.GONE) {
				iv_search.setVisibility(View.VISIBLE);
			}
		}
	}

	private void initDataChoose() {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable edit) {
			}
		});

	}

	// 多选人员到达上限后弹出的提示窗口
	private void popuwindow() {
		// Inflated without a parent, so it gets its size from the PopupWindow below.
		View popupWindow_view = getLayoutInflater().inflate(R.layout.over_number_newgroupchat, null, false);
		Button sureBtn=(Button) popupWindow_view.findViewById(R.id.sure_popuwindow);
		sureBtn.setOnClickListener(this);
		Button cancleBtn=(Button) popupWindow_view.findViewById(R.id.cancle_popuwindow);
		cancleBtn.setOnClickListener(this);
		
		// A full-screen, focusable popup, shown centred over the window that holds the
		// group_setting view.
		popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// A zero colour value gives a fully transparent background behind the popup layout.
		ColorDrawable dw = new ColorDrawable(00000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		popupWindow.showAtLocation((View) findViewById(R.id.group_setting), Gravity.CENTER, 0, 0);
		
		// Any touch on the popup content dismisses it and clears the field. Returning false still
		// lets the buttons receive their clicks.
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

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
	
	/**
	 * Builds group and friend rows from the activity's data fields and keeps each checkbox tied to
	 * statusHashMap.
	 */
	class MyExpandableListViewAdapter extends BaseExpandableListAdapter {

		private Context context;
		private ArrayList<List<FriendInfo>> list = new ArrayList<List<FriendInfo>>();

		public MyExpandableListViewAdapter(Context context, ArrayList<List<FriendInfo>> list) {
			this.context = context;
			this.list = list;
			Log.e("Expandable", "" + statusHashMap);
		}

		@Override
		public void notifyDataSetChanged() {
			// A fresh map is built on each refresh, with every friend in mDataChild_list mapped to
			// false.
			statusHashMap = new HashMap<FriendInfo, Boolean>();
			for (int i = 0; i < mDataChild_list.size(); i++) {
				Log.e("for", "i" + statusHashMap);
				for (int a = 0; a < mDataChild_list.get(i).size(); a++) {
					Log.e("for", "a" + statusHashMap);
					statusHashMap.put(mDataChild_list.get(i).get(a), false);
				}
			}
			super.notifyDataSetChanged();
		}

		@Override
		public int getGroupCount() {
			return mDataGroupList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// The server's total_count caps how many parsed friends are shown. For example,
			// total_count 5 with 3 parsed gives 3, and a negative total_count gives 0.
			int total_count = mDataGroupList.get(groupPosition).getTotal_count();
			// Returns 0 for a group that has no matching friend list, which can happen when
			// parsing stops partway.
			if (groupPosition >= mDataChild_list.size()) {
				return 0;
			}
			return Math.max(0, Math.min(total_count, mDataChild_list.get(groupPosition).size()));
		}

		@Override
		public Object getGroup(int groupPosition) {
			return mDataGroupList.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return mDataChild_list.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are plain positions. hasStableIds below reports them as stable.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		/**
		 * Uses the holder pattern: a view is inflated once, and a recycled view gets its holder
		 * back from the tag.
		 */
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			GroupHolder groupHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.expandablelistview_groups, null);
				groupHolder = new GroupHolder();

				groupHolder.titleTv = (TextView) convertView.findViewById(R.id.textView1);
				groupHolder.onlineTv = (TextView) convertView.findViewById(R.id.textView2);
				groupHolder.allTv = (TextView) convertView.findViewById(R.id.textView4);
				groupHolder.img = (ImageView) convertView.findViewById(R.id.imageView1);

				convertView.setTag(groupHolder);
			} else
				groupHolder = (GroupHolder) convertView.getTag();
			// Shows the down arrow for an expanded group and the right arrow for a collapsed one.
			if (isExpanded) {
				groupHolder.img.setBackgroundResource(R.drawable.down);
			} else {
				groupHolder.img.setBackgroundResource(R.drawable.right_contact);
			}

			groupHolder.titleTv.setText(mDataGroupList.get(groupPosition).getGroup_name());
			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			ItemHolder itemHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.expandablelistview_child, null);
				itemHolder = new ItemHolder();

				itemHolder.childTitleTv = (TextView) convertView.findViewById(R.id.textView1);
				itemHolder.headImg = (ImageView) convertView.findViewById(R.id.img_expand_child);
				itemHolder.positionTv = (TextView) convertView.findViewById(R.id.textView3);
				itemHolder.positionImg = (ImageView) convertView.findViewById(R.id.imageView2);
				itemHolder.check = (CheckBox) convertView.findViewById(R.id.checkBox1);
				convertView.setTag(itemHolder);
			} else
				itemHolder = (ItemHolder) convertView.getTag();

				// 每次绑定都按本行重设监听和选中状态
				final ImageView imageView = itemHolder.headImg;
				CheckBox check = itemHolder.check;
				// The old listener is cleared first, so setting the recycled checkbox's state
				// cannot fire the previous row's listener and change the wrong friend.
				check.setOnCheckedChangeListener(null);
				// A friend missing from the map counts as unchecked, because Boolean.TRUE.equals
				// returns false for null.
				check.setChecked(Boolean.TRUE.equals(statusHashMap.get(mDataChild_list.get(groupPosition).get(childPosition))));
				check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Storing the new state first means the row redraws correctly when it
						// scrolls back into view.
						statusHashMap.put(mDataChild_list.get(groupPosition).get(childPosition), isChecked);
						if (isChecked) {
							btnWhite.setVisibility(View.VISIBLE);
							btnUnClick.setVisibility(View.GONE);
							// Takes the avatar from whatever drawable Glide has set on this row at
							// the moment it is checked.
							Bitmap bitmap = Utils.drawableToBitmap(imageView.getDrawable());
							showCheckImage(bitmap, mDataChild_list.get(groupPosition).get(childPosition));
							update();
							
							String hx_user = mDataChild_list.get(groupPosition).get(childPosition).getHx_user();
							// members collects hx_user values in the order they were checked; this
							// is what the confirm button sends on.
							members.add(hx_user);
						} else {
							deleteImage(mDataChild_list.get(groupPosition).get(childPosition));
							
							String hx_user = mDataChild_list.get(groupPosition).get(childPosition).getHx_user();
							members.remove(hx_user);
						}
						
						// The selection is kept even over the limit; the popup appears for each
						// check or uncheck while more than 120 avatars are shown.
						if(total>120){
							popuwindow();
						}
					}
				});

			FriendInfo friendData = mDataChild_list.get(groupPosition).get(childPosition);
			itemHolder.childTitleTv.setText(friendData.getUser_name());// 用户名字

			String is_cert = friendData.getIs_cert();

			// Builds the avatar address by appending the friend's user_image to a fixed base.
			// Glide shows an empty placeholder while loading and head_boy on error.
			String url = "http://im.app.example/" + friendData.getUser_image();
			Glide.with(ChooseContactActivity.this).load(url).centerCrop().placeholder(new ColorDrawable())
					.error(R.drawable.head_boy).into(itemHolder.headImg);

			// The position text is only set for certified friends, taken from their CertData.
			if (is_cert.equals("1")) {
				itemHolder.positionTv.setText(friendData.getCert_data().getPos_name());
			}

			return convertView;

		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		class GroupHolder {
			public TextView allTv;
			public TextView onlineTv;
			public TextView titleTv;
			public ImageView img;
		}

		class ItemHolder {
			public TextView childTitleTv;
			public TextView positionTv;
			public ImageView positionImg;
			public ImageView headImg;
			public CheckBox check;
		}

	}

	/** 滚动到最新添加的头像 */
	private void update() {
		svResult.post(new Runnable() {
			@Override
			public void run() {

				svResult.scrollTo(total * 36, 0);

			}
		});

	}

	@Override
	public void onClick(View v) {
		// One Intent is shared by the cases that start an activity with setClass.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.delete_img:
			finish();// 跳转到上级页面
			break;
		case R.id.btn_qunliao_white:
			
			// The selected hx_user values travel as a String array under the key newmembers.
			intent.putExtra("newmembers", members.toArray(new String[] {}));
			intent.setClass(this, NewGroupActivity.class);
			startActivity(intent);

			break;
		case R.id.rl_suosou:
			intent.setClass(this, SearchContactActivity.class);
			startActivity(intent);
			break;
		case R.id.add_open_chat:
			startActivity(new Intent(this, AddPublicGroupsActivity.class));// 创建公开群
			break;
		case R.id.group_setting:
			// Opens NewGroupActivity with no members attached.
			startActivity(new Intent(this, NewGroupActivity.class));// 创建群
			break;
			
		case R.id.sure_popuwindow: 
			Toast.makeText(this, "马上兑换", 2000).show();
			popupWindow.dismiss();
			break;
		case R.id.cancle_popuwindow:
			Toast.makeText(this, "交友上限", 2000).show();
			popupWindow.dismiss();
			break;
		// The grey button is shown while nothing is selected and does nothing when clicked.
		case R.id.btn_qunliao_yinse:
			break;
		}
	}

	/**
	 * Runs on the worker thread started in onCreate and fills only local lists, which reach the
	 * main thread through the handler.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {

			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("mobile", mobile));
			params.add(new BasicNameValuePair("user_id", user_id));
			String url = "http://im.app.example/Api/User/get_friends";
			String cms = HttpUtil.PostUrl(url, params);

			// A null response becomes an empty string. nextValue then throws JSONException, which
			// is caught, and empty lists are still sent.
			JSONTokener jsonParser = new JSONTokener(cms == null ? "" : cms);
			JSONObject jsonResult;
			List<GroupList> groupList = new ArrayList<GroupList>();// 子线程只填这两个新列表
			ArrayList<List<FriendInfo>> childList = new ArrayList<List<FriendInfo>>();
			try {
				jsonResult = (JSONObject) jsonParser.nextValue();

				int ret = jsonResult.getInt("code");
				// Groups and friends are parsed only when the response code is 200.
				if (ret == 200) {

					JSONObject sigobj = jsonResult.getJSONObject("data");

					mDataCommerce.clear();
					mGrouplist.clear();
					JSONArray array = sigobj.getJSONArray("group_list");
					for (int i = 0; i < array.length(); i++) {

						JSONObject object = (JSONObject) array.get(i);

						String group_name = object.getString("group_name");
						String group_id = object.getString("group_id");
						String user_id = object.getString("user_id");
						int total_count = object.getInt("total_count");
						int cert_count = object.getInt("cert_count");

						groupList.add(new GroupList(group_name, group_id, user_id, cert_count, total_count));

						// 好友遍历
						JSONArray arrayFriend = sigobj.optJSONArray(group_id);

						List<FriendInfo> mDataChildList = new ArrayList<FriendInfo>();

						if (arrayFriend == null) {
							childList.add(mDataChildList);
						} else {
							for (int j = 0; j < arrayFriend.length(); j++) {

								JSONObject objectFriend = (JSONObject) arrayFriend.get(j);

								JSONObject jsonInfo = objectFriend.getJSONObject("friend_info");
								String user_id2 = jsonInfo.getString("user_id");
								String user_name = jsonInfo.getString("user_name");
								String hx_user = jsonInfo.getString("hx_user");
								String user_image = jsonInfo.getString("user_image");
								String is_complete = jsonInfo.getString("is_complete");
								String sex = jsonInfo.getString("sex");
								String is_cert = jsonInfo.getString("is_cert");
								JSONArray commerce = jsonInfo.getJSONArray("commerce");

								// Certified friends get a CertData and no commerce list. Other
								// friends get their commerce entries, or null when there are none.
								if (is_cert.equals("1")) {

									JSONObject cert_data = jsonInfo.getJSONObject("cert_data");

									String user_id1 = cert_data.getString("user_id");
									String cert_type = cert_data.getString("cert_type");
									String cert_org_id = cert_data.getString("cert_org_id");
									String org_name = cert_data.getString("org_name");
									String cert_position_id = cert_data.getString("cert_position_id");
									String pos_name = cert_data.getString("pos_name");
									String cert_edu_id = cert_data.getString("cert_edu_id");
									String edu_name = cert_data.getString("edu_name");
									String cert_major_id = cert_data.getString("cert_major_id");
									String major_name = cert_data.getString("major_name");
									String cert_status = cert_data.getString("cert_status");
									String cert_industry_id = cert_data.getString("cert_industry_id");
									String industry_name = cert_data.getString("industry_name");
									String is_minji = cert_data.getString("is_minji");

									CertData certData = new CertData(user_id1, cert_type, cert_org_id, org_name,
											cert_position_id, pos_name, cert_edu_id, edu_name, cert_major_id,
											major_name, cert_status, cert_industry_id, industry_name, is_minji);

									mDataChildList.add(new FriendInfo(group_name, user_id2, user_name, hx_user,
											user_image, is_complete, sex, null, is_cert, certData));

								} else {
									if (commerce.length() > 0) {
										// A new list is made for each friend that has commerce
										// entries, so each FriendInfo is given its own list.
										mDataCommerce = new ArrayList<Commerce>();
										for (int k = 0; k < commerce.length(); k++) {

											JSONObject commerceObject = (JSONObject) commerce.get(k);
											String org = commerceObject.getString("org");
											String pos = commerceObject.getString("pos");

											mDataCommerce.add(new Commerce(org, pos));

										}
										mDataChildList.add(new FriendInfo(group_name, user_id2, user_name, hx_user,
												user_image, is_complete, sex, mDataCommerce, is_cert, null));
									} else {
										mDataChildList.add(new FriendInfo(group_name, user_id2, user_name, hx_user,
												user_image, is_complete, sex, null, is_cert, null));
									}

								}
							}
							// 每个分组只添加一次子列表，保证下标与分组对应
							childList.add(mDataChildList);
						}

					}
				} else {
					jsonResult.getString("data");
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			// The message is always sent, even after a parse error, carrying whatever groups and
			// friends were parsed before it.
			Message msg = new Message();
			msg.what = 1;
			msg.obj = new Object[] { groupList, childList };
			handler.sendMessage(msg);

		}
	};
	/**
	 * Holds the hx_user of each checked friend. Unchecking removes the first matching entry.
	 */
	List<String> members=new ArrayList<String>();

}
