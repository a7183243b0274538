/*
 * Builds a screen of six collapsible contact trees, each filled by a chain of HTTP GET requests to
 * one backend. doRequest fires one top-level request per tree. On a 200 code, a worker thread
 * parses the JSON with Gson and appends a root node plus one child per group to that tree's mDatas
 * list. Where the tree has deeper levels, it then starts the next round of requests (chamber
 * members, city industries then members, schools' edu entries then members) and posts a message
 * whose what value names the tree. The Handler rebuilds that tree's adapter from the whole list,
 * so every response that adds nodes redraws its tree; leaf clicks in trees 2 and 6 look up the
 * member by name and open a profile or a chat.
 */
package com.cyviza.ContactFragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hyphenate.chatuidemo.widget.ListViewForScrollView;
import com.cyviza.modle.businesscompany.GetEduInfo;
import com.cyviza.modle.businesscompany.Geteduinfobase;
import com.cyviza.modle.businesscompany.Getindustrybase;
import com.cyviza.modle.businesscompany.HighSchool;
import com.cyviza.modle.businesscompany.HighschoolBase;
import com.cyviza.modle.businesscompany.MinBusiness;
import com.cyviza.modle.businesscompany.MinGetIndustry;
import com.cyviza.modle.businesscompany.CyviZa;
import com.cyviza.modle.businesscompany.CyviZaDetail;
import com.cyviza.modle.businesscompany.Minjibusinessbase;
import com.cyviza.modle.businesscompany.MinjishanghuiBase;
import com.cyviza.modle.businesscompany.Minshanghuidetailbase;
import com.cyviza.modle.unrenzheng.Datum;
import com.cyviza.modle.unrenzheng.Unrenzheng;
import com.xinbo.utils.GsonUtils;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;
import com.zhy.bean.FileBean;
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter;
import com.zhy.tree_view.SimpleTreeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行业企业
 */
public class BusinessCompanyActivity extends Activity implements View.OnClickListener  {
	/**
	 * The six list views are found in onCreate; each pairs with the adapter of the same suffix and
	 * one mDatas list: UnRen 1, Shanghui 2, UnShanghui 3, Business 4, UnBusiness 5, School 6.
	 */
	private ListViewForScrollView mTreeUnRen;
	private TreeListViewAdapter mAdapterUn;
	private ListViewForScrollView mTreeShanghui;
	private ListViewForScrollView mTreeUnShanghui;
	private ListViewForScrollView mTreeBusiness;
	private ListViewForScrollView mTreeUnBusiness;
	private ListViewForScrollView mTreeSchool;
	private TreeListViewAdapter mAdapterShanghui;
	private TreeListViewAdapter mAdapterUnShanghui;
	private TreeListViewAdapter mAdapterBusiness;
	private TreeListViewAdapter mAdapterUnBusiness;
	private TreeListViewAdapter mAdapterSchool;
	private PopupWindow popupWindow;
	/**
	 * Read once in onCreate from the "USERID" preferences, empty when nothing was stored; sent
	 * with the unverified-user request and every member request.
	 */
	private String user_id;
	/**
	 * Group lists parsed from the top-level responses; the tree 1 click handler and the nested
	 * fetch loops index into them. data8 and data11 are overwritten by each industry or edu
	 * response, and the member requests that follow read them inside the same callback.
	 */
	private List<Datum> data1;
	private List<CyviZa> data2;
	private List<MinBusiness> data4;
	private List<MinBusiness> data5;
	private List<HighSchool> data6;
	private List<MinGetIndustry> data8;
	private List<GetEduInfo> data11;
	/**
	 * Created with the no-argument constructor while the activity is built, so handleMessage runs
	 * on that thread even though the lists are filled on worker threads. Each what value picks one
	 * tree. The case builds a fresh SimpleTreeAdapter over the full mDatas list as it stands and
	 * sets it on the list view, so repeated messages redraw the tree with every node added so far.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				try {
					// Tree 1: a leaf click maps the row back to data1 by subtracting one for the
					// root row that heads mDatas1. It then opens PersonalDetailActivity with that
					// member's chat user id and user id.
					mAdapterUn = new SimpleTreeAdapter<FileBean>(mTreeUnRen,
							BusinessCompanyActivity.this, mDatas1, 10);
					mAdapterUn
							.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
								@Override
								public void onClick(Node node,
										int position) {
									if (node.isLeaf()) {
										Datum datum1= data1.get(position-1);
										String userId=datum1.getHxUser();
										String user_name=datum1.getUserName();
										String friend_id=datum1.getUserId();
										Intent intent = new Intent();
										intent.putExtra("userId", userId);
										intent.putExtra("friend_id", friend_id);
										intent.setClass(
												BusinessCompanyActivity.this,
												PersonalDetailActivity.class);
										startActivity(intent);
									}
								}
							});

				} catch (Exception e) {
					e.printStackTrace();
				}
				mTreeUnRen.setAdapter(mAdapterUn);

				break;
			case 2:
				try {
					// Tree 2 leaves carry the member's name as their child label and hold no index
					// into cyviZaData, so the click scans cyviZaData for an entry with the same
					// user name.
					mAdapterShanghui = new SimpleTreeAdapter<FileBean>(
							mTreeShanghui, BusinessCompanyActivity.this, mDatas2, 10);
					mAdapterShanghui.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
						
						@Override
						public void onClick(Node node, int position) {
							if (node.isLeaf()) {
								String nametvChild=node.getNameTvChild();
								Log.e("name","名字"+nametvChild);
								for(int i=0;i<cyviZaData.size();i++){
									String userName = cyviZaData.get(i).getUserName();
									Log.e("name","日字"+userName);
									 if(nametvChild.equals(userName)){
										 CyviZaDetail minshangdetail=cyviZaData.get(i);
										 String hxUser = minshangdetail.getHxUser();
										 String userName2=minshangdetail.getUserName();
									String friend_id=minshangdetail.getUserId();
									Integer isFriend=minshangdetail.getIsFriend();
									
									 Intent intent = new Intent();
									 intent.putExtra("userId", hxUser);
									 intent.putExtra("user_name", userName2);
									 intent.putExtra("friend_id", friend_id);
									 // An isFriend of 0 opens the profile screen, and any other
									 // value opens ChatActivity directly. The loop breaks after a
									 // match only in the 0 case; otherwise scanning goes on past
									 // the match.
									 if(isFriend==0){
										 intent.setClass(BusinessCompanyActivity.this, PersonalDetailActivity.class);
									 }else{
										 intent.setClass(BusinessCompanyActivity.this, ChatActivity.class);
									 }
									 startActivity(intent);
									if(isFriend==0){
										break;
									}}
								}
							}
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}
				mTreeShanghui.setAdapter(mAdapterShanghui);

				break;
			case 3:
				try {
					// mDatas3 only ever receives its root node, so this listener only logs.
					mAdapterUnShanghui = new SimpleTreeAdapter<FileBean>(
							mTreeUnShanghui, BusinessCompanyActivity.this, mDatas3, 10);
					mAdapterUnShanghui.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {

						@Override
						public void onClick(Node node, int position) {
							Log.e("onClick3","onClick");
							if (node.isLeaf()) {
							}
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}
				mTreeUnShanghui.setAdapter(mAdapterUnShanghui);

				break;
			case 4:
				try {
					mAdapterBusiness = new SimpleTreeAdapter<FileBean>(
							mTreeBusiness, BusinessCompanyActivity.this, mDatas4, 10);
					// Trees 4 and 5 give leaf clicks no action.
					mAdapterBusiness.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {

						@Override
						public void onClick(Node node, int position) {
							if (node.isLeaf()) {
							}
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}
				mTreeBusiness.setAdapter(mAdapterBusiness);

				break;
			case 5:
				try {
					mAdapterUnBusiness = new SimpleTreeAdapter<FileBean>(
							mTreeUnBusiness, BusinessCompanyActivity.this, mDatas5, 10);
					mAdapterUnBusiness.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {

						@Override
						public void onClick(Node node, int position) {
							if (node.isLeaf()) {
							}
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}
				mTreeUnBusiness.setAdapter(mAdapterUnBusiness);
				break;
			
			case 6:
				try {
					// Tree 6 works like tree 2 but searches eduData, the members gathered by
					// getEduDetail.
					mAdapterSchool = new SimpleTreeAdapter<FileBean>(
							mTreeSchool, BusinessCompanyActivity.this, mDatas6, 10);
					mAdapterSchool.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
						
						@Override
						public void onClick(Node node, int position) {
							if (node.isLeaf()) {
								String nametvChild=node.getNameTvChild();
								Log.e("name","名字"+nametvChild);
								for(int i=0;i<eduData.size();i++){
									String userName = eduData.get(i).getUserName();
									Log.e("name","日字"+userName);
								    if(nametvChild.equals(userName)){
										 CyviZaDetail minshangdetail=eduData.get(i);
										 String hxUser = minshangdetail.getHxUser();
										 String userName2=minshangdetail.getUserName();
									   String friend_id=minshangdetail.getUserId();
									   Integer isFriend=minshangdetail.getIsFriend();
									   Log.e("isFriend","是否好用"+isFriend);
									
									 Intent intent = new Intent();
									 intent.putExtra("userId", hxUser);
									 intent.putExtra("user_name", userName2);
									 intent.putExtra("friend_id", friend_id);
									 if(isFriend==0){
										 intent.setClass(BusinessCompanyActivity.this, PersonalDetailActivity.class);
									 }else{
										 intent.setClass(BusinessCompanyActivity.this, ChatActivity.class);
									 }
									 startActivity(intent);
									if(isFriend==0){
										break;
									}}
								}
							}
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}
				mTreeSchool.setAdapter(mAdapterSchool);
				
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	/**
	 * Node lists fed to the six adapters; they only grow, except mDatas3, which is cleared on each
	 * response. The first FileBean number is the node's own number and the second is the number of
	 * the node it hangs under, as the root (1, 0) and its children (i + 2, 1) show.
	 */
	private List<FileBean> mDatas1 = new ArrayList<FileBean>();
	private List<FileBean> mDatas2 = new ArrayList<FileBean>();
	private List<FileBean> mDatas3 = new ArrayList<FileBean>();
	private List<FileBean> mDatas4 = new ArrayList<FileBean>();
	private List<FileBean> mDatas5 = new ArrayList<FileBean>();
	private List<FileBean> mDatas6 = new ArrayList<FileBean>();
	/**
	 * Every member returned for tree 6 and tree 2, in arrival order, kept for the name lookup in
	 * the click handlers.
	 */
	private List<CyviZaDetail> eduData = new ArrayList<CyviZaDetail>();
	private List<CyviZaDetail> cyviZaData = new ArrayList<CyviZaDetail>();

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Must come before setContentView; the framework rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_business_company);
		EditText et = (EditText) findViewById(R.id.editText1);
		mTreeUnRen = (ListViewForScrollView) findViewById(R.id.id_tree_unrenzheng);
		mTreeShanghui = (ListViewForScrollView) findViewById(R.id.id_tree_shanghui);
		mTreeUnShanghui = (ListViewForScrollView) findViewById(R.id.id_tree_unshanghui);
		mTreeBusiness = (ListViewForScrollView) findViewById(R.id.id_tree_business);
		mTreeUnBusiness = (ListViewForScrollView) findViewById(R.id.id_tree_unbusiness);
		mTreeSchool = (ListViewForScrollView) findViewById(R.id.id_tree_school);
		SharedPreferences read = getSharedPreferences("USERID", MODE_PRIVATE);
		// user_id must be set before doRequest, because its first request and the member requests
		// send it.
		user_id = read.getString("user_id", "");
		doRequest();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}

	}

	/**
	 * Fires six independent GETs, one per tree. Responses may arrive in any order, because each
	 * tree has its own list and its own message code.
	 */
	private void doRequest() {
		/**
		 * 未认证
		 */
		String url1 = "http://im.backend.example/Api/User/get_uncert_user";
		HashMap<String, String> request1 = new HashMap<String, String>();
		request1.put("user_id", user_id);
		// Unverified users: on code 200, parsing and list building move to a new thread, then
		// message 1 redraws tree 1. A non-200 code, a JSON error or a network error sends no
		// message, so the tree stays empty.
		HTTPUtils.get(this, url1, request1, new ResponseListener() {
			@Override
			public void onResponse(final String arg0) {
				Log.e("url1", "" + arg0);
				if (null != arg0) {
					try {
						JSONObject json = new JSONObject(arg0);
						int code = json.getInt("code");
						if (code == 200) {
							new Thread() {
								public void run() {
									Unrenzheng unrenzheng = GsonUtils.parseJSON(arg0,
											Unrenzheng.class);
									data1 = unrenzheng.getData();
									mDatas1.add(new FileBean(1, 0, "",
											"未认证的用户", "", "", "", false));
									// Each user becomes a leaf under the root with id i + 2; for
									// example, three users get ids 2, 3 and 4. The image path from
									// the response is appended to the backend host to form a full
									// URL.
									for (int i = 0; i < data1.size(); i++) {
										Datum datum1= data1.get(i);
										String userImage = "http://im.backend.example/"+datum1.getUserImage();
										mDatas1.add(new FileBean(i + 2, 1,
												userImage, "",datum1.getUserName(),"", "", true));
										Log.e("for", ""+datum1.getUserName());
									}
									// obtainMessage tags the message with this handler, so
									// sendToTarget from the worker thread queues it for the
									// activity's thread.
									Message message = handler.obtainMessage();
									message.what = 1;
									message.sendToTarget();
									Log.e("mDatas1", ""+String.valueOf(mDatas1));
								};
							}.start();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError arg0) {

			}

		});

		/**
		 * 有认证的(闽籍商会)
		 */
		String url2 = "http://im.backend.example/Api/User/get_org_list";
		HashMap<String, String> request2 = new HashMap<String, String>();
		request2.put("type", "1");
		request2.put("is_minji", "1");
		// Chambers with is_minji 1 each become a non-leaf child of the tree 2 root. cyviZaDetail
		// then issues one member request per chamber, and message 2 shows the chamber level before
		// those members arrive.
		HTTPUtils.get(this, url2, request2, new ResponseListener() {
			@Override
			public void onResponse(final String arg0) {
				Log.e("url2", "" + arg0);
				if (null != arg0) {
					try {
						JSONObject json = new JSONObject(arg0);
						int code = json.getInt("code");
						if (code == 200) {
							new Thread() {
								public void run() {
									MinjishanghuiBase minjishanghui = GsonUtils
											.parseJSON(arg0, MinjishanghuiBase.class);
									data2 = minjishanghui.getData();
									mDatas2.add(new FileBean(1, 0, "", "闽籍商会",
											"", "", "", false));
									for (int i = 0; i < data2.size(); i++) {
										CyviZa cyviza = data2.get(i);
										mDatas2.add(new FileBean(i + 2, 1, "",
												cyviza.getOrgName(), "", "","", false));
										String org_id = cyviza.getOrgId();
									}
									cyviZaDetail();
									Message message = handler.obtainMessage();
									message.what = 2;
									message.sendToTarget();
									Log.e("mDatas2", ""+String.valueOf(mDatas2));
								};
							}.start();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError arg0) {

			}

		});

		/**
		 * 有认证的(非闽籍商会)
		 */
		String url3 = "http://im.backend.example/Api/User/get_org_list";
		HashMap<String, String> request3 = new HashMap<String, String>();
		request3.put("type", "1");
		request3.put("is_minji", "2");
		// The is_minji 2 body is never parsed. Both a 200 and a 1009 code put only the root node
		// into mDatas3: the 200 path does it on a worker thread, the 1009 path directly in the
		// callback.
		HTTPUtils.get(this, url3, request3, new ResponseListener() {
			@Override
			public void onResponse(final String arg0) {
				Log.e("url3", "" + arg0);
				if (null != arg0) {
					// Cleared first so that a repeated response does not add a second root.
					mDatas3.clear();
					try {
						JSONObject json = new JSONObject(arg0);
						int code = json.getInt("code");
						if (code == 200) {
							new Thread() {
								public void run() {
									mDatas3.add(new FileBean(1, 0, "", "非闽籍商会",
											"", "", "", false));
									Log.e("mDatas3", ""+String.valueOf(mDatas3));
									Message message = handler.obtainMessage();
									message.what = 3;
									message.sendToTarget();
									
								};
							}.start();
						}else if(code==1009){
							mDatas3.add(new FileBean(1, 0, "", "非闽籍商会",
									"", "", "", false));
							Message message = handler.obtainMessage();
							message.what = 3;
							message.sendToTarget();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError arg0) {

			}

		});

		/**
		 * 获取闽籍企业
		 */
		String url4 = "http://im.backend.example/Api/User/get_city_list";
		HashMap<String, String> request4 = new HashMap<String, String>();
		request4.put("is_minji", "1");
		// Cities with is_minji 1 become children of the tree 4 root with ids i + 2;
		// getBusinessIndustry then fetches the industries for each city.
		HTTPUtils.get(this, url4, request4, new ResponseListener() {
			@Override
			public void onResponse(final String arg0) {
				Log.e("url4", "" + arg0);
				if (null != arg0) {
					try {
						JSONObject json = new JSONObject(arg0);
						int code = json.getInt("code");
						if (code == 200) {
							new Thread() {
								public void run() {
									Minjibusinessbase minjibusinessbase=GsonUtils.parseJSON
											(arg0, Minjibusinessbase.class);
									data4 = minjibusinessbase.getData();
									mDatas4.add(new FileBean(1, 0, "", "闽籍企业",
											"", "", "", false));
									for (int i = 0; i < data4.size(); i++) {
										MinBusiness minbussiness=data4.get(i);
										mDatas4.add(new FileBean(i + 2, 1,"",
												minbussiness.getAreaName(), "", "", "", false));
									}
									getBusinessIndustry();
									Message message = handler.obtainMessage();
									message.what = 4;
									message.sendToTarget();
								};
							}.start();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError arg0) {

			}

		});
		/**
		 * 获取非闽籍企业
		 */
		String url5 = "http://im.backend.example/Api/User/get_city_list";
		HashMap<String, String> request5 = new HashMap<String, String>();
		request5.put("is_minji", "2");
		// Same city request with is_minji 2, feeding tree 5; unlike the other callbacks, this one
		// does not log the body.
		HTTPUtils.get(this, url5, request5, new ResponseListener() {
			@Override
			public void onResponse(final String arg0) {
				try {
				if (null != arg0) {
						JSONObject json = new JSONObject(arg0);
						int code = json.getInt("code");
						if (code == 200) {
							new Thread() {
								public void run() {
									Minjibusinessbase minjibusinessbase=GsonUtils.parseJSON
											(arg0, Minjibusinessbase.class);
									data5 = minjibusinessbase.getData();
									mDatas5.add(new FileBean(1, 0, "", "非闽籍企业",
											"", "", "", false));
									for (int i = 0; i < data5.size(); i++) {
										MinBusiness minbussiness=data5.get(i);
										mDatas5.add(new FileBean(i + 2, 1,"",
												minbussiness.getAreaName(), "", "", "", false));
									}
									getUnBusinessIndustry();
									Message message = handler.obtainMessage();
									message.what = 5;
									message.sendToTarget();
								};
							}.start();
						}
					}
				
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

			@Override
			public void onErrorResponse(VolleyError arg0) {

			}

		});
		
		/**
		 * 获取高校信息
		 */
		String url6 = "http://im.backend.example/Api/User/get_org_list";
		HashMap<String, String> request6 = new HashMap<String, String>();
		request6.put("type", "2");
		// type 2 lists schools for tree 6. Each school becomes a child with id i + 2, and
		// getEduInfo then fetches each school's edu entries.
		HTTPUtils.get(this, url6, request6, new ResponseListener() {
			@Override
			public void onResponse(final String arg0) {
				Log.e("url6", "" + arg0);
				if (null != arg0) {
					try {
						JSONObject json = new JSONObject(arg0);
						int code = json.getInt("code");
						if (code == 200) {
							new Thread() {
								public void run() {
									HighschoolBase highschoolbase = GsonUtils
											.parseJSON(arg0, HighschoolBase.class);
									data6 = highschoolbase.getData();
									mDatas6.add(new FileBean(1, 0, "",
											"高校学生", "", "", "", false));
									for (int i = 0; i < data6.size(); i++) {
										HighSchool highSchool = data6.get(i);
										mDatas6.add(new FileBean(i + 2, 1, "",
												highSchool.getOrgName(), "", "","", false));
									}
									getEduInfo();
									Message message = handler.obtainMessage();
									message.what = 6;
									message.sendToTarget();
								};
							}.start();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError arg0) {

			}

		});
	}

	
	/**
	 * 获取分校信息
	 */
	private void getEduInfo() {
		// One request per school in data6; the loop index is captured in schoolIndex so the
		// response attaches its nodes to the right school node. Before each request, the "edu"
		// preferences get edu 0 and the school's orgId; the GET itself passes no parameter map.
		for(int i=0;i<data6.size();i++){
		final int schoolIndex=i;
		int edu=0;
		String orgId = data6.get(i).getOrgId();
		SharedPreferences spK=getSharedPreferences("edu", MODE_PRIVATE);
		Editor edit = spK.edit();
		edit.putInt("edu", edu);
		edit.putString("orgId", orgId);
		edit.commit();
		String url11 = "http://im.backend.example/Api/User/get_edu_info";
		HTTPUtils.get(this, url11, new ResponseListener() {
			@Override
			public void onResponse(final String arg0) {
				Log.e("url11", "" + arg0);
				if (null != arg0) {
					try {
						JSONObject json = new JSONObject(arg0);
						int code = json.getInt("code");
						// Id example: with 2 schools and 3 edu entries each, school 0's entries
						// get ids 4, 5 and 6 under node 2, and school 1's get 7, 8 and 9 under
						// node 3. The block for school n starts at data6.size() + 2 +
						// data11.size() * n.
						if (code == 200){
							Geteduinfobase geteduinfobase=GsonUtils.parseJSON(arg0,
									Geteduinfobase.class);
							data11 = geteduinfobase.getData();
							for(int j=0;j<data11.size();j++){
								GetEduInfo geteduinfo= data11.get(j);
								mDatas6.add(new FileBean((data6.size()+j+2)+data11.size()*schoolIndex, schoolIndex+2, "",
										geteduinfo.getEduName(), "", "","", false));
							}
							// getEduDetail runs here, while data11 still holds this school's
							// entries, since it loops over data11 and a later response replaces
							// it. Then "edu" becomes schoolIndex + 1 and message 6 redraws the
							// tree.
							getEduDetail(schoolIndex);
							int b=schoolIndex+1;
							SharedPreferences spKa=getSharedPreferences("edu", MODE_PRIVATE);
							Editor edit2 = spKa.edit();
							edit2.putInt("edu", b);
							edit2.commit();
							Message message = handler.obtainMessage();
							message.what = 6;
							message.sendToTarget();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError arg0) {

			}

		});
		}

	}

	/**
	 * 获取分校信息细节
	 */
	private void getEduDetail(final int schoolIndex) {
		// One member request per edu entry of the given school, sending org_type 2, the school's
		// org_id and the entry's edu_id. degreeIndex records which entry each response belongs to.
		for(int i=0;i<data11.size();i++){
		final int degreeIndex=i;
		String orgId=data6.get(schoolIndex).getOrgId();
		String eduId=data11.get(i).getEduId();
		int d=0;
		SharedPreferences spK=getSharedPreferences("d", MODE_PRIVATE);
		Editor edit = spK.edit().putInt("d", d);
		edit.commit();
	String url12 = "http://im.backend.example/Api/User/get_cert_user";
	HashMap<String, String> request12 = new HashMap<String, String>();
	request12.put("user_id", user_id);
	request12.put("org_type", "2");
	request12.put("org_id", orgId);
	request12.put("edu_id",eduId);
	HTTPUtils.get(this, url12, request12, new ResponseListener() {
		@Override
		public void onResponse(final String arg0) {
			Log.e("url12", "" + arg0);
			if (null != arg0) {
				try {
					JSONObject json = new JSONObject(arg0);
					int code = json.getInt("code");
					if (code == 200) {
						Minshanghuidetailbase minshanghuidetailbase=GsonUtils.parseJSON(arg0,
								Minshanghuidetailbase.class);
						List<CyviZaDetail> data12 = minshanghuidetailbase.getData();
						// Appended so the tree 6 click handler can find these members by name.
						eduData.addAll(data12);
						Log.e("c", "data4"+schoolIndex);
						for(int j=0;j<data12.size();j++){
							CyviZaDetail minshangeduDetail= data12.get(j);
							String userImage = "http://im.backend.example/"+minshangeduDetail.getUserImage();
							// The parent formula reproduces the edu entry's id: with 2 schools and
							// 3 entries, school 1 entry 0 gives 2 + 2 + 0 + 3 = 7. Leaf ids start
							// at data6.size() * (data11.size() + 1) + 2, here 10, above the
							// largest entry id 9, and add mDatas6.size(), which grows by one per
							// added node.
							mDatas6.add(new FileBean(data6.size()*(data11.size()+1)+2+mDatas6.size(), (data6.size()+2+degreeIndex+(data11.size()*schoolIndex)), userImage,
									"", minshangeduDetail.getUserName(), "","", true));
						}
						int b=degreeIndex+1;
						SharedPreferences spKa=getSharedPreferences("d", MODE_PRIVATE);
						Editor edit2 = spKa.edit();
						edit2.putInt("d", b);
						edit2.commit();
						Message message = handler.obtainMessage();
						message.what = 6;
						message.sendToTarget();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onErrorResponse(VolleyError arg0) {

		}

	});
	}
	
	}
	/**
	 * 获取有认证的详细信息(闽籍商会)
	 */
	private void cyviZaDetail() {
		// One member request per chamber in data2, with org_type 1; the loop index is captured as
		// chamber so members hang under that chamber's node, id chamber + 2. The "k" preferences
		// are set to 0 before each request and to chamber + 1 after each response.
		for (int i = 0; i < data2.size(); i++) {
			 final int chamber=i;
			 int k=0;
			 SharedPreferences spK=getSharedPreferences("k", MODE_PRIVATE);
			 Editor edit = spK.edit().putInt("k", k);
			   edit.commit();
			String orgId = data2.get(i).getOrgId();
			String url7 = "http://im.backend.example/Api/User/get_cert_user";
			HashMap<String, String> request7 = new HashMap<String, String>();
			request7.put("user_id", user_id);
			request7.put("org_type", "1");
			request7.put("org_id", orgId);
			HTTPUtils.get(this, url7, request7, new ResponseListener() {
				@Override
				public void onResponse(final String arg0) {
					Log.e("url7", "闽籍商会" + arg0);
					if (null != arg0) {
						try {
							JSONObject json = new JSONObject(arg0);
							int code = json.getInt("code");
							if (code == 200) {
								Minshanghuidetailbase minshanghuidetailbase=GsonUtils.parseJSON(arg0,Minshanghuidetailbase.class);
								List<CyviZaDetail> data7 = minshanghuidetailbase.getData();
								// Kept for tree 2's name lookup.
								cyviZaData.addAll(data7);
								Log.e("cyviZaData", ""+String.valueOf(cyviZaData));
								int k=chamber;
								for(int j=0;j<data7.size();j++){
									CyviZaDetail minshangdetail= data7.get(j);
									String userImage = "http://im.backend.example/"+minshangdetail.getUserImage();
									// Leaf ids follow the current list size. With a root and three
									// chambers (ids 1 to 4), mDatas2 holds four nodes, so the
									// first member gets 5, the next 6, and so on.
									mDatas2.add(new FileBean(mDatas2.size()+1, k+2, userImage,
											"", minshangdetail.getUserName(), "","", true));
								}
								int b=k+1;
								SharedPreferences spKa=getSharedPreferences("k", MODE_PRIVATE);
								Editor edit2 = spKa.edit();
								edit2.putInt("k", b);
								edit2.commit();
								Message message = handler.obtainMessage();
								message.what = 2;
								message.sendToTarget();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onErrorResponse(VolleyError arg0) {

				}

			});
		}
	}

	/**
	 * 获取行业企业信息
	 */
	private void getBusinessIndustry() {
		// One industry request per city in data4; cityIndex ties each response to city node
		// cityIndex + 2. Before each request, the "a" preferences take 0 and the city's areaId;
		// the GET passes no parameter map.
		for(int i=0;i<data4.size();i++){
		final int cityIndex=i;
		String areaId=data4.get(i).getAreaId();
		int a=0;
		SharedPreferences spK=getSharedPreferences("a", MODE_PRIVATE);
		Editor edit = spK.edit();
		edit.putInt("a", a);
		edit.putString("areaId", areaId);
  		edit.commit();
		String url8 = "http://im.backend.example/Api/User/get_industry_info";
		HTTPUtils.get(this, url8, new ResponseListener() {

			@Override
			public void onResponse(final String arg0) {
				Log.e("url8", "" + arg0);
				if (null != arg0) {
					try {
						JSONObject json = new JSONObject(arg0);
						int code = json.getInt("code");
						if (code == 200) {
							Getindustrybase getindustrybase2=GsonUtils.parseJSON
									(arg0, Getindustrybase.class);
							data8 = getindustrybase2.getData();
							Log.e("a", ""+cityIndex);
							for(int j=0;j<data8.size();j++){
							MinGetIndustry minindustry=data8.get(j);
							// Example: with 3 cities and 4 industries, the formula data4.size() +
							// j + 2 + data8.size() * cityIndex gives city 0's industries ids 5 to
							// 8, city 1's ids 9 to 12 and city 2's ids 13 to 16.
							mDatas4.add(new FileBean((data4.size()+j+2)+data8.size()*cityIndex, cityIndex+2, "",
									minindustry.getIndustryName(), "", "","", false));
							}
							// Called before another city's response can replace data8, because
							// getBusinessDetail loops over data8.
							getBusinessDetail(cityIndex);
							int b=cityIndex+1;
							SharedPreferences spKa=getSharedPreferences("a", MODE_PRIVATE);
							Editor edit2 = spKa.edit();
							edit2.putInt("a", b);
							edit2.commit();
							Message message = handler.obtainMessage();
							message.what = 4;
							message.sendToTarget();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onErrorResponse(VolleyError arg0) {

			}
		});
		}
	}

	
	/**
	 * 企业详细信息
	 */
	private void getBusinessDetail(final int cityIndex) {
		// One member request per industry of the given city, sending org_type 3, is_minji 1 and
		// the industry and area ids; industryIndex ties each response to its industry node.
		for(int i=0;i<data8.size();i++){
			final int industryIndex=i;
			Log.e("getBusinessDetail", ""+cityIndex+"");
			String areaId=data4.get(cityIndex).getAreaId();
			String industryId=data8.get(i).getIndustryId();
			int c=0;
			SharedPreferences spK=getSharedPreferences("c", MODE_PRIVATE);
			Editor edit = spK.edit().putInt("c", c);
			edit.commit();
            String url10 = "http://im.backend.example/Api/User/get_cert_user";
			HashMap<String, String> request10 = new HashMap<String, String>();
			request10.put("user_id", user_id);
			request10.put("org_type", "3");
			request10.put("is_minji", "1");
			request10.put("industry_id", industryId);
			request10.put("area_id",areaId);
			HTTPUtils.get(this, url10, request10, new ResponseListener() {

				@Override
				public void onResponse(final String arg0) {
					Log.e("url10", "" + arg0);
					if (null != arg0) {
						try {
							JSONObject json = new JSONObject(arg0);
							int code = json.getInt("code");
							if (code == 200) {
								Minshanghuidetailbase minshanghuidetailbase= GsonUtils.parseJSON(arg0,
										Minshanghuidetailbase.class);
								List<CyviZaDetail> data10 = minshanghuidetailbase.getData();
								Log.e("c", "data4"+cityIndex);
								for(int j=0;j<data10.size();j++){
									CyviZaDetail cyvizaDetail=data10.get(j);
									String userImage ="http://im.backend.example/"+cyvizaDetail.getUserImage();
									// With 3 cities and 4 industries, city 1 industry 0 gives
									// parent 3 + 2 + 0 + 4 * 1 = 9, that industry's id. Leaf ids
									// start at 3 * 5 + 2 = 17 plus the list size, above the
									// largest industry id, 16.
									mDatas4.add(new FileBean(data4.size()*(data8.size()+1)+2+mDatas4.size(), (data4.size()+2+industryIndex+(data8.size()*cityIndex)), userImage,
											"", cyvizaDetail.getUserName(), "","", true));
								}
								
								int b=industryIndex+1;
								SharedPreferences spKa=getSharedPreferences("c", MODE_PRIVATE);
								Editor edit2 = spKa.edit();
								edit2.putInt("c", b);
								edit2.commit();
								Message message = handler.obtainMessage();
								message.what = 4;
								message.sendToTarget();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				@Override
				public void onErrorResponse(VolleyError arg0) {

				}
			});
			}
	}

	/**
	 * 非闽籍企业
	 */
	private void getUnBusinessIndustry() {
		// One industry request per city in data5, with no member level below it. Industry nodes
		// hang under city node cityIndex + 2. The "b" preferences are set to 0 before each request
		// and to cityIndex + 1 after each response.
		for(int i=0;i<data5.size();i++){
		final int cityIndex=i;
		int b=0;
		SharedPreferences spK=getSharedPreferences("b", MODE_PRIVATE);
		Editor edit2 = spK.edit().putInt("b", b);
		edit2.commit();
		String url9 = "http://im.backend.example/Api/User/get_industry_info";
		HTTPUtils.get(this, url9, new ResponseListener() {

			@Override
			public void onResponse(final String arg0) {
				Log.e("url9", "" + arg0);
				if (null != arg0) {
					try {
						JSONObject json = new JSONObject(arg0);
						int code = json.getInt("code");
						if (code == 200) {
							Getindustrybase getindustrybase=GsonUtils.parseJSON
									(arg0, Getindustrybase.class);
							List<MinGetIndustry> data9=getindustrybase.getData();
							Log.e("b", ""+cityIndex);
							for(int j=0;j<data9.size();j++){
								MinGetIndustry industr=data9.get(j);
								mDatas5.add(new FileBean(data5.size()+j+2+cityIndex, cityIndex+2, "",
										industr.getIndustryName(), "", "","", false));
							}
							int b=cityIndex+1;
							SharedPreferences spKa=getSharedPreferences("b", MODE_PRIVATE);
							Editor edit2 = spKa.edit();
							edit2.putInt("b", b);
							edit2.commit();
							Message message = handler.obtainMessage();
							message.what = 5;
							message.sendToTarget();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onErrorResponse(VolleyError arg0) {
			}
		});
	}
	}
	/**
	 * popuwindow
	 */
	private void popuwindow() {
		// Builds a full-screen focusable popup from business_company_item, routes both of its
		// buttons to this activity's onClick, and centres it over the group_setting view.
		View popupWindow_view = getLayoutInflater().inflate(
				R.layout.business_company_item, null, false);
		Button bt_one = (Button) popupWindow_view
				.findViewById(R.id.message_btn);
		bt_one.setOnClickListener(this);
		Button bt_two = (Button) popupWindow_view.findViewById(R.id.email_btn);
		bt_two.setOnClickListener(this);
		TextView tvRed = (TextView) popupWindow_view
				.findViewById(R.id.tv_name_red);
		TextView tv = (TextView) popupWindow_view.findViewById(R.id.tv_name);
		popupWindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		// The background colour has alpha 0, so only the inflated layout shows.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		popupWindow.showAtLocation((View) findViewById(R.id.group_setting),
				Gravity.CENTER, 0, 0);
		// Any touch on the popup's content dismisses it and clears the field, so the next call
		// builds a new popup. Returning false lets the touch go on to the views.
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				return false;
			}
		});

	}

	/** 返回 **/
	public void back(View view) {
		// Its single View parameter fits the signature Android requires of a layout-bound click
		// handler.
		finish();
	}


}
