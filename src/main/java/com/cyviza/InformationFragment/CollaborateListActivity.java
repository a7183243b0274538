/*
 * Lists cooperation projects in one of two modes, picked from the launch intent. With a non-empty
 * "SettingFragment" extra, it titles itself 我的项目, hides the add button and loads the current
 * user's projects in reversed order. Otherwise it loads the projects for the province id stored in
 * preferences. Both loaders hand their list to the shared adapter. Tapping a row opens
 * CollaborateDetailActivity for that project id, and the add button opens PostCollaborateActivity.
 */
package com.cyviza.InformationFragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.cyviza.modle.Information.Collaborate;
import com.cyviza.modle.Information.Response;
import com.cyviza.utils.PrefUtil;
import com.cyviza.utils.TextBuilder;
import com.xinbo.utils.HTTPUtils;
import com.solnofen.mszj.R;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollaborateListActivity extends BaseActivity {

    /**
     * Starts the activity without the "SettingFragment" extra, so it opens in the province-list
     * mode.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CollaborateListActivity.class);
        context.startActivity(starter);
    }

    private ListView mListView;
    private CollaborateListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collaborate_list);
        // Any non-empty value selects the personal mode; only emptiness is tested, not the
        // content.
        String showMeProject = getIntent().getStringExtra("SettingFragment");
        mListView = (ListView) findViewById(R.id.listView);
        mAdapter = new CollaborateListAdapter();
        mListView.setAdapter(mAdapter);
        // The clicked position indexes straight into the adapter's data, and that item's project
        // id is passed to the detail screen.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Collaborate.DataBean collaborate = mAdapter.getItem(position);
                CollaborateDetailActivity.start(view.getContext(), collaborate.getProject_id());
            }
        });

        ImageView img_add = (ImageView) findViewById(R.id.add);
        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostCollaborateActivity.start(v.getContext());
            }
        });
        // The title, the add-button visibility and the loader that runs are all decided by this
        // one check, so the first load never mixes the two modes.
        if(!TextUtils.isEmpty(showMeProject)){
            setTitleText("我的项目");
            img_add.setVisibility(View.GONE);
            getMyProject();
        }else {
            setTitleText("项目合作");
            getCollaborateList();
        }
    }

    /**
     * Filters by the province id kept in preferences and hands the response's data to the adapter
     * through setNewList.
     */
    public void getCollaborateList(){
        Map<String, String> map = new HashMap<>();
        map.put("born_province", PrefUtil.getProvinceId(this));
        HTTPUtils.get(this, "http://im.server.example/api/project/list_project", map, new Response<Collaborate>(Collaborate.class) {

            @Override
            public void onSuccess(Collaborate result) {
                List<Collaborate.DataBean> lists = result.getData();
                mAdapter.setNewList(lists);
            }

        });
    }

    /**
     * Fetches projects by the stored user id. The response list is reversed in place before
     * display, so server order A, B, C shows as C, B, A.
     */
    public void getMyProject(){
        Map<String, String> map = new HashMap<>();
        map.put("user_id", PrefUtil.getUserId(this));
        HTTPUtils.get(this, "http://im.server.example/api/new/my_project", map, new Response<Collaborate>(Collaborate.class) {

            @Override
            public void onSuccess(Collaborate result) {
                List<Collaborate.DataBean> lists = result.getData();
                Collections.reverse(lists);
                mAdapter.setNewList(lists);
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload, and the reload always fetches the province list; other
        // result codes leave the rows as they are.
        if(RESULT_OK == resultCode){
            getCollaborateList();
            Log.e("getCollaborateList","getCollaborateList");
        }

    }

    /**
     * Reuses inflated rows. The first time a row is built, its ViewHolder is stored as the view's
     * tag, and recycled rows read it back instead of looking the child views up again.
     */
    static class CollaborateListAdapter extends BaseAdapter<Collaborate.DataBean> {

        DecimalFormat df1 = new DecimalFormat("#,##0.##");

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collaborate, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Collaborate.DataBean collaborate = getItem(position);
            holder.title.setText(collaborate.getTitle());
            // Prices longer than three characters go through df1, and shorter ones are shown raw:
            // "800" stays "￥800", "5000" becomes "￥5,000" and "12.5" becomes "￥12.5".
            String price = collaborate.getProject_price();
            String s = String.format("￥%s", price.length() > 3 ? df1.format(Double.parseDouble(price)) : collaborate.getProject_price());
            holder.money.setText(s);
            // The line is hidden when the city is empty and set VISIBLE again otherwise, because a
            // recycled row may still carry GONE from an earlier item.
            if(TextUtils.isEmpty(collaborate.getBorn_city_name())){
                holder.locationAndUser.setVisibility(View.GONE);
            }else{
                holder.locationAndUser.setVisibility(View.VISIBLE);
                new TextBuilder()
                        .addText(collaborate.getBorn_city_name(), Color.GRAY)
                        .addText(" | ")
                        .addText(collaborate.getUser_name(), parent.getResources().getColor(R.color.red))
                        .into(holder.locationAndUser);
            }

            // The relative image path is appended to the host, and test_collaborate shows while
            // the image loads.
            Glide.with(parent.getContext())
                    .load("http://im.server.example/" + collaborate.getProject_image())
                    .placeholder(R.drawable.test_collaborate)
                    .into(holder.imageView);
            return convertView;
        }

        /**
         * Holds the four child views of one item_collaborate row so getView can rebind them
         * without searching the row again.
         */
        static class ViewHolder extends BaseViewHolder {

            ImageView imageView;
            TextView title;
            TextView locationAndUser;
            TextView money;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.imageView);
                title = (TextView) itemView.findViewById(R.id.title);
                locationAndUser = (TextView) itemView.findViewById(R.id.location_and_user);
                money = (TextView) itemView.findViewById(R.id.money);
            }
        }
    }
}
