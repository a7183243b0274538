// Stand-in for the chat UI kit's EaseAlertDialog: a message from a string resource with an OK button.
package com.hyphenate.easeui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class EaseAlertDialog extends AlertDialog {

	public EaseAlertDialog(Context context, int messageRes) {
		super(context);
		setMessage(context.getString(messageRes));
		setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok),
				(DialogInterface.OnClickListener) null);
	}
}
