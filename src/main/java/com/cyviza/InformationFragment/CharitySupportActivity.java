/*
 * Lets the user pay an amount toward a charity, record that support, and report success back to
 * CharityDetailActivity. startForResult passes the campaign data and id under REQUEST_SUPPORT.
 * onCreate reads them, and setup shows a summary of avatar, remaining days, start time and
 * completion percent, computed as on the detail header. onConfirmClick runs a WXPay order for the
 * entered amount and, once payment responds, posts the support record to the server. A reply with
 * code 200 shows a dialog whose button sets SUPPORT_SUCCESS and finishes, which makes the detail
 * screen reload its support list.
 */
package com.cyviza.InformationFragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.cyviza.modle.Information.CharityDetail;
import com.cyviza.modle.Information.MsgResponse;
import com.cyviza.modle.Information.Response;
import com.cyviza.utils.DateUtil;
import com.cyviza.utils.PrefUtil;
import com.cyviza.utils.WXPay;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class CharitySupportActivity extends BaseActivity {
    private static final String EXTRA_CHARITY_DATA = "extra_charity_data";
    private CharityDetail.DataBean mCharityData;
    private String mCharityId;
    private EditText mSupportMoney, mComment;
    private CheckBox mAnonymity;
    /**
     * Request code used by startForResult and checked in CharityDetailActivity.onActivityResult
     * together with SUPPORT_SUCCESS.
     */
    public static final int REQUEST_SUPPORT = 100;
    /**
     * Result code set only after the server confirms the support with code 200 and the user closes
     * the dialog.
     */
    public static final int SUPPORT_SUCCESS = 200;

    /**
     * Takes CharityDetailActivity rather than a plain Context because startActivityForResult has
     * to be called on an activity.
     */
    public static void startForResult(CharityDetailActivity activity, CharityDetail.DataBean data, String charityId) {
        Intent starter = new Intent(activity, CharitySupportActivity.class);
        starter.putExtra(EXTRA_CHARITY_DATA, data);
        starter.putExtra(CharityDetailActivity.EXTRA_CHARITY_ID, charityId);

        activity.startActivityForResult(starter, REQUEST_SUPPORT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charity_support);
        setTitleText("支持金额");
        // Read back as a Serializable, matching how startForResult stored it; setup relies on it
        // being present.
        mCharityData = (CharityDetail.DataBean) getIntent().getSerializableExtra(EXTRA_CHARITY_DATA);
        mCharityId = getIntent().getStringExtra(CharityDetailActivity.EXTRA_CHARITY_ID);
        setup();
    }

    private void setup() {
        mSupportMoney = (EditText) findViewById(R.id.support_money);
        mComment = (EditText) findViewById(R.id.comment);
        mAnonymity = (CheckBox) findViewById(R.id.checkBox);

        ImageView avatar = (ImageView) findViewById(R.id.avatar);
        TextView remainTime = (TextView) findViewById(R.id.after_time);
        TextView startTime = (TextView) findViewById(R.id.before_time);
        TextView completedPercent = (TextView) findViewById(R.id.complete_percent);


        Glide.with(this).load("http://api.app.example/" + mCharityData.getUser_image())
                .placeholder(R.drawable.head_boy).into(avatar);

        // The end is add_time seconds converted to ms plus deadline days. The value shown is the
        // whole days from now until then plus one, the same as on the detail header.
        DateTime dateTime = new DateTime(Long.valueOf(mCharityData.getAdd_time()) * 1000L);
        dateTime = dateTime.plusDays(Integer.parseInt(mCharityData.getDeadline()));
        remainTime.setText(String.valueOf(Days.daysBetween(DateTime.now(), dateTime).getDays() + 1));
        startTime.setText(DateUtil.getTime(Long.valueOf(mCharityData.getAdd_time())));

        // Fraction string to truncated percent, so "0.3" gives 30.
        int progress = (int) (Float.parseFloat(mCharityData.getComplete_type()) * 100);
        completedPercent.setText(String.valueOf(progress));
    }

    public void onConfirmClick(View view) {
        // Only an empty amount is rejected here; otherwise the text goes unchanged to the payment
        // order and the support request.
        if (TextUtils.isEmpty(mSupportMoney.getText().toString())) {
            Toast.makeText(this, "请输入支持金额！", Toast.LENGTH_SHORT).show();
        } else {
            // The support record is posted only from the payment listener's onResponse, so nothing
            // reaches support_charity unless payment responds.
            WXPay.with(this)
                    .createOrder(PrefUtil.getUserId(this), mSupportMoney.getText().toString())
                    .pay(new ResponseListener() {
                        @Override
                        public void onResponse(String response) {
                            // The progress indicator is dismissed in both onError and onSuccess of
                            // the support request.
                            showProgress();
                            Map<String, String> params = new HashMap<>();
                            params.put("user_id", PrefUtil.getUserId(CharitySupportActivity.this));
                            params.put("charity_id", mCharityId);
                            params.put("support_price", mSupportMoney.getText().toString());
                            String comment = mComment.getText().toString();
                            if (TextUtils.isEmpty(comment)) {
                                comment = "支持";
                            }  // 发表评论.
                            params.put("comment", comment);
                            // The detail list shows 1 as an anonymous supporter and 0 with name
                            // and avatar.
                            params.put("nullname", String.valueOf(mAnonymity.isChecked() ? 1 : 0) /* 1：用户匿名支持. */);
                            HTTPUtils.get(CharitySupportActivity.this,
                                    "http://api.app.example/api/charity/support_charity",
                                    params,
                                    new Response<MsgResponse>(MsgResponse.class) {
                                        @Override
                                        public void onError(String msg) {
                                            dissmissProgress();
                                            Toast.makeText(CharitySupportActivity.this, msg, Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onSuccess(MsgResponse result) {
                                            dissmissProgress();
                                            // A success callback can still carry a non-200 code.
                                            // In that case the data text is shown as a toast and
                                            // the screen stays open.
                                            if (result.getCode() == 200) {
                                                AlertDialog alertDialog = new AlertDialog.Builder(CharitySupportActivity.this)
                                                        .setMessage("支持成功").setTitle("提示信息")
                                                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                                // The result is set before finish so the detail
                                                                // screen receives SUPPORT_SUCCESS.
                                                                setResult(SUPPORT_SUCCESS);
                                                                finish();
                                                            }
                                                        }).create();
                                                alertDialog.show();
                                            } else {
                                                Toast.makeText(CharitySupportActivity.this, result.getData(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                        }

                        // A payment error leaves the screen unchanged and shows no message.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });

        }
    }
}
