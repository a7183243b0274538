/*
 * Edits the user's email addresses and whether they are visible, then sends them to the server.
 * onCreate fills the ExtView entries from the "emailNum" string list in the intent, relabels its
 * title and wires the switch that sets often_look. save reads every ExtView entry into a Weixin
 * object, serializes the list to JSON and sends it with the user ID and visibility flag. When a
 * response arrives, the first address is returned to the caller and the screen closes.
 */
package com.cyviza.SettingsFragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.cyviza.modle.MyCenter.Weixin;
import com.cyviza.utils.ExtView;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Email
 */
public class EmailActivity extends BaseActivity {

    private String user_id;
    private EaseSwitchButton visibleBtn;
    /**
     * Stays null until the switch is tapped, so saving without touching it sends a null email_look
     * value.
     */
    private String often_look;
    /**
     * The shared ExtView holding the editable entries; onCreate fills it by index and save reads
     * it back by tag.
     */
    private ExtView weixin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wei_xin);

        //获取保存的用户ID
        SharedPreferences user = getSharedPreferences("USERID", Context.MODE_PRIVATE);
        user_id = user.getString("user_id", "");

        // 标题
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.easeTitleBar);
        titleBar.setTitle("Email修改");
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftImageResource(R.drawable.back);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 获取上个页面传过来的Email信息
        Intent intent = getIntent();
        ArrayList<String> emailNum = intent.getStringArrayListExtra("emailNum");

        weixin = (ExtView) findViewById(R.id.weixin);

        // Entry i receives address i, e.g. a list of two addresses fills tags 0 and 1.
        for (int i = 0; i < emailNum.size(); i++) {
            String email = emailNum.get(i);
            weixin.setEditText(i, email);
        }

        // The title view is looked up inside the ExtView, so only this screen's copy of the shared
        // layout is relabelled.
        TextView emailTitle = (TextView) weixin.findViewById(R.id.ext_title);
        emailTitle.setText("Email号");

        //是否控件
        visibleBtn = (EaseSwitchButton) findViewById(R.id.btn_visible);
        visibleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the switch and records "1" when it opens and "0" when it closes.
                if (visibleBtn.isSwitchOpen()) {
                    visibleBtn.closeSwitch();
                    often_look = "0";
                } else {
                    visibleBtn.openSwitch();
                    often_look = "1";
                }
            }
        });
    }

    // 保存
    public void save(View v) {

        Gson gson = new Gson();
        final List<Weixin> email_num = new ArrayList<>();

        // Reads tags 0 to getMaxTag()-1 in order, so the JSON array keeps the same order as the
        // entries on screen.
        for (int i = 0; i < weixin.getMaxTag(); i++) {
            String textByTag = weixin.getTextByTag(i);

            Weixin item = new Weixin();
            item.setNum(textByTag);

            email_num.add(item);

        }
        // Produces a JSON array holding one object per entry, sent as a single string parameter.
        String email_num_result = gson.toJson(email_num);

        String url = "http://im.server.example/Api/new/email";
        HashMap<String, String> request = new HashMap<String, String>();
        request.put("user_id", user_id);
        request.put("email", email_num_result);
        request.put("email_look", often_look);
        HTTPUtils.get(this, url, request, new ResponseListener() {
            @Override
            public void onResponse(String response) {
                Log.e("email", response);
                // 获取携带的需要传递的数据
                Intent intent = new Intent();
                // Only the first entry's text goes back to the caller; the error callback is
                // empty, so a failed request leaves the screen open.
                Weixin weixin = email_num.get(0);
                String emailNum = weixin.getNum();

                intent.putExtra("emailNum", emailNum);
                // 设置数据保存，让Activity页面执行回传数据方法，并设置返回页面对应的码为6
                setResult(6, intent);
                // 销毁该页面
                finish();
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }
}
