/*
 * Shows a pull-to-refresh list of basket posts loaded from the server, with a static header row
 * above them. onCreate puts a header, the adapter and a row click handler on the refreshable
 * ListView, then calls requestData; onRefresh calls requestData again. Every response, success or
 * failure, ends the refresh through refreshComplete. A success replaces the adapter's list with
 * the server data in reversed order. BasketAdapter binds each DataBean into a recycled row through
 * its ViewHolder and shows either a deadline time or a closed tag.
 */
package com.cyviza.InformationFragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cyviza.modle.Information.Basket;
import com.cyviza.modle.Information.Response;
import com.cyviza.utils.DateUtil;
import com.xinbo.utils.HTTPUtils;
import com.solnofen.mszj.R;

import java.util.Collections;

public class BasketListActivity extends BaseRefreshActivity<ListView> {
    /**
     * Starts the list with no extras, because the screen loads its own data in onCreate.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, BasketListActivity.class);
        context.startActivity(starter);
    }

    /**
     * Created once in onCreate and reused; each requestData swaps its contents instead of setting
     * a new adapter on the ListView.
     */
    private BasketAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basket);
        setTitleText("提篮子");
        mAdapter = new BasketAdapter();
        BasketHeaderView mHeaderView = new BasketHeaderView(this);
        ListView listView = getRefreshableView();
        listView.setDivider(new ColorDrawable(Color.parseColor("#f4f4f4")));
        // The header is added before setAdapter, which ListView requires on older platform
        // versions for header views to appear.
        listView.addHeaderView(mHeaderView);
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This handler does not treat positions 0 and 1 as data rows, so only positions
                // from 2 up open a detail screen. Position 2 maps to adapter item 0, and position
                // 5 maps to item 3.
                if (position >= 2){
                    BasketDetailActivity.start(BasketListActivity.this, mAdapter.getItem(position-2).getBasket_id());
                }
            }
        });

        // First load; later loads come only from onRefresh.
        requestData();
    }

    private void requestData() {
        HTTPUtils.get(this, "http://api.app.example/api/basket/list_basket", new Response<Basket>(Basket.class) {
            @Override
            public void onSuccess(Basket result) {
                // The server list is reversed in place before it reaches the adapter, so the last
                // element of the response is shown first.
                Collections.reverse(result.getData());
                mAdapter.setNewList(result.getData());
                refreshComplete();
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(BasketListActivity.this, msg, Toast.LENGTH_SHORT).show();
                // Also called on error, so a failed load still stops the refresh indicator.
                refreshComplete();
            }
        });
    }

    @Override
    public int getRefreshId() {
        return R.id.listView;
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    /**
     * Opens PostBasketActivity; the list is not reloaded on return, only on a later
     * pull-to-refresh.
     */
    public void onAddClick(View view) {
        PostBasketActivity.start(this);
    }

    static class BasketHeaderView extends LinearLayout {

        public BasketHeaderView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.header_basket, this, true);
        }
    }

    static class BasketAdapter extends BaseAdapter<Basket.DataBean> {

        /**
         * Reuses convertView when the ListView supplies one and takes its cached ViewHolder from
         * the tag. Otherwise it inflates a new row and stores a fresh holder in the tag, so the
         * child lookups run once per row view.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_info_hot_basket, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Basket.DataBean bean = getItem(position);
            viewHolder.name.setText(bean.getUser_name());
            viewHolder.price.setText(bean.getBasket_price());
            viewHolder.readNum.setText(bean.getView_count());
            viewHolder.content.setText(bean.getTitle());
            viewHolder.grabNum.setText(bean.getClick_count());
            // The same orange is applied on every bind, covering both branches below.
            int colorId = parent.getResources().getColor(R.color.orange);
            viewHolder.closeTag.setTextColor(colorId);
            viewHolder.readNum.setTextColor(colorId);
            viewHolder.grabNum.setTextColor(colorId);

            // add_time is in seconds and is scaled to milliseconds, while deadline goes to
            // DateUtil.isAfterNow unchanged as a day count; the result chooses between the open
            // and the closed display.
            boolean isAfterNow = DateUtil.isAfterNow(bean.getAdd_time() * 1000L, bean.getDeadline());
            if (isAfterNow) {
                viewHolder.closeTag.setText("截止:");
                // The end time is add_time in ms plus deadline days at 86,400,000 ms per day. For
                // add_time 1,000,000 and deadline 3, that is 1,000,000,000 + 259,200,000 =
                // 1,259,200,000 ms.
                viewHolder.time.setText(DateUtil.formatToString(bean.getAdd_time() * 1000L + bean.getDeadline() * 86400000L));
                viewHolder.time.setVisibility(View.VISIBLE);
            } else {
                viewHolder.closeTag.setText("已截止");
                // The time view is hidden here and made visible again in the other branch, so a
                // recycled row never keeps a stale visibility.
                viewHolder.time.setVisibility(View.GONE);
            }

            // The avatar URL is the API host plus the relative user_image path; head_boy is shown
            // while it loads.
            Glide.with(parent.getContext())
                    .load("http://api.app.example/" + bean.getUser_image())
                    .placeholder(R.drawable.head_boy)
                    .into(viewHolder.avatar);

            return convertView;
        }

        /**
         * Keeps references to the row's child views, looked up once when the row is inflated.
         */
        static class ViewHolder extends BaseViewHolder {
            TextView name, price, readNum, content, grabNum, time, closeTag;
            ImageView avatar;

            public ViewHolder(View root) {
                super(root);
                name = (TextView) root.findViewById(R.id.hot_basket_name);
                avatar = (ImageView) root.findViewById(R.id.hot_basket_avatar);
                content = (TextView) root.findViewById(R.id.hot_basket_content);
                closeTag = (TextView) root.findViewById(R.id.hot_basket_close_tag);
                readNum = (TextView) root.findViewById(R.id.hot_basket_read_num);
                grabNum = (TextView) root.findViewById(R.id.hot_basket_grab_num);
                price = (TextView) root.findViewById(R.id.hot_basket_price);
                time = (TextView) root.findViewById(R.id.hot_basket_time);
            }
        }

    }
}
