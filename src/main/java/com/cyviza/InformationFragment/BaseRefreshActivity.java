/*
 * Gives activities a pull-to-refresh helper that is created and attached whenever a layout
 * resource is set. Subclasses implement IRefresh and use the final methods to reach the wrapped
 * view and refresh state.
 */
package com.cyviza.InformationFragment;

import android.os.Bundle;
import android.view.View;

import com.hyphenate.chatuidemo.ui.BaseActivity;

public abstract class BaseRefreshActivity<RefreshView extends View> extends BaseActivity implements IRefresh {

    private BaseRefresh<RefreshView> mBaseRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // The helper is attached after super.setContentView, so findViewById can see the widget.
        // The final methods below need setContentView(int) to have been called first.
        mBaseRefresh = new BaseRefresh<>();
        mBaseRefresh.attach(this);
    }

    public final RefreshView getRefreshableView() {
        return mBaseRefresh.getRefreshableView();
    }

    public final void refreshComplete() {
        mBaseRefresh.onRefreshComplete();
    }

    public final void setRefreshing(boolean doScroll) {
        mBaseRefresh.setRefreshing(doScroll);
    }
}
