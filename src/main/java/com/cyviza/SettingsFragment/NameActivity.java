/*
 * Edits the user's name. onCreate pre-fills the field from the user_name intent extra and reads
 * the stored user id. save sends the trimmed name with that id to the server, and once the server
 * replies the activity returns result code 1 with the new name under "name" and closes.
 */
package com.cyviza.SettingsFragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.util.HashMap;

/**
 * 姓名修改
 */
public class NameActivity extends BaseActivity {
	private EditText editName;
	private String user_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_name);
		SharedPreferences sp = getSharedPreferences("USERID", Context.MODE_PRIVATE);
		user_id = sp.getString("user_id", "");
		EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.easeTitleBar);
		titleBar.setLeftLayoutVisibility(View.VISIBLE);
		titleBar.setLeftImageResource(R.drawable.back);
		titleBar.setLeftLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		editName = (EditText) findViewById(R.id.edit_name);
		// getStringExtra gives null when the extra is absent, and setText then shows an empty
		// field.
		editName.setText(getIntent().getStringExtra("user_name"));
	}

	/**
	 * The name is trimmed first, so input such as "   " counts as empty, gets a toast, and no
	 * request is sent.
	 */
	public void save(View v) {
		final String user_name = editName.getText().toString().trim();
		if (TextUtils.isEmpty(user_name)) {
			Toast.makeText(NameActivity.this, "姓名未填", 2000).show();
		} else {
			String url = "http://im.app.example/Api/new/user_name";
			HashMap<String, String> params = new HashMap<>();
			params.put("user_id", user_id);
			params.put("user_name", user_name);
			HTTPUtils.get(this, url, params, new ResponseListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
				}

				@Override
				public void onResponse(String response) {
					Log.e("user_name", response);
					Intent intent = new Intent();
					// user_name is final so this callback can put the same trimmed value into the
					// result intent that the caller receives.
					intent.putExtra("name", user_name);
					setResult(1, intent);
					finish();
				}
			});
		}
	}
}
