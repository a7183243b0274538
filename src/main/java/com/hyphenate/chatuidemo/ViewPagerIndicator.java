/*
 * Horizontal row of text tabs linked to a ViewPager: setTabItemTitles builds one equal-width tab
 * per title, clicks move the pager, and page changes recolour the tabs. Tab i stands for page i,
 * so titles must be given in page order.
 */
package com.hyphenate.chatuidemo;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * ViewPager 的标签指示器：每个标题一个标签，当前页的标签高亮，点击标签切换页面
 */
public class ViewPagerIndicator extends LinearLayout {

	private static final int COLOR_NORMAL = Color.rgb(102, 102, 102);
	private static final int COLOR_SELECTED = Color.rgb(214, 48, 49);

	private ViewPager mViewPager;

	public ViewPagerIndicator(Context context) {
		this(context, null);
	}

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setTabItemTitles(List<String> titles) {
		// Old tabs are dropped first, so a repeat call replaces rather than appends.
		removeAllViews();
		for (int i = 0; i < titles.size(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(titles.get(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(15);
			tab.setTextColor(COLOR_NORMAL);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicks before setViewPager do nothing.
					if (mViewPager != null) {
						mViewPager.setCurrentItem(position);
					}
				}
			});
			// Width 0 with weight 1 splits the row evenly, e.g. three tabs each get a third.
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
	}

	public void setViewPager(ViewPager viewPager, int position) {
		mViewPager = viewPager;
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				highLight(position);
			}
		});
		mViewPager.setCurrentItem(position);
		// Highlighted here as well, since selecting the page that is already current need not fire
		// onPageSelected.
		highLight(position);
	}

	private void highLight(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			// Every child is cast to TextView, so only tabs added by setTabItemTitles may be
			// children.
			TextView tab = (TextView) getChildAt(i);
			tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
			tab.setBackgroundColor(i == position ? Color.rgb(252, 228, 228) : Color.TRANSPARENT);
		}
	}
}
