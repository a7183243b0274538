/*
 * Shows one conversation and sends text messages into it. onCreate reads the conversation id and
 * chat type from the intent, then sets up the title and the list. refresh reloads every message of
 * the conversation into the shared messages list, and both onResume and send call it, so the list
 * follows the stored conversation. The adapter holds the same list object as messages, so clearing
 * and refilling it and then calling notifyDataSetChanged is enough to redraw.
 */
package com.cyviza.ContactFragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyviza.InformationFragment.BaseAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.solnofen.mszj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页：userId 为会话 id（好友的环信用户名或群 id），chatType 为 2 时是群聊
 */
public class ChatActivity extends BaseActivity {

	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;

	private String toChatUsername;
	private String friend_id;
	private int chatType;
	private EditText messageEdit;
	private List<EMMessage> messages = new ArrayList<EMMessage>();
	private MessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chat);
		Intent intent = getIntent();
		toChatUsername = intent.getStringExtra("userId");
		friend_id = intent.getStringExtra("friend_id");
		// The chat type is single chat when the caller passes no chatType extra.
		chatType = intent.getIntExtra("chatType", CHATTYPE_SINGLE);

		TextView titleTv = (TextView) findViewById(R.id.tv_chat_title);
		View settingImg = findViewById(R.id.img_chat_setting);
		if (chatType == CHATTYPE_GROUP) {
			EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
			// The group name comes from the locally cached group; when it is not cached, the raw
			// group id is shown.
			titleTv.setText(group != null ? group.getGroupName() : toChatUsername);
			// The settings screen is only for one-to-one chats, so the group case hides its
			// button.
			settingImg.setVisibility(View.GONE);
		} else {
			String userName = intent.getStringExtra("user_name");
			// Falls back to the conversation id when no display name was passed.
			titleTv.setText(TextUtils.isEmpty(userName) ? toChatUsername : userName);
			settingImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent setting = new Intent(ChatActivity.this, ChatSettingActivity.class);
					setting.putExtra("friend_id", friend_id);
					setting.putExtra("hx_id", toChatUsername);
					startActivity(setting);
				}
			});
		}
		messageEdit = (EditText) findViewById(R.id.et_chat_message);
		ListView listView = (ListView) findViewById(R.id.list_chat);
		adapter = new MessageAdapter();
		// Passes the messages list itself, not a copy, which lets refresh update the adapter in
		// place.
		adapter.setNewList(messages);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 单聊时点消息看发送人的资料
				if (chatType == CHATTYPE_SINGLE) {
					Intent detail = new Intent(ChatActivity.this, PersonalDetailActivity.class);
					// The sender's id fills both the username and the userId extras.
					detail.putExtra("username", messages.get(position).getFrom());
					detail.putExtra("userId", messages.get(position).getFrom());
					detail.putExtra("friend_id", friend_id);
					detail.putExtra("ChatFragment", "ChatFragment");
					startActivity(detail);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		refresh();
	}

	private void refresh() {
		messages.clear();
		// Replaces the list with the whole stored conversation each time instead of appending, so
		// repeated calls never duplicate messages.
		messages.addAll(EMClient.getInstance().chatManager().getConversation(toChatUsername).getAllMessages());
		adapter.notifyDataSetChanged();
	}

	/**
	 * 发送文字消息
	 */
	public void send(View view) {
		String content = messageEdit.getText().toString().trim();
		// Whitespace-only input trims to empty, and nothing is sent.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
		if (chatType == CHATTYPE_GROUP) {
			// New text messages are created as single-chat messages, so a group conversation must
			// mark them before sending.
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		EMClient.getInstance().chatManager().sendMessage(message);
		messageEdit.setText("");
		// Clears the input and reloads, so the view shows the conversation as stored after
		// sending.
		refresh();
	}

	class MessageAdapter extends BaseAdapter<EMMessage> {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_chat_message, parent, false);
			}
			EMMessage message = getItem(position);
			String from = message.getFrom();
			((TextView) convertView.findViewById(R.id.tv_chat_from)).setText(
					from.equals(EMClient.getInstance().getCurrentUser()) ? getString(R.string.contact_me) : from);
			((TextView) convertView.findViewById(R.id.tv_chat_content)).setText(message.getBody().getMessage());
			return convertView;
		}
	}
}
