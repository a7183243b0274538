/*
 * Shows a certification picker: a worker thread posts the saved mobile number to the server and
 * splits the returned records into four groups by cert_type. It hands the grouped lists to the
 * main thread through a Handler message. The adapter reads the shared mDataChild_list for its rows
 * and keeps statusHashMap, keyed by each record's id, for the checkbox states, and every reload
 * resets all entries to checked. On confirm, sure walks the four groups in order and sends one
 * request per checked record, then opens MainActivity and finishes; later opens MainActivity
 * without sending anything.
 */
package com.hyphenate.chatuidemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.cyviza.modle.login.GetCertify;
import com.cyviza.utils.HttpUtil;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CertifySuccessActivity extends Activity {


	private ExpandableListView elistview;
	private MyExpandableListAdapter adapter;
	/**
	 * Checkbox state per record id. Ids are the record's index in the server's data array as a
	 * string, so they are unique across all four groups within one load. For example, the third
	 * array element gets id "2" whatever its type.
	 */
	private HashMap<String,Boolean> statusHashMap;
	private CheckBox checkbox;
	/**
	 * Both user_id and mobile are read from preferences in onCreate and are the empty string if
	 * nothing was saved under those keys.
	 */
	private String user_id;
	private String mobile;
	View childItem;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, the main
	 * thread, so handleMessage runs where the list and adapter may be touched; what 1 is the only
	 * handled case.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Log.e("choose", "1");
				// 子线程取到的列表在主线程换入，适配器不会读到改了一半的列表
				mDataChild_list.clear();
				mDataChild_list.addAll((List<List<GetCertify>>) msg.obj);
				// The adapter overrides notifyDataSetChanged to rebuild statusHashMap first, so
				// every newly loaded record starts checked before the rows are redrawn.
				adapter.notifyDataSetChanged();
				break;
			}
			super.handleMessage(msg);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_certifi_success);
		/*
		 *  标记APP已经不是第一次打开
		 */
		SharedPreferences spFirst = getSharedPreferences("isFirstIn", MODE_PRIVATE);
		// commit writes synchronously, so the flag is stored before the rest of onCreate runs.
		Editor edit1 = spFirst.edit();
		edit1.putBoolean("isFirstIn", false);
		edit1.commit();
		/*
		 * 获取已登录账号的userid
		 */
		SharedPreferences sp = getSharedPreferences("USERID", MODE_PRIVATE);
		user_id = sp.getString("user_id", "");
		SharedPreferences prefs = getSharedPreferences("mobile", MODE_PRIVATE);        
        mobile = prefs.getString("mobile", "");
		/*
		 * 获取当前手机号对应的认证信息
		 */
		new Thread(runnable).start();
		checkbox = (CheckBox) findViewById(R.id.checkbox_certifi);
		checkbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only a check writes the preference, storing false under isCheckBox; unchecking
				// writes nothing, so once set the stored value stays false.
				if(isChecked){
					SharedPreferences sp = getSharedPreferences("certification", MODE_PRIVATE);
					Editor edit = sp.edit();
					edit.putBoolean("isCheckBox", false);
					edit.commit();
				}
			}
		});
		this.elistview = (ExpandableListView)super.findViewById(R.id.expandableListView);
		this.adapter = new MyExpandableListAdapter(this);
		this.elistview.setAdapter(this.adapter);
		this.elistview.setOnGroupClickListener(new OnGroupClickListenerImpl());
		this.elistview.setOnGroupCollapseListener(new OnGroupCollapseListenerImpl());
		this.elistview.setOnGroupExpandListener(new OnGroupExpandListenerImpl());
		elistview.setChoiceMode(elistview.CHOICE_MODE_MULTIPLE);
		// The data list is still empty here, so every group is collapsed with no children and the
		// count equals the four groups. Expanding each one now lets children show as soon as data
		// arrives.
		int count = elistview.getCount();
		for (int i = 0; i < count; i++) {
			elistview.expandGroup(i);
		}
	}
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenuInfo menuInfo) {



	}

	
	/**
	 * 跳转主页面
	 * @param v
	 */
	public void later(View v){
		// The activity is not finished here, unlike in sure, so it stays on the back stack.
		Intent intent = new Intent(CertifySuccessActivity.this,MainActivity.class);
		startActivity(intent);
	}
	public void sure(View v){
		String url = "http://api.certify.example/api/user/make_certify";
		// Fewer than four groups means the load has not finished, or it got a non-200 code or
		// failed to parse, since the worker then delivers an empty list. In that case nothing is
		// sent and the user gets a toast saying the certification info is not yet available.
		if (mDataChild_list.size() < 4) {
			Toast.makeText(this, "认证信息尚未获取", Toast.LENGTH_SHORT).show();
			return;
		}
		
		/**
		 * 商会认证信息的选择
		 */
		List<GetCertify> listData1 = mDataChild_list.get(0);
		for (int i = 0; i < listData1.size();i++) {
			//获取id
			String id = listData1.get(i).getId();
			//判断id之后  拿到对应id的checkbox 是否选中
			Boolean isCheck = statusHashMap.get(id);
			if(isCheck){
				String DataOneId = listData1.get(i).getCertOrgId();
				String DataTwoId = listData1.get(i).getCertPositionId();
				Log.e("dataOneId", "qqqq" + DataOneId);
				Log.e("dataTwoId", "qqqq" + DataTwoId);
				HashMap<String, String> request1 = new HashMap<String, String>();
				request1.put("cell_phone",mobile);
				request1.put("user_id",user_id);
				request1.put("cert_type","1");
				request1.put("cert_org_id", DataOneId);
				request1.put("cert_position_id", DataTwoId);
				/*
				 * 选择完之后，向服务器发送选中的认证信息的id
				 */
				HTTPUtils.get(this, url, request1, new ResponseListener() {
					
					@Override
					public void onResponse(String arg0) {
						Log.e("certify1", arg0);
						
					}
					
					@Override
					public void onErrorResponse(VolleyError arg0) {
						
					}
				});
			}
		}
		/**
		 * 学校认证信息的选择
		 */
		List<GetCertify> listData2 = mDataChild_list.get(1);
		for (int i = 0; i < listData2.size();i++) {
			//获取id
			String id = listData2.get(i).getId();
			//判断id之后  拿到对应id的checkbox 是否选中
			Boolean isCheck = statusHashMap.get(id);
			if(isCheck){
				String DataOneId = listData2.get(i).getCertOrgId();
				String DataTwoId = listData2.get(i).getCertEduId();
				String DataThreeId = listData2.get(i).getCertMajorId();
				/*
				 * 选择完之后，向服务器发送选中的认证信息的id
				 */
				HashMap<String, String> request1 = new HashMap<String, String>();
				request1.put("cell_phone",mobile);
				request1.put("cert_type","2");
				request1.put("user_id",user_id);
				request1.put("cert_org_id", DataOneId);
				request1.put("cert_edu_id", DataTwoId);
				request1.put("cert_major_id", DataThreeId);
				HTTPUtils.get(this, url, request1, new ResponseListener() {
					
					@Override
					public void onResponse(String arg0) {
						Log.e("certify2", arg0);
					}
					
					@Override
					public void onErrorResponse(VolleyError arg0) {
						
					}
				});
			}
		}
		/**
		 * 公司认证信息的选择
		 */
		List<GetCertify> listData3 = mDataChild_list.get(2);
		for (int i = 0; i < listData3.size();i++) {
			//获取id
			String id = listData3.get(i).getId();
			//判断id之后  拿到对应id的checkbox 是否选中
			Boolean isCheck = statusHashMap.get(id);
			if(isCheck){
				String DataOneId = listData3.get(i).getCertOrgId();
				String DataTwoId = listData3.get(i).getCertPositionId();
				String DataThreeId = listData3.get(i).getCertIndustryId();
				/*
				 * 选择完之后，向服务器发送选中的认证信息的id
				 */
				HashMap<String, String> request1 = new HashMap<String, String>();
				request1.put("cell_phone",mobile);
				request1.put("cert_type","3");
				request1.put("user_id",user_id);
				request1.put("cert_org_id", DataOneId);
				request1.put("cert_position_id", DataTwoId);
				request1.put("cert_industry_id", DataThreeId);
				HTTPUtils.get(this, url, request1,  new ResponseListener() {
					
					@Override
					public void onResponse(String arg0) {
						Log.e("certify3", arg0);
					}
					
					@Override
					public void onErrorResponse(VolleyError arg0) {
						
					}
				});
			}
		}
		/**
		 * 平台认证信息的选择
		 */
		List<GetCertify> listData4 = mDataChild_list.get(3); 
		for (int i = 0; i < listData4.size();i++) {
			//获取id
			String id = listData4.get(i).getId();
			//判断id之后  拿到对应id的checkbox 是否选中
			Boolean isCheck = statusHashMap.get(id);
			if(isCheck){
				String DataOneId = listData4.get(i).getCertOrgId();
				String DataTwoId = listData4.get(i).getCertPositionId();
				Log.e("dataTwoId", DataTwoId);
				Log.e("dataOneId", DataOneId);
				/*
				 * 选择完之后，向服务器发送选中的认证信息的id
				 */
				HashMap<String, String> request1 = new HashMap<String, String>();
				request1.put("cell_phone",mobile);
				request1.put("cert_type","4");
				request1.put("user_id",user_id);
				request1.put("cert_org_id", DataOneId);
				request1.put("cert_position_id", DataTwoId);
				HTTPUtils.get(this, url, request1, new ResponseListener() {
					
					@Override
					public void onResponse(String arg0) {
						Log.e("certify4", arg0);
					}
					
					@Override
					public void onErrorResponse(VolleyError arg0) {
						
					}
				});
			}
		}
		// The requests above are only queued, not awaited, so the screen closes right away and
		// their callbacks may run after finish.
		Intent intent = new Intent(CertifySuccessActivity.this,MainActivity.class);
		startActivity(intent);
		finish();
	}
	/**
	 * HttpUtil.PostUrl returns the response body directly, so this work runs on a separate thread
	 * and passes its result back through handler.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			/*
			 * 根据手机号请求认证信息
			 */
			String url = "http://api.certify.example/Api/User/get_certify";
			ArrayList<NameValuePair> request = new ArrayList<NameValuePair>();
			request.add(new BasicNameValuePair("cell_phone",mobile));
			String response = HttpUtil.PostUrl(url, request);
			// The list stays empty unless the code is 200 and the whole array parses, because the
			// four groups are added only after the loop; the message is sent either way.
			List<List<GetCertify>> loaded = new ArrayList<List<GetCertify>>();
			JSONTokener jsonparser = new JSONTokener(response);
			try {
				JSONObject jsonResult = (JSONObject) jsonparser.nextValue();
				int code = jsonResult.getInt("code");
				Log.e("jsonResult1", "" + jsonResult);
				// 待添加的子item对象集合
				final List<GetCertify> listChild1 = new ArrayList<GetCertify>();
				//多维集合 下标0是 listChild1  存放的是cert_type为1的认证信息集合
				//其他选项同上
				final List<GetCertify> listChild2 = new ArrayList<GetCertify>();
				final List<GetCertify> listChild3 = new ArrayList<GetCertify>();
				final List<GetCertify> listChild4 = new ArrayList<GetCertify>();
				if(code == 200){
					JSONArray jsonArray = jsonResult.getJSONArray("data");
					for (int j = 0; j < jsonArray.length(); j++) {
						// The index j becomes the record id. For data [type 2, type 1], the type 1
						// record gets id "1" even though it is the first in its own group.
						String Id = j + "";
						JSONObject jsonObject2 = (JSONObject) jsonArray.get(j);
						// getString throws when a key is missing, which jumps to the catch below
						// and leaves loaded empty, discarding records already parsed.
						String cert_type =  jsonObject2.getString("cert_type");
						if("1".equals(cert_type)){
							Log.e("cert_type","" + cert_type);
							String cert_org_id = jsonObject2.getString("cert_org_id");
							String org_name = jsonObject2.getString("org_name");
							String cert_position_id = jsonObject2.getString("cert_position_id");
							String pos_name = jsonObject2.getString("pos_name");
							// Fields this type does not carry are passed as null; the same pattern
							// follows for each type.
							GetCertify certify = new GetCertify(Id, null, "1", null, cert_org_id, org_name, cert_position_id, pos_name, null, null, null, null, null, null);
							listChild1.add(certify);
							Log.e("cert_type","mChildOne" + listChild1); 
						}else if("2".equals(cert_type)){
							String cert_org_id = jsonObject2.getString("cert_org_id");
							String org_name = jsonObject2.getString("org_name");
							String cert_edu_id = jsonObject2.getString("cert_edu_id");
							String edu_name = jsonObject2.getString("edu_name");
							String cert_major_id = jsonObject2.getString("cert_major_id");
							String major_name = jsonObject2.getString("major_name");
							GetCertify certify = new GetCertify(Id, null, "2", null, cert_org_id, org_name, null, null, cert_edu_id, edu_name, cert_major_id, major_name, null, null);
							listChild2.add(certify);
							
						}else if("3".equals(cert_type)){
							String cert_org_id = jsonObject2.getString("cert_org_id");
							String org_name = jsonObject2.getString("org_name");
							String cert_position_id = jsonObject2.getString("cert_position_id");
							String pos_name = jsonObject2.getString("pos_name");
							String cert_industry_id = jsonObject2.getString("cert_industry_id");
							String industry_name = jsonObject2.getString("industry_name");
							GetCertify certify = new GetCertify(Id, null, "3", null, cert_org_id, org_name, cert_position_id, pos_name, null, null, null, null, cert_industry_id, industry_name);
							listChild3.add(certify);
						}else if("4".equals(cert_type)){
							String cert_org_id = jsonObject2.getString("cert_org_id");
							String org_name = jsonObject2.getString("org_name");
							String cert_position_id = jsonObject2.getString("cert_position_id");
							String pos_name = jsonObject2.getString("pos_name");
							GetCertify certify = new GetCertify(Id, null, "4", null, cert_org_id, org_name, cert_position_id, pos_name, null, null, null, null, null, null);
							// Records whose cert_type is not 1 to 4 are skipped.
							listChild4.add(certify);
						}
						
					}
					// The add order makes the group index equal cert_type minus 1, which sure, the
					// groups labels and imageId all rely on.
					loaded.add(listChild1);
					loaded.add(listChild2);
					loaded.add(listChild3);
					loaded.add(listChild4);
					
					Log.e("mDataChild_list","" + loaded);
					Log.e("mChildOne","" + listChild1);
					Log.e("mChildTwo","" + listChild2);
					Log.e("mChildThree","" + listChild3);
					Log.e("mChildFour","" + listChild4);
					Log.e("mDataChild_list","" + loaded.size());
				}
				
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			Message msg = new Message();
			msg.what = 1;
			msg.obj = loaded;
			// Queues the result on the main thread's message queue; the worker thread never
			// touches mDataChild_list itself.
			handler.sendMessage(msg);
		
		}
	};


	
	
	/**
	 * Serves four fixed group headers and children from mDataChild_list, and binds each row
	 * checkbox to statusHashMap through the record id.
	 */
	class MyExpandableListAdapter extends BaseExpandableListAdapter {
		
		private Context context = null;
		public String[ ] groups = { "商会认证信息","学校认证信息","公司认证信息","平台认证信息" };
		
		public MyExpandableListAdapter(Context context) {
			this.context = context;

			// At construction the data list is normally still empty, so the map starts empty and
			// is filled on the first reload.
			statusHashMap = new HashMap<String,Boolean>();
			for (int j = 0; j < mDataChild_list.size();j++) {
				for (int i = 0; i < mDataChild_list.get(j).size();i++) {
					//初始化默认状态值 true 
					statusHashMap.put(mDataChild_list.get(j).get(i).getId(), true);
				}
			}

		}
		@Override
		public void notifyDataSetChanged() {
			// A new map replaces any earlier choices, so after each reload every record is checked
			// again.
			statusHashMap = new HashMap<String,Boolean>();
			for (int j = 0; j < mDataChild_list.size();j++) {
				for (int i = 0; i < mDataChild_list.get(j).size();i++) {
					//初始化默认状态值 true  代表选中
					statusHashMap.put(mDataChild_list.get(j).get(i).getId(), true);
				}
			}
			
			super.notifyDataSetChanged();
		}
		public Object getChild(int groupPosition, int childPosition) {
			return mDataChild_list.get(groupPosition).get(childPosition);
			
		}

		public long getChildId(int groupPosition, int childPosition) {
			// The child id is only its position within the group.
			return childPosition;
		}
		/**
		 * Builds a text view 60 pixels high with 18 sp text, left-aligned, with pixel padding.
		 */
		public TextView buildTextView(){
		    AbsListView.LayoutParams param = new AbsListView.LayoutParams(
		            ViewGroup.LayoutParams.MATCH_PARENT, 60);
		    TextView textView = new TextView(context);
		    textView.setLayoutParams(param);
		    textView.setTextSize(18);
		    textView.setGravity(Gravity.LEFT);
		    textView.setPadding(40, 8, 3, 3);
		    return textView;
		}
		class ChildHolder {
			private TextView childTextView;
			private CheckBox childBox;
			
		}
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			ChildHolder childHolder;

			// Only newly inflated rows get a listener; recycled rows keep theirs. The listener
			// reads the record id from the checkbox tag, so it always writes for whichever record
			// the row currently shows.
			if (convertView == null) {
				childHolder = new ChildHolder();
				LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView  = layoutInflater.inflate(R.layout.item_certifi_sucess, null);
				childHolder.childTextView = (TextView) convertView.findViewById(R.id.tv_renzheng);
				childHolder.childBox = (CheckBox) convertView.findViewById(R.id.checkBox);
				CheckBox cBox = (CheckBox) convertView.findViewById(R.id.checkBox);
				cBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						//记录checkbox的选中状态
						if(isChecked){
							// The tag holds the record id set during binding below.
							statusHashMap.put((String) buttonView.getTag(), true);
						} else {
							statusHashMap.put((String) buttonView.getTag(), false);
						}
					}
					
				});
				convertView.setTag(childHolder);
			} else {
				childHolder = (ChildHolder) convertView.getTag();
			}
			GetCertify getCertify = mDataChild_list.get(groupPosition).get(childPosition);
			String cert_type = getCertify.getCertType();
			Log.e("certType", "" + cert_type);
			// The row text joins the names with no separator; an org name "A" and a position "B"
			// display as "AB".
			if ("1".equals(cert_type)) {
				String org_name = getCertify.getOrgName();
				String pos_name = getCertify.getPosName();
				Log.e("childTextView1", org_name + pos_name);
				childHolder.childTextView.setText(org_name + pos_name);
			} else if("2".equals(cert_type)){
				String org_name = getCertify.getOrgName();
				String edu_name = getCertify.getEduName();
				String major_name = getCertify.getMajorName();
				childHolder.childTextView.setText(org_name + edu_name + major_name);
			}else if("3".equals(cert_type)){
				String org_name = getCertify.getOrgName();
				String pos_name = getCertify.getPosName();
				String industry_name = getCertify.getIndustryName();
				childHolder.childTextView.setText(org_name + pos_name + industry_name);
			}else if("4".equals(cert_type)){
				String org_name = getCertify.getOrgName();
				String pos_name = getCertify.getPosName();
				childHolder.childTextView.setText(org_name + pos_name);
			}
			Boolean nowStatus = statusHashMap.get(mDataChild_list.get(groupPosition).get(childPosition).getId());
			// The tag must be set before setChecked. Setting the state fires the listener, which
			// then writes under this record's id with the value it already has; in the other
			// order, a recycled row would store this record's state under the previous record's
			// id.
			childHolder.childBox.setTag(getCertify.getId());
			childHolder.childBox.setChecked(nowStatus);
			return convertView;
		}
		public int getChildrenCount(int groupPosition) {
			int count;
			// Before data loads, the list is empty and every group reports zero children instead
			// of indexing into it.
			if (mDataChild_list.size() == 0) {
				count = 0;
			} else {
				Log.e("groupPosition", "" + groupPosition);
				count = mDataChild_list.get(groupPosition).size();
			}
			return count;
		}
		
		public Object getGroup(int groupPosition) {
			// The groups array fixes the count at four; its order matches the cert_type groups
			// built by the worker.
			return groups[groupPosition];
		}
		public int getGroupCount() {
			return groups.length;
		}
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}


		 class ViewHolder {
			private ImageView parentImg ;
			private TextView parentTv;
		}
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			
			ViewHolder groupHolder;
			if (convertView == null) {
				groupHolder  = new ViewHolder();
				LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView  = layoutInflater.inflate(R.layout.em_widget_contact_item, null);
				groupHolder.parentImg = (ImageView) convertView.findViewById(R.id.avatar);
				groupHolder.parentTv = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(groupHolder);
			} else {
				groupHolder = (ViewHolder) convertView.getTag();
			}
			// The icon is picked by group position, so imageId must stay as long as groups and in
			// the same order.
			groupHolder.parentImg.setImageResource(imageId[groupPosition]);
			groupHolder.parentTv.setText(getGroup(groupPosition).toString());
			
			return convertView;
		}
		
		public boolean hasStableIds() {
			return true;
		}
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Every child row counts as selectable.
			return true;
		}
	}
	
	private class OnGroupCollapseListenerImpl implements
			OnGroupCollapseListener {
			public void onGroupCollapse(final int groupPosition) {

		}
	}
	
	private class OnGroupExpandListenerImpl implements OnGroupExpandListener {
		public void onGroupExpand(final int groupPosition) {

		}
	}
	
	private class OnGroupClickListenerImpl implements OnGroupClickListener {
		public boolean onGroupClick(final ExpandableListView parent, final View v, final int groupPosition, final long id) {
			// Returning false leaves the click to the list, which toggles expansion as usual.
			return false;
		}
	}
	/**
	 * Outer list of four groups once loaded, empty before; it is only replaced on the main thread
	 * in handler and read by the adapter and sure.
	 */
	private ArrayList<List<GetCertify>> mDataChild_list = new ArrayList<List<GetCertify>>();
	/**
	 * The icons for the chamber of commerce, school, company and platform groups, in the order of
	 * groups.
	 */
	int[] imageId={R.drawable.business,R.drawable.school,R.drawable.company,R.drawable.app};
}
