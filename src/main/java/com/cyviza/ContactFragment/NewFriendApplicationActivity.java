/*
 * Shows one incoming friend request and lets the user accept it into a chosen contact group or
 * ignore it. onCreate loads the local group list from the Grouping table, reads the friend id,
 * chat id, message and list position from the launching intent, fetches the friend's profile from
 * the server, and restores the button state from the stored invite message at that position.
 * Accepting opens a popup of groups; picking one calls the server's add_friend endpoint, and only
 * a code 200 reply leads a background thread to accept the invitation with the chat client and
 * save the AGREED status. Ignoring saves REFUSED at once, with no server call. A local
 * contact-changed broadcast, or a profile reporting is_friend "1", also locks the buttons in the
 * agreed state.
 */
package com.cyviza.ContactFragment;

import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.db.InviteMessgeDao;
import com.hyphenate.chatuidemo.domain.InviteMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.cyviza.modle.contact.GrouplistData;
import com.cyviza.modle.contact.MyDataBase;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewFriendApplicationActivity extends Activity {

    private ImageView headImg, sexImg;
    private TextView nameTv, phoneTv, homeTv, messageTv, industryTv;
    private Button ignoreBtn, agreeBtn;
    private LinearLayout ignoreLayout, agreeLayout;
    /**
     * Extras from the launching intent: friend_id is sent in both server requests, friend_hx is
     * the id given to the chat client's acceptInvitation, and message is the request text shown
     * under the profile.
     */
    private String friend_id, friend_hx, message;
    private MyListView myListView;
    private MyAdapter myAdapter;
    ListView listview = null;
    /**
     * Groups read from the Grouping table by btnQuery. The popup adapter draws this list in order,
     * so a tapped row's position indexes it directly to pick group_id.
     */
    private List<GrouplistData> mDataGroupList = new ArrayList<>();
    private SQLiteDatabase mDB;
    private PopupWindow popupWindow;
    /**
     * length and jsonArray hold the cert_data array from the profile reply. MyListView reports
     * length as its row count and reads each row from jsonArray, so both are set before that
     * adapter is attached.
     */
    private int length;
    private JSONArray jsonArray;
    private String group_id;
    private InviteMessgeDao dao;
    private List<InviteMessage> msgs;
    /**
     * The stored invite message at the intent's position. ignoreBtn and the accept thread change
     * its status and write it back through dao by its id.
     */
    private InviteMessage msg;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver mReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_friend_application);

        headImg = (ImageView) findViewById(R.id.img_detail_yao);
        sexImg = (ImageView) findViewById(R.id.imageView3);
        nameTv = (TextView) findViewById(R.id.textView5);
        phoneTv = (TextView) findViewById(R.id.tv_phone);
        homeTv = (TextView) findViewById(R.id.textView1);
        messageTv = (TextView) findViewById(R.id.tv_message);
        industryTv = (TextView) findViewById(R.id.textView7);
        ignoreBtn = (Button) findViewById(R.id.button1);
        agreeBtn = (Button) findViewById(R.id.button2);

        ignoreLayout = (LinearLayout) findViewById(R.id.ll_btn_ignore);
        agreeLayout = (LinearLayout) findViewById(R.id.ll_btn);

        listview = (ListView) findViewById(R.id.listView1);


        MyDataBase myDataBase = new MyDataBase(NewFriendApplicationActivity.this);
        mDB = myDataBase.getReadableDatabase();
        // Groups are loaded here, before the popup can be opened, because MyAdapter reads
        // mDataGroupList directly.
        btnQuery();

        Intent intent = getIntent();
        friend_id = intent.getStringExtra("friend_id");
        friend_hx = intent.getStringExtra("friend_hx");
        message = intent.getStringExtra("message");
        // Defaults to 0 when the extra is absent, and is used below as an index into the list
        // returned by getMessagesList.
        int position = intent.getIntExtra("position", 0);
        Log.e("NewFriend", "position");
        if (!message.equals("")) {
            messageTv.setText(message);
        }

        // The profile request sends friend_id, so it runs only after the intent extras have been
        // read.
        initDataDetail();

        dao = new InviteMessgeDao(NewFriendApplicationActivity.this);
        msgs = dao.getMessagesList();
        msg = msgs.get(position);
        Log.e("position","" + position);
        Log.e("msg","" + msg);
        if (msg != null) {
            Log.e("agreeLayout","agreeLayout");
            // AGREED disables both buttons and shows the agreed label; REFUSED swaps the accept
            // bar for the ignored bar; any other status leaves the layout as inflated.
            if (msg.getStatus() == InviteMessage.InviteMesageStatus.AGREED) {
                agreeBtn.setEnabled(false);
                ignoreBtn.setEnabled(false);
                agreeBtn.setText("已同意");
            } else if (msg.getStatus() == InviteMessage.InviteMesageStatus.REFUSED) {
                agreeLayout.setVisibility(View.GONE);
                ignoreLayout.setVisibility(View.VISIBLE);
            }

        }

        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_contact_changed");
        // Every contact-changed broadcast is treated as this request being accepted; the receiver
        // does not check which contact changed.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                agreeBtn.setEnabled(false);
                ignoreBtn.setEnabled(false);
                agreeBtn.setText("已同意");
            }
        };
        broadcastManager.registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the receiver, which touches this activity's buttons, from running
        // after the activity is destroyed.
        broadcastManager.unregisterReceiver(mReceiver);
    }

    /**
     * Nothing is sent to any server here; this only opens the group picker, and the real work
     * starts in initData once a group is tapped.
     */
    public void agreeBtn(View view) {
        popuwindow();
    }

    /**
     * Refusal is local only: no server or chat-client call is made, and the status is stored as
     * its enum ordinal in the status column.
     */
    public void ignoreBtn(View view) {
        agreeLayout.setVisibility(View.GONE);
        ignoreLayout.setVisibility(View.VISIBLE);
        msg.setStatus(InviteMessage.InviteMesageStatus.REFUSED);
        ContentValues values = new ContentValues();
        values.put("status", msg.getStatus().ordinal());
        dao.updateMessage(msg.getId(), values);
    }

    /**
     * Fetches the friend's profile using the user id saved in the USERID preferences (an empty
     * string if absent), then fills the header, industry line, birthplace and certification list.
     */
    private void initDataDetail() {
        String url = "http://app.example/Api/User/get_friend_details";

        SharedPreferences sp_userId = getSharedPreferences("USERID", MODE_PRIVATE);
        String user_id = sp_userId.getString("user_id", "");

        HashMap<String, String> request = new HashMap<>();
        request.put("user_id", user_id);
        request.put("friend_id", friend_id);
        HTTPUtils.get(this, url, request, new ResponseListener() {
            private String userName;
            private String cellPhone;
            private String born_province_name;
            private String born_city_name;
            private String born_conuntry_name;

            @Override
            public void onResponse(String response) {
                Log.e("Personal", "" + response);
                if (response != null && !isFinishing()) {// 已离开本页时不再加载头像
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        if (jsonObj.getInt("code") == 200) {
                            JSONObject jsonObject = jsonObj.getJSONObject("data");

                            userName = jsonObject.getString("user_name");
                            cellPhone = jsonObject.getString("cell_phone");
                            String sex = jsonObject.getString("sex");
                            String isFriend = jsonObject.getString("is_friend");
                            // The value is discarded, but getString still throws JSONException if
                            // the key is missing, which skips the rest of this block.
                            jsonObject.getString("is_cert");
                            String userImage = jsonObject.getString("user_image");

                            born_province_name = jsonObject.getString("born_province_name");
                            born_city_name = jsonObject.getString("born_city_name");
                            born_conuntry_name = jsonObject.getString("born_county_name");

                            jsonArray = jsonObject.getJSONArray("cert_data");
                            // length is written before the adapter is created below, so
                            // MyListView's getCount sees this count.
                            length = jsonArray.length();
                            if (length > 0) {
                                // Collects the industry names of entries whose cert_type is "3",
                                // each followed by a comma: two matching entries named A and B
                                // give "A,B,". When none match the view gets empty text; when
                                // cert_data is empty the view keeps its previous text.
                                StringBuilder sb = new StringBuilder();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String cert_type = jsonArray.getJSONObject(i).getString("cert_type");
                                    if ("3".equals(cert_type)) {
                                        String industry_name = jsonArray.getJSONObject(i).getString("industry_name");
                                        sb.append(industry_name + ",");
                                    }
                                }
                                industryTv.setText(sb.toString());
                            }
                            // Any sex value other than "1", including empty or unknown ones, takes
                            // the second branch; the two branches differ only in the badge and the
                            // fallback head image.
                            if (sex.equals("1")) {
                                sexImg.setImageResource(R.drawable.boy);
                                Glide.with(NewFriendApplicationActivity.this)
                                        .load("http://app.example/" + userImage)
                                        .centerCrop()
                                        .placeholder(new ColorDrawable())
                                        .error(R.drawable.head_boy)
                                        .into(headImg);
                            } else {
                                sexImg.setImageResource(R.drawable.gril);
                                Glide.with(NewFriendApplicationActivity.this)
                                        .load("http://app.example/" + userImage)
                                        .centerCrop()
                                        .placeholder(new ColorDrawable())
                                        .error(R.drawable.gril_head)
                                        .into(headImg);
                            }
                            // A profile reporting is_friend "1" locks the buttons even if the
                            // stored invite status says otherwise.
                            if ("1".equals(isFriend)) {
                                agreeBtn.setEnabled(false);
                                ignoreBtn.setEnabled(false);
                                agreeBtn.setText("已同意");
                            }

                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    // These lines are outside the try, so a non-200 reply or a parse error still
                    // reaches them and still attaches the certification list.
                    nameTv.setText(userName);
                    phoneTv.setText(cellPhone);
                    homeTv.setText(born_province_name + born_city_name + born_conuntry_name);
                    // A new adapter is built on every reply; it reads the shared jsonArray and
                    // length fields rather than its own copy.
                    myListView = new MyListView();
                    listview.setAdapter(myListView);
                    myListView.notifyDataSetChanged();
                }

            }

            // Network errors are ignored and the views stay as inflated.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Builds a full-screen, focusable popup listing the groups, centered over the head image view.
     */
    private void popuwindow() {
        final View popupWindow_view = getLayoutInflater().inflate(
                R.layout.item_group_newfriend, null, false);
        ListView mListViewGroup = (ListView) popupWindow_view
                .findViewById(R.id.listview_newfriend);
        myAdapter = new MyAdapter();
        mListViewGroup.setAdapter(myAdapter);
        mListViewGroup
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The tapped row's position maps straight into mDataGroupList because
                        // MyAdapter draws its rows in that list's order.
                        group_id = mDataGroupList.get(position).getGroup_id();
                        initData();
                        popupWindow.dismiss();
                    }
                });
        popupWindow = new PopupWindow(popupWindow_view, ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, true);
        // A fully transparent background lets the activity show through the full-screen popup.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        // 设置菜单显示的位置
        popupWindow.showAtLocation((View) findViewById(R.id.img_detail_yao),Gravity.CENTER, 0, 0);
        // A touch that reaches the popup's root view rather than being taken by the list dismisses
        // it and clears the field; returning false does not consume the event.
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

    private void initData() {


        // An empty or null group id from the tapped row shows a prompt and sends nothing.
        if (TextUtils.isEmpty(group_id)) {
            Toast.makeText(this, "请选项分组", 2000).show();
        } else {
            SharedPreferences sp_userId = getSharedPreferences("USERID", MODE_PRIVATE);
            String user_id = sp_userId.getString("user_id", "");


            String url = "http://app.example/Api/User/add_friend";

            HashMap<String, String> request = new HashMap<>();
            request.put("user_id", user_id);
            request.put("friend_id", friend_id);
            request.put("friend_group_id", group_id);
            HTTPUtils.get(this, url, request, new ResponseListener() {

                @Override
                public void onResponse(String response) {
                    Log.e("同意", "发送验证" + response);
                    try {
                        // 服务器加好友失败时不同意邀请
                        JSONObject jsonObj = new JSONObject(response);
                        if (jsonObj.getInt("code") != 200) {
                            // On failure the server's data field is shown as the message text.
                            Toast.makeText(NewFriendApplicationActivity.this, jsonObj.getString("data"), 2000).show();
                            return;
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        // An unparsable reply also stops here, before the chat client is touched.
                        return;
                    }
                    // 同意邀请要访问聊天服务器，放在子线程
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                // 同意邀请
                                EMClient.getInstance().contactManager().acceptInvitation(friend_hx);
                                // Status is set and saved only after acceptInvitation returns; if
                                // it throws, the stored invite and the buttons stay unchanged.
                                msg.setStatus(InviteMessage.InviteMesageStatus.AGREED);
                                ContentValues values = new ContentValues();
                                values.put("status", msg.getStatus().ordinal());
                                dao.updateMessage(msg.getId(), values);
                                // The button changes are posted to the UI thread because this code
                                // runs on the worker thread.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        agreeBtn.setEnabled(false);
                                        ignoreBtn.setEnabled(false);
                                        agreeBtn.setText("已同意");
                                    }
                                });
                            } catch (HyphenateException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }).start();
                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        }
    }

    /**
     * 查询数据库数据.
     */
    public void btnQuery() {

        // 清空数据
        mDataGroupList.clear();
        // Reads every row of the Grouping table; each becomes a GrouplistData holding the name and
        // id, with null, 1 and 1 for its remaining arguments.
        String sql = "SELECT * FROM Grouping";
        Cursor cursor = mDB.rawQuery(sql, null);
        // The loop runs only while the cursor lands on a row, so an empty table leaves the list
        // empty.
        boolean moveToFirst = cursor.moveToFirst();

        while (moveToFirst) {
            int index_name = cursor.getColumnIndex("group_name");
            int index_id = cursor.getColumnIndex("group_id");

            String group_name = cursor.getString(index_name);

            String group_id = cursor.getString(index_id);
            // 封装实体类对象.

            mDataGroupList.add(new GrouplistData(group_name, group_id, null, 1, 1));

            moveToFirst = cursor.moveToNext();
        }
        cursor.close();
    }

    public void back(View view) {
        finish();
    }

    /**
     * Certification list adapter: one row per cert_data entry, with its count taken from length.
     * Each row shows organization details and a certified or uncertified badge.
     */
    class MyListView extends BaseAdapter {
       private String cert_status;
        private String org_name ;
        private String pos_name ;
        private String edu_name ;
        private String major_name ;
        private String industry_name ;

        @Override
        public int getCount() {
            return length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.item_personal_detail, null);
                holder.mTvPosition = (TextView) view.findViewById(R.id.tv_detail_position);
                holder.mImgRen = (ImageView) view.findViewById(R.id.img_renzheng_detail);
                view.setTag(holder);

            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
        if(length>0){
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(position);
                cert_status = jsonObject.getString("cert_status");
                 org_name = jsonObject.getString("org_name");
                 pos_name = jsonObject.getString("pos_name");
                 edu_name = jsonObject.getString("edu_name");
                 major_name = jsonObject.getString("major_name");
                 industry_name = jsonObject.getString("industry_name");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
            // Text choice: with a position name, "org-pos"; otherwise with an industry,
            // "org-pos-industry"; otherwise "org-edu-major". For org "X", empty pos and industry
            // "Y", the second branch runs and gives "X--Y".
            if (!TextUtils.isEmpty(pos_name)) {
                holder.mTvPosition.setText(org_name + "-" + pos_name);
            } else if (!TextUtils.isEmpty(industry_name)) {
                holder.mTvPosition.setText(org_name + "-" + pos_name + "-" + industry_name);
            } else {
                holder.mTvPosition.setText(org_name + "-" + edu_name + "-" + major_name);
            }
            // Only a cert_status of exactly "0" shows the uncertified badge; any other value, or
            // null, shows the certified one.
            if ("0".equals(cert_status)) {
                holder.mImgRen.setImageResource(R.drawable.unrenzheng);
            } else {
                holder.mImgRen.setImageResource(R.drawable.renzheng);
            }
            return view;
        }

        class ViewHolder {
            private TextView mTvPosition;
            private ImageView mImgRen;
        }
    }
    /**
     * Group picker adapter over mDataGroupList, with one row per group showing its name. getItem
     * and getItemId return fixed values; the click handler indexes the list itself instead.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDataGroupList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ItemHolder itemHolder = null;

            // Recycled rows reuse the holder kept in the view's tag, so only new rows are inflated
            // and have their text view looked up.
            if (convertView == null) {
                convertView = View.inflate(NewFriendApplicationActivity.this, R.layout.city_listview_item,
                        null);
                itemHolder = new ItemHolder();

                itemHolder.groupNameTv = (TextView) convertView
                        .findViewById(R.id.tv_item_cityname);

                convertView.setTag(itemHolder);
            } else {
                itemHolder = (ItemHolder) convertView.getTag();
            }
            itemHolder.groupNameTv.setText(mDataGroupList.get(position)
                    .getGroup_name());
            return convertView;
        }

        class ItemHolder {
            public TextView groupNameTv;
        }

    }
}
