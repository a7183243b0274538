/*
 * Shows news as swipeable tabs, one page per category. onCreate binds the tab strip and the pager,
 * then requests the category menu. On success, each category becomes a NewsFragment created from
 * its classify id, labelled with its classify name. On failure, the error message is shown as a
 * toast. Until the menu arrives, the pager has no adapter.
 */
package com.cyviza.InformationFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.cyviza.modle.Information.NewsTitle;
import com.cyviza.modle.Information.Response;
import com.cyviza.widget.PagerSlidingTabStrip;
import com.xinbo.utils.HTTPUtils;
import com.solnofen.mszj.R;

import java.util.List;

public class NewsActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, NewsActivity.class);
        context.startActivity(starter);
    }

    PagerSlidingTabStrip mPagerSlidingTabStrip;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        setTitleText("闽商之家");
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.slidingTab);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        requestNewsTitle();
    }

    /**
     * FragmentStatePagerAdapter builds page fragments on demand through getItem, so each page is
     * created from its category id only when it is needed.
     */
    static class NewsPagerAdapter extends FragmentStatePagerAdapter {
        private List<NewsTitle.DataBean> mTitles;

        public NewsPagerAdapter(FragmentManager fm, List<NewsTitle.DataBean> titles) {
            super(fm);
            mTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return NewsFragment.newInstance(mTitles.get(position).getClassify_id());
        }

        @Override
        public int getCount() {
            // The page count follows the size of the response list, so an empty list gives a pager
            // with no pages.
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position).getClassify_name();
        }
    }

    /**
     * 请求新闻标题
     */
    private void requestNewsTitle(){
        HTTPUtils.get(this, "http://im.server.example/Api/new/menu", new Response<NewsTitle>(NewsTitle.class) {
            @Override
            public void onSuccess(NewsTitle newsTitle) {
                // The strip is bound only after the pager has its adapter, so it takes its tabs
                // from the adapter just installed.
                NewsPagerAdapter pagerAdapter = new NewsPagerAdapter(getSupportFragmentManager(), newsTitle.getData());
                mViewPager.setAdapter(pagerAdapter);
                mPagerSlidingTabStrip.setViewPager(mViewPager);
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(NewsActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
