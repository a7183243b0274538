/*
 * Joins a chat group whose id arrives in the launching Intent. onCreate fetches that group from
 * the chat server on a background thread and stores it in a field. sendApplication needs that
 * fetch to have succeeded. On another thread it either applies to join a members-only group or
 * joins any other group directly, then reports the result on the UI thread. It also reports the
 * join to the app's own API with the stored chat user name.
 */
package com.cyviza.ContactFragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.hyphenate.exceptions.HyphenateException;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.util.HashMap;

public class GroupValidationActivity extends BaseActivity{
	private Button btn_add_group;
	private String hxUser;
	private String group_id;
	/**
	 * Written by the thread started in onCreate. It stays null until that fetch returns, and for
	 * good if the fetch throws.
	 */
	private EMGroup group;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_validation_information);
		// Empty when no chat user name was saved; it is sent as hx_user in the join report.
		hxUser = getSharedPreferences("hxUser", MODE_PRIVATE).getString("hxUser", "");
		ImageView head_img = (ImageView) findViewById(R.id.head_img);
		EditText editText = (EditText) findViewById(R.id.editText1);
		btn_add_group = (Button) findViewById(R.id.button1);
		group_id = getIntent().getStringExtra("group_id");
		// The server fetch runs off the UI thread; its only effect is the group field, and a
		// failure is just printed.
		new Thread(new Runnable() {
		    public void run() {
		        try {
					group = EMClient.getInstance().groupManager().getGroupFromServer(group_id);
				} catch (HyphenateException e) {
					e.printStackTrace();
				}
		    }
		}).start();
	}
	public void sendApplication(View view){
		final String st1 = getResources().getString(R.string.Is_sending_a_request);
		final String st2 = getResources().getString(R.string.Request_to_join);
		final String st3 = getResources().getString(R.string.send_the_request_is);
		final String st4 = getResources().getString(R.string.Join_the_group_chat);
		final String st5 = getResources().getString(R.string.Failed_to_join_the_group_chat);
		// 群信息还没取到（或没取到）时不能判断是申请还是直接加入
		if (group == null) {
			Toast.makeText(this, getResources().getString(R.string.Failed_to_get_group_chat_information), Toast.LENGTH_SHORT).show();
			return;
		}
		// Touches outside cannot close the dialog; both the success and the failure path dismiss
		// it on the UI thread.
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage(st1);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		new Thread(new Runnable() {
		    public void run() {
		        try {
		            // A members-only group gets a join request carrying the st2 text; any other
		            // group is joined directly. The toast below repeats the same test to pick st3
		            // or st4.
		            if (group.isMembersOnly()) {
		            	EMClient.getInstance().groupManager().applyJoinToGroup(group_id, st2);
		            } else {
		            	EMClient.getInstance().groupManager().joinGroup(group_id);
		            }
		            // Only reached when the chat call did not throw. The UI work is posted, and
		            // the rest of this run method, including the report below, goes on on the
		            // worker thread.
		            runOnUiThread(new Runnable() {
		                public void run() {
		                    pd.dismiss();
		                    if (group.isMembersOnly()) {
		                        Toast.makeText(GroupValidationActivity.this, st3, Toast.LENGTH_SHORT).show();
		                    } else {
		                        Toast.makeText(GroupValidationActivity.this, st4, Toast.LENGTH_SHORT).show();
		                    }
		                    btn_add_group.setEnabled(false);
		                    finish();
		                }
		            });
		            String url = "http://api.example/Api/User/join_group";
		    		HashMap<String, String> requset = new HashMap<String, String>();
		    		requset.put("hx_user", hxUser);
		    		requset.put("group_id", group_id);
		    		// The report's reply and any error are both ignored, so it never affects what
		    		// the user sees.
		    		HTTPUtils.get(GroupValidationActivity.this, url, requset, new ResponseListener() {

		    			@Override
		    			public void onResponse(String arg0) {
		    			}

		    			@Override
		    			public void onErrorResponse(VolleyError arg0) {
		    				
		    			}
		    		});
		        } catch (final HyphenateException e) {
		            // The failure toast appends the exception message to st5, and the activity
		            // stays open so the user can try again.
		            e.printStackTrace();
		            
		            runOnUiThread(new Runnable() {
		                public void run() {
		                    pd.dismiss();
		                    Toast.makeText(GroupValidationActivity.this, st5 + e.getMessage(), Toast.LENGTH_SHORT).show();
		                }
		            });
		        }
		    }
		}).start();
		
	}
	@Override
	public void back(View view){
		finish();
	}

}
