/*
 * Gives the library grid view a type in this package with no added behaviour; each of the three
 * constructors forwards its arguments to the matching library constructor.
 */
package com.cyviza.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可加头部、尾部的 GridView（in.srain.cube:grid-view-with-header-footer）。
 * 点击回调的 position 已减去头部所占的格子。
 */
public class GridViewWithHeaderAndFooter extends in.srain.cube.views.GridViewWithHeaderAndFooter {

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
