/*
 * Shows one cooperation project, identified by the project id passed in the launch intent.
 * onCreate binds the views, then sends two GET requests with the same project and user parameters.
 * The detail response fills the title, content, price, city and poster name, image and
 * verification status, then reveals the content view. The second request goes to a view-count
 * endpoint, and its reply changes nothing on screen. Prices are formatted with df1, a field that
 * is initialised with the instance before onCreate runs.
 */
package com.cyviza.InformationFragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.cyviza.modle.Information.CollaborateDetail;
import com.cyviza.modle.Information.Response;
import com.cyviza.utils.PrefUtil;
import com.cyviza.utils.TextBuilder;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class CollaborateDetailActivity extends BaseActivity {

    private static final String EXTRA_PROJECT_ID = "extra_project_id";

    /**
     * Callers open the screen through this helper so the id travels under EXTRA_PROJECT_ID, the
     * key onCreate reads back.
     */
    public static void start(Context context, String projectId) {
        Intent starter = new Intent(context, CollaborateDetailActivity.class);
        starter.putExtra(EXTRA_PROJECT_ID, projectId);
        context.startActivity(starter);
    }

    private String mProjectId;
    private TextView mTitle;
    private TextView mMoney;
    private TextView mLocationAndUser;
    private ImageView mImageView;
    private TextView mDetail;
    private TextView mStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collaborate_detail);
        setTitleText("项目合作");
        mProjectId = getIntent().getStringExtra(EXTRA_PROJECT_ID);
        mImageView = (ImageView) findViewById(R.id.imageView);
        mTitle = (TextView) findViewById(R.id.title);
        mMoney = (TextView) findViewById(R.id.money);
        mLocationAndUser = (TextView) findViewById(R.id.location_and_user);
        mDetail = (TextView) findViewById(R.id.detail);
        mStatus =  (TextView) findViewById(R.id.status);

        // The same map is passed to both requests, so both carry project_id and user_id.
        Map<String, String> map = new HashMap<>();
        map.put("project_id", mProjectId);
        map.put("user_id", PrefUtil.getUserId(this));
        HTTPUtils.get(this, "http://im.server.example/api/project/project_detail", map, new Response<CollaborateDetail>(CollaborateDetail.class){
            @Override
            public void onSuccess(CollaborateDetail cd) {
                CollaborateDetail.DataBean collaborate = cd.getData();
                mTitle.setText(collaborate.getTitle());
                mDetail.setText(collaborate.getContent());
                // The price string is parsed to a double and run through df1, so "1234567.891"
                // becomes "￥1,234,567.89" and "5000" becomes "￥5,000"; the project_money view gets
                // the same value with a 项目 prefix.
                mMoney.setText(String.format("￥%s", df1.format(Double.parseDouble(collaborate.getProject_price()))));
                ((TextView) findViewById(R.id.project_money)).setText(String.format("项目￥%s", df1.format(Double.parseDouble(collaborate.getProject_price()))));
                new TextBuilder()
                        .addText(collaborate.getBorn_city_name(), Color.GRAY)
                        .addText(" | ")
                        .addText(collaborate.getUser_name(), getResources().getColor(R.color.red))
                        .into(mLocationAndUser);
                // The image path in the response is relative and is appended to the host; if
                // loading fails, the bundled test_collaborate drawable is shown instead.
                Glide.with(CollaborateDetailActivity.this)
                        .load("http://im.server.example/" + collaborate.getProject_image())
                        .error(R.drawable.test_collaborate)
                        .into(mImageView);
                // The content container is switched to VISIBLE only after every field above has
                // been set.
                findViewById(R.id.content).setVisibility(View.VISIBLE);

                // Status "1" shows verified (已认证); any other value, null included, shows
                // unverified, since TextUtils.equals accepts null.
                if(TextUtils.equals(cd.getData().getStatus(), "1")){
                    mStatus.setText("已认证");
                }else{
                    mStatus.setText("未认证");
                }
            }
        });

        HTTPUtils.get(this, "http://im.server.example/api/project/view_count", map, new ResponseListener() {
            @Override
            public void onResponse(String response) {

            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * The pattern "#,##0.##" groups thousands and keeps at most two decimals, dropping trailing
     * zeros: 0.5 gives "0.5", 12.30 gives "12.3" and 5000 gives "5,000".
     */
    DecimalFormat df1 = new DecimalFormat("#,##0.##");

    public void onConfirmClick(View v){

    }
}
