/*
 * Lets the user edit a list of WeChat numbers and a visibility switch, then uploads them. onCreate
 * reads the stored user id from the "USERID" preferences, fills the ExtView rows from the
 * "weChatNum" string list in the launching intent, and wires the back button and the switch.
 * save(View) reads every row back, turns the rows into a Gson JSON array of Weixin objects, and
 * sends that array with the user id and the switch value through HTTPUtils.get. When a response
 * arrives, it hands the first number back to the caller with result code 4 and closes.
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

public class WeiXinActivity extends BaseActivity {

    private EaseSwitchButton visibleBtn;
    private ExtView weixin;
    private String user_id;
    /**
     * Only the switch's click handler sets this: a tap that opens the switch stores "1" and a tap
     * that closes it stores "0". Before any tap it holds no value. save sends it as wechat_look.
     */
    private String often_look;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android rejects a window feature request
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wei_xin);

        SharedPreferences sp = getSharedPreferences("USERID", Context.MODE_PRIVATE);
        // When no id has been stored this is an empty string, and save passes it on unchanged as
        // user_id.
        user_id = sp.getString("user_id", "");

        EaseTitleBar title = (EaseTitleBar) findViewById(R.id.easeTitleBar);
        title.setLeftLayoutVisibility(View.VISIBLE);
        title.setLeftImageResource(R.drawable.back);
        title.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //获取传过来的微信号
        final ArrayList<String> wechat_num = getIntent().getStringArrayListExtra("weChatNum");

        weixin = (ExtView)findViewById(R.id.weixin);
        // Row i of the ExtView gets the i-th number from the intent, so the intent's list order
        // becomes the row order that save reads back.
        for(int i = 0;i<wechat_num.size();i++) {
            String info = wechat_num.get(i);
            weixin.setEditText(i,info);
        }
        TextView weixinTitle = (TextView)weixin.findViewById(R.id.ext_title);
        weixinTitle.setText("微信号");
        visibleBtn = (EaseSwitchButton)findViewById(R.id.btn_visible);
        visibleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler flips the switch itself and records the new state. For example, a
                // tap on an open switch closes it and sets "0".
                if(visibleBtn.isSwitchOpen()) {
                    visibleBtn.closeSwitch();
                    often_look = "0";
                }else {
                    visibleBtn.openSwitch();
                    often_look = "1";
                }
            }
        });

    }


    public void save(View v) {
        Gson gson = new Gson();
        List<Weixin> wechat_num = new ArrayList<Weixin>();
        // Inside the loop body the local Weixin named weixin hides the ExtView field. The loop
        // condition sits outside that block, so it still reads the field.
        for (int i = 0; i < weixin.getMaxTag(); i++) {
            String info = weixin.getTextByTag(i);
            Weixin weixin = new Weixin();
            weixin.setNum(info);
            wechat_num.add(weixin);
        }
        // Gson writes the list as a JSON array with one Weixin object per row, in row order.
        String wechat_num_result = gson.toJson(wechat_num);



        //上传微信号
        String url = "http://api.example/Api/new/wechat_num";
        HashMap<String ,String> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("wechat_num",wechat_num_result);
        map.put("wechat_look",often_look);
        HTTPUtils.get(this, url, map, new ResponseListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String s) {
                Log.e("weixinNum",s);
                Intent intent = new Intent();
                // Index 0 is the first row filled in onCreate, so the caller gets back the first
                // number in the list.
                Weixin weixin = wechat_num.get(0);
                String weixinNum = weixin.getNum();
                intent.putExtra("weixinNum",weixinNum);
                // The result is code 4 with the first number under the extra "weixinNum". finish
                // then delivers it to the activity that started this one for a result.
                setResult(4,intent);
                finish();
            }
        });
    }

}
