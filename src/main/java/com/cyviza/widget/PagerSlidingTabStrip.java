/*
 * A type in this package for the library tab strip that adds no behaviour; all three constructors
 * pass their arguments straight to the library's.
 */
package com.cyviza.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPager 的标签栏（com.astuetz:pagerslidingtabstrip）
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
