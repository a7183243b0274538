/*
 * Shows a chat group's name, description, owner and member count, and lets the user act on it.
 * onResume fetches the group from the chat server on a worker thread and fills the views on the UI
 * thread. The action button then reads Enter or Apply depending on whether the current user is in
 * the member list, and groupAction makes the same test to open either the group chat or the join
 * request screen.
 */
package com.cyviza.ContactFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.hyphenate.exceptions.HyphenateException;
import com.solnofen.mszj.R;

/**
 * 群详情：群成员进入群聊，其他人去申请加入
 */
public class GroupDetailActivity extends BaseActivity {

	private String groupId;
	private EMGroup group;
	private TextView nameTv, introTv, ownerTv, membersTv;
	private Button actionBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_group_detail);
		// The extra named groupinfo carries the group id.
		groupId = getIntent().getStringExtra("groupinfo");
		nameTv = (TextView) findViewById(R.id.tv_group_name);
		introTv = (TextView) findViewById(R.id.tv_group_intro);
		ownerTv = (TextView) findViewById(R.id.tv_group_owner);
		membersTv = (TextView) findViewById(R.id.tv_group_members);
		actionBtn = (Button) findViewById(R.id.btn_group_action);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetched again on every resume; getGroupFromServer is a blocking network call, so it must
		// stay off the UI thread.
		new Thread(new Runnable() {
			public void run() {
				try {
					group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
					runOnUiThread(new Runnable() {
						public void run() {
							nameTv.setText(group.getGroupName());
							introTv.setText(group.getDescription());
							ownerTv.setText(group.getOwner());
							membersTv.setText(String.valueOf(group.getMembers().size()));
							actionBtn.setText(isMember() ? R.string.Enter_the_group_chat : R.string.Apply_to_join);
							// The button is made visible only once the group has loaded.
							actionBtn.setVisibility(View.VISIBLE);
						}
					});
				} catch (HyphenateException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(GroupDetailActivity.this, R.string.Failed_to_get_group_chat_information, Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	private boolean isMember() {
		// Membership is a contains check for the current user's id in the group's member list.
		return group.getMembers().contains(EMClient.getInstance().getCurrentUser());
	}

	public void groupAction(View view) {
		if (isMember()) {
			Intent intent = new Intent(this, ChatActivity.class);
			intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
			intent.putExtra("userId", groupId);
			startActivity(intent);
		} else {
			startActivity(new Intent(this, GroupValidationActivity.class).putExtra("group_id", groupId));
		}
	}
}
