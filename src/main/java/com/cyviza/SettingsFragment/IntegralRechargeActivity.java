/*
 * Lets the user type an integral amount and pay for it. Each edit copies the trimmed text both
 * into the money display and into valueIntegral, with no conversion. sure passes user_id and that
 * same text to WXPay's order and pay calls. The pay listener has empty callbacks.
 */
package com.cyviza.SettingsFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.cyviza.utils.WXPay;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

public class IntegralRechargeActivity extends BaseActivity {

    private EditText editIntegral;
    private TextView editMoney;
    /**
     * Set only by the text watcher. It stays null if sure is pressed before any typing.
     */
    private String valueIntegral;
    String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_integral_recharge);

        SharedPreferences user_sp = this.getSharedPreferences("USERID", Context.MODE_PRIVATE);
        user_id = user_sp.getString("user_id", "");

        EaseTitleBar easeTitleBar = (EaseTitleBar) findViewById(R.id.easeTitleBar);
        easeTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        easeTitleBar.setLeftImageResource(R.drawable.back);

        // 左侧按钮监听
        easeTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回
                finish();
            }
        });

        editIntegral = (EditText) findViewById(R.id.edit_integral);
        editMoney = (TextView) findViewById(R.id.edit_money);

        //edittext的监听事件
        editIntegral.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The money shown is the integral text unchanged. For example, typing " 50 " shows
                // "50".
                valueIntegral = editIntegral.getText().toString().trim();
                editMoney.setText(valueIntegral);
            }
        });
    }

    /**
     * Takes a View as a click handler does, but does not use it.
     */
    public void sure(View view) {

        // Both callbacks are empty, so neither a result nor an error changes this screen.
        WXPay.with(this).createOrder(user_id, valueIntegral).pay(new ResponseListener() {
            @Override
            public void onResponse(String response) {

            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

}
