/*
 * Shows one basket's detail screen: a header with the post's data, a list of the users who grabbed
 * it, and a slide-up panel for submitting a grab with a comment. onCreate builds the views, the
 * header fetches the basket detail itself, and the activity fetches the grab list and reports a
 * view. When the detail arrives, the header tells the adapter whether the basket is posted and
 * decides whether the bottom grab bar is shown. The confirm button opens the panel on its first
 * press and sends the grab on the next; a successful grab reloads the list. The adapter's row
 * buttons choose a winning user or file a complaint.
 */
package com.cyviza.InformationFragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.cyviza.modle.Information.BasketDetail;
import com.cyviza.modle.Information.Grab;
import com.cyviza.modle.Information.MsgResponse;
import com.cyviza.modle.Information.Response;
import com.cyviza.utils.AppSPUtils;
import com.cyviza.utils.DateUtil;
import com.cyviza.utils.DebugLog;
import com.cyviza.utils.PrefUtil;
import com.cyviza.utils.TextBuilder;
import com.xinbo.utils.GsonUtils;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.xinbo.utils.ToastUtils;
import com.solnofen.mszj.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 抢单详情
public class BasketDetailActivity extends BaseActivity {

    private static final String EXTRA_BASKET_ID = "extra_basket_id";

    /**
     * Starts the screen for one basket; the id is read back in onCreate and passed to the header,
     * the adapter and every request.
     */
    public static void start(Context context, String basketId) {
        Intent starter = new Intent(context, BasketDetailActivity.class);
        starter.putExtra(EXTRA_BASKET_ID, basketId);
        context.startActivity(starter);
    }

    /**
     * Bottom bar holding the grab button; its height is part of the panel size and it is hidden
     * when grabbing is not allowed.
     */
    private ViewGroup mBottomLayout;
    /**
     * Slide-up grab panel; it counts as open only while its translationY is exactly 0.
     */
    View mGrabLayout;
    private ImageView mAvatar;
    private TextView mName;
    private EditText mEditPostContent;
    private TextView mWordsLimit;
    private Button mGrabConfirm;
    private String mBasketId;
    private ListView mListView;
    private BasketDetailGrabAdapter mAdapter;
    private BasketDetailHeader mDetailHeaderView;
    /**
     * Panel height computed after the first layout pass; twice this value is used as the
     * off-screen offset.
     */
    private int mGrabLayoutHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basket_detail);
        setTitleText("抢单");

        mBottomLayout = (ViewGroup) findViewById(R.id.grab_layout);
        mGrabLayout = findViewById(R.id.pop_grab_layout);
        mAvatar = (ImageView) findViewById(R.id.avatar);
        mName = (TextView) findViewById(R.id.name);
        mEditPostContent = (EditText) findViewById(R.id.post_content);
        mWordsLimit = (TextView) findViewById(R.id.words_limit);
        mGrabConfirm = (Button) findViewById(R.id.grab_confirm);

        // Only onTextChanged does work, refreshing the counter as the user types, e.g. 12
        // characters show "12/500"; the watcher itself does not stop input beyond 500.
        mEditPostContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //NO OP
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mWordsLimit.setText(String.format("%s/500", s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
                //NO OP
            }
        });

        mBasketId = getIntent().getStringExtra(EXTRA_BASKET_ID);
        mListView = (ListView) findViewById(R.id.listView);
        // The header is added before the adapter is set. Its response callback reads mAdapter,
        // mBottomLayout and mListView from this activity, which is why it is an inner class.
        mDetailHeaderView = new BasketDetailHeader(this, mBasketId);
        mListView.addHeaderView(mDetailHeaderView);
        mAdapter = new BasketDetailGrabAdapter(mBasketId);
        mListView.setAdapter(mAdapter);

        // Size the grab panel to the space left below the header and park it off screen
        mGrabLayout.post(new Runnable() {
            @Override
            public void run() {
                mGrabLayoutHeight = findViewById(R.id.content).getHeight() - mDetailHeaderView.getHeight() - mBottomLayout.getHeight();
                mGrabLayout.getLayoutParams().height = mGrabLayoutHeight;
                ViewCompat.setTranslationY(mGrabLayout, mGrabLayoutHeight * 2);
            }
        });

        // Name and avatar of the signed-in user shown in the grab panel, read from preferences
        // with empty defaults and a placeholder image.
        mName.setText(AppSPUtils.getValueFromPrefrences("name", ""));
        Glide.with(this).load(AppSPUtils.getValueFromPrefrences("logoUrl", "")).placeholder(R.drawable.head_boy).into(mAvatar);

        getGrabList();

        // Reports a view of this basket; both callbacks are empty, so the result and any error are
        // ignored.
        Map<String, String> params = new HashMap<>();
        params.put("basket_id",mBasketId);
        HTTPUtils.get(this, "http://im.service.example/api/basket/view_count", params, new ResponseListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String s) {
            }
        });
    }

    /**
     * Back first closes an open grab panel and only leaves the screen when the panel is already
     * away from 0.
     */
    @Override
    public void onBackPressed() {
        if (isGrabLayoutOpen()) {
            closeGrabLayout();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Two-step button: with the panel off screen it is made visible and animated to 0; once it
     * sits at 0, the same press submits the grab.
     */
    public void onConfirmClick(View v) {
        if (ViewCompat.getTranslationY(mGrabLayout) != 0) {
            mGrabLayout.setVisibility(View.VISIBLE);
            ViewCompat.animate(mGrabLayout).translationY(0);
        } else {
            grab();
        }
    }

    /**
     * Animates back to the same offset used at setup, so isGrabLayoutOpen turns false once the
     * animation starts moving.
     */
    private void closeGrabLayout() {
        ViewCompat.animate(mGrabLayout).translationY(mGrabLayoutHeight * 2);
    }

    private boolean isGrabLayoutOpen() {
        return ViewCompat.getTranslationY(mGrabLayout) == 0;
    }

    /**
     * Sends the current user, the basket and the panel text as the grab comment; the text is sent
     * as typed, even when empty.
     */
    private void grab() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", PrefUtil.getUserId(this));
        params.put("basket_id", mBasketId);
        params.put("comment", mEditPostContent.getText().toString());
        HTTPUtils.get(this, "http://im.service.example/api/basket/gt_bid", params, new Response<MsgResponse>(MsgResponse.class) {
            @Override
            public void onSuccess(MsgResponse response) {
                // Code 200 shows the server message in a dialog whose button reloads the grab list
                // and closes the panel; any other code only shows the message in a toast and
                // leaves the panel open.
                if (response.getCode() == 200) {
                    AlertDialog dialog = new AlertDialog.Builder(BasketDetailActivity.this)
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getGrabList();
                                    dialog.dismiss();
                                    closeGrabLayout();
                                }
                            })
                            .setMessage(response.getData())
                            .create();
                    dialog.show();
                } else {
                    Toast.makeText(BasketDetailActivity.this, response.getData(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads the grab list for this basket and the current user and replaces the adapter's items
     * with the result.
     */
    private void getGrabList() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", PrefUtil.getUserId(this));
        params.put("basket_id", mBasketId);
        HTTPUtils.get(this, "http://im.service.example/api/basket/click_detail", params, new Response<Grab>(Grab.class) {
            @Override
            public void onSuccess(Grab result) {
                mAdapter.setNewList(result.getData());
            }
        });
    }

    /**
     * Static adapter, so it keeps its own basket id for the win and complain requests. Row
     * controls depend on two flags: isPosted, set from the header's status, and hasWiner, computed
     * in setNewList.
     */
    static class BasketDetailGrabAdapter extends BaseAdapter<Grab.DataBean> {

        /**
         * True when some loaded row has win_bid "1"; it is only read while isPosted is true.
         */
        boolean hasWiner = false;
        int visibility = View.GONE;
        private String mBasketId;
        private boolean isPosted;

        public BasketDetailGrabAdapter(String basketId) {
            mBasketId = basketId;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final BasketDetailGrabViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_basket_detail_grab, parent, false);
                viewHolder = new BasketDetailGrabViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (BasketDetailGrabViewHolder) convertView.getTag();
            }

            final Grab.DataBean item = getItem(position);
            viewHolder.name.setText(item.getUser_name());
            viewHolder.content.setText(item.getComment());

            // Posted with a winner: only the winning row shows the finish mark and no row offers
            // choose. Posted without a winner: every row offers choose. Not posted: the grab time
            // is shown instead.
            if (isPosted) {
                if (hasWiner) {
                    if (TextUtils.equals(item.getWin_bid(), "1")) {
                        viewHolder.finishLayout.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.finishLayout.setVisibility(View.GONE);
                    }
                    viewHolder.choose.setVisibility(View.GONE);
                    viewHolder.time.setVisibility(View.GONE);
                } else {
                    viewHolder.finishLayout.setVisibility(View.GONE);
                    viewHolder.time.setVisibility(View.GONE);
                    viewHolder.choose.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.finishLayout.setVisibility(View.GONE);
                // add_time holds seconds as a string and is scaled to milliseconds, e.g. "1000"
                // becomes 1000000 ms before formatting.
                viewHolder.time.setText(DateUtil.formatToString(Long.parseLong(item.getAdd_time()) * 1000L));
                viewHolder.choose.setVisibility(View.GONE);
            }
            // The listener captures this row's position and holder. Confirming hides choose and
            // the time and shows the finish mark right away, before winRequest answers.
            viewHolder.choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    AlertDialog dialog = new AlertDialog.Builder(v.getContext())
                            .setMessage("是否选择该用户")
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    v.setVisibility(View.GONE);
                                    viewHolder.time.setVisibility(View.GONE);
                                    winRequest(v.getContext(), getItem(position));
                                    viewHolder.finishLayout.setVisibility(View.VISIBLE);
                                }
                            }).setPositiveButton("取消", null)
                            .create();
                    dialog.show();
                }
            });


            viewHolder.complain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    complainRequest(v.getContext(), getItem(position));
                }
            });

            // The avatar path from the item is appended to the server base; a failed load falls
            // back to the default head image.
            Glide.with(parent.getContext()).load("http://im.service.example/" + item.getUser_image())
                    .error(R.drawable.head_boy).into(viewHolder.avatar);


            return convertView;
        }

        @Override
        public void setNewList(List<Grab.DataBean> items) {
            super.setNewList(items);
            for (int i = 0; i < getItems().size(); i++) {
                hasWiner = TextUtils.equals(getItem(i).getWin_bid(), "1");
                if (hasWiner) {
                    break;
                }
            }
        }

        /**
         * Sends the row user's id with this basket's id and shows the server message as a toast;
         * the row views are not changed.
         */
        final void complainRequest(final Context context, Grab.DataBean item) {
            Map<String, String> params = new HashMap<>();
            params.put("user_id", item.getUser_id());
            params.put("basket_id", mBasketId);
            DebugLog.e(item.toString());
            HTTPUtils.get(context, "http://im.service.example/api/basket/complain", params, new Response<MsgResponse>(MsgResponse.class) {
                @Override
                public void onSuccess(MsgResponse result) {
                    ToastUtils.showToast(context, result.getData());
                }
            });
        }

        /**
         * Marks the row user as winner of this basket on the server and shows its reply in a
         * toast; hasWiner is not updated here, so later redraws still use the flag from the last
         * load.
         */
        final void winRequest(final Context context, Grab.DataBean item) {
            Map<String, String> params = new HashMap<>();
            params.put("user_id", item.getUser_id());
            params.put("basket_id", mBasketId);
            HTTPUtils.get(context, "http://im.service.example/api/basket/win_bid", params, new Response<MsgResponse>(MsgResponse.class) {
                @Override
                public void onSuccess(MsgResponse result) {
                    ToastUtils.showToast(context, result.getData());
                }
            });
        }

        /**
         * Setting the flag redraws every visible row, because the branches in getView depend on
         * it.
         */
        public void setPosted(boolean posted) {
            isPosted = posted;
            notifyDataSetChanged();
        }

        /**
         * Holds the row views found once per inflated row; winFinish is looked up but not set in
         * getView.
         */
        static class BasketDetailGrabViewHolder extends BaseViewHolder {

            ImageView avatar;
            TextView name, content, time;
            TextView winFinish;
            TextView complain;
            TextView choose;

            View finishLayout;

            public BasketDetailGrabViewHolder(View itemView) {
                super(itemView);

                choose = (TextView) itemView.findViewById(R.id.chose);

                avatar = (ImageView) itemView.findViewById(R.id.avatar);
                name = (TextView) itemView.findViewById(R.id.name);
                time = (TextView) itemView.findViewById(R.id.time);
                content = (TextView) itemView.findViewById(R.id.content);

                finishLayout = itemView.findViewById(R.id.finish_layout);
                winFinish = (TextView) itemView.findViewById(R.id.win_finish);
                complain = (TextView) itemView.findViewById(R.id.complain);
            }
        }
    }

    /**
     * Header row of the list; it inflates the shared basket layout, shows the detail text and
     * dashed line, and loads its own data as soon as it is built.
     */
    class BasketDetailHeader extends LinearLayout {

        private TextView name;
        private ImageView avatar;
        private TextView content;
        private TextView mContentDetail;
        private TextView closeTag;
        private TextView readNum;
        private TextView grabNum;
        private TextView price;
        private TextView time;

        public BasketDetailHeader(Context context, String basketId) {
            super(context);

            LayoutInflater.from(context).inflate(R.layout.include_info_hot_basket, this, true);
            mContentDetail = (TextView) findViewById(R.id.hot_basket_content_detail);
            mContentDetail.setVisibility(View.VISIBLE);
            name = (TextView) findViewById(R.id.hot_basket_name);
            avatar = (ImageView) findViewById(R.id.hot_basket_avatar);
            content = (TextView) findViewById(R.id.hot_basket_content);
            closeTag = (TextView) findViewById(R.id.hot_basket_close_tag);
            readNum = (TextView) findViewById(R.id.hot_basket_read_num);
            grabNum = (TextView) findViewById(R.id.hot_basket_grab_num);
            price = (TextView) findViewById(R.id.hot_basket_price);
            time = (TextView) findViewById(R.id.hot_basket_time);
            findViewById(R.id.dasha_line).setVisibility(View.VISIBLE); //显示虚线.

            // A progress indicator is shown before the request and hidden on both success and
            // error.
            showProgress();
            Map<String, String> map = new HashMap<>();
            map.put("user_id", PrefUtil.getUserId(context));
            map.put("basket_id", basketId);
            HTTPUtils.get(context, "http://im.service.example/api/basket/basket_detail", map, new ResponseListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    dissmissProgress();

                }

                @Override
                public void onResponse(String s) {
                    dissmissProgress();
                    // Parses the raw response with Gson helpers and fills the header fields from
                    // its data bean.
                    BasketDetail result = GsonUtils.parseJSON(s, BasketDetail.class);
                    BasketDetail.DataBean bean = result.getData();
                    price.setText(bean.getBasket_price());
                    name.setText(bean.getUser_name());

                    readNum.setText(bean.getView_count());

                    content.setText(bean.getTitle());
                    grabNum.setText(bean.getClick_count());

                    // Red "问题详情" label followed by the basket content, built into one text.
                    new TextBuilder()
                            .addText("问题详情:\n", getResources().getColor(R.color.red))
                            .addText(bean.getContent())
                            .into(mContentDetail);

                    // The end time is add_time in seconds times 1000 plus deadline days times
                    // 86400000, e.g. add_time 1000 and deadline 3 give 1000000 + 259200000 ms. If
                    // isAfterNow is true, that end time is shown. Otherwise the tag reads "已截止"
                    // and the time is hidden.
                    boolean isAfterNow = DateUtil.isAfterNow(bean.getAdd_time() * 1000L, bean.getDeadline());
                    if (isAfterNow) {
                        closeTag.setText("截止:");
                        time.setText(DateUtil.formatToString(bean.getAdd_time() * 1000L + bean.getDeadline() * 86400000L));
                        time.setVisibility(VISIBLE);
                    } else {
                        closeTag.setText("已截止");
                        time.setVisibility(GONE);
                    }
                    int orangeColor = getResources().getColor(R.color.orange);
                    closeTag.setTextColor(orangeColor);
                    readNum.setTextColor(orangeColor);
                    grabNum.setTextColor(orangeColor);

                    Glide.with(getContext()).load("http://im.service.example/" + bean.getUser_image()).placeholder(R.drawable.head_boy).into(avatar);

                    // Status "1" switches the adapter into posted mode, which offers choose or
                    // shows the winner.
                    mAdapter.setPosted(TextUtils.equals(bean.getStatus(), "1"));

                    // The grab bar appears only when the status is not "1" and the deadline check
                    // passed.
                    if (!TextUtils.equals(bean.getStatus(), "1") && isAfterNow) {
                        mBottomLayout.setVisibility(VISIBLE);
                    } else {
                        mBottomLayout.setVisibility(GONE);
                    }

                    // Status "2" leaves the bar to the rule above but turns the grab button into a
                    // disabled "已抢单" state.
                    if (TextUtils.equals(bean.getStatus(), "2")) {
                        disableGrabConfirmButton();
                    }

                    // With the bar hidden, the list's bottom margin is dropped so the list reaches
                    // the bottom of the screen.
                    if (mBottomLayout.getVisibility() == View.GONE) {
                        ((RelativeLayout.LayoutParams) mListView.getLayoutParams()).bottomMargin = 0;
                    }

                    // The list is made visible only after the header data has arrived.
                    mListView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Disables the confirm button and changes its colors and label, so onConfirmClick no longer
     * runs from it.
     */
    private void disableGrabConfirmButton() {
        mGrabConfirm.setEnabled(false);
        mGrabConfirm.setBackgroundColor(Color.parseColor("#FFDCDCDC"));
        mGrabConfirm.setTextColor(Color.parseColor("#FF676767"));
        mGrabConfirm.setText("已抢单");
    }

}
