/*
 * Shows one message. The messageType extra picks the layout: "0" shows the donation panel, and
 * anything else shows the certification panel. message_detail is then fetched with the stored
 * user_id and the charityId extra. The reply fills the title, body, amount, donor and date views,
 * which all sit in the donation panel, whatever the type.
 */
package com.cyviza.SettingsFragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.cyviza.modle.MyCenter.MessageDetail;
import com.cyviza.modle.MyCenter.MessageDetailBase;
import com.xinbo.utils.GsonUtils;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class MessageDetailActivity extends BaseActivity {

    private TextView mTvTitle, mTvContext, mTvMoney, mTvDonor, mTvTime;
    private String charityId;
    private String messageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_message_detail);

        LinearLayout ll_message = (LinearLayout) findViewById(R.id.ll_my_message_detail);
        mTvTitle = (TextView) findViewById(R.id.tv_message_title_detail);
        mTvContext = (TextView) findViewById(R.id.tv_detail_message_context);
        mTvMoney = (TextView) findViewById(R.id.tv_detail_message_money);
        mTvDonor = (TextView) findViewById(R.id.tv_message_donor);
        mTvTime = (TextView) findViewById(R.id.tv_message_donation_time);

        LinearLayout ll_certify_detail = (LinearLayout) findViewById(R.id.ll_certify_detail);
        Intent intent = getIntent();
        // Sent unchanged as charity_id. A missing extra is put into the request as null.
        charityId = intent.getStringExtra("charityId");
        messageType = intent.getStringExtra("messageType");

        // Calling equals on the constant keeps a null type safe. A null or any value other than
        // "0" shows the certification panel.
        if ("0".equals(messageType)) {
            ll_message.setVisibility(View.VISIBLE);
            ll_certify_detail.setVisibility(View.GONE);
        }else {
            ll_certify_detail.setVisibility(View.VISIBLE);
            ll_message.setVisibility(View.GONE);
        }

        // The request runs for either panel. Its reply writes only the donation views.
        initMessage();
    }

    private void initMessage() {
        SharedPreferences preferences = getSharedPreferences("USERID", Context.MODE_PRIVATE);
        String user_id = preferences.getString("user_id", "");

        String url = "https://api.app.example/Api/new/message_detail";
        HashMap<String, String> request = new HashMap<String, String>();
        request.put("user_id", user_id);
        request.put("charity_id", charityId);
        HTTPUtils.get(this, url, request, new ResponseListener() {
            @Override
            public void onResponse(String response) {
                Log.e("message_detail", response);
                if (response != null) {
                    MessageDetailBase messageDetailBase = GsonUtils.parseJSON(response, MessageDetailBase.class);
                    MessageDetail data = messageDetailBase.getData();
                    String price = data.getPrice();
                    String time = data.getTime();
                    String title = data.getTitle();
                    String userName = data.getUserName();

                    // The price text appears in both the title and the amount. For example, "10"
                    // gives "¥10" in the amount view.
                    mTvTitle.setText("您发布的公益收到捐款¥"+price+"元");
                    mTvContext.setText("您发布的公益“" + title + "”收到一笔捐款");
                    mTvMoney.setText("¥"+price);
                    mTvDonor.setText(userName);

                    // time is Unix seconds, multiplied into milliseconds. Only the date part is
                    // shown, using the default locale and time zone.
                    long parseLong = Long.parseLong(time);
                    long showTime = parseLong * 1000;

                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    Date dateMonth = new Date(showTime);//Date类型
                    String dayTime = dateFormat.format(dateMonth);

                    mTvTime.setText(dayTime);
                }
            }

            // Errors are ignored, so the views keep their layout text.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }
}
