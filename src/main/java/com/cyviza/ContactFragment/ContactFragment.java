/*
 * Builds the contacts page: incoming friend requests on top, and the user's friends sorted under
 * their groups below. onResume calls initInvitations and initFriends. initInvitations stores each
 * new request from the chat server after looking up its sender with the friend-search request.
 * initFriends reloads groups and friends from the server and rewrites the local Grouping table.
 * The friends list mixes GroupList headers with the FriendInfo rows that follow each one, and a
 * local broadcast reloads it when another screen reports a contact change.
 */
package com.cyviza.ContactFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.cyviza.InformationFragment.BaseAdapter;
import com.cyviza.modle.contact.FriendInfo;
import com.cyviza.modle.contact.GroupList;
import com.cyviza.modle.contact.MyDataBase;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.db.InviteMessgeDao;
import com.hyphenate.chatuidemo.db.UserDao;
import com.hyphenate.chatuidemo.domain.InviteMessage;
import com.hyphenate.chatuidemo.widget.ListViewForScrollView;
import com.hyphenate.exceptions.HyphenateException;
import com.solnofen.mszj.R;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录：添加好友、发起群聊、分组管理、行业企业，收到的好友申请，按分组的好友
 */
public class ContactFragment extends Fragment implements View.OnClickListener {

	private String user_id;
	private InviteMessgeDao dao;
	private List<InviteMessage> msgs = new ArrayList<InviteMessage>();
	private List<Object> friends = new ArrayList<Object>();// 分组（GroupList）和好友（FriendInfo）
	private NewFriendAdapter newFriendAdapter;
	private FriendAdapter friendAdapter;
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver broadcastReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contact, container, false);
		// The id from the USERID preferences, or empty when none is stored; it is sent as user_id
		// in every request here.
		user_id = getActivity().getSharedPreferences("USERID", Context.MODE_PRIVATE).getString("user_id", "");
		dao = new InviteMessgeDao(getActivity());
		view.findViewById(R.id.tv_add_friend).setOnClickListener(this);
		view.findViewById(R.id.tv_group_chat).setOnClickListener(this);
		view.findViewById(R.id.tv_group_manage).setOnClickListener(this);
		view.findViewById(R.id.tv_business_company).setOnClickListener(this);

		ListViewForScrollView newFriendList = (ListViewForScrollView) view.findViewById(R.id.list_new_friend);
		newFriendAdapter = new NewFriendAdapter();
		newFriendAdapter.setNewList(msgs);
		newFriendList.setAdapter(newFriendAdapter);
		newFriendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes msgs directly, because the adapter draws that same list
				// object.
				InviteMessage msg = msgs.get(position);
				Intent intent = new Intent(getActivity(), NewFriendApplicationActivity.class);
				intent.putExtra("friend_id", msg.getFriendId());
				intent.putExtra("friend_hx", msg.getFrom());
				intent.putExtra("message", msg.getReason());
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});

		ListViewForScrollView friendList = (ListViewForScrollView) view.findViewById(R.id.list_friend);
		friendAdapter = new FriendAdapter();
		friendAdapter.setNewList(friends);
		friendList.setAdapter(friendAdapter);
		friendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Group header rows do nothing on tap. A friend row opens a chat whose id is the
				// friend's hx_user, with the app's own user id passed as friend_id.
				if (friends.get(position) instanceof FriendInfo) {
					FriendInfo friend = (FriendInfo) friends.get(position);
					Intent intent = new Intent(getActivity(), ChatActivity.class);
					intent.putExtra("userId", friend.getHx_user());
					intent.putExtra("user_name", friend.getUser_name());
					intent.putExtra("friend_id", friend.getUser_id());
					startActivity(intent);
				}
			}
		});

		// 分组有变化时重新加载
		broadcastManager = LocalBroadcastManager.getInstance(getActivity());
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				initFriends();
			}
		};
		// Registered here and unregistered in onDestroyView, so the receiver lives as long as the
		// view it refreshes.
		broadcastManager.registerReceiver(broadcastReceiver, new IntentFilter("action_contact_changed"));
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both lists reload every time the fragment comes back, so changes made on other screens
		// show up.
		initInvitations();
		initFriends();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		broadcastManager.unregisterReceiver(broadcastReceiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add_friend:
			startActivity(new Intent(getActivity(), AddSearchActivity.class));
			break;
		case R.id.tv_group_chat:
			startActivity(new Intent(getActivity(), ChooseContactActivity.class));
			break;
		case R.id.tv_group_manage:
			startActivity(new Intent(getActivity(), GroupManagementActivity.class));
			break;
		case R.id.tv_business_company:
			startActivity(new Intent(getActivity(), BusinessCompanyActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 收到的好友申请：新的申请先到服务器查出申请人，再存入本地
	 */
	private void initInvitations() {
		Map<String, String> invitations = new HashMap<String, String>();
		try {
			// If this call fails, the empty map stays, and only the requests already stored are
			// shown.
			invitations = EMClient.getInstance().contactManager().getInvitations();
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
		for (Map.Entry<String, String> invitation : invitations.entrySet()) {
			// The key is the sender's chat id and the value the request reason. Only senders with
			// no stored request start a lookup.
			if (findMessage(invitation.getKey()) == null) {
				saveInvitation(invitation.getKey(), invitation.getValue());
			}
		}
		// Refilled from the store at once; requests still being looked up appear later, when their
		// response saves them.
		msgs.clear();
		msgs.addAll(dao.getMessagesList());
		newFriendAdapter.notifyDataSetChanged();
	}

	private InviteMessage findMessage(String from) {
		// Reads the whole stored list on each call and returns the first request from that sender,
		// or null.
		for (InviteMessage msg : dao.getMessagesList()) {
			if (msg.getFrom().equals(from)) {
				return msg;
			}
		}
		return null;
	}

	private void saveInvitation(final String from, final String reason) {
		String url = "http://im.app.example/Api/User/search_friend";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", user_id);
		params.put("search_condition", from);
		HTTPUtils.get(getActivity(), url, params, new ResponseListener() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					// The stored-request check is repeated because two overlapping lookups for one
					// sender can both be running. isAdded stops the work once the fragment has
					// left its activity.
					if (json.getInt("code") == 200 && findMessage(from) == null && isAdded()) {
						// The first search hit is taken as the sender. An empty data array makes
						// getJSONObject throw JSONException, which is caught below, and nothing is
						// saved.
						JSONObject user = json.getJSONArray("data").getJSONObject(0);
						InviteMessage msg = new InviteMessage();
						msg.setFrom(from);
						msg.setFriendId(user.getString("user_id"));
						msg.setNick(user.getString("user_name"));
						msg.setReason(reason);
						// New requests are stored as BEINVITEED, which the adapter shows as
						// waiting for verification.
						msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
						dao.saveMessage(msg);
						msgs.clear();
						msgs.addAll(dao.getMessagesList());
						newFriendAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// A failed lookup is ignored; the request is looked up again on the next onResume
			// while it stays unstored.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}

	/**
	 * 好友列表（get_friends），同时把分组存入本地 Grouping 表、把环信好友存入本地库
	 */
	private void initFriends() {
		// Chat-server contacts are copied into the local user store on a separate thread, apart
		// from the friend request below.
		new Thread(new Runnable() {
			public void run() {
				try {
					new UserDao(getActivity()).saveContactList(EMClient.getInstance().contactManager().getAllContactsFromServer());
				} catch (HyphenateException e) {
					e.printStackTrace();
				}
			}
		}).start();
		String url = "http://im.app.example/Api/User/get_friends";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", user_id);
		HTTPUtils.get(getActivity(), url, params, new ResponseListener() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					// A non-200 code or a detached fragment leaves both the list and the Grouping
					// table untouched.
					if (json.getInt("code") != 200 || !isAdded()) {
						return;
					}
					JSONObject data = json.getJSONObject("data");
					JSONArray groups = data.getJSONArray("group_list");
					MyDataBase myDataBase = new MyDataBase(getActivity());
					SQLiteDatabase db = myDataBase.getWritableDatabase();
					// The table and the in-memory list are both cleared and rebuilt from this
					// response, so groups removed on the server disappear locally too.
					db.execSQL("DELETE FROM Grouping");
					friends.clear();
					for (int i = 0; i < groups.length(); i++) {
						JSONObject group = groups.getJSONObject(i);
						String group_name = group.getString("group_name");
						String group_id = group.getString("group_id");
						db.execSQL("INSERT INTO Grouping (group_name, group_id, user_id, cert_count, total_count) VALUES (?,?,?,?,?)",
								new Object[] { group_name, group_id, user_id, group.getInt("cert_count"), group.getInt("total_count") });
						// Each header is added just before its members, which keeps every friend
						// row beneath its group.
						friends.add(new GroupList(group_name, group_id, user_id, group.getInt("cert_count"), group.getInt("total_count")));
						// Members sit in data under a key equal to the group id, and a group
						// without that key gets no friend rows. For example, group_id "7" with
						// data["7"] holding two entries gives the header followed by two
						// FriendInfo rows.
						JSONArray members = data.optJSONArray(group_id);
						for (int j = 0; members != null && j < members.length(); j++) {
							JSONObject info = members.getJSONObject(j).getJSONObject("friend_info");
							friends.add(new FriendInfo(group_name, info.getString("user_id"), info.getString("user_name"),
									info.getString("hx_user"), info.getString("user_image"), info.getString("is_complete"),
									info.getString("sex"), null, info.getString("is_cert"), null));
						}
					}
					myDataBase.close();
					friendAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// On a network error, the previous list and the Grouping table stay as they were.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}

	class NewFriendAdapter extends BaseAdapter<InviteMessage> {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_new_friend, parent, false);
			}
			InviteMessage msg = getItem(position);
			((TextView) convertView.findViewById(R.id.tv_new_friend_name)).setText(msg.getNick());
			((TextView) convertView.findViewById(R.id.tv_new_friend_reason)).setText(msg.getReason());
			TextView statusTv = (TextView) convertView.findViewById(R.id.tv_new_friend_status);
			// Any status other than agreed or refused, BEINVITEED included, shows as waiting for
			// verification.
			if (msg.getStatus() == InviteMessage.InviteMesageStatus.AGREED) {
				statusTv.setText(R.string.Has_agreed_to);
			} else if (msg.getStatus() == InviteMessage.InviteMesageStatus.REFUSED) {
				statusTv.setText(R.string.Has_refused_to);
			} else {
				statusTv.setText(R.string.Wait_for_verification);
			}
			return convertView;
		}
	}

	class FriendAdapter extends BaseAdapter<Object> {

		@Override
		public int getViewTypeCount() {
			// Two view types let the list recycle header views only for headers and friend views
			// only for friends, so the casts and lookups below match the layout.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Type 0 is a group header, type 1 a friend.
			return getItem(position) instanceof GroupList ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object item = getItem(position);
			if (item instanceof GroupList) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.expandablelistview_groups, parent, false);
				}
				GroupList group = (GroupList) item;
				((TextView) convertView.findViewById(R.id.textView1)).setText(group.getGroup_name());
				((TextView) convertView.findViewById(R.id.textView4)).setText(String.valueOf(group.getTotal_count()));
				return convertView;
			}
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.expandablelistview_child, parent, false);
				// The shared child layout has a checkbox this list does not use; hiding it at
				// inflation is enough, because recycled friend views keep it hidden.
				convertView.findViewById(R.id.checkBox1).setVisibility(View.GONE);
			}
			FriendInfo friend = (FriendInfo) item;
			((TextView) convertView.findViewById(R.id.textView1)).setText(friend.getUser_name());
			ImageView renzhengImg = (ImageView) convertView.findViewById(R.id.imageView2);
			// An is_cert of "1" shows the certified icon; any other value, null included, shows
			// the uncertified one.
			renzhengImg.setImageResource("1".equals(friend.getIs_cert()) ? R.drawable.renzheng : R.drawable.unrenzheng);
			// The server gives a relative image path, which is appended to the host; a failed load
			// shows the default head image.
			Glide.with(ContactFragment.this).load("http://im.app.example/" + friend.getUser_image()).centerCrop()
					.placeholder(new ColorDrawable()).error(R.drawable.head_boy)
					.into((ImageView) convertView.findViewById(R.id.img_expand_child));
			return convertView;
		}
	}
}
