// Stand-in for the chat UI kit's EaseSwitchButton: an on/off switch drawn as a label,
// "开" on green when open and "关" on grey when closed. It starts open. The owner's click
// listener flips it with openSwitch/closeSwitch.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class EaseSwitchButton extends TextView {

	private boolean open;

	public EaseSwitchButton(Context context) {
		this(context, null);
	}

	public EaseSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		int padding = (int) (6 * getResources().getDisplayMetrics().density);
		setPadding(padding * 2, padding, padding * 2, padding);
		openSwitch();
	}

	public boolean isSwitchOpen() {
		return open;
	}

	public void openSwitch() {
		open = true;
		setText("开");
		setBackgroundColor(Color.rgb(0x4C, 0xAF, 0x50));
	}

	public void closeSwitch() {
		open = false;
		setText("关");
		setBackgroundColor(Color.rgb(0xBD, 0xBD, 0xBD));
	}
}
