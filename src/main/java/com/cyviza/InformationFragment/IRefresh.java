package com.cyviza.InformationFragment;

/**
 * 告诉 activity 是哪个 fragment,或者 哪个 adapter
 */
public interface IRefresh {
    int getRefreshId();

    void onRefresh();
}
