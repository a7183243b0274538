/*
 * Lets the user search chat groups by a typed condition, shows the matches by name and opens a
 * detail screen for a tapped match. The search method, which takes a View as a click handler does,
 * sends the stored hx user name and the trimmed query to a server endpoint through HTTPUtils.get.
 * On a reply whose code is 200, the body is parsed into Publicgroupbase and its groups replace the
 * contents of mData. mData is the one piece of shared state: the search callback writes it, the
 * list adapter reads it by position, and the item click listener takes the group id from it.
 */
package com.cyviza.ContactFragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hyphenate.chat.EMGroupInfo;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.cyviza.modle.group.PublicGroup;
import com.cyviza.modle.group.Publicgroupbase;
import com.xinbo.utils.GsonUtils;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共组列表页
 *
 */
public class AddPublicGroupsActivity extends BaseActivity {

    private EditText editSearch;
    private Button searchBtn;
    private ProgressBar pb;
    private ListView listView;
    private List<EMGroupInfo> groupsList;
    private boolean isFirstLoading = true;
    private boolean hasMoreData = true;
    private ProgressBar footLoadingPB;
    private TextView footLoadingText;
    private LinearLayout footLoadingLayout;
    private String cursor;
    private final int pagesize = 20;
    private ImageView clearSearch;
    private boolean isLoading;
    private String hxUser;

    /**
     * Filled only by a successful search reply; the adapter and the click listener both index into
     * it, so its order is the on-screen row order.
     */
    private List<PublicGroup> mData = new ArrayList<PublicGroup>();
    private MyListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_public_groups);

        // Read once per screen creation; when the preference is missing the empty string is kept
        // and still sent as hx_user on every search.
        SharedPreferences sharedPreferences = getSharedPreferences("hxUser", Context.MODE_PRIVATE);
        hxUser = sharedPreferences.getString("hxUser", "");

        pb = (ProgressBar) findViewById(R.id.progressBar);
        listView = (ListView) findViewById(R.id.list);
        groupsList = new ArrayList<EMGroupInfo>();
        searchBtn = (Button) findViewById(R.id.btn_search);
        editSearch = (EditText) findViewById(R.id.query);
        clearSearch = (ImageView) findViewById(R.id.search_clear);
        View footView = getLayoutInflater().inflate(R.layout.em_listview_footer_view, null);
        footLoadingLayout = (LinearLayout) footView.findViewById(R.id.loading_layout);
        footLoadingPB = (ProgressBar) footView.findViewById(R.id.loading_bar);
        footLoadingText = (TextView) footView.findViewById(R.id.loading_text);
        // The footer is added with no data and as not selectable, so taps on it never reach the
        // item listener; its loading layout starts hidden.
        listView.addFooterView(footView, null, false);
        footLoadingLayout.setVisibility(View.GONE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no header views, a row position indexes mData directly; only the group id
                // is passed on, under the extra key "groupinfo".
                startActivity(new Intent(AddPublicGroupsActivity.this, GroupDetailActivity.class).putExtra("groupinfo", mData.get(position).getGroupId()));
            }
        });

        editSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the field has text; INVISIBLE rather than GONE
                // keeps its space so the layout does not shift.
                if (s.length() > 0) {
                    clearSearch.setVisibility(View.VISIBLE);
                } else {
                    clearSearch.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        clearSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with length 0, which hides the icon; the
                // results already shown are left in place.
                editSearch.getText().clear();

            }
        });
        adapter = new MyListAdapter();
        listView.setAdapter(adapter);
    }

    public void search(View v) {
        // Surrounding spaces are dropped, so "  tea " is sent as "tea"; an empty query is still
        // sent as it is.
        String search_condition = editSearch.getText().toString().trim();
        String url = "http://im.example/Api/User/search_chat_group";

        HashMap<String, String> request = new HashMap<String, String>();
        request.put("hx_user", hxUser);
        request.put("search_condition", search_condition);

        HTTPUtils.get(AddPublicGroupsActivity.this, url, request, new ResponseListener() {
            @Override
            public void onResponse(String arg0) {
                Log.e("arg0", arg0);
                if (arg0 != null) {
                    try {
                        // The code field is read from the top-level JSON before full parsing, so
                        // any reply whose code is not 200, or whose text is not valid JSON, leaves
                        // the current list unchanged.
                        int code = new JSONObject(arg0).getInt("code");
                        if (code == 200) {
                            Publicgroupbase gsons = GsonUtils.parseJSON(arg0, Publicgroupbase.class);
                            List<PublicGroup> datas = gsons.getData();
                            // Clear followed by addAll replaces rather than appends, so each
                            // search shows only its own matches.
                            mData.clear();
                            mData.addAll(datas);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A failed request leaves whatever the previous search produced on screen.
            @Override
            public void onErrorResponse(VolleyError arg0) {

            }
        });

    }

    @Override
    public void back(View view) {
        finish();
    }


    /**
     * Rows are built straight from mData, so the row count always follows its size.
     */
    class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            final HoldView holdview;
            // Holder pattern: a row is inflated once, its views are found once and kept in the
            // tag, and a recycled row reuses them.
            if (convertView == null) {
                holdview = new HoldView();
                view = getLayoutInflater().inflate(R.layout.public_group_item, null);
                holdview.mTvShowName = (TextView) view.findViewById(R.id.tv_item_cityname);
                holdview.imgTitle = (ImageView) view.findViewById(com.milarix.lib.R.id.imageView1);
                view.setTag(holdview);
            } else {
                view = convertView;
                holdview = (HoldView) view.getTag();
            }
            PublicGroup publicGroup = mData.get(position);

            // Only the group name is bound here, so each row shows the name of the group at its
            // position.
            holdview.mTvShowName.setText(publicGroup.getGroupName());

            return view;
        }

        class HoldView {
            TextView mTvShowName;
            ImageView imgTitle;

        }
    }

}
