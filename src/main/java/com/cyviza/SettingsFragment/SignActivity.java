/*
 * Edits the personal signature, limited to num characters, together with a switch for whether the
 * signature is visible, and sends both to the server. The text watcher updates a
 * remaining-character counter and trims input past the limit. The switch sets often_look to "1" or
 * "0". save rejects a blank trimmed signature; otherwise it sends the signature and, on any
 * response, finishes with result code 7 and the signature as the "personal_signature" extra.
 */
package com.cyviza.SettingsFragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.util.HashMap;

public class SignActivity extends BaseActivity {
	private EditText editTv;
	private TextView mTvNum;
	private EaseSwitchButton visibleBtn;
	/**
	 * Sent as signature_look. It starts at "1" and changes only when the switch is clicked.
	 */
	private String often_look = "1";
	/**
	 * Maximum signature length. afterTextChanged shows num minus the current length, so 5 typed
	 * characters show 15.
	 */
	private int num = 20;
	private String user_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sign);
		SharedPreferences sp = getSharedPreferences("USERID", Context.MODE_PRIVATE);
		user_id = sp.getString("user_id","");
		EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.easeTitleBar);
		titleBar.setLeftLayoutVisibility(View.VISIBLE);
		titleBar.setLeftImageResource(R.drawable.back);
		titleBar.setLeftLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTvNum = (TextView) findViewById(R.id.tv_num);
		editTv = (EditText) findViewById(R.id.edit_detail_info);
		editTv.addTextChangedListener(new TextWatcher() {

			// Holds the latest text from onTextChanged. afterTextChanged compares its length with
			// num.
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				int number = num - s.length();
				mTvNum.setText("" + number);
				selectionStart = editTv.getSelectionStart();
				selectionEnd = editTv.getSelectionEnd();
				// Past the limit, the character before the cursor is removed and the text is set
				// back. For example, typing a 21st character at the end removes it and leaves 20.
				if (temp.length() > num) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					editTv.setText(s);
					editTv.setSelection(tempSelection);
				}
			}
		});
		visibleBtn = (EaseSwitchButton) findViewById(R.id.btn_visible);
		visibleBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click toggles the switch and often_look together: closed gives "0" and open
				// gives "1".
				if (visibleBtn.isSwitchOpen()) {
					visibleBtn.closeSwitch();
					often_look = "0";
				} else {
					visibleBtn.openSwitch();
					often_look = "1";
				}
			}
		});
	}
	public void save(View v) {
		final String personal_signature = editTv.getText().toString().trim();
		// The text is trimmed first, so input of only whitespace counts as empty and nothing is
		// sent.
		if (TextUtils.isEmpty(personal_signature)) {
			Toast.makeText(SignActivity.this, "个性签名未填", 2000).show();
		} else {
			String url = "http://im.app.example/Api/new/signature";
			HashMap<String,String> params = new HashMap<>();
			params.put("user_id",user_id);
			params.put("personal_signature",personal_signature);
			params.put("signature_look",often_look);
			HTTPUtils.get(this, url, params, new ResponseListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
				}

				@Override
				public void onResponse(String response) {
					// The response body is not inspected. The trimmed signature is returned with
					// result code 7 for the caller.
					Log.e("Address", response);
					Intent intent = new Intent();
					intent.putExtra("personal_signature", personal_signature);
					setResult(7, intent);
					finish();
				}
			});
		}

	}
}
