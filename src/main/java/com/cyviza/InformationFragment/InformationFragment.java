/*
 * Builds a home feed screen made of a looping picture pager and four sections: charity, basket,
 * collaboration projects and news. onViewCreated runs once per kept layout. It wires the pager,
 * starts one location lookup and gathers each section's pre-built rows into parallel view lists.
 * It then fires the province list request and requestData. Each of the five requestData callbacks
 * passes its list to a set*Data method and counts into requestComplected, which ends the refresh
 * spinner on the fifth. The isDestroy flag, set in onDestroy, makes late callbacks and the
 * auto-scroll loop stop touching the views.
 */
package com.cyviza.InformationFragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.bumptech.glide.Glide;
import com.google.gson.JsonParseException;
import com.cyviza.modle.Information.Basket;
import com.cyviza.modle.Information.Collaborate;
import com.cyviza.modle.Information.InfoPic;
import com.cyviza.modle.Information.Infopicbase;
import com.cyviza.modle.Information.NewCharity;
import com.cyviza.modle.Information.Newcharitybase;
import com.cyviza.modle.Information.News;
import com.cyviza.modle.Information.Province;
import com.cyviza.modle.Information.Response;
import com.cyviza.utils.DateUtil;
import com.cyviza.utils.DebugLog;
import com.cyviza.utils.PrefUtil;
import com.viewpagerindicator.CirclePageIndicator;
import com.xinbo.utils.GsonUtils;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Pull-to-refresh screen whose scrollable target is the ScrollView named by getRefreshId; each
 * pull calls onRefresh, which reruns requestData.
 */
public class InformationFragment extends BaseRefreshFragment<ScrollView> {

    /**
     * Delay in milliseconds between automatic pager advances, passed to postDelayed.
     */
    private static final int DURATION_SCROLL = 2000;
    /**
     * True only while the pager reports SCROLL_STATE_DRAGGING; autoScroll skips its advance then,
     * so it does not fight the finger.
     */
    protected boolean isUserDrag;
    /**
     * Set in onDestroy and never cleared; the data setters, the province callback and the
     * autoScroll loop all return early once it is true.
     */
    protected boolean isDestroy;
    /**
     * Multiplier that makes the pager look endless: with 3 pictures getCount returns 300000 pages
     * and getItem wraps each position back into 0..2.
     */
    private static final int MAX_VIEWPAGE_COUNT = 100000;
    /**
     * Kept across view recreation so onCreateView inflates only once and later returns the same
     * tree.
     */
    private View layout;
    private ViewPager mPager;
    private CirclePageIndicator mIndicator;
    private PageAdapter pageAdapter;
    private TextView mCityName;
    private String localcity;
    /**
     * Counts finished requestData callbacks; requestComplected resets it to 0 after the fifth.
     */
    private int mRequestTag;
    private static final int MAXCOUNT = MAX_VIEWPAGE_COUNT;
    private InfoTitleClick mInfoTitleClick = new InfoTitleClick();
    /**
     * The title, icon and color arrays are parallel: entry i styles the i-th title row found by
     * findTitleView. The set*Data methods rely on that order, with 0 for charity, 1 for basket, 2
     * for collaborate and 3 for news.
     */
    private String[] mInfoTitles = new String[]{"热门公益慈善", "热门提篮子", "项目合作", "闽商动态"};
    private int[] mInfoTitleIcons = new int[]{R.drawable.ic_info_charity, R.drawable.ic_info_basket, R.drawable.ic_info_collaborate, R.drawable.ic_info_dynamic};
    private int[] mInfoTitleColor = new int[]{R.color.green, R.color.blue, R.color.yellow, R.color.red};

    /**
     * Title rows in layout order; the setters show or hide them by fixed index 0..3.
     */
    private List<View> mInfoTitleViews = new ArrayList<>();

    /**
     * The lists of each section are parallel: index j in every list points into the same pre-built
     * row, filled in child order by findCharityView.
     */
    private List<ImageView> mCharityImgViews = new ArrayList<>();
    private List<TextView> mCharityCompletePercentViews = new ArrayList<>();
    private List<TextView> mCharityTargetViews = new ArrayList<>();
    private List<TextView> mCharityTitleViews = new ArrayList<>();

    /**
     * Parallel per-row views of the basket section, filled in child order by findBasketView.
     */
    private List<ImageView> mBasketAvatarViews = new ArrayList<>();
    private List<TextView> mBasketNameViews = new ArrayList<>();
    private List<TextView> mBasketContentViews = new ArrayList<>();
    private List<TextView> mBasketReadNumViews = new ArrayList<>();
    private List<TextView> mBasketGrabNumViews = new ArrayList<>();
    private List<TextView> mBasketTimeViews = new ArrayList<>();
    private List<TextView> mBasketPriceViews = new ArrayList<>();
    private List<TextView> mBasketCloseViews = new ArrayList<>();

    /**
     * Parallel per-row views of the collaboration section, filled by findCollaborateView.
     */
    List<ImageView> mCollaborateImgViews = new ArrayList<>();
    List<TextView> mCollaborateTitleViews = new ArrayList<>();
    List<TextView> mCollaboratePriceViews = new ArrayList<>();

    /**
     * Parallel per-row views of the news section, filled by findActivityView.
     */
    List<ImageView> mActivityImgViews = new ArrayList<>();
    List<TextView> mActivityTitleViews = new ArrayList<>();
    List<TextView> mActivityOrgViews = new ArrayList<>();
    List<TextView> mActivityViewCountViews = new ArrayList<>();

    /**
     * Backing list of PageAdapter; the picture response replaces its contents, then notifies the
     * adapter.
     */
    private List<InfoPic> mDataInfoPic = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate once; later view creations reuse the same tree, and onViewCreated skips setup
        // for it.
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_information, container, false);
        }
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A kept layout was set up when it was first inflated.
        if (mCityName != null) {
            return;
        }
        // Besides showing the province, a non-null mCityName marks that setup has already run.
        mCityName = (TextView) layout.findViewById(R.id.tv_city);

        // Has to run before requestData, because the picture callback calls
        // pageAdapter.notifyDataSetChanged.
        initPageUI();

        initBaiduMap();

        // The find*View calls must come before requestData so the setters have rows to fill. They
        // also hide every row until its data arrives.
        findTitleView();
        findCharityView();
        findBasketView();
        findCollaborateView();
        findActivityView();

        // Caches the province list for later use; its callback is not counted by
        // requestComplected.
        requestProvinceList();
        requestData();

        // Tapping the area bar opens the dialog that offers a province switch.
        view.findViewById(R.id.ll_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaDialog();
            }
        });

        // The section containers open the same list screens as the title rows do through
        // InfoTitleClick.
        view.findViewById(R.id.charity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicWelfareActivity.start(v.getContext());
            }
        });

        view.findViewById(R.id.basket).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasketListActivity.start(v.getContext());
            }
        });

        view.findViewById(R.id.collaborate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollaborateListActivity.start(getContext());
            }
        });

        view.findViewById(R.id.dynamic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsActivity.start(getContext());
            }
        });
    }

    /**
     * Scans only the direct children of info_list_layout whose id is title_layout. tempIndex
     * counts matches apart from i, so titles get 0..3 whatever sits between them. With children
     * [title, rows, title], i=0 maps to 0 and i=2 maps to 1. The arrays hold four entries, so the
     * layout may hold at most four such children.
     */
    private void findTitleView() {
        LinearLayout mInfoListLayout = (LinearLayout) getView().findViewById(R.id.info_list_layout);
        for (int i = 0, tempIndex = 0; i < mInfoListLayout.getChildCount(); i++) {
            if (mInfoListLayout.getChildAt(i).getId() == R.id.title_layout) {
                ViewGroup layoutContent = (ViewGroup) mInfoListLayout.getChildAt(i);
                TextView titleView = (TextView) layoutContent.findViewById(R.id.info_title);
                // The tag carries the index that InfoTitleClick switches on.
                titleView.setTag(tempIndex);
                titleView.setOnClickListener(mInfoTitleClick);
                titleView.setText(mInfoTitles[tempIndex]);
                // Section icon on the left, the shared more arrow on the right.
                titleView.setCompoundDrawablesWithIntrinsicBounds(mInfoTitleIcons[tempIndex], 0, R.drawable.ic_more, 0);

                View indicator = layoutContent.findViewById(R.id.indicator);
                // The post-increment is the last use of tempIndex in this pass; moving it earlier
                // would shift the colors by one section.
                indicator.setBackgroundColor(getResources().getColor(mInfoTitleColor[tempIndex++]));

                // Hidden until its section receives non-empty data.
                mInfoListLayout.getChildAt(i).setVisibility(View.GONE);
                mInfoTitleViews.add(mInfoListLayout.getChildAt(i));
            }
        }
    }

    /**
     * Each child of charity_layout is one row. setCharityData reaches a row through the image's
     * direct parent, so the image is expected to sit directly inside that row.
     */
    private void findCharityView() {
        ViewGroup charityLayout = (ViewGroup) getView().findViewById(R.id.charity_layout);
        for (int i = 0; i < charityLayout.getChildCount(); i++) {
            View view = charityLayout.getChildAt(i);
            view.setVisibility(View.GONE);
            ImageView charityView = (ImageView) view.findViewById(R.id.img_charity);
            TextView completePercentView = (TextView) view.findViewById(R.id.tv_item_complete);
            TextView targetView = (TextView) view.findViewById(R.id.tv_item_target);
            TextView titleView = (TextView) view.findViewById(R.id.tv_title_charity);

            mCharityImgViews.add(charityView);
            mCharityCompletePercentViews.add(completePercentView);
            mCharityTargetViews.add(targetView);
            mCharityTitleViews.add(titleView);
        }
    }

    /**
     * Each child is one basket row. setBasketData climbs two parents up from the avatar to reach
     * the row it shows or hides.
     */
    private void findBasketView() {
        LinearLayout basketLayout = (LinearLayout) getView().findViewById(R.id.hot_basket_layout);
        for (int i = 0; i < basketLayout.getChildCount(); i++) {
            View view = basketLayout.getChildAt(i);
            view.setVisibility(View.GONE);
            mBasketAvatarViews.add((ImageView) view.findViewById(R.id.hot_basket_avatar));
            mBasketNameViews.add((TextView) view.findViewById(R.id.hot_basket_name));
            mBasketContentViews.add((TextView) view.findViewById(R.id.hot_basket_content));
            mBasketReadNumViews.add((TextView) view.findViewById(R.id.hot_basket_read_num));
            mBasketGrabNumViews.add((TextView) view.findViewById(R.id.hot_basket_grab_num));
            mBasketTimeViews.add((TextView) view.findViewById(R.id.hot_basket_time));
            mBasketPriceViews.add((TextView) view.findViewById(R.id.hot_basket_price));
            mBasketCloseViews.add((TextView) view.findViewById(R.id.hot_basket_close_tag));
        }
    }

    /**
     * Each child is one project row; setCollaborateData uses the image's direct parent as the
     * clickable row.
     */
    private void findCollaborateView() {
        LinearLayout collaborateLayout = (LinearLayout) (getView().findViewById(R.id.collaborate_layout));
        for (int i = 0; i < collaborateLayout.getChildCount(); i++) {
            View view = collaborateLayout.getChildAt(i);
            view.setVisibility(View.GONE);
            mCollaborateImgViews.add((ImageView) view.findViewById(R.id.imageView));
            mCollaborateTitleViews.add((TextView) view.findViewById(R.id.title));
            mCollaboratePriceViews.add((TextView) view.findViewById(R.id.price));
        }
    }

    /**
     * Each child is one news row; setActivityData climbs two parents up from the image to reach
     * it.
     */
    private void findActivityView() {
        LinearLayout activityLayout = (LinearLayout) (getView().findViewById(R.id.activity_layout));
        for (int i = 0; i < activityLayout.getChildCount(); i++) {
            View view = activityLayout.getChildAt(i);
            view.setVisibility(View.GONE);
            mActivityImgViews.add((ImageView) view.findViewById(R.id.imageView));
            mActivityOrgViews.add((TextView) view.findViewById(R.id.org_name));
            mActivityTitleViews.add((TextView) view.findViewById(R.id.title));
            mActivityViewCountViews.add((TextView) view.findViewById(R.id.view_count));
        }
    }

    /**
     * 设置闽商动态数据
     *
     * @param data
     */
    private void setActivityData(List<News.DataEntity> data) {
        // an answer that comes after the tab is destroyed (as when the screen is recreated) has no
        // screen to fill; the sections below use the same check
        if (isDestroy) {
            return;
        }
        // Null, passed by onError, is treated like an empty list: it hides title 3 and every news
        // row.
        if (data == null || data.isEmpty()) {
            mInfoTitleViews.get(3).setVisibility(View.GONE);
            for (int j = 0, count = mActivityTitleViews.size(); j < count; j++) {
                ImageView imageView = mActivityImgViews.get(j);
                // Two levels up from the image is the row container that gets hidden.
                ViewGroup parent = (ViewGroup) imageView.getParent().getParent();
                parent.setVisibility(View.GONE);
            }
            return;
        }
        mInfoTitleViews.get(3).setVisibility(View.VISIBLE);
        // Loops over rows, not data. With 2 items and 4 rows, data.get throws for rows 2 and 3 and
        // the catch hides them; items beyond the row count are ignored.
        for (int i = 0, count = mActivityTitleViews.size(); i < count; i++) {
            ImageView imageView = mActivityImgViews.get(i);
            ViewGroup parent = (ViewGroup) imageView.getParent().getParent();
            try {
                News.DataEntity dataEntity = data.get(i);
                mActivityTitleViews.get(i).setText(dataEntity.getTitle());
                mActivityViewCountViews.get(i).setText(dataEntity.getView_count());
                mActivityOrgViews.get(i).setText(dataEntity.getOrg_name());
                // The image path is appended to the server base; the placeholder shows until the
                // load finishes, then cross-fades over 1000 ms.
                Glide.with(getContext()).load("http://server.example/" + dataEntity.getNew_image()).centerCrop()
                        .placeholder(R.drawable.test_item_news).crossFade(1000).into(imageView);
                parent.setVisibility(View.VISIBLE);
            } catch (IndexOutOfBoundsException e) {
                parent.setVisibility(View.GONE);
            }
        }
    }


    private void setCharityData(List<NewCharity> data) {
        if (isDestroy) {
            return;
        }
        // Null or empty hides title 0 and all charity rows.
        if (data == null || data.isEmpty()) {
            mInfoTitleViews.get(0).setVisibility(View.GONE);
            for (int j = 0, count = mCharityTargetViews.size(); j < count; j++) {
                ImageView imageView = mCharityImgViews.get(j);
                ViewGroup parent = (ViewGroup) imageView.getParent();
                parent.setVisibility(View.GONE);
            }
            return;
        }
        mInfoTitleViews.get(0).setVisibility(View.VISIBLE);
        // Same row-driven loop as the news section, except that rows without data turn INVISIBLE
        // and keep their space.
        for (int i = 0, count = mCharityTargetViews.size(); i < count; i++) {
            ImageView imageView = mCharityImgViews.get(i);
            ViewGroup parent = (ViewGroup) imageView.getParent();
            try {
                final NewCharity newCharity = data.get(i);
                // The listener captures this row's current item and is replaced on every refresh,
                // so a tap opens what the row now shows.
                parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CharityDetailActivity.start(getContext(), newCharity.getCharityId());
                    }
                });


                // The target price is shown after a yuan sign, in the form it came from the
                // server.
                mCharityTargetViews.get(i).setText(String.format("￥%s", newCharity.getTargetPrice()));
                // The completion value is a fraction that is scaled and truncated: 0.456 becomes
                // 45.6, the cast gives 45 and %d%% prints "45%".
                Float completeRate = Float.valueOf(newCharity.getCompleteType());
                int percent = (int) (completeRate * 100);
                mCharityCompletePercentViews.get(i).setText(String.format(Locale.getDefault(), "%d%%", percent));
                mCharityTitleViews.get(i).setText(newCharity.getTitle());
                Glide.with(getContext()).load("http://server.example/" + newCharity.getCharityImage()).centerCrop()
                        .placeholder(R.drawable.test_item_charity).crossFade(1000).into(mCharityImgViews.get(i));
                parent.setVisibility(View.VISIBLE);
            } catch (IndexOutOfBoundsException e) {
                // INVISIBLE rather than GONE, so the remaining charity rows keep their positions.
                parent.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setBasketData(List<Basket.DataBean> data) {
        if (isDestroy) {
            return;
        }
        // Null or empty hides title 1 and all basket rows.
        if (data == null || data.isEmpty()) {
            mInfoTitleViews.get(1).setVisibility(View.GONE);
            for (int j = 0, count = mBasketAvatarViews.size(); j < count; j++) {
                ImageView imageView = mBasketAvatarViews.get(j);
                ViewGroup parent = (ViewGroup) imageView.getParent().getParent();
                parent.setVisibility(View.GONE);
            }
            return;
        }
        mInfoTitleViews.get(1).setVisibility(View.VISIBLE);
        // All eight parallel lists are read at index j, so they must be the same length;
        // findBasketView fills them together.
        for (int j = 0, count = mBasketAvatarViews.size(); j < count; j++) {
            ImageView avatar = mBasketAvatarViews.get(j);
            TextView close = mBasketCloseViews.get(j);
            TextView grabNum = mBasketGrabNumViews.get(j);
            TextView content = mBasketContentViews.get(j);
            TextView name = mBasketNameViews.get(j);
            TextView price = mBasketPriceViews.get(j);
            TextView readNum = mBasketReadNumViews.get(j);
            TextView time = mBasketTimeViews.get(j);
            ViewGroup parent = (ViewGroup) avatar.getParent().getParent();
            try {
                final Basket.DataBean dataBean = data.get(j);
                parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BasketDetailActivity.start(getContext(), dataBean.getBasket_id());
                    }
                });
                price.setText(dataBean.getBasket_price());
                name.setText(dataBean.getUser_name());
                readNum.setText(dataBean.getView_count());
                content.setText(dataBean.getTitle());
                grabNum.setText(dataBean.getClick_count());

                // Add time is in seconds, so it is scaled to milliseconds. The 1000L forces long
                // arithmetic, where an int multiply would overflow for present-day timestamps.
                // When DateUtil.isAfterNow reports true, the row shows the open label and the end
                // time; otherwise it shows the closed label and hides the time.
                if (DateUtil.isAfterNow(dataBean.getAdd_time() * 1000L, dataBean.getDeadline())) {
                    close.setText("截止:");
                    // End time is the add time plus the deadline counted in days: add_time
                    // 1,000,000 s and deadline 3 give 1,000,000,000 + 259,200,000 = 1,259,200,000
                    // ms.
                    time.setText(DateUtil.formatToString(dataBean.getAdd_time() * 1000L + dataBean.getDeadline() * 86400000L));
                    time.setVisibility(View.VISIBLE);
                } else {
                    close.setText("已截止");
                    time.setVisibility(View.GONE);
                }

                Glide.with(getActivity()).load("http://server.example/" + dataBean.getUser_image()).placeholder(R.drawable.head_boy).into(avatar);
                parent.setVisibility(View.VISIBLE);
            } catch (IndexOutOfBoundsException e) {
                // Rows beyond the data are removed from the layout.
                parent.setVisibility(View.GONE);
            }
        }
    }

    private void setCollaborateData(List<Collaborate.DataBean> data) {
        if (isDestroy) {
            return;
        }
        // Null or empty hides title 2 and all project rows.
        if (data == null || data.isEmpty()) {
            mInfoTitleViews.get(2).setVisibility(View.GONE);
            for (int j = 0, count = mCollaborateImgViews.size(); j < count; j++) {
                ImageView imageView = mCollaborateImgViews.get(j);
                ViewGroup parent = (ViewGroup) imageView.getParent();
                parent.setVisibility(View.GONE);
            }
            return;
        }
        mInfoTitleViews.get(2).setVisibility(View.VISIBLE);
        for (int j = 0, count = mCollaborateImgViews.size(); j < count; j++) {
            ImageView imageView = mCollaborateImgViews.get(j);
            // Final so the click listener can take its context when tapped.
            final ViewGroup parent = (ViewGroup) imageView.getParent();
            try {
                final Collaborate.DataBean dataBean = data.get(j);
                parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CollaborateDetailActivity.start(parent.getContext(), dataBean.getProject_id());
                    }
                });
                // Grouping size is 3 and up to two decimals are printed. For example, 1234567.0
                // shows as "1,234,567", 5 as "5" and 12.5 as "12.5".
                DecimalFormat df1 = new DecimalFormat("#,##0.##");    //格式化输出
                // The price string must parse as a double. parseDouble throws
                // NumberFormatException otherwise, and the catch below handles only
                // IndexOutOfBoundsException.
                mCollaboratePriceViews.get(j).setText(String.format("￥%s", df1.format(Double.parseDouble(dataBean.getProject_price()))));
                mCollaborateTitleViews.get(j).setText(dataBean.getTitle());
                Glide.with(getContext()).load("http://server.example/" + dataBean.getProject_image()).placeholder(R.drawable.test_collaborate).into(imageView);
                parent.setVisibility(View.VISIBLE);
            } catch (IndexOutOfBoundsException e) {
                // Rows without data turn INVISIBLE, as in the charity section.
                parent.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getRefreshId() {
        // Id of the ScrollView in fragment_information that is handed to the base class as the
        // refresh target.
        return R.id.scrollView1;
    }

    @Override
    public void onRefresh() {
        // A pull reloads the pager and the four sections; the province list is not fetched again.
        requestData();
    }

    /**
     * Sends five independent GET requests whose answers may arrive in any order. Every success and
     * error path calls requestComplected exactly once, which is what lets the counter reach 5.
     */
    private void requestData() {
        DebugLog.e("id = " + PrefUtil.getProvinceId(getContext()));
        String urlPage = "http://server.example/Api/User/info_pic";
        HTTPUtils.get(getContext(), urlPage, new Response<Infopicbase>(Infopicbase.class) {
            @Override
            public void onSuccess(Infopicbase result) {
                List<InfoPic> data = result.getData();
                // Clearing first makes each response replace the pictures instead of appending to
                // them.
                mDataInfoPic.clear();
                mDataInfoPic.addAll(data);
                // getCount is derived from the list size, so the pager must be notified to pick up
                // the new count.
                pageAdapter.notifyDataSetChanged();
                requestComplected();
            }

            @Override
            public void onError(String msg) {
                requestComplected();
            }
        });


        String urlCharity = "http://server.example/Api/charity/new_charity";
        HTTPUtils.get(getContext(), urlCharity, new Response<Newcharitybase>(Newcharitybase.class) {
            @Override
            public void onSuccess(Newcharitybase result) {
                List<NewCharity> data = result.getData();
                setCharityData(data);
                requestComplected();
            }

            @Override
            public void onError(String msg) {
                // Passing null makes the setter hide the section after a failure.
                requestComplected();
                setCharityData(null);
            }
        });

        String urlBasket = "http://server.example/api/basket/new_basket";
        HTTPUtils.get(getContext(), urlBasket, new Response<Basket>(Basket.class) {
            @Override
            public void onSuccess(Basket result) {
                List<Basket.DataBean> data = result.getData();
                setBasketData(data);
                requestComplected();
            }

            @Override
            public void onError(String msg) {
                requestComplected();
                setBasketData(null);
            }
        });

        String urlNew = "http://server.example/api/project/new_project";
        Map<String, String> params = new HashMap<>();
        // Only the project request is filtered, by the province id stored in preferences.
        params.put("born_province", PrefUtil.getProvinceId(getContext()));
        HTTPUtils.get(getContext(), urlNew, params, new Response<Collaborate>(Collaborate.class) {
            @Override
            public void onSuccess(Collaborate result) {
                List<Collaborate.DataBean> data = result.getData();
                setCollaborateData(data);
                requestComplected();
            }

            @Override
            public void onError(String msg) {
                requestComplected();
                setCollaborateData(null);
            }
        });

        String urlAction = "http://server.example/api/new/new_host";
        HTTPUtils.get(getContext(), urlAction, new Response<News>(News.class) {

            @Override
            public void onError(String msg) {
                requestComplected();
                setActivityData(null);
            }

            @Override
            public void onSuccess(News result) {
                setActivityData(result.getData());
                requestComplected();
            }
        });

    }

    /**
     * Fetches the province list as a raw string. Network errors and JSON parse errors are both
     * dropped without any change.
     */
    private void requestProvinceList() {
        HTTPUtils.get(getContext(), "http://server.example/api/charity/province_list", new ResponseListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String s) {
                if (isDestroy) {
                    return;
                }
                try {
                    Province province = GsonUtils.parseJSON(s, Province.class);
                    // Only a response with code 200 replaces the cached province JSON, which is
                    // stored as the raw text.
                    if (province.getCode() == 200) {
                        PrefUtil.saveProvinceJson(getContext(), s);
                        PrefUtil.getProvinceId(getContext());
                    }
                } catch (JsonParseException e) {

                }
            }
        });
    }

    /**
     * 所有请求完毕（转圈消失，重置请求数量为0）
     */
    public void requestComplected() {
        mRequestTag++;
        // 5 equals the number of requests in requestData; adding or removing one there means
        // changing this threshold, or the spinner stops early or never. The counter is not tied to
        // one refresh, so answers from overlapping refreshes add to the same count.
        if (mRequestTag >= 5) {
            refreshComplete();
            mRequestTag = 0;
        }
    }

    private void initPageUI() {
        mPager = (ViewPager) layout.findViewById(R.id.pager);
        mIndicator = (CirclePageIndicator) layout.findViewById(R.id.indicator);

        // The pages are fragments nested in this one, so they belong to the child fragment
        // manager.
        FragmentManager fm = getChildFragmentManager();

        pageAdapter = new PageAdapter(fm);
        mPager.setAdapter(pageAdapter);
        mIndicator.setViewPager(mPager);
        // The indicator gets a fixed count of 2, however many pictures arrive.
        mIndicator.setRealCount(2);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        isUserDrag = false;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isUserDrag = true;
                        break;
                    // Settling counts as not dragging, so auto-scroll resumes as soon as the
                    // finger lifts.
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isUserDrag = false;
                        break;
                }
            }
        });

        // Starts the auto-advance loop once the adapter and the listener are in place.
        autoScroll();
    }


    /**
     * The runnable posts itself again every 2000 ms until isDestroy is set. Each pass moves one
     * page ahead; with 3 pictures, page 5 goes to page 6, which getItem wraps to picture 0.
     */
    private void autoScroll() {
        mPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Read before the checks, so the next page is always one past where the pager is
                // now.
                int currentItem = mPager.getCurrentItem() + 1;
                // 先判断条件，再设置
                if (!isUserDrag && !isDestroy) {
                    mPager.setCurrentItem(currentItem);
                }
                // 后判断条件，再轮询
                if (!isDestroy) {
                    // Reposted even while the user drags, so the loop survives a drag and simply
                    // skips that advance.
                    mPager.postDelayed(this, DURATION_SCROLL);
                }
            }
        }, DURATION_SCROLL);
    }

    private void areaDialog() {
        // Null root, because the dialog supplies the parent for the view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_switch_area, null);
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(view).create();
        view.findViewById(R.id.switch_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The province screen is started with this fragment; onActivityResult refreshes
                // the data when RESULT_OK comes back.
                ProvinceListActivity.start(InformationFragment.this);
                dialog.cancel();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    private LocationClientOption.LocationMode mCurrentMode;
    BitmapDescriptor mCurrentMarker;
    boolean isFirstLoc = true;

    /**
     * Configures GPS, address lookup and bd09ll coordinates with a 1000 ms scan span. The listener
     * stops the client on its first callback, so each start yields one fix.
     */
    private void initBaiduMap() {
        mLocClient = new LocationClient(getActivity());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Address type "all" asks for the address fields that the listener reads through
        // getAddrStr and getProvince.
        option.setAddrType("all");
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.e("result =============================");
        // Any request code with RESULT_OK reloads all sections, for example after a province was
        // picked.
        if (resultCode == Activity.RESULT_OK) {
            onRefresh();
        }

    }

    /**
     * Static, so it holds no reference to the fragment and works only from the clicked view's tag
     * and context.
     */
    private static class InfoTitleClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Unboxes the tag set in findTitleView; only those title views get this listener, and
            // each of them has a tag.
            int tag = (int) view.getTag();
            // The cases follow the mInfoTitles order; any other tag does nothing.
            switch (tag) {
                case 0:
                    PublicWelfareActivity.start(view.getContext());
                    break;
                case 1:
                    BasketListActivity.start(view.getContext());
                    break;
                case 2:
                    CollaborateListActivity.start(view.getContext());
                    break;
                case 3:
                    NewsActivity.start(view.getContext());
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked by every asynchronous path above, so callbacks arriving after this point leave
        // the views alone.
        isDestroy = true;
    }

    private void initCity() {
        // Runs on every resume, so a province stored elsewhere, such as by the province screen,
        // shows when the user returns.
        mCityName.setText(PrefUtil.getCurrentProvince(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        initCity();
    }



    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // A null address is treated as a failed fix: it shows a toast and stops the client.
            if (location.getAddrStr() == null) {
                Toast.makeText(getContext(), "定位失败!", Toast.LENGTH_SHORT).show();
                mLocClient.stop();
                return;
            }

            final String province = location.getProvince();
            String currentProvince = PrefUtil.getCurrentProvince(getContext());

            // On the first fix with no stored province, the detected one is saved and shown
            // without asking.
            if (TextUtils.isEmpty(currentProvince)) {
                PrefUtil.setCurrentProvince(getContext(), province);
                mCityName.setText(province);
            } else {
                // When the stored and detected provinces differ, a dialog asks first. Switching
                // saves the new province, shows it and reloads; the negative button keeps the
                // stored one. Equal provinces change nothing.
                if (!currentProvince.equals(province)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("提示");
                    builder.setMessage("当前您所在的城市为[" + province + "],是否切换城市");
                    builder.setPositiveButton("切换城市", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PrefUtil.setCurrentProvince(getContext(), province);
                            mCityName.setText(province);
                            onRefresh();
                        }
                    });
                    builder.setNegativeButton("继续浏览", null);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
            // Every path stops the client after one callback, so the periodic scan delivers a
            // single fix.
            mLocClient.stop();
        }
    }

    /**
     * Inner class, not static, because it reads mDataInfoPic from the fragment.
     */
    class PageAdapter extends FragmentPagerAdapter {

        PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The modulo maps the virtual position back to a real picture: with 3 pictures,
            // position 7 gives picture 1. For an empty list getCount returns 0, so the pager
            // requests no page and the modulo never divides by zero.
            InfoPic infoPic = mDataInfoPic.get(position % mDataInfoPic.size());
            return new InfoPicFragment(infoPic);
        }

        @Override
        public int getCount() {
            // Real count times 100000, for example 3 × 100000 = 300000 pages, which is enough to
            // scroll forward for practical purposes.
            return mDataInfoPic.size() * MAX_VIEWPAGE_COUNT;
        }
    }


}
