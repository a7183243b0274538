/*
 * Login screen that turns the typed account and password into a hashed key and sends both to a
 * login endpoint with HTTPUtils. It then stores the returned profile in several SharedPreferences
 * files and signs in to the chat service through EMClient, using the chat credentials the server
 * sent back rather than the typed ones. onCreate skips the screen when DemoHelper reports a
 * session, and otherwise wires the views, draws a captcha bitmap from CodeUtils and pre-fills the
 * last account. loginCertifi and loginNoCertifi run the same pipeline: the first also checks the
 * captcha, and the second reveals the captcha layout when the server rejects the login. After chat
 * login succeeds, saved flags choose the next screen and the activity finishes.
 */
package com.hyphenate.chatuidemo;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.cyviza.modle.login.BaseResponse;
import com.cyviza.utils.AppSPUtils;
import com.cyviza.utils.CodeUtils;
import com.cyviza.utils.DataAnalysisByJson;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.RegexValidateUtil;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 * 
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Interleaved character by character with the password before hashing, so changing it changes
	 * every app_key sent for the same password.
	 */
	String saltKey = "11h2hinssus";
	/**
	 * Set to true before each request and cleared when the user cancels the progress dialog. The
	 * chat and HTTP error callbacks check it and stay silent once it is false.
	 */
	private boolean progressShow;
	/**
	 * Set only when onCreate finds an existing session.
	 */
	private boolean autoLogin = false;

	/**
	 * Filled from the "isCompleteCheck" preferences file in the chat-login success callback.
	 */
	private boolean isCompleteCheck;
	/**
	 * Read from the "certification" preferences file only in loginCertifi's success callback.
	 * loginNoCertifi reads the field as it stands, which is false unless a loginCertifi success
	 * ran earlier in this activity.
	 */
	private boolean isCertificationCheck;

	private EditText usernameEditText;
	private EditText passwordEditText;
	private EditText certifiEditText;
	private ImageView certifiShowImg;
	private LinearLayout isMatchedLayout;

	private LinearLayout noCertifiLayout;


	/**
	 * True while the password is shown as plain text. It starts false, so the first eye-icon click
	 * reveals the password.
	 */
	private boolean displayKey;

	public static final int REQUEST_CODE_SETNICK = 1;
	private static final String TAG = "LoginActivity";
	/**
	 * The login methods fill these on each attempt. app_key_no is the raw trimmed password, before
	 * interleaving and hashing.
	 */
	private String app_account;
	private String app_key_no;
	private String app_certifi;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// With a live session the activity starts MainActivity and finishes before setContentView,
		// so none of the view fields below are assigned on this path.
		if (DemoHelper.getInstance().isLoggedIn()) {
			autoLogin = true;
			startActivity(new Intent(LoginActivity.this, MainActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.em_activity_login);

		usernameEditText = (EditText) findViewById(R.id.username);
		passwordEditText = (EditText) findViewById(R.id.password);
		certifiEditText = (EditText) findViewById(R.id.edt_certification);
		certifiShowImg = (ImageView) findViewById(R.id.img_show_certification);
		noCertifiLayout = (LinearLayout) findViewById(R.id.ll_no_certification);
		isMatchedLayout = (LinearLayout) findViewById(R.id.ll_certifi);
		findViewById(R.id.img_login_password).setOnClickListener(this);
		findViewById(R.id.tv_login_forgotpassword).setOnClickListener(this);
		findViewById(R.id.tv_login_register).setOnClickListener(this);
		findViewById(R.id.regist_login_activity).setOnClickListener(this);
		findViewById(R.id.forgot_password).setOnClickListener(this);
		findViewById(R.id.tv_onclick_certification).setOnClickListener(this);
		// CodeUtils keeps the code it drew, and loginCertifi compares the typed text against it.
		// Each new bitmap replaces that code.
		certifiShowImg.setImageBitmap(CodeUtils.getInstance().createBitmap());
		usernameEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
										  int count) {
				// Any edit to the account clears the password, so a password typed for one account
				// is not sent with another.
				passwordEditText.setText(null);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
											  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Pre-fills the account saved under "mobile" by the last login attempt, defaulting to an
		// empty string. Setting the text fires the watcher above, which empties the password
		// field.
		if (DemoHelper.getInstance().getCurrentUsernName() != null) {

			SharedPreferences mobile = getSharedPreferences("mobile", MODE_PRIVATE);
			String string = mobile.getString("mobile", "");

			usernameEditText.setText(string);
		}




	}

	/**
	 * Login path that requires the captcha. The order is network check, read the fields, build the
	 * key, save the account, validate, then the HTTP login, whose success leads into the chat
	 * login.
	 */
	public void loginCertifi(View view) {

		if (!EaseCommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
			return;
		}

		app_account = usernameEditText.getText().toString().trim();

		app_key_no = passwordEditText.getText().toString().trim();
		app_certifi = certifiEditText.getText().toString().trim();
		// Builds the key by alternating one password character with one saltKey character until
		// both run out. For example, password "abc" with a salt of "XYZW" gives "aXbYcZW": the
		// longer string's tail is appended once the shorter is used up.
		String app_key = null;
		char[] a = app_key_no.toCharArray();
		char[] s = saltKey.toCharArray();

		int alen = a.length;
		int slen = s.length;
		int maxlen = 0;
		if (alen > slen) {
			maxlen = alen;
		} else {
			maxlen = slen;
		}
		app_key = "";
		List<Character> key = new ArrayList<Character>();

		// 密码与固定串逐位交错拼接
		for (int i = 0; i < maxlen; i++) {
			if (i < alen) {
				key.add(a[i]);
			}
			if (i < slen) {
				key.add(s[i]);
			}
		}
		for (Character cha : key) {

			app_key += cha;
		}

		// The account is saved before any validation, so even an empty or malformed account is
		// what onCreate pre-fills next time.
		SharedPreferences mobile = getSharedPreferences("mobile", MODE_PRIVATE);
		SharedPreferences.Editor edit = mobile.edit();
		edit.putString("mobile", app_account);
		edit.commit();
		// Checks run in order (account, password, captcha presence, captcha match), and the first
		// failure shows a toast and stops.
		if (TextUtils.isEmpty(app_account)) {
			Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}

		if (TextUtils.isEmpty(app_key_no)) {
			Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}

		if (TextUtils.isEmpty(app_certifi)) {
			Toast.makeText(this, R.string.Certification_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// Case-insensitive, so "aB3d" matches a drawn code "AB3D".
		if (!app_certifi.equalsIgnoreCase(CodeUtils.getInstance().getCode())) {
			Toast.makeText(this, "验证码错误，请重新输入", 3000).show();
			return;
		}


		// A failed account format only marks the field with an error and the attempt continues. A
		// failed password format marks the field and stops.
		boolean flag = RegexValidateUtil.checkMobileNumber(app_account);
		if (!flag){
			usernameEditText.setError("请输入正确的手机号或邮箱");
		}
		boolean psd = RegexValidateUtil.checkCharacter(app_key_no);

		if (!psd){
			passwordEditText.setError("请输入6~16位字母与数字");
			return;
		}
		// Reset for this attempt so the error callbacks report failures again after an earlier
		// cancel.
		progressShow = true;
		final ProgressDialog pd = new ProgressDialog(LoginActivity.this);
		// Touching outside does not close the dialog, but the back key can still cancel it.
		// Cancelling does not stop the request; it only clears progressShow.
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				Log.d(TAG, "EMClient.getInstance().onCancel");
				progressShow = false;
			}
		});
		pd.setMessage(getString(R.string.Is_landing));
		pd.show();
		HashMap<String, String> map = new HashMap<>();
		map.put("account", app_account);
		// get32MD5Str with a null salt gives the plain MD5 hex of the interleaved key. The raw
		// password itself is not sent.
		map.put("app_key", get32MD5Str(app_key, null));
		HTTPUtils.get(LoginActivity.this, "https://chat-server.example/Api/User/login",
				map, new ResponseListener() {
					// Holds values parsed from the response between parsing and storage. A field
					// stays null when its key is missing or parsing throws earlier.
					private String userId;
					private String userName;
					private String sex;
					private String isCert;
					private String isComplete;
					private String userImage;
					private String hxUser;
					private String hxPassword;

					// 所属组织
					private String orgName;

					// 职位
					private String posName;

					private String certStatus;

					@Override
					public void onResponse(String result) {

						BaseResponse baseResponse = DataAnalysisByJson
								.getObjectByString(result, BaseResponse.class);
						// Success is judged first through BaseResponse. On failure the dialog is
						// closed with no message shown.
						if (baseResponse == null || !baseResponse.isSuccerss()) {
							pd.dismiss();
						} else {
							if (result != null) {
								try {
									JSONObject jsonObj = new JSONObject(result);
									// The code field is checked again. Parse errors are only
									// printed, and the storage and chat login below still run with
									// whatever fields were set.
									int code = jsonObj.getInt("code");
									if (code == 200) {
										JSONObject jsonObject = jsonObj
												.getJSONObject("data");
										userId = jsonObject.getString("user_id");
										userName = jsonObject.getString("user_name");
										sex = jsonObject.getString("sex");
										isCert = jsonObject.getString("is_cert");
										isComplete = jsonObject
												.getString("is_complete");
										userImage = jsonObject
												.getString("user_image");
										hxUser = jsonObject.getString("hx_user");
										hxPassword = jsonObject.getString("hx_password");

										// certify_info is read only when is_cert is "1". It has
										// its own catch, so a bad block there leaves the base
										// profile fields intact.
										if ("1".equals(isCert)) {
											try {
												JSONObject certifyObject = jsonObject.getJSONObject("certify_info");
												orgName = certifyObject.getString("org_name");
												posName = certifyObject.getString("pos_name");
												certStatus = certifyObject.getString("cert_status");
											}catch (Exception e){
												e.printStackTrace();
											}
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

								SharedPreferences preferences = getSharedPreferences("USERID", MODE_PRIVATE);

								SharedPreferences.Editor editor = preferences.edit();

								editor.putString("user_id", userId);
								Log.e("Login","userId" + userId);
								editor.putString("user_name", userName);
								editor.putString("user_image", userImage);
								editor.putString("sex", sex);
								editor.putString("certStatus",certStatus);
								// Stored as one joined string, e.g. org "Sales" and position
								// "Lead" become "SalesLead".
								editor.putString("position",orgName+posName);
								editor.commit();

								SharedPreferences hxUser2 = getSharedPreferences("hxUser", MODE_PRIVATE);
								SharedPreferences.Editor hxUserEditor = hxUser2.edit();
								hxUserEditor.putString("hxUser", hxUser);
								hxUserEditor.commit();

								// The avatar address is a fixed host prefix plus the image path
								// from the response. It is stored for the app and handed to the
								// profile manager.
								String url = "http://chat-server.example/" + userImage; // 设置头像
								// 请求参数，给环信赋值

								AppSPUtils.setValueToPrefrences("name", userName);
								AppSPUtils.setValueToPrefrences("logoUrl", url);

								DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(userName);
								DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(url);
								// The current name is set both before and after DemoDBManager
								// closes its database, in that order.
								DemoHelper.getInstance().setCurrentUserName(hxUser);
								DemoDBManager.getInstance().closeDB();
								DemoHelper.getInstance().setCurrentUserName(hxUser);

								// 调用sdk登陆方法登陆聊天服务器
								EMClient.getInstance().login(hxUser, hxPassword,
										new EMCallBack() {

											@Override
											public void onSuccess() {

												Log.d(TAG, "login: onSuccess");
												// Dismisses only while the activity is alive and the
												// dialog is still up, since the user may have
												// cancelled it or left.
												if (!LoginActivity.this.isFinishing()
														&& pd.isShowing()) {
													pd.dismiss();
												}
												// 加载所有本地群和会话
												EMClient.getInstance().groupManager().loadAllGroups();
												EMClient.getInstance().chatManager().loadAllConversations();
												// 更新当前用户的nickname
												boolean updatenick = EMClient.getInstance()
														.updateCurrentUserNick(DemoApplication.currentUserNick.trim());
												if (!updatenick) {
													Log.e("LoginActivity", "update current user nick fail");
												}
												// Defaults apply when a key was never written:
												// certification check true, complete check false,
												// first entry true.
												SharedPreferences spCertifi = getSharedPreferences("certification",MODE_PRIVATE);
												isCertificationCheck = spCertifi.getBoolean("isCheckBox",true);
												SharedPreferences spIsComplete = getSharedPreferences("isCompleteCheck",MODE_PRIVATE);
												isCompleteCheck = spIsComplete.getBoolean("isCompleteCheck",false);
												boolean isFirstIn = getSharedPreferences("isFirstIn", MODE_PRIVATE).getBoolean("isFirstIn", true);

												// Routing: on first entry with is_cert "1", a false
												// certification flag leads to CertifySuccessActivity
												// and a true one leads to
												// PerfectInformationActivity. On first entry
												// otherwise, the route is
												// PerfectInformationActivity. When it is not the
												// first entry, the route is MainActivity. For
												// example, is_cert "0" on first entry goes to
												// PerfectInformationActivity.
												if (isFirstIn) {
													if (isCert.equals("1")){
														if (!isCertificationCheck){
															Intent intent = new Intent(LoginActivity.this,
																	CertifySuccessActivity.class);
															startActivity(intent);
														}else{
															Intent intent = new Intent(LoginActivity.this,
																	PerfectInformationActivity.class);
															startActivity(intent);
														}


													} else {

															Intent intent = new Intent(LoginActivity.this,
																	PerfectInformationActivity.class);
															startActivity(intent);
														}

												} else {
													Intent intent = new Intent(LoginActivity.this,
															MainActivity.class);
													startActivity(intent);
												}
												// Closes the login screen, so going back from the
												// next screen does not return here.
												finish();

											}

											@Override
											public void onProgress(int progress, String status) {

											}

											@Override
											public void onError(final int code, final String message) {
												// A cancelled attempt fails silently.
												if (!progressShow) {
													return;
												}
												// The dialog and toast are handled on the UI thread
												// because this callback does not say which thread it
												// runs on.
												runOnUiThread(new Runnable() {
													public void run() {
														pd.dismiss();
														Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message,
																Toast.LENGTH_SHORT).show();
													}
												});
											}
										});
							}
						}

					}

					@Override
					public void onErrorResponse(VolleyError error) {
						// The same cancel rule applies to HTTP-level failures, such as a timeout
						// or an error status, before the chat login is reached.
						if (!progressShow) {
							return;
						}
						runOnUiThread(new Runnable() {
							public void run() {
								pd.dismiss();
								Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + error,
										Toast.LENGTH_SHORT).show();
							}
						});

					}
				});

	}

	/**
	 * Login path without the captcha, otherwise identical in steps and storage. When the server
	 * rejects the login, it swaps in the captcha layout, so the next attempt goes through
	 * loginCertifi.
	 */
	public void loginNoCertifi(View view) {
		if (!EaseCommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
			return;
		}

		app_account = usernameEditText.getText().toString().trim();
		app_key_no = passwordEditText.getText().toString().trim();
		String app_key = null;
		char[] a = app_key_no.toCharArray();
		char[] s = saltKey.toCharArray();

		int alen = a.length;
		int slen = s.length;
		int maxlen = 0;
		if (alen > slen) {
			maxlen = alen;
		} else {
			maxlen = slen;
		}
		app_key = "";
		List<Character> key = new ArrayList<Character>();

		// 密码与固定串逐位交错拼接
		for (int i = 0; i < maxlen; i++) {
			if (i < alen) {
				key.add(a[i]);
			}
			if (i < slen) {
				key.add(s[i]);
			}
		}
		for (Character cha : key) {

			app_key += cha;
		}

		SharedPreferences mobile = getSharedPreferences("mobile", MODE_PRIVATE);
		SharedPreferences.Editor edit = mobile.edit();
		edit.putString("mobile", app_account);
		// Logs the account before it is validated.
		Log.e("LOGGIN","MOBILE" +app_account);
		edit.commit();
		if (TextUtils.isEmpty(app_account)) {
			Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}

		if (TextUtils.isEmpty(app_key_no)) {
			Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}

		boolean flag = RegexValidateUtil.checkMobileNumber(app_account);
		if (!flag){
			usernameEditText.setError("请输入正确的手机号或邮箱");
		}
		boolean psd = RegexValidateUtil.checkCharacter(app_key_no);

		if (!psd){
			passwordEditText.setError("请输入6~16位字母与数字");
			return;
		}
		progressShow = true;
		final ProgressDialog pd = new ProgressDialog(LoginActivity.this);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				Log.d(TAG, "EMClient.getInstance().onCancel");
				progressShow = false;
			}
		});
		pd.setMessage(getString(R.string.Is_landing));
		pd.show();
		HashMap<String, String> map = new HashMap<>();
		map.put("account", app_account);
		map.put("app_key", get32MD5Str(app_key, null));
		HTTPUtils.get(LoginActivity.this, "https://chat-server.example/Api/User/login",
				map, new ResponseListener() {
					private String userId;
					private String userName;
					private String sex;
					private String isCert;
					private String isComplete;
					private String userImage;
					private String hxUser;
					private String hxPassword;

					// 所属组织
					private String orgName;

					// 职位
					private String posName;

					private String certStatus;

					@Override
					public void onResponse(String result) {

						BaseResponse baseResponse = DataAnalysisByJson
								.getObjectByString(result, BaseResponse.class);
						if (baseResponse == null || !baseResponse.isSuccerss()) {
							// Hides the no-captcha layout and shows the captcha one, switching
							// this screen to the captcha path after a rejected attempt.
							noCertifiLayout.setVisibility(View.GONE);
							isMatchedLayout.setVisibility(View.VISIBLE);
							pd.dismiss();
						} else {
							if (result != null) {
								try {
									JSONObject jsonObj = new JSONObject(result);
									int code = jsonObj.getInt("code");
									if (code == 200) {
										JSONObject jsonObject = jsonObj
												.getJSONObject("data");
										userId = jsonObject.getString("user_id");
										userName = jsonObject.getString("user_name");
										sex = jsonObject.getString("sex");
										isCert = jsonObject.getString("is_cert");
										isComplete = jsonObject
												.getString("is_complete");
										userImage = jsonObject
												.getString("user_image");
										hxUser = jsonObject.getString("hx_user");
										hxPassword = jsonObject.getString("hx_password");
										// Logs the chat user name taken from the response.
										Log.e("hxUser",""+ hxUser);
										if ("1".equals(isCert)) {
											try {
												JSONObject certifyObject = jsonObject.getJSONObject("certify_info");
												orgName = certifyObject.getString("org_name");
												posName = certifyObject.getString("pos_name");
												certStatus = certifyObject.getString("cert_status");
											}catch (Exception e){
												e.printStackTrace();
											}
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

								SharedPreferences preferences = getSharedPreferences("USERID", MODE_PRIVATE);

								SharedPreferences.Editor editor = preferences.edit();

								editor.putString("user_id", userId);
								Log.e("Login","userId" + userId);
								editor.putString("user_name", userName);
								editor.putString("user_image", userImage);
								editor.putString("sex", sex);
								editor.putString("certStatus",certStatus);
								editor.putString("position",orgName+posName);
								editor.commit();


								SharedPreferences hxUser2 = getSharedPreferences("hxUser", MODE_PRIVATE);
								SharedPreferences.Editor hxUserEditor = hxUser2.edit();
								hxUserEditor.putString("hxUser", hxUser);
								hxUserEditor.commit();

								String url = "http://chat-server.example/" + userImage; // 设置头像
								Log.e("Login",""+"url" + url);
								// 请求参数，给环信赋值

								AppSPUtils.setValueToPrefrences("name", userName);
								AppSPUtils.setValueToPrefrences("logoUrl", url);


								DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(userName);
								DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(url);
								DemoHelper.getInstance().setCurrentUserName(hxUser);
								DemoDBManager.getInstance().closeDB();
								DemoHelper.getInstance().setCurrentUserName(hxUser);

								// 调用sdk登陆方法登陆聊天服务器
								EMClient.getInstance().login(hxUser, hxPassword,
										new EMCallBack() {

											@Override
											public void onSuccess() {

												if (!LoginActivity.this.isFinishing()
														&& pd.isShowing()) {
													pd.dismiss();
												}
												// 加载所有本地群和会话
												EMClient.getInstance().groupManager().loadAllGroups();
												EMClient.getInstance().chatManager().loadAllConversations();
												// 更新当前用户的nickname
												boolean updatenick = EMClient.getInstance()
														.updateCurrentUserNick(DemoApplication.currentUserNick.trim());
												if (!updatenick) {
													Log.e("LoginActivity", "update current user nick fail");
												}

												// Only the complete and first-entry flags are
												// re-read here. The certification flag in the
												// routing below keeps its current field value.
												isCompleteCheck = getSharedPreferences("isCompleteCheck", MODE_PRIVATE).getBoolean("isCompleteCheck", false);
												boolean isFirstIn = getSharedPreferences("isFirstIn", MODE_PRIVATE).getBoolean("isFirstIn", true);

												// Routing matches loginCertifi's success callback:
												// it depends on first entry, is_cert and the
												// certification flag.
												if (isFirstIn) {
													if (isCert.equals("1")){
														if (!isCertificationCheck){
															Intent intent = new Intent(LoginActivity.this,
																	CertifySuccessActivity.class);
															startActivity(intent);
														}else{
															Intent intent = new Intent(LoginActivity.this,
																	PerfectInformationActivity.class);
															startActivity(intent);
														}


													} else {

														Intent intent = new Intent(LoginActivity.this,
																PerfectInformationActivity.class);
														startActivity(intent);
													}

												} else {
													Intent intent = new Intent(LoginActivity.this,
															MainActivity.class);
													startActivity(intent);
												}
												// Ends this activity after starting the chosen
												// screen.
												finish();

											}

											@Override
											public void onProgress(int progress, String status) {

											}

											@Override
											public void onError(final int code, final String message) {
												// A cancelled attempt fails silently.
												if (!progressShow) {
													return;
												}
												runOnUiThread(new Runnable() {
													public void run() {
														pd.dismiss();
														Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message,
																Toast.LENGTH_SHORT).show();
													}
												});
											}
										});
							}
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						// A network or HTTP failure shows the Volley error text after the failure
						// string, unless the attempt was cancelled.
						if (!progressShow) {
							return;
						}
						runOnUiThread(new Runnable() {
							public void run() {
								pd.dismiss();
								Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + error,
										Toast.LENGTH_SHORT).show();
							}
						});

					}
				});

	}



	@Override
	protected void onResume() {
		super.onResume();

		if (autoLogin) {

		}
	}

	@Override
	public void onClick(View view) {
		// One listener serves all six clickable views. Register and forgot-password each have two
		// views that open the same screen.
		switch (view.getId()) {
		case R.id.img_login_password:
			// Switches between plain and masked text, and then flips displayKey to match what is
			// now shown.
			if (!displayKey) {
				passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

			} else {
				passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			displayKey = !displayKey;
			// Redraws the field so the new transformation shows at once.
			passwordEditText.postInvalidate();
			break;
		case R.id.regist_login_activity:
			startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
			break;

		case R.id.forgot_password:
			startActivity(new Intent(LoginActivity.this, RetrieveActivity.class));
			break;
			
		case R.id.tv_onclick_certification:
			// Draws a new captcha. The previous code no longer matches in loginCertifi.
			certifiShowImg.setImageBitmap(CodeUtils.getInstance().createBitmap());
			break;

		case R.id.tv_login_register:
			startActivity(new Intent(LoginActivity.this,RegisterActivity.class));
			break;

		case R.id.tv_login_forgotpassword:
			startActivity(new Intent(LoginActivity.this,RetrieveActivity.class));
			break;

		default:
			break;

		}
	}
	/**
	 * 返回32位MD5十六进制字符串，salt 为空表示不加salt
	 */
	public static String get32MD5Str(String rawPsw, String salt) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			// Clears any state so each call hashes only this call's input.
			md5.reset();
			// Salt bytes, when present, are hashed before the password. They use the platform
			// default charset, while the password uses UTF-8.
			if (!TextUtils.isEmpty(salt)) {
				md5.update(salt.getBytes());
			}
			md5.update(rawPsw.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// MD5 yields 16 bytes, which the loop turns into 32 lowercase hex characters.
		byte[] encryption = md5.digest();
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < encryption.length; i++) {
			// 0xFF & turns the signed byte into 0..255, e.g. byte -1 becomes "ff". Values below 16
			// get a leading zero, e.g. 10 becomes "0a", so each byte is exactly two characters.
			if (Integer.toHexString(0xFF & encryption[i]).length() == 1) {
				md5StrBuff.append("0").append(Integer.toHexString(0xFF & encryption[i]));
			} else {
				md5StrBuff.append(Integer.toHexString(0xFF & encryption[i]));
			}
		}

		// Returns the joined hex string, e.g. 16 bytes give 32 characters.
		return md5StrBuff.toString();
	}
}
