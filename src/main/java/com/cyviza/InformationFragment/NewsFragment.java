/*
 * Shows one news category: a swipeable banner of pictures above a list of news items. newInstance
 * stores the category id in the arguments, and onViewCreated sends it as classify_id in two
 * independent requests. The banner request's data goes to setBannerData, which builds the pager
 * pages. The list request's data replaces the adapter's items. A category with no banner data
 * hides the pager.
 */
package com.cyviza.InformationFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyviza.modle.Information.News;
import com.cyviza.modle.Information.NewsBanner;
import com.cyviza.modle.Information.Response;
import com.cyviza.utils.APIClient;
import com.xinbo.utils.HTTPUtils;
import com.solnofen.mszj.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个新闻分类：顶部 banner 和新闻列表
 */
public class NewsFragment extends Fragment {

    private static final String KEY_CLASSIFY_ID = "key_classify_id";

    private ViewPager mBanner;
    private NewsAdapter mAdapter;

    public static NewsFragment newInstance(String classifyId) {
        Bundle args = new Bundle();
        // The id goes through the arguments bundle so it survives the fragment being recreated by
        // the system.
        args.putString(KEY_CLASSIFY_ID, classifyId);
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBanner = (ViewPager) view.findViewById(R.id.pager);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        // The adapter starts empty and is filled when the list request returns.
        mAdapter = new NewsAdapter();
        listView.setAdapter(mAdapter);

        // Both requests share this parameter map, so they ask for the same category.
        Map<String, String> params = new HashMap<>();
        params.put("classify_id", getArguments().getString(KEY_CLASSIFY_ID));
        HTTPUtils.get(getContext(), APIClient.NEWS_BANNER, params, new Response<NewsBanner>(NewsBanner.class) {
            @Override
            public void onSuccess(NewsBanner result) {
                setBannerData(result.getData());
            }
        });
        HTTPUtils.get(getContext(), APIClient.NEWS_LIST, params, new Response<News>(News.class) {
            @Override
            public void onSuccess(News result) {
                mAdapter.setNewList(result.getData());
            }
        });
    }

    private void setBannerData(final List<NewsBanner.DataBean> data) {
        // Null and empty data are handled the same way: the banner is hidden and no adapter is
        // set.
        if (data == null || data.isEmpty()) {
            mBanner.setVisibility(View.GONE);
            return;
        }
        // The child fragment manager is used because the pages live inside this fragment. Each
        // banner entry becomes one NewsPicFragment page, so three entries give three pages.
        mBanner.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return NewsPicFragment.newInstance(data.get(position));
            }

            @Override
            public int getCount() {
                return data.size();
            }
        });
    }

    static class NewsAdapter extends BaseAdapter<News.DataEntity> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled with a holder kept in the view tag, so the view lookups run once
            // per inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_info_news, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            News.DataEntity news = getItem(position);
            holder.title.setText(news.getTitle());
            holder.orgName.setText(news.getOrg_name());
            holder.viewCount.setText(news.getView_count());
            // Image paths are relative and joined to the API host, and the placeholder shows while
            // an image loads.
            Glide.with(parent.getContext())
                    .load(APIClient.HOST + news.getNew_image())
                    .centerCrop()
                    .placeholder(R.drawable.test_item_news)
                    .into(holder.imageView);
            return convertView;
        }

        static class ViewHolder extends BaseViewHolder {
            ImageView imageView;
            TextView title, orgName, viewCount;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.imageView);
                title = (TextView) itemView.findViewById(R.id.title);
                orgName = (TextView) itemView.findViewById(R.id.org_name);
                viewCount = (TextView) itemView.findViewById(R.id.view_count);
            }
        }
    }
}
