/*
 * Shows another user's profile from the intent extras and sends them a friend request. The user
 * must first pick a friend group: tapping the next-page row opens ChooseGroupActivity, and
 * onActivityResult stores the returned group id. addContact then checks the request, shows a
 * progress dialog and calls the app server's add_friend endpoint. Only after the server answers
 * does initData send the Hyphenate contact request on a worker thread. progressDialog is shared
 * between addContact and the later callbacks, which dismiss it.
 */
package com.cyviza.ContactFragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.util.HashMap;

/**
 * Fields are filled in onCreate from the intent and the USERID preferences; groupId and groupName
 * stay null until a group is chosen.
 */
public class IDValidationActivity extends Activity{
    private ImageView titleImg,sexImg;
    private RelativeLayout nextPageImg;
    private TextView nameTv,groupingTv,phoneTv;
    private EditText sendTv;
    private Button sendBtn;
    private String groupId;
    private String groupName;
    /**
     * Request code passed to startActivityForResult for the group chooser.
     */
    private static final int grouping = 16;
    private String friend_id; //发送给好友的id
    private String hxUser_id;
    private String userName;
    private String sex;
    private String cellPhone;
    private String userImage;
    private String user_id;//自己的id
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_idvalidation);
        titleImg=(ImageView)findViewById(R.id.img_title);
        sexImg=(ImageView)findViewById(R.id.img_show_sex);
        nextPageImg=(RelativeLayout)findViewById(R.id.rl_next_page);
        nameTv=(TextView)findViewById(R.id.tv_title);
        phoneTv=(TextView)findViewById(R.id.textView3);
        groupingTv=(TextView)findViewById(R.id.tv_grouping);
        sendTv=(EditText)findViewById(R.id.tv_application_send);
        sendBtn=(Button)findViewById(R.id.btn_send_application);
        Intent i=getIntent();
        friend_id=i.getStringExtra("friend_id");
        hxUser_id=i.getStringExtra("hxUser_id");
        userName=i.getStringExtra("userName");
        sex=i.getStringExtra("sex");
        cellPhone=i.getStringExtra("cellPhone");
        userImage=i.getStringExtra("userImage");
        SharedPreferences st=getSharedPreferences("USERID", MODE_PRIVATE);
        // An empty string is the default when no id is stored, and it is sent to the server as is.
        user_id=st.getString("user_id", "");
        nameTv.setText(userName);
        phoneTv.setText(cellPhone);
        // A sex value of "1" picks the boy icon and boy fallback avatar; any other value picks the
        // girl ones. Either way the avatar URL is the fixed base plus the userImage path.
        if(sex.equals("1")){
            sexImg.setImageResource(R.drawable.boy);
            Glide.with(IDValidationActivity.this).load("http://im.service.example/"+userImage)
                    .centerCrop()
                    .placeholder(new ColorDrawable())
                    .error(R.drawable.head_boy)
                    .into(titleImg);
        }else {
            sexImg.setImageResource(R.drawable.gril);
            Glide.with(IDValidationActivity.this).load("http://im.service.example/"+userImage)
                    .centerCrop()
                    .placeholder(new ColorDrawable())
                    .error(R.drawable.gril_head)
                    .into(titleImg);
        }

        ImageView backBtn=(ImageView)findViewById(R.id.img_addfriend_back);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nextPageImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The result comes back through onActivityResult, which does not check this
                // request code.
                startActivityForResult(new Intent(IDValidationActivity.this, ChooseGroupActivity.class),grouping);

            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the chooser finishes without setting a result, so the previous choice
        // is kept.
        if(data!=null){
            groupName = data.getExtras().getString("group_name");
            groupId  = data.getExtras().getString("group_id");
            // A missing name only clears the label; groupId is still taken from the extras, so a
            // null id makes addContact reject the request.
            if(groupName==null){
                groupingTv.setText("");
            }else{
                groupingTv.setText(groupName);
            }
        }

    }

    public void addContact(View view) {
        // Compares the signed-in Hyphenate user with the target so a user cannot add themselves.
        if(EMClient.getInstance().getCurrentUser().equals(hxUser_id)){
            new EaseAlertDialog(this, R.string.not_add_myself).show();
            return;
        }
        // Blocks sending until a group has been chosen.
        if (TextUtils.isEmpty(groupId)) {
            Toast.makeText(this, "请选择分组", 2000).show();
            return;
        }
        // For a user already in the local contact list, a blacklisted user gets a different
        // message; in both cases nothing is sent.
        if (DemoHelper.getInstance().getContactList().containsKey(hxUser_id)) {
            //如果已经是好友
            if(EMClient.getInstance().contactManager().getBlackListUsernames().contains(hxUser_id)){
                new EaseAlertDialog(this, R.string.user_already_in_contactlist).show();
                return;
            }
            new EaseAlertDialog(this, R.string.This_user_is_already_your_friend).show();
            return;
        }

        // Touching outside does not close the dialog; it is dismissed in initData's UI
        // callbacks, or when the app server request fails.
        progressDialog = new ProgressDialog(this);
        String stri = getResources().getString(R.string.Is_sending_a_request);
        progressDialog.setMessage(stri);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        //发送网络请求加好友
        String url="http://im.service.example/Api/User/add_friend";
        // The server gets the own id, the target's app id and the chosen group id; the Hyphenate
        // request later uses hxUser_id instead.
        HashMap<String, String> params=new HashMap<String, String>();
        params.put("user_id", user_id);
        params.put("friend_id", friend_id);
        params.put("friend_group_id", groupId);
        Log.e("添加好友组id",""+groupId);
        HTTPUtils.get(this, url,params, new ResponseListener() {

            // The response body is logged but not checked, so any response goes on to the
            // Hyphenate request.
            @Override
            public void onResponse(String response) {
                Log.e("发送添加好友申请",""+response);
                initData();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                String s2 = getResources().getString(R.string.Request_add_buddy_failure);
                Toast.makeText(getApplicationContext(), s2, Toast.LENGTH_LONG).show();
            }
        });

    }
    private void initData() {
        final String s = hxUser_id;
        // The work runs on a background thread, and results are posted back with runOnUiThread
        // because the dialog and Toasts must be touched on the UI thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The trimmed EditText text is sent as the request message.
                    String s1 = sendTv.getText().toString().trim();
                    EMClient.getInstance().contactManager().addContact(s, s1);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            String s2 = getResources().getString(R.string.send_successful);
                            Toast.makeText(getApplicationContext(), s2, Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            String s2 = getResources().getString(R.string.Request_add_buddy_failure);
                            Toast.makeText(getApplicationContext(), s2 + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();

    }
}
