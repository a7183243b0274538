/*
 * Edits the user's QQ numbers on the layout shared with the Weixin editor, with the title texts
 * overwritten. onCreate fills the ExtView from the "qqNum" string list, and the switch sets
 * often_look to "0" or "1". save reads every entry back from the ExtView, serializes the entries
 * as a JSON array and sends them with the user id and the switch value in a GET request. On
 * success it returns the first number to the caller with result code 5 and finishes.
 */
package com.cyviza.SettingsFragment;

import android.content.Intent;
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
 * qq修改
 */
public class QQActivity extends BaseActivity {
    private ExtView weixin;
    private String user_id;
    private EaseSwitchButton visibleBtn;
    /**
     * Null until the switch is tapped, then "1" after opening and "0" after closing; sent as the
     * qq_look parameter.
     */
    private String often_look;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_wei_xin);

        this.user_id = getSharedPreferences("USERID", MODE_PRIVATE).getString("user_id", "");

        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.easeTitleBar);
        titleBar.setTitle("QQ修改");
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftImageResource(R.drawable.back);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Precondition: the launching Intent carries a string list under "qqNum".
        ArrayList<String> qqNum = getIntent().getStringArrayListExtra("qqNum");

        this.weixin = (ExtView) findViewById(R.id.weixin);

        // Entry i of the list goes into ExtView slot i, so for ["111","222"] slot 0 gets "111" and
        // slot 1 gets "222".
        for (int i=0;i<qqNum.size();i++) {
            String num = qqNum.get(i);
            weixin.setEditText(i, num);
        }


        TextView tvTitle = (TextView) weixin.findViewById(R.id.ext_title);
        tvTitle.setText("QQ号");

        visibleBtn = (EaseSwitchButton) findViewById(R.id.btn_visible);
        visibleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch state and often_look are flipped together, so the value sent always
                // matches what the switch shows.
                if (visibleBtn.isSwitchOpen()){
                    visibleBtn.closeSwitch();
                    often_look = "0";
                } else {
                    visibleBtn.openSwitch();
                    often_look = "1";
                }
            }
        });


    }

    /**
     * 保存
     */
    public void save(View v) {

        Gson gson = new Gson();

        final List<Weixin> qq_num = new ArrayList<Weixin>();
        // Reads slots 0 to getMaxTag()-1 in order. The getTextByTag call still uses the ExtView
        // field, because the local Weixin declared on the next line only shadows the field from
        // its declaration on.
        for (int i = 0; i < weixin.getMaxTag(); i++) {
            String textByTag = weixin.getTextByTag(i);
            Weixin weixin = new Weixin();
            weixin.setNum(textByTag);

            qq_num.add(weixin);
        }
        // Gson turns the list into a JSON array with one object per slot, in slot order.
        final String qq_num_result = gson.toJson(qq_num);

        String url = "http://im.backend.example/Api/new/qq_num";
        HashMap<String, String> request = new HashMap<>();
        request.put("user_id", user_id);
        request.put("qq_num", qq_num_result);
        request.put("qq_look", often_look);
        HTTPUtils.get(this, url, request, new ResponseListener() {
            @Override
            public void onResponse(String s) {
                Log.e("qqNum", s);
                Intent data = new Intent();
                // Only the number in slot 0 goes back to the caller; with no entries, get(0)
                // throws IndexOutOfBoundsException.
                Weixin firstWeixin = qq_num.get(0);
                String qqNum = firstWeixin.getNum();
                data.putExtra("qqNum", qqNum);
                // The caller's onActivityResult has to check result code 5 and read the "qqNum"
                // extra.
                setResult(5, data);
                finish();
            }

            // On failure no result is set and the activity stays open.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }
}
