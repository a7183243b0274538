/*
 * Creates a group chat from a name, an introduction, two checkboxes and member ids passed in the
 * intent, then registers it with the app server. save checks the name, shows a progress dialog and
 * runs the work on a new thread: it builds the group options, creates the group through the chat
 * client, and sends an add_chat_group request with the returned group id. The page then closes
 * with RESULT_OK. The server reply decides whether a chat screen for the new group opens or a
 * failure toast appears.
 */
package com.cyviza.ContactFragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.hyphenate.exceptions.HyphenateException;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class NewGroupActivity extends BaseActivity {
	private EditText groupNameEditText;
	private EditText introductionEditText;
	private CheckBox publibCheckBox;
	private CheckBox memberCheckbox;
	private TextView secondTextView;
	private ProgressDialog progressDialog;
	/**
	 * Member ids from the newmembers extra, passed as is to createGroup; this is null if the extra
	 * is absent.
	 */
	private String[] members;
	/**
	 * Chat user id of the current account from the hxUser preferences, empty if missing; it is
	 * sent as hx_user when the group is registered.
	 */
	private String hxUser;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_new_group);

		SharedPreferences sp_hxUser = getSharedPreferences("hxUser", MODE_PRIVATE);
		hxUser = sp_hxUser.getString("hxUser","");
		members = getIntent().getStringArrayExtra("newmembers");
		groupNameEditText = (EditText) findViewById(R.id.edit_group_name);
		introductionEditText = (EditText) findViewById(R.id.edit_group_introduction);
		publibCheckBox = (CheckBox) findViewById(R.id.cb_public);
		memberCheckbox = (CheckBox) findViewById(R.id.cb_member_inviter);
		secondTextView = (TextView) findViewById(R.id.second_desc);
		// The hint under the second checkbox follows the public checkbox; only the text changes.
		publibCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    secondTextView.setText(R.string.join_need_owner_approval);  
                } else {
                    secondTextView.setText(R.string.Open_group_members_invited);
                }
            }
        });
	}

	public void save(View v) {
		String name = groupNameEditText.getText().toString();
		// This check uses the raw text, while the worker thread later uses the trimmed text.
		if (TextUtils.isEmpty(name)) {
			new EaseAlertDialog(this, R.string.Group_name_cannot_be_empty).show();
			return;
		}
		
		String st2 = getResources().getString(R.string.Is_to_create_a_group_chat);
		final String st3 = getResources().getString(R.string.Failed_to_create_groups);
		progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(st2);
        // This blocks only outside taps; the code itself dismisses the dialog in both the success
        // path and the exception path.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        
        new Thread(new Runnable() {
            public void run() {
                String groupName = groupNameEditText.getText().toString().trim();
                String desc = introductionEditText.getText().toString();
                try {
                    EMGroupManager.EMGroupOptions option = new EMGroupManager.EMGroupOptions();
                    // Caps each group at 200 members.
                    option.maxUsers = 200;

                    // The invite reason is the current user id, then the invite_join_group text,
                    // then the group name; for user "u1" and group "Team" it is "u1" + text +
                    // "Team".
                    String reason = NewGroupActivity.this.getString(R.string.invite_join_group);
                    reason = EMClient.getInstance().getCurrentUser() + reason + groupName;

                    // group_type for the server: private 1, private with the second box checked 2,
                    // public 3, public with the second box checked 4. For example, public checked
                    // and the second box unchecked gives 3.
                    int type = 1;
                    if (publibCheckBox.isChecked()) {
                        if (memberCheckbox.isChecked()){
                            type = 4;
                        }else {
                            type = 3;
                        }
                    } else {
                        if (memberCheckbox.isChecked()){
                            type = 2;
                        }else {
                            type = 1;
                        }
                    }
                    String group_type = ""+type;
                    // The same two checkboxes choose the chat group style, so each server type
                    // pairs with one style: 1 owner-only invite, 2 members can invite, 3 open
                    // join, 4 join needs approval.
                    if (publibCheckBox.isChecked()) {
                        option.style = memberCheckbox.isChecked() ? EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval
                                : EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
                    } else {
                        option.style = memberCheckbox.isChecked() ? EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite
                                : EMGroupManager.EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
                    }
                    // createGroup returns the group or throws HyphenateException; on a throw no
                    // server request is sent.
                    final EMGroup createGroup = EMClient.getInstance().groupManager().createGroup(groupName, desc, members, reason, option);
                    final String groupId = createGroup.getGroupId();

                    String url = "http://app.example/Api/User/add_chat_group";
                    HashMap<String, String> requset = new HashMap<>();
                    requset.put("hx_user",hxUser);
                    requset.put("group_id",groupId);
                    requset.put("group_name",groupName);
                    requset.put("group_type",group_type);
                    requset.put("group_intro",desc);

                    HTTPUtils.get(NewGroupActivity.this, url, requset, new ResponseListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // 服务器登记成功后才进入群聊，否则提示建群失败
                                if (new JSONObject(response).getInt("code") == 200){
                                    Intent intent = new Intent(NewGroupActivity.this,ChatActivity.class);
                                    intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
                                    intent.putExtra("userId",  groupId);
                                    startActivity(intent);
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(getApplicationContext(), st3, Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // 群已在聊天服务建好，但没有登记到服务器（本页此时已关闭）
                            Toast.makeText(getApplicationContext(), st3, Toast.LENGTH_LONG).show();
                        }
                    });
                    // The page closes right after the request is issued, without waiting for its
                    // reply, and the reply handlers show their toasts with the application
                    // context.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                } catch (final HyphenateException e) {
                    // On a chat-client failure the page stays open, and the toast appends the
                    // exception's localized message to the failure text.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            Toast.makeText(NewGroupActivity.this, st3 + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
                
            }
        }).start();
	}
	
    @Override
    public void back(View view) {
        finish();
    }
}
