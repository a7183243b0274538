/*
 * Shows one charity campaign: a header with its creator, progress, amounts and dates, a list of
 * the supports it has received, and a bottom bar for supporting it. onCreate reads the charity id
 * from the intent and puts it into the shared mParam map. It then sends the detail request and a
 * view count request whose result is ignored. After adding user_id to the same map, it sends the
 * support list request. The detail response fills HeaderView and decides whether the support bar
 * is shown. The support button passes the header's data to CharitySupportActivity, and a
 * successful result from that screen reloads the support list through onActivityResult.
 */
package com.cyviza.InformationFragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.cyviza.modle.Information.CharityDetail;
import com.cyviza.modle.Information.CharitySupport;
import com.cyviza.modle.Information.Response;
import com.cyviza.utils.DateUtil;
import com.cyviza.utils.PrefUtil;
import com.cyviza.utils.TextBuilder;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class CharityDetailActivity extends BaseActivity {
    /**
     * Extra key for the charity id; CharitySupportActivity reuses this same key.
     */
    public static final String EXTRA_CHARITY_ID = "extra_charity_id";
    private String mCharityId;
    /**
     * Request parameters shared by every request from this screen. During onCreate they grow from
     * charity_id alone to charity_id plus user_id.
     */
    private Map<String, String> mParam;
    private ListView mListView;
    private CharityListAdapter mAdapter;
    private HeaderView mHeaderView;
    private TextView mGrabTargetMoney;

    public static void start(Context context, String charityId) {
        Intent starter = new Intent(context, CharityDetailActivity.class);
        starter.putExtra(EXTRA_CHARITY_ID, charityId);
        context.startActivity(starter);
    }

    /**
     * The map is created in the constructor so it exists before onCreate fills it.
     */
    public CharityDetailActivity() {
        mParam = new HashMap<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charity_detail);
        setTitleText("公益详情");
        mCharityId = getIntent().getStringExtra(EXTRA_CHARITY_ID);
        mListView = (ListView) findViewById(R.id.listView);
        mListView.setDivider(null);
        mGrabTargetMoney = (TextView) findViewById(R.id.grab_target_money);
        mHeaderView = new HeaderView(this);
        mListView.addHeaderView(mHeaderView);
        mAdapter = new CharityListAdapter();
        mListView.setAdapter(mAdapter);
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReleasePublicActivity.start(CharityDetailActivity.this);
            }
        });
        findViewById(R.id.support).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for result so that onActivityResult can refresh the list after a
                // successful support. It receives the header's loaded detail data and the charity
                // id.
                CharitySupportActivity.startForResult(CharityDetailActivity.this, mHeaderView.getData(), mCharityId);
            }
        });

        // charity_id has to be in mParam before the detail and view count requests are sent, since
        // both send this map.
        mParam.put("charity_id", mCharityId);
        getCharityDetail();
        // Sends the view count request with both callbacks empty, so its outcome does not affect
        // the screen.
        HTTPUtils.get(this, "http://api.app.example/api/charity/view_count", mParam, new ResponseListener() {
            @Override
            public void onResponse(String response) {
                // ignore.
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // ignore.
            }
        });
        // user_id is added only after the first two requests have been started, and before the
        // support list request.
        mParam.put("user_id", PrefUtil.getUserId(this));
        getSupportList();
    }

    private void getCharityDetail() {
        // The progress indicator is dismissed in both callbacks.
        showProgress();
        HTTPUtils.get(this, "http://api.app.example/api/charity/detail_charity", mParam, new Response<CharityDetail>(CharityDetail.class) {
            @Override
            public void onSuccess(CharityDetail result) {
                dissmissProgress();
                mHeaderView.setData(result);
                // The pattern groups thousands and keeps at most two decimals: "12345.5" becomes
                // "12,345.5" and "1000" becomes "1,000".
                DecimalFormat df1 = new DecimalFormat("#,##0.##");
                mGrabTargetMoney.setText(String.format("目标￥%s", df1.format(Double.parseDouble(result.getData().getTarget_price()))));
                // Status 1 hides the bottom support bar; any other status shows it.
                findViewById(R.id.bottom_support_layout).setVisibility(result.getData().getStatus() == 1 ? View.GONE : View.VISIBLE);
                // The list, including its header, is made visible here, only after the detail data
                // has been bound.
                mListView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String msg) {
                dissmissProgress();
                Toast.makeText(CharityDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getSupportList() {
        HTTPUtils.get(this, "http://api.app.example/api/charity/support_list", mParam, new Response<CharitySupport>(CharitySupport.class) {
            @Override
            public void onSuccess(CharitySupport result) {
                // Reversed in place so the last support in the response appears at the top.
                Collections.reverse(result.getData());
                mAdapter.setNewList(result.getData());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this screen's request code combined with the support screen's success code triggers
        // a reload; a cancelled return or any other result leaves the list as it is.
        if (requestCode == CharitySupportActivity.REQUEST_SUPPORT && resultCode == CharitySupportActivity.SUPPORT_SUCCESS) {
            getSupportList();
        }
    }

    /**
     * Header row of the list, filled by setData when the detail response arrives. It keeps the
     * last detail so the support button can pass it on.
     */
    static class HeaderView extends LinearLayout {
        ImageView mAvatar;
        TextView mName, mTitle, mRemainTime, mStartTime;
        TextView mCompletePercent;
        ProgressBar mProgressBar;
        TextView mTargetNum, mHaveNum, mSupportNum;
        TextView mDetailText;
        CharityDetail mCharityDetail;
        View timeDivider;

        public HeaderView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.header_charity_detail, this, true);
            mAvatar = (ImageView) findViewById(R.id.avatar);
            mName = (TextView) findViewById(R.id.name);
            mTitle = (TextView) findViewById(R.id.title);
            mRemainTime = (TextView) findViewById(R.id.after_time);
            mStartTime = (TextView) findViewById(R.id.before_time);
            mCompletePercent = (TextView) findViewById(R.id.complete_percent);
            mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
            mTargetNum = (TextView) findViewById(R.id.target_num);
            mHaveNum = (TextView) findViewById(R.id.have_num);
            mSupportNum = (TextView) findViewById(R.id.support_num);
            mDetailText = (TextView) findViewById(R.id.detail_text);
            timeDivider = findViewById(R.id.divider);

            // The view-detail control toggles the description text between visible and gone.
            findViewById(R.id.view_detail).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDetailText.setVisibility(mDetailText.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
        }

        public void setData(CharityDetail detail) {
            mCharityDetail = detail;
            CharityDetail.DataBean data = detail.getData();
            Glide.with(getContext())
                    .load("http://api.app.example/" + data.getUser_image())
                    .error(R.drawable.head_boy)
                    .into(mAvatar);

            mName.setText(String.format("%s（发起人）", data.getUser_name()));
            mTitle.setText(data.getTitle());
            mTargetNum.setText(String.format("%s元", data.getTarget_price()));
            mHaveNum.setText(String.format("%s元", data.getHave_price()));
            mSupportNum.setText(String.format("%s次", data.getSupport_count()));
            // complete_type is a fraction string that is scaled to a percent and truncated:
            // "0.456" gives 45.6 and then 45. The bar's max is set to 100 to match.
            int progress = (int) (Float.parseFloat(data.getComplete_type()) * 100);
            mCompletePercent.setText(String.valueOf(progress));
            mProgressBar.setMax(100);
            mProgressBar.setProgress(progress);
            mDetailText.setText(data.getContent());

            // Status 1 shows the start date, formatted from add_time seconds times 1000. It hides
            // the remaining-days text, its divider and the two tag views.
            if (data.getStatus() == 1) {
                mStartTime.setText(DateUtil.formatToString(Long.parseLong(data.getAdd_time()) * 1000L));
                timeDivider.setVisibility(View.GONE);
                mRemainTime.setVisibility(View.GONE);
                findViewById(R.id.tag).setVisibility(View.GONE);
                findViewById(R.id.tag_day).setVisibility(View.GONE);
            } else {
                // The end date is add_time, converted from seconds to ms, plus deadline days. The
                // remaining count shown is the whole days from now until then plus one, so an end
                // 5 days and some hours away shows 6.
                DateTime dateTime = new DateTime(Long.valueOf(data.getAdd_time()) * 1000L);
                dateTime = dateTime.plusDays(Integer.parseInt(data.getDeadline()));
                mRemainTime.setText(String.valueOf(Days.daysBetween(DateTime.now(), dateTime).getDays() + 1));
                // Here add_time goes to DateUtil.getTime as the raw seconds value, unlike
                // formatToString above, which receives milliseconds.
                mStartTime.setText(DateUtil.getTime(Long.valueOf(data.getAdd_time())));
            }
        }

        /**
         * Callers need the detail response to have arrived first, since mCharityDetail is only
         * assigned in setData.
         */
        public CharityDetail.DataBean getData() {
            return mCharityDetail.getData();
        }
    }

    /**
     * Adapter over support entries; rows are recycled through a ViewHolder kept in each view's
     * tag.
     */
    static class CharityListAdapter extends BaseAdapter<CharitySupport.DataBean> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charity_support, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CharitySupport.DataBean data = getItem(position);

            // 0：实名支持，1：匿名支持.
            int isAnonymity = Integer.parseInt(data.getNullname());
            // An empty comment hides the comment view; the "支持" fallback text is still set but
            // stays hidden.
            holder.comment.setVisibility(TextUtils.isEmpty(data.getComment()) ? View.GONE : View.VISIBLE);
            holder.comment.setText(TextUtils.isEmpty(data.getComment()) ? "支持" : data.getComment());
            // nullname values other than 0 and 1 match neither case, so a recycled row keeps its
            // previous message and avatar.
            switch (isAnonymity) {
                case 0:
                    // Real-name rows read: user name, "支持了", the amount in orange, "元", a line
                    // break, then the support time in gray.
                    TextBuilder textBuilder = new TextBuilder()
                            .addText(data.getUser_name())
                            .addText("支持了")
                            .addText(data.getSupport_price(), parent.getResources().getColor(R.color.orange))
                            .addText("元\n")
                            .addText(DateUtil.getTime(Long.parseLong(data.getAdd_time())), Color.GRAY);
                    textBuilder.into(holder.supportMsg);

                    Glide.with(parent.getContext())
                            .load("http://api.app.example/" + data.getUser_image())
                            .placeholder(R.drawable.head_boy)
                            .into(holder.avatar);
                    break;
                case 1:
                    // Anonymous rows show "好心人" and the time instead of a name. The avatar is
                    // reset to the default image so a recycled row does not keep another
                    // supporter's picture.
                    new TextBuilder().addText("好心人\n")
                            .addText(DateUtil.getTime(Long.parseLong(data.getAdd_time())), Color.GRAY)
                            .into(holder.supportMsg);
                    holder.avatar.setImageResource(R.drawable.head_boy);
                    break;
            }
            return convertView;
        }

        static class ViewHolder extends BaseViewHolder {
            TextView time, supportMsg, comment;
            ImageView avatar;

            public ViewHolder(View itemView) {
                super(itemView);
                time = (TextView) itemView.findViewById(R.id.time);
                supportMsg = (TextView) itemView.findViewById(R.id.support_text);
                avatar = (ImageView) itemView.findViewById(R.id.avatar);
                comment = (TextView) itemView.findViewById(R.id.comment);
            }
        }
    }
}
