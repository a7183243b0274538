/*
 * Finds a pull-to-refresh widget in an activity's or fragment's layout and calls the host's
 * onRefresh when the user pulls down. It also exposes the inner view and the refresh state. attach
 * must run first, because every other method uses the widget it stores.
 */
package com.cyviza.InformationFragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class BaseRefresh<RefreshView extends View> {

    private PullToRefreshBase<RefreshView> mPullToRefresh;

    public void attach(final IRefresh refresh) {
        if (refresh instanceof Activity) {
            // The widget is looked up by the host's getRefreshId(). For a Fragment, getView() must
            // already return the inflated view.
            mPullToRefresh = (PullToRefreshBase<RefreshView>) ((Activity) refresh).findViewById(refresh.getRefreshId());
        } else if (refresh instanceof Fragment) {
            mPullToRefresh = (PullToRefreshBase<RefreshView>) ((Fragment) refresh).getView().findViewById(refresh.getRefreshId());
        }
        mPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RefreshView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RefreshView> refreshView) {
                refresh.onRefresh();
            }

            // Pulling up does nothing, so only pull-down refreshes.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RefreshView> refreshView) {
            }
        });
    }

    public RefreshView getRefreshableView() {
        return mPullToRefresh.getRefreshableView();
    }

    public void onRefreshComplete() {
        // The widget is only told to finish when it is actually refreshing.
        if (mPullToRefresh.isRefreshing()) {
            mPullToRefresh.onRefreshComplete();
        }
    }

    public void setRefreshing(boolean doScroll) {
        mPullToRefresh.setRefreshing(doScroll);
    }
}
