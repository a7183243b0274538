/*
 * Gives fragments the same pull-to-refresh helper as the activity version. Here it is attached
 * once the fragment's view exists, so subclasses get the wrapped view and refresh controls through
 * final methods.
 */
package com.cyviza.InformationFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseRefreshFragment<RefreshView extends View> extends Fragment implements IRefresh{

    private BaseRefresh<RefreshView> mBaseRefresh;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaching in onViewCreated means getView() is already set when attach looks up the
        // widget.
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
