/*
 * Lets the user search for another user by typed text and shows at most one match in a list whose
 * rows open a detail screen. The text watcher copies the trimmed input into searchTv and shows the
 * prompt row. Tapping that row posts a Runnable that sends a POST on a worker thread and hands the
 * response back to the main-thread handler. The handler-side code parses the JSON into
 * mDataSearch, which the adapter reads, and switches which of the three panels is visible: prompt,
 * not found or results. It then sends message 1 so the list refreshes, and a touch listener resets
 * input, results and panels when the clear icon area is tapped.
 */
package com.cyviza.ContactFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cyviza.modle.contact.CertData;
import com.cyviza.modle.contact.Commerce;
import com.cyviza.modle.contact.FriendInfo;
import com.cyviza.utils.HttpUtil;
import com.solnofen.mszj.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AddSearchActivity extends Activity implements OnClickListener{

	private EditText editSearch;
	private Drawable mIconSearchDefault;
	private Drawable mIconSearchClear;
	/**
	 * Trimmed current input, rewritten on every text change; it feeds both the self-search check
	 * and the search_condition parameter, and is null until the first edit.
	 */
	private String searchTv;
	private RelativeLayout inputShowLayout;
	private TextView tvShow;
	private TextView nullTv;
	/**
	 * Own id read from the "USERID" preferences in onCreate; empty string when nothing is stored.
	 */
	private String user_id;
	private ListView mListView;//下拉列表
	/**
	 * Created during construction on the main thread, so messages run there; message 1 is the only
	 * one acted on and tells the adapter that mDataSearch changed.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				myAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Shared by the adapter and the item click handler; holds zero or one entry, because the
	 * parser reads only the first element of the server's data array.
	 */
	private List<FriendInfo> mDataSearch = new ArrayList<FriendInfo>();
	/**
	 * Rebuilt for each search that returns an uncertified user with commerce entries, then handed
	 * to that user's FriendInfo.
	 */
	private List<Commerce> mDataCommerce = new ArrayList<Commerce>();
	private RelativeLayout nullLayout;
	private LinearLayout searchResultLayout;
	private MyAdapter myAdapter;
	/**
	 * Logged-in user's number from the "mobile" preferences, compared with searchTv to block
	 * searching for oneself.
	 */
	private String mobile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_search);
		// The thread policy only logs disk and network access on the main thread, while the VM
		// policy kills the process on leaked SQLite or closeable objects.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()  
		.detectDiskReads()  
		.detectDiskWrites()  
		.detectNetwork()   // or .detectAll() for all detectable problems  
		.penaltyLog()  
		.build();  
		StrictMode.setThreadPolicy(policy);  
		StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder()  
		.detectLeakedSqlLiteObjects()  
		.detectLeakedClosableObjects()  
		.penaltyLog()  
		.penaltyDeath()  
		.build();  
		StrictMode.setVmPolicy(vmPolicy);  
		SharedPreferences mobilePerferences = getSharedPreferences("mobile", Context.MODE_PRIVATE);
		mobile = mobilePerferences.getString("mobile", "");
		inputShowLayout = (RelativeLayout)findViewById(R.id.relativeLayout1);
		inputShowLayout.setOnClickListener(this);
		nullLayout = (RelativeLayout)findViewById(R.id.rl_null_search);
		searchResultLayout = (LinearLayout)findViewById(R.id.ll_search_result);
		editSearch = (EditText)findViewById(R.id.editText1);
		tvShow = (TextView)findViewById(R.id.tv_show);
		nullTv = (TextView)findViewById(R.id.tv_input);
		findViewById(R.id.img_addfriend_back).setOnClickListener(this);
		Resources res = getResources();
		mIconSearchDefault = res.getDrawable(R.drawable.close);
		mIconSearchClear = res.getDrawable(R.drawable.close);
		editSearch.addTextChangedListener(tbxSearch_TextChanged);
		editSearch.setOnTouchListener(txtSearch_OnTouch);

	    SharedPreferences  sh = getSharedPreferences("USERID",Context.MODE_PRIVATE);
	    user_id = sh.getString("user_id", "");
	    mListView = (ListView)findViewById(R.id.search_listview);
		// The position indexes mDataSearch directly; the server id goes out as "friend_id" and the
		// chat account id (hx_user) as "userId".
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String friend_id = mDataSearch.get(position).getUser_id();
				String hxUser_id = mDataSearch.get(position).getHx_user();
				Intent intent = new Intent();
				intent.putExtra("friend_id", friend_id);
				intent.putExtra("userId", hxUser_id);
				intent.setClass(AddSearchActivity.this, PersonalDetailActivity.class);
				startActivity(intent);
			}
		});
		myAdapter = new MyAdapter();
		mListView.setAdapter(myAdapter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_addfriend_back:
			finish();
			break;
		// Tapping the prompt row starts the search unless the trimmed input equals the user's own
		// stored number.
		case R.id.relativeLayout1:
			//判断搜索的号码是否为当前登录用户的号码
			if(mobile.equals(searchTv)){
				Toast.makeText(this, "不能搜索自己的账号", 2000).show();
				break;
			}
			// Posting runs the Runnable on the main thread; it only builds parameters and starts a
			// thread, so the network call itself never blocks the UI.
			handler.post(runnable);
			break;

		default:
			break;
		}
	}
	
	Runnable runnable = new Runnable() {
		private String url="http://im.app.example/Api/User/search_friend";
		
		@Override
		public void run() {
			// Parameters capture searchTv at click time, so typing after the click does not change
			// the request in flight.
			final ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("user_id", user_id));
			params.add(new BasicNameValuePair("search_condition", searchTv));
			Log.e("HTTPUtils", user_id+searchTv);
			// 网络请求在子线程里，结果回到主线程再解析和刷新界面
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Blocking POST on the worker thread; a null result is turned into an empty
					// string before parsing.
					final String result = HttpUtil.PostUrl(url, params);
					// Parsing and view updates are posted back because views may only be touched
					// on the main thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
			// Clearing first means the previous result disappears even when the new response fails
			// to parse.
			mDataSearch.clear();
			
			// An empty input makes nextValue throw JSONException, which is caught below; the
			// panels then stay as they were while the list refreshes empty.
			JSONTokener jsonTokener = new JSONTokener(result == null ? "" : result);
			Log.e("aaaddd", jsonTokener+"");
			try {
				JSONObject jsonResult = (JSONObject)jsonTokener.nextValue();
				int ret = jsonResult.getInt("code");
				// Code 200 means a match was found, and only the first element of data is read.
				if(ret == 200){
				JSONArray jsonArray = jsonResult.getJSONArray("data");
				JSONObject object = (JSONObject) jsonArray.get(0);
				String friend_id = object.getString("user_id");
				String is_cert = object.getString("is_cert");
				String friend_name = object.getString("user_name");
				String friend_image = object.getString("user_image");
				String hx_friend = object.getString("hx_user");
				String sex = object.getString("sex");
				String is_complete = object.getString("is_complete");
				JSONArray commerce = object.getJSONArray("commerce");
				// For certified users ("1") this builds CertData from cert_data; if any cert field
				// is missing, the catch still adds the user without cert data.
				try {
					if(is_cert.equals("1")){
						JSONObject cert_data = object.getJSONObject("cert_data");
						
						String user_id1 = cert_data.getString("user_id");
						String cert_type = cert_data.getString("cert_type");
						String cert_org_id = cert_data.getString("cert_org_id");
						String org_name = cert_data.getString("org_name");
						String cert_position_id = cert_data.getString("cert_position_id");
						String pos_name = cert_data.getString("pos_name");
						String cert_edu_id = cert_data.getString("cert_edu_id");
						String edu_name = cert_data.getString("edu_name");
						String cert_major_id = cert_data.getString("cert_major_id");
						String major_name = cert_data.getString("major_name");
						String cert_status = cert_data.getString("cert_status");
						String cert_industry_id = cert_data.getString("cert_industry_id");
						String industry_name = cert_data.getString("industry_name");
						String is_minji = cert_data.getString("is_minji");
						
						CertData certData = new CertData(user_id1, cert_type, cert_org_id, org_name, cert_position_id, pos_name, cert_edu_id, edu_name, cert_major_id, major_name, cert_status, cert_industry_id, industry_name, is_minji);
						mDataSearch.add(new FriendInfo(null, friend_id, friend_name, hx_friend, friend_image, is_complete, sex, null, is_cert, certData));
					}
				} catch (Exception e) {
					e.printStackTrace();
					mDataSearch.add(new FriendInfo(null, friend_id, friend_name, hx_friend, friend_image, is_complete, sex, null, is_cert, null));
				}
				
				// Certified users were already added above, so only uncertified users are added
				// here. For example, two commerce entries of org and pos produce one FriendInfo
				// carrying two Commerce items.
				if(is_cert.equals("1")){
					
				}else{
					//遍历commerce中的Json数据，并将这些数据添加到mDataSearch中
					if(commerce.length()>0){
						mDataCommerce = new ArrayList<Commerce>();
						for (int i = 0; i < commerce.length(); i++) {
							JSONObject objectCommerce = (JSONObject) commerce.get(i);
							String org1 = objectCommerce.getString("org");
							String pos = objectCommerce.getString("pos");
							mDataCommerce.add(new Commerce(org1,pos));
						}
							mDataSearch.add(new FriendInfo(null, friend_id, friend_name, hx_friend, friend_image, is_complete, sex, mDataCommerce, is_cert, null));
					}else{
						mDataSearch.add(new FriendInfo(null, friend_id, friend_name, hx_friend, friend_image, is_complete, sex, null, is_cert, null));
					}
					
				}
				Log.e("jsonResult", ret+"");
				
				// On a match the results panel replaces both the prompt and the not-found panel.
				inputShowLayout.setVisibility(View.GONE);
				nullLayout.setVisibility(View.GONE);
				searchResultLayout.setVisibility(View.VISIBLE);
				}else{
					// On any other code, data holds a message string that is shown as a toast, and
					// the not-found panel echoes the searched text.
					String message = jsonResult.getString("data");
					
					inputShowLayout.setVisibility(View.GONE);
					nullLayout.setVisibility(View.VISIBLE);
					searchResultLayout.setVisibility(View.GONE);
					nullTv.setText(searchTv);
					Toast.makeText(AddSearchActivity.this, message, 3000).show();
					Log.e("jsonResult", message);
					Log.e("params", "params"+params);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Log.e("JSONException", e+"");
			}
			// Placed after the try/catch, so the list refreshes on success, on not-found and on
			// parse errors alike.
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
						}
					});
				}
			}).start();
		}
	};
	
	/*通过添加文本更改事件跟踪来更改搜索小部件 */
	private TextWatcher tbxSearch_TextChanged = new TextWatcher() {
		// Whether the field was empty at the last afterTextChanged call, so the default icon is
		// set again only when the text goes from non-empty to empty.
		private boolean isnull=true;
		@Override
		public void afterTextChanged(Editable s) {
			if (TextUtils.isEmpty(s)) {
				if(isnull == false){
					editSearch.setCompoundDrawablesWithIntrinsicBounds(
							null, // left
							null, // top
							mIconSearchDefault, // right
							null); // bottom
					isnull = true;
				}
				// Emptying the field brings back the prompt panel and hides both result panels, so
				// a stale result never stays under blank input.
				inputShowLayout.setVisibility(View.VISIBLE);
				nullLayout.setVisibility(View.GONE);
				searchResultLayout.setVisibility(View.GONE);
				//没有文本更改右边的图标来搜索
			} else {
				editSearch.setCompoundDrawablesWithIntrinsicBounds(
						null, // left
						null, // top
						mIconSearchClear, // right
						null); // bottom
				isnull = false;

			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Reads the whole field rather than s, trims it and mirrors it into the prompt text;
			// afterTextChanged handles the empty case.
			searchTv = editSearch.getText().toString().trim();
			tvShow.setText(searchTv);
			inputShowLayout.setVisibility(View.VISIBLE);
		}
	};

	/*
	 * 图标清除点击
	 */
	private OnTouchListener txtSearch_OnTouch = new OnTouchListener() {
		int curX;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			// A finger lift counts as a clear tap only within the rightmost 38 pixels of a
			// non-empty field; for a 600-pixel-wide field, x must exceed 562.
			case MotionEvent.ACTION_UP:
				curX = (int) event.getX();
				//判断有内容才可以删除并且重新加载内容
				if ((curX > (v.getWidth() - 38))
						&& !TextUtils.isEmpty(editSearch.getText())) {
					//清除搜索
					editSearch.setText("");
					//阻止内容框变化
					int cacheInputType = editSearch.getInputType(); 
					// The saved input type is restored right after the touch is forwarded under
					// TYPE_NULL.
					editSearch.setInputType(InputType.TYPE_NULL);
					editSearch.onTouchEvent(event);
					editSearch.setInputType(cacheInputType); 
					mDataSearch.clear();
					inputShowLayout.setVisibility(View.VISIBLE);
					nullLayout.setVisibility(View.GONE);
					searchResultLayout.setVisibility(View.GONE);
					// Returning true consumes the lift so the EditText does not handle it a second
					// time.
					return true;
				}
				break;
			}
			return false;
		}
	};

    /**
     * Reads mDataSearch directly; getItem and getItemId return fixed values that nothing here
     * uses, since the click handler indexes the list itself.
     */
    class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mDataSearch.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHolder itemHolder = null;
			// Each row is inflated once and its views are cached in the tag; the checkbox in the
			// shared row layout is hidden for search results.
			if(convertView == null){
				convertView = getLayoutInflater().inflate(R.layout.expandablelistview_child, null);
				itemHolder = new ItemHolder();
				itemHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
				itemHolder.checkBox.setVisibility(View.GONE);
				itemHolder.childTitleTv = (TextView) convertView.findViewById(R.id.textView1);
				itemHolder.headImg = (ImageView) convertView.findViewById(R.id.img_expand_child);
				itemHolder.positionTv = (TextView) convertView.findViewById(R.id.textView3);
				itemHolder.positionImg = (ImageView) convertView.findViewById(R.id.imageView2);
				convertView.setTag(itemHolder);
			}else{
				itemHolder = (ItemHolder) convertView.getTag();
			}
			FriendInfo info = mDataSearch.get(position);
			String is_cert = info.getIs_cert();
			String user_image = info.getUser_image();
			// The stored image path is appended to the server base; a blank drawable shows while
			// loading and head_boy on error.
			Glide.with(AddSearchActivity.this)
             .load("http://im.app.example/"+user_image)
             .centerCrop()
				.placeholder(new ColorDrawable())
				.error(R.drawable.head_boy)
				.into(itemHolder.headImg);
    		// The badge is cleared for uncertified users because recycled rows can still carry the
    		// previous row's badge.
    		if(is_cert.equals("1")){
    			itemHolder.positionImg.setImageResource(R.drawable.renzheng);
    		}else{
    			itemHolder.positionImg.setImageDrawable(null);
    		}
			itemHolder.childTitleTv.setText(info.getUser_name());
			return convertView;
		}
		class ItemHolder{
			public TextView positionTv;
			public TextView childTitleTv;
			public ImageView headImg;
			public CheckBox checkBox;
			public ImageView positionImg;
		}
	}
}
