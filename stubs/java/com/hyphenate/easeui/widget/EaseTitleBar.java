// Stand-in for the chat UI kit's EaseTitleBar: a bar built in code with a left image button,
// a centred title and a right image button (children 0, 1 and 2). The title may come from a
// "title" attribute in XML.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Each side button is a 48 dp square FrameLayout centring its ImageView; the bar is at least as
 * tall, and the title stays single-line, 18 sp and black. The setters only change those three
 * children.
 */
public class EaseTitleBar extends RelativeLayout {

	private final FrameLayout leftLayout;
	private final ImageView leftImage;
	private final TextView titleView;
	private final FrameLayout rightLayout;
	private final ImageView rightImage;

	public EaseTitleBar(Context context) {
		this(context, null);
	}

	public EaseTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		int size = (int) (48 * getResources().getDisplayMetrics().density);
		setMinimumHeight(size);

		leftImage = new ImageView(context);
		leftLayout = button(leftImage);
		LayoutParams leftParams = new LayoutParams(size, size);
		leftParams.addRule(ALIGN_PARENT_LEFT);
		leftParams.addRule(CENTER_VERTICAL);
		addView(leftLayout, leftParams);

		titleView = new TextView(context);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setSingleLine(true);
		LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(CENTER_IN_PARENT);
		addView(titleView, titleParams);

		rightImage = new ImageView(context);
		rightLayout = button(rightImage);
		LayoutParams rightParams = new LayoutParams(size, size);
		rightParams.addRule(ALIGN_PARENT_RIGHT);
		rightParams.addRule(CENTER_VERTICAL);
		addView(rightLayout, rightParams);

		if (attrs != null) {
			for (int i = 0; i < attrs.getAttributeCount(); i++) {
				if ("title".equals(attrs.getAttributeName(i))) {
					int res = attrs.getAttributeResourceValue(i, 0);
					// A title given as a resource reference has a non-zero id and is looked up; a
					// literal title gives 0 and is used as written.
					titleView.setText(res != 0 ? context.getString(res) : attrs.getAttributeValue(i));
				}
			}
		}
	}

	private FrameLayout button(ImageView image) {
		FrameLayout layout = new FrameLayout(getContext());
		image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		layout.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		return layout;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setLeftLayoutVisibility(int visibility) {
		leftLayout.setVisibility(visibility);
	}

	public void setLeftImageResource(int resId) {
		leftImage.setImageResource(resId);
	}

	public void setLeftLayoutClickListener(OnClickListener listener) {
		leftLayout.setOnClickListener(listener);
	}

	public void setRightLayoutVisibility(int visibility) {
		rightLayout.setVisibility(visibility);
	}

	public void setRightImageResource(int resId) {
		rightImage.setImageResource(resId);
	}

	public void setRightLayoutClickListener(OnClickListener listener) {
		rightLayout.setOnClickListener(listener);
	}
}
