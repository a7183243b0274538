/*
 * Shows a friend's profile with two switches and a button that deletes the friend. onCreate reads
 * friend_id (server id) and hx_id (chat account id) from the intent and starts the profile
 * request, whose callback fills the views. Deletion runs in a fixed order: a server request first,
 * then, only on code 200, a worker thread removes the contact from the chat service, the local
 * database and the in-memory contact list before closing the screen.
 */
package com.cyviza.ContactFragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.InviteMessgeDao;
import com.hyphenate.chatuidemo.db.UserDao;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天设置
 *
 */
public class ChatSettingActivity extends Activity implements OnClickListener {
	/**
	 * Server-side id sent with both the profile and the delete requests.
	 */
	private String friend_id;
	/**
	 * Chat account id used for the chat-service, database, contact-list and invite-message
	 * removals.
	 */
	private String hx_id;
	private EaseSwitchButton topChatBtn,messageBtn;
	private RelativeLayout  llTopChat, llMessage;// 消息免打扰，聊天置顶
	private Button deleteBtn;
	private ProgressDialog pd;
	private ImageView headImg,sexImg;
	private TextView nameTv,mobileTv,homeTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_delete_friend);
		Intent intent = getIntent();
		friend_id = intent.getStringExtra("friend_id");
		hx_id = intent.getStringExtra("hx_id");
		// The response callback writes to views assigned below, so those fields must be set before
		// it runs.
		initDataDetail();
		deleteBtn = (Button) findViewById(R.id.delete_friend);
		deleteBtn.setOnClickListener(this);
		headImg = (ImageView) findViewById(R.id.img_title);
		sexImg = (ImageView) findViewById(R.id.imageView3);
		nameTv = (TextView) findViewById(R.id.textView5);
		mobileTv = (TextView)findViewById(R.id.tv_phone);
		homeTv = (TextView)findViewById(R.id.textView1);
		
		messageBtn = (EaseSwitchButton) findViewById(R.id.btn_message);
		topChatBtn = (EaseSwitchButton) findViewById(R.id.top_chat);
		//点击切换按钮
		llMessage = (RelativeLayout) findViewById(R.id.rl_message);
		llMessage.setOnClickListener(this);
		//点击切换按钮
		llTopChat = (RelativeLayout) findViewById(R.id.rl_chat_top);
		llTopChat.setOnClickListener(this);
	}
	//向服务器请求数据
	private void initDataDetail() {
		String url = "http://im.app.example/Api/User/get_friend_details";
		SharedPreferences sh = getSharedPreferences("USERID", MODE_PRIVATE);
		String user_id = sh.getString("user_id", "");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", user_id);
		params.put("friend_id", friend_id);
		HTTPUtils.get(this, url, params, new ResponseListener() {
			@Override
			public void onResponse(String arg0) {
				Log.e("arg0", arg0);
				if (arg0 != null && !isFinishing()) {// 已离开本页时不再加载头像
					try {
						JSONObject jsonObj = new JSONObject(arg0);
						
						int code = jsonObj.getInt("code");
						if (code == 200) {
							JSONObject jsonObject = jsonObj
									.getJSONObject("data");
							String userName = jsonObject.getString("user_name");
							String cellPhone = jsonObject.getString("cell_phone");
							String sex = jsonObject.getString("sex");
							String userImage = jsonObject.getString("user_image");
							String born_province_name = jsonObject.getString("born_province_name");
							String born_city_name = jsonObject.getString("born_city_name");
							String born_conuntry_name = jsonObject.getString("born_county_name");
							
							if(sex.equals("1")){
								sexImg.setImageResource(R.drawable.boy);
								Glide.with(ChatSettingActivity.this)
					             .load("http://im.app.example/"+userImage)
					             .centerCrop()
			 					.placeholder(new ColorDrawable())
			 					.error(R.drawable.head_boy)
			 					.into(headImg);
							}else{
								sexImg.setImageResource(R.drawable.gril);
								Glide.with(ChatSettingActivity.this)
					             .load("http://im.app.example/"+userImage)
					             .centerCrop()
			 					.placeholder(new ColorDrawable())
			 					.error(R.drawable.gril_head)
			 					.into(headImg);
							}
							nameTv.setText(userName);
							mobileTv.setText(cellPhone);
							// Parts are joined without separators, so "A", "B" and "C" become
							// "ABC".
							homeTv.setText(born_province_name+born_city_name+born_conuntry_name);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError arg0) {

			}
		});
	}
	/**
	 * 设置 消息免打扰
	 * 
	 */
	private void stopMessage() {
		if (messageBtn.isSwitchOpen()) {
			messageBtn.closeSwitch();
		} else {
			messageBtn.openSwitch();
		}
	}

	/**
	 * 设置聊天置顶
	 * 
	 */
	private void topChat() {
		if (topChatBtn.isSwitchOpen()) {
			topChatBtn.closeSwitch();
		} else {
			topChatBtn.openSwitch();
		}
	}

	/**
	 * 删除联系人
	 * 
	 */
	public void deleteContact() {
		String st1 = getResources().getString(R.string.deleting);
		pd = new ProgressDialog(this);
		pd.setMessage(st1);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		SharedPreferences sh = getSharedPreferences("USERID", MODE_PRIVATE);
		String user_id = sh.getString("user_id", "");
		String url = "http://im.app.example/Api/User/delete_friend";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", user_id);
		params.put("friend_id", friend_id);
		HTTPUtils.get(this, url, params, new ResponseListener() {

			@Override
			public void onResponse(String arg0) {
				Log.e("删除好友", ""+arg0);
				try {
					JSONObject jsonObj = new JSONObject(arg0);
					// 服务器删除成功后才删除聊天服务和本地的好友
					if (jsonObj.getInt("code") == 200) {
						deleteFriend();
					} else {
						pd.dismiss();
						// The server's data message is appended to the failure text.
						Toast.makeText(ChatSettingActivity.this, getResources().getString(R.string.Delete_failed) + jsonObj.getString("data"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
					pd.dismiss();
				}
			}

			@Override
			public void onErrorResponse(VolleyError arg0) {

			}
		});
	}

	/**
	 * 删除好友
	 * 
	 */
	private void deleteFriend() {
		new Thread(new Runnable() {
			public void run() {
				try {
					// 删除环信服务器端的好友
					EMClient.getInstance().contactManager().deleteContact(hx_id);
					// 删除db和内存中此好友的数据
					UserDao dao = new UserDao(ChatSettingActivity.this);
					dao.deleteContact(hx_id);
					DemoHelper.getInstance().getContactList().remove(hx_id);
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
						}
					});
					ChatSettingActivity.this.finish();
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
						}
					});
				}
			}
		}).start();
	}

	public void back(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_message:
			stopMessage();
			break;
		case R.id.rl_chat_top:
			topChat();
			break;
		case R.id.delete_friend:
			// Catches exceptions thrown while starting the request or deleting invite messages;
			// the server's answer is handled later in the callbacks.
			try {
				deleteContact();
				InviteMessgeDao dao = new InviteMessgeDao(this);
				dao.deleteMessage(hx_id);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

}
