/*
 * Fragment page that shows nothing but the title passed to newInstance, centred in a TextView.
 */
package com.hyphenate.chatuidemo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 只显示标题的简单页面
 */
public class VpSimpleFragment extends Fragment {

	private static final String BUNDLE_TITLE = "title";

	public static VpSimpleFragment newInstance(String title) {
		Bundle bundle = new Bundle();
		// The title travels in the arguments Bundle, which the framework restores when it
		// recreates the fragment.
		bundle.putString(BUNDLE_TITLE, title);
		VpSimpleFragment fragment = new VpSimpleFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView tv = new TextView(getActivity());
		// Needs arguments set by newInstance; a fragment made any other way has no arguments here.
		tv.setText(getArguments().getString(BUNDLE_TITLE));
		tv.setGravity(Gravity.CENTER);
		return tv;
	}
}
