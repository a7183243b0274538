/*
 * Fragment inside UserCertificationActivity that lets the user pick an organization and a position
 * through two picker activities, then hands the pair to the host. Each picker result stores its id
 * in the "Platform" preferences and shows its name in a label. The confirm button reads both
 * labels and both stored ids and passes a UserCertifiInfo to the host's SendMessageValue. onAttach
 * casts the host to UserCertificationActivity, so the fragment works only inside that activity.
 */
package com.hyphenate.chatuidemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cyviza.modle.login.UserCertifiInfo;
import com.solnofen.mszj.R;

public class PlatformFragment extends Fragment implements View.OnClickListener {

	private TextView institutionsTV, positionTV;

	/**
	 * 调用公共方法
	 */

	private UserCertificationActivity callBackValue;

	/**
	 * layout用于存放inflate方法的view，默认图片的资源id
	 */
	private View layout;
	private LayoutInflater inflater;
	private Context context;

	int[] imageId = new int[]{
			R.drawable.app_red
	};

	/**
	 * 功能：回调函数，Fragment绑定Activity
	 */
	public interface CallBackValue {
		public void SendMessageValue(UserCertifiInfo shangHuiInfo);
	}


	/**
	 * 绑定回调函数
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A ClassCastException is thrown here if the fragment is attached to any other activity.
		callBackValue = (UserCertificationActivity) getActivity();
	}
	private String platform;
	private String positionName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater =  inflater;
		// The inflated layout is kept across view recreation, so initUI and its listeners run only
		// once per fragment instance.
		if (layout == null) {
			layout = inflater.inflate(R.layout.fragment_platform, container,
					false);
			context = getActivity();

			initUI();
		}
		return layout;
	}

	private void initUI() {

		//找到实际信息view
		institutionsTV = (TextView) layout.findViewById(R.id.textView4);
		positionTV = (TextView) layout.findViewById(R.id.textView6);
		layout.findViewById(R.id.img_position).setOnClickListener(this);
		layout.findViewById(R.id.img_institutions).setOnClickListener(this);
		layout.findViewById(R.id.btn_platform).setOnClickListener(this);
	}

	/**
	 * 反馈结果进行分析
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Data is null when a picker closes without a result, e.g. on Back; nothing is stored or
		// shown then.
		if (data != null) {
			//获取机构或者职位数据
			platform = data.getStringExtra("platform");
			positionName = data.getStringExtra("position4");
			String org_id = data.getStringExtra("org_id");
			String pos_id = data.getStringExtra("pos_id");
			SharedPreferences sp = context.getSharedPreferences("Platform",Activity.MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			// Only one id is written per result, org_id taking precedence; the other key keeps
			// whatever an earlier pick stored.
			if(org_id!= null){
				edit.putString("org_id",org_id);
			}else if(pos_id!=null){
				edit.putString("pos_id",pos_id);
			}
			edit.commit();
			// Request 9 comes from PlatformActivity, whose "platform" name goes into positionTV;
			// request 10 comes from PositionPlatActivity, whose "position4" name goes into
			// institutionsTV.
			switch (requestCode) {
				case 9:
					positionTV.setText(platform);
					break;
				case 10:
					institutionsTV.setText(positionName);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
			case R.id.img_position://职位
				intent.setClass(getContext(), PlatformActivity.class);
				startActivityForResult(intent, 9);
				break;
			case R.id.img_institutions://机构或者协会
				intent.setClass(getContext(), PositionPlatActivity.class);
				startActivityForResult(intent, 10);
				break;
			case R.id.btn_platform://确定按钮
				String shanghuiName1 =  institutionsTV.getText().toString().trim();
				String positionName1 = positionTV.getText().toString().trim();
				SharedPreferences sp = context.getSharedPreferences("Platform",Activity.MODE_PRIVATE);
				String org_id = sp.getString("org_id", "");
				// An empty string is used when that picker has never returned an id.
				String pos_id = sp.getString("pos_id","");
				// Both labels must be non-empty, so both pickers must have returned a name before
				// anything is sent.
				if (shanghuiName1.equals("")||positionName1.equals("")){
					Toast.makeText(getContext(), "请选择机构或职位", 2000).show();
				}else {
					// Built from the first entry of imageId, the literal "4", both label texts and
					// the stored ids, with empty strings for the remaining arguments.
					UserCertifiInfo shangHuiInfo = new UserCertifiInfo(imageId[0],"4",shanghuiName1,positionName1,"",org_id,pos_id,"");
					callBackValue.SendMessageValue(shangHuiInfo);
				}
				break;
		}
	}

}
