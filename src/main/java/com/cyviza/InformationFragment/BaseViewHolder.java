/*
 * Keeps a list item's view together with the Context taken from that view when the holder is
 * built.
 */
package com.cyviza.InformationFragment;

import android.content.Context;
import android.view.View;

public class BaseViewHolder {

    private View itemView;

    private Context mContext;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
        mContext = itemView.getContext();
    }

    public Context getContext() {
        return mContext;
    }
}
