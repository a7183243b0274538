/*
 * Collects the user's profile details on a form and posts them to the server. onCreate records in
 * the "isFirstIn" preferences that the screen has been visited and wires the views. onResume
 * reloads the home and frequent region names and ids that the region picker leaves in the
 * "HomeAddress" and "OftenAddress" preferences, so the labels refresh after returning from
 * ProvinceActivity. The sure handler checks the required fields, flattens each multi-entry ExtView
 * into a list string and sends everything from a background thread, opening
 * UserCertificationActivity when the reply code is 200. The later button goes to MainActivity
 * instead.
 */
package com.hyphenate.chatuidemo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chatuidemo.ui.MainActivity;
import com.cyviza.utils.ExtView;
import com.cyviza.utils.HttpUtil;
import com.solnofen.mszj.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 完善信息
 * 
 */
public class PerfectInformationActivity extends Activity implements
		View.OnClickListener {
	// 性别的选择
	private RadioButton radioNan, radioNv;
	// 新增的编辑框
	private EditText nameEdit,  idEdit,
			homepalceEdit, editOftenDetail;
	// 家乡，常用地
	private TextView birthplaceTv, mTvOftenAddress;

	/**
	 * Read from the "mobile" preferences in initUI and shown read-only; sure refuses to submit
	 * while it is empty.
	 */
	private String mobile;
	/**
	 * Set to "1" or "2" by the radio group listener; it stays null until a button is picked, which
	 * sure treats as a missing required field.
	 */
	private String sex;

	/**
	 * Rows that each hold a variable number of entries; sure reads them by tag index, from 0 up to
	 * getMaxTag.
	 */
	private ExtView weixin,qq,emailEdit,companyName,companyAddress,companyUrl,shanghui;
	private EditText weixinEdit1,qqEdit1,emailEdit1,companyAddressEdit1,companyUrlEdit1,shangHuiEdit1;
	/**
	 * Filled by sure just before the worker thread starts; the thread reads these fields, not
	 * local copies.
	 */
	private String wechat_num1, qq_num1, email2, company_name1, company_address1, company_website1, commerce1;
		// 家乡的省部地部分
		private String county_Id_Home, city_Id_Home, province_Id_Home,
				province_name_Home;
		// 常用地的省部地部分
		private String county_Id_Often, city_Id_Often, province_Id_Often;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The no-title feature must be requested before setContentView, or the window rejects
			// the request.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_perfect_information);
			// 是否是第一次进入，
			SharedPreferences spFirst = getSharedPreferences("isFirstIn", MODE_PRIVATE);
			// After the first open this flag is false; commit writes it synchronously before the
			// UI is built.
			SharedPreferences.Editor edit = spFirst.edit();
			edit.putBoolean("isFirstIn", false);
			edit.commit();

			initUI();
		}

		/**
		 * 过滤出常用地和家乡地中的省市县
		 */
		private void initData() {
			// 获取家乡地的省市县
			SharedPreferences spHome = getSharedPreferences("HomeAddress", MODE_PRIVATE);

			// Every value defaults to an empty string, so a region never picked is sent to the
			// server as empty parameters.
			county_Id_Home = spHome.getString("county_Id", "");
			String county_name_Home = spHome.getString("county_name", "");
			city_Id_Home = spHome.getString("city_Id", "");
			String city_name_Home = spHome.getString("city_name", "");
			province_Id_Home = spHome.getString("province_Id", "");
			province_name_Home = spHome.getString("province_name", "");
			SharedPreferences spOften = getSharedPreferences("OftenAddress", MODE_PRIVATE);

			// 获取常用地地市县
			county_Id_Often = spOften.getString("county_Id", "");
			String county_name_Often = spOften.getString("county_name", "");
			city_Id_Often = spOften.getString("city_Id", "");
			String city_name_Often = spOften.getString("city_name", "");

			province_Id_Often = spOften.getString("province_Id", "");
			String province_name_Often = spOften.getString("province_name", "");

			// The home province name also serves as the required-field check in sure, so the
			// placeholder shown here means submission will be refused.
			if (TextUtils.isEmpty(province_name_Home)) {
				birthplaceTv.setText("未填写");
			} else {
				// Parts are joined with no separator, e.g. province "A", city "B" and county "C"
				// show as "ABC".
				birthplaceTv.setText(province_name_Home + city_name_Home
						+ county_name_Home);
			}
			if (TextUtils.isEmpty(province_name_Often)) {
				mTvOftenAddress.setText("未填写");
			} else {
				mTvOftenAddress.setText(province_name_Often + city_name_Often
						+ county_name_Often);
			}
		}

		@Override
		protected void onResume() {
			super.onResume();
			// Runs on every resume rather than once, so the region chosen in ProvinceActivity
			// appears when this screen comes back to the front; initUI has already bound the two
			// labels because onCreate precedes onResume.
			initData();
			Log.e("onResume", "onResume");
		}



		/**
		 * 初始化界面，绑定id
		 */
		private void initUI() {
			//找到view
			weixin = (ExtView)findViewById(R.id.weixin);
			// Each ExtView contains a view with id ext_title, which serves as that row's heading.
			TextView weixinTV = (TextView)weixin.findViewById(R.id.ext_title);
			weixinTV.setText("微信");
			weixinTV.setTextColor(Color.BLACK);

			qq = (ExtView)findViewById(R.id.qq);
			TextView qqTV = (TextView)qq.findViewById(R.id.ext_title);
			qqTV.setText("QQ");
			qqTV.setTextColor(Color.BLACK);

			emailEdit = (ExtView)findViewById(R.id.email);
			TextView emailTV = (TextView)emailEdit.findViewById(R.id.ext_title);
			emailTV.setText("邮箱");
			emailTV.setTextColor(Color.BLACK);

			companyName = (ExtView)findViewById(R.id.company_name);
			TextView companyNameTV = (TextView)companyName.findViewById(R.id.ext_title);
			companyNameTV.setText("公司名称");
			companyNameTV.setTextColor(Color.BLACK);

			companyAddress = (ExtView)findViewById(R.id.company_address);
			TextView companyAddressTV = (TextView)companyAddress.findViewById(R.id.ext_title);
			companyAddressTV.setText("公司地址");
			companyAddressTV.setTextColor(Color.BLACK);

			companyUrl = (ExtView)findViewById(R.id.company_url);
			TextView companyUrlTV = (TextView)companyUrl.findViewById(R.id.ext_title);
			companyUrlTV.setText("联系方式");
			companyUrlTV.setTextColor(Color.BLACK);

			shanghui = (ExtView)findViewById(R.id.shanghui);
			TextView shangHuiTV = (TextView)shanghui.findViewById(R.id.ext_title);
			shangHuiTV.setText("加入商会");
			shangHuiTV.setTextColor(Color.BLACK);


			// 获取手机号
			SharedPreferences spMobile = getSharedPreferences("mobile", MODE_PRIVATE);
			// An empty default is stored when no number was saved, and that blocks submission in
			// sure.
			mobile = spMobile.getString("mobile", "");
			mTvOftenAddress = (TextView) findViewById(R.id.oftenplace_tv);// 常用地
			editOftenDetail = (EditText) findViewById(R.id.oftenplace_detail);
			// 绑定手机号
			TextView mobileTv = (TextView) findViewById(R.id.mobile_perfect);
			mobileTv.setText(mobile);
			birthplaceTv = (TextView) findViewById(R.id.birthplace_perfect);// 家乡
			
			// 获取性别选择框（男女）
			RadioGroup group = (RadioGroup) this
					.findViewById(R.id.radioGroup1);
			radioNan = (RadioButton) findViewById(R.id.radio0);
			radioNv = (RadioButton) findViewById(R.id.radio1);

			nameEdit = (EditText) findViewById(R.id.name_perfect);
			idEdit = (EditText) findViewById(R.id.ID_perfect);
			homepalceEdit = (EditText) findViewById(R.id.homeplace_perfect);// 家乡详细地址编辑框

			CheckBox checkBox = (CheckBox) findViewById(R.id.no_notify_perfectinformation);

			findViewById(R.id.birthplace_rl_perfect).setOnClickListener(this);

			findViewById(R.id.btn_later_perfect).setOnClickListener(this);
			
			findViewById(R.id.oftenplace_rl).setOnClickListener(this);

			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Only checking writes the flag; unchecking leaves the stored false as it is.
					if (isChecked) {
						SharedPreferences spCertification = getSharedPreferences(
								"isCompleteCheck", MODE_PRIVATE);
						SharedPreferences.Editor edit = spCertification.edit();
						edit.putBoolean("isCompleteCheck", false);
						edit.commit();
					}
				}
			});

			group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// The checked id is compared with the two buttons' ids; any other id leaves
					// sex unchanged.
					if (checkedId == radioNan.getId()) {
						sex = "1";
					} else if (checkedId == radioNv.getId()) {
						sex = "2";
					}
				}
			});
		}

		/**
		 * 确定点击事件
		 * 
		 * @param view
		 */
		public void sure(View view) {
			// Missing user id is sent as an empty string; it is not part of the required-field
			// check.
			SharedPreferences spUser = getSharedPreferences("USERID", MODE_PRIVATE);
			final String user_id = spUser.getString("user_id", "");

			final String user_name = nameEdit.getText().toString().trim();
			final String id_card = idEdit.getText().toString().trim();

			final String home_address = homepalceEdit.getText().toString()
					.trim();// 家乡详细
			final String often_address = editOftenDetail.getText().toString()
					.trim();// 常用地详细

			// Name, sex, mobile and home region are required; id card, the two detail addresses
			// and every ExtView row may be empty.
			if (TextUtils.isEmpty(user_name) || TextUtils.isEmpty(sex)
					|| TextUtils.isEmpty(mobile) || TextUtils.isEmpty(province_name_Home)) {
				Toast.makeText(this, "带*号为必填", 3000).show();
				return;
			}

			//获取微信list转成string
			List<String> wechat_num = new ArrayList<>();
			// getMaxTag gives the entry count and getTextByTag(i) returns entries in order; the
			// same loop repeats for each row below.
			for (int i=0;i<weixin.getMaxTag();i++){
				String str = weixin.getTextByTag(i);
				wechat_num.add(str);
			}
			// List.toString gives a bracketed, comma-separated string, e.g. entries "a" and "b"
			// become "[a, b]"; no entries give "[]".
			wechat_num1 = wechat_num.toString();

			//获取qq list转成string
			List<String> qq_num = new ArrayList<>();
			for (int i=0;i<qq.getMaxTag();i++){
				String str = qq.getTextByTag(i);
				qq_num.add(str);
			}
			qq_num1 = qq_num.toString();

			//获取email list转成string
			List<String> email = new ArrayList<>();
			for (int i=0;i<emailEdit.getMaxTag();i++){
				String str = emailEdit.getTextByTag(i);
				email.add(str);
			}
			email2 = email.toString();

			//获取公司list转成string
			List<String> company_name = new ArrayList<>();
			for (int i=0;i<companyName.getMaxTag();i++){
				String str = companyName.getTextByTag(i);
				company_name.add(str);
			}
			company_name1 = company_name.toString();

			//获取公司地址list转成string
			List<String> company_address = new ArrayList<>();
			for (int i=0;i<companyAddress.getMaxTag();i++){
				String str = companyAddress.getTextByTag(i);
				company_address.add(str);
			}
			company_address1 = company_address.toString();

			//获取公司网址list转成string
			List<String> company_website = new ArrayList<>();
			for (int i=0;i<companyUrl.getMaxTag();i++){
				String str = companyUrl.getTextByTag(i);
				company_website.add(str);
			}
			company_website1 = company_website.toString();

			//获取加入商会list转成string
			List<String> commerce = new ArrayList<>();
			for (int i=0;i<shanghui.getMaxTag();i++){
				String str = shanghui.getTextByTag(i);
				commerce.add(str);
			}
			commerce1 = commerce.toString();

			// The POST runs off the main thread; the Runnable uses the final locals above plus the
			// current values of the fields.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Gives this worker thread its own Looper; Looper.loop at the end then runs
					// its message queue.
					Looper.prepare();
					List<NameValuePair> nvp = new ArrayList<NameValuePair>();
					nvp.add(new BasicNameValuePair("user_name", user_name));
					nvp.add(new BasicNameValuePair("id_card", id_card));
					nvp.add(new BasicNameValuePair("user_id", user_id));
					nvp.add(new BasicNameValuePair("sex", sex));
					nvp.add(new BasicNameValuePair("born_county", county_Id_Home));
					nvp.add(new BasicNameValuePair("born_city", city_Id_Home));
					nvp.add(new BasicNameValuePair("born_province",
							province_Id_Home));
					nvp.add(new BasicNameValuePair("home_address", home_address));
					nvp.add(new BasicNameValuePair("often_county", county_Id_Often));
					nvp.add(new BasicNameValuePair("often_city", city_Id_Often));
					nvp.add(new BasicNameValuePair("often_province", province_Id_Often));
					nvp.add(new BasicNameValuePair("often_address", often_address));
					nvp.add(new BasicNameValuePair("qq_num", qq_num1));
					nvp.add(new BasicNameValuePair("wechat_num", wechat_num1));
					nvp.add(new BasicNameValuePair("email", email2));
					nvp.add(new BasicNameValuePair("company_name", company_name1));
					nvp.add(new BasicNameValuePair("company_address", company_address1));
					nvp.add(new BasicNameValuePair("company_website", company_website1));
					nvp.add(new BasicNameValuePair("commerce", commerce1));


					String url = "https://im.service.example/Api/User/complete_info";
					String result = HttpUtil.PostUrl(url, nvp);
					// The reply is read as one JSON value and cast to JSONObject; a parse error, a
					// non-object reply or a missing "code" falls into the catch, where it is only
					// printed.
					JSONTokener jsonTokener = new JSONTokener(result);

					try {
						JSONObject jsonResult = (JSONObject) jsonTokener.nextValue();

						int ret = jsonResult.getInt("code");
						Log.e("ret_complete", ret+"");
						Log.e("params", "params" + nvp.size());

						// Only code 200 moves on; any other code logs the "data" field and the
						// user stays on this screen.
						if (ret == 200) {
							startActivity(new Intent(PerfectInformationActivity.this,
									UserCertificationActivity.class));
						} else {
							String data = jsonResult.getString("data");
							Log.e("jsonResult", data);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					Looper.loop();
				}
			}).start();
		}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.birthplace_rl_perfect:// 家乡
			// The picker reads "areaFrom" to learn which screen called it and "areaClass" to learn
			// which slot to fill, "1" for home and "2" for frequent; the chosen region comes back
			// through preferences that onResume reloads.
			SharedPreferences sp = getSharedPreferences("areaFrom", MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			edit.putString("areaFrom", "PerfectInformationActivity");
			edit.putString("areaClass", "1");
			edit.commit();
			startActivityForResult(new Intent(PerfectInformationActivity.this,
					ProvinceActivity.class), 1);
			break;
		case R.id.oftenplace_rl:// 常用地，点击选择地址
			SharedPreferences spOften = getSharedPreferences("areaFrom", MODE_PRIVATE);
			SharedPreferences.Editor editO = spOften.edit();
			editO.putString("areaFrom", "PerfectInformationActivity");
			editO.putString("areaClass", "2");
			editO.commit();
			startActivityForResult(new Intent(PerfectInformationActivity.this,
					ProvinceActivity.class), 2);
			break;
		case R.id.btn_later_perfect:
			// 稍后填写，跳转到主页
			startActivity(new Intent(PerfectInformationActivity.this,
					MainActivity.class));
			// Finishing removes this form from the back stack, so Back from the main screen does
			// not return to it.
			finish();
			break;

		default:
			break;
		}
	}
}
