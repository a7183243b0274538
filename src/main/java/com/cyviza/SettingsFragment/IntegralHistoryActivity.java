/*
 * Lists the user's integral history. initData sends a GET to integral_list with the stored
 * user_id. The response is parsed into mDataIntegral, and the adapter is notified. Each row shows
 * the sign joined to the amount, the title, the time as HH:mm, and a day label. The label is "今天",
 * "昨天" or "前天" for 0, 1 or 2 days back, and the yyyy-MM-dd date for older entries. initData runs
 * before the adapter is created, so the response listener relies on myListAdapter having been set
 * by the time a reply arrives.
 */
package com.cyviza.SettingsFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.cyviza.modle.MyCenter.IntegralList;
import com.cyviza.modle.MyCenter.IntegralListBase;
import com.xinbo.utils.GsonUtils;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class IntegralHistoryActivity extends BaseActivity {

    /**
     * The list the adapter reads. Each successful response replaces its whole contents.
     */
    private List<IntegralList> mDataIntegral = new ArrayList<IntegralList>();
    private MyListAdapter myListAdapter;
    String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_integral_history);

        SharedPreferences user_sp = this.getSharedPreferences("USERID", Context.MODE_PRIVATE);
        user_id = user_sp.getString("user_id", "");

        EaseTitleBar easeTitleBar = (EaseTitleBar) findViewById(R.id.easeTitleBar);
        easeTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        easeTitleBar.setLeftImageResource(R.drawable.back);

        // 左侧按钮监听
        easeTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回
                finish();
            }
        });
        initData();
        ListView mListView = (ListView) findViewById(R.id.listview_integral);
        myListAdapter = new MyListAdapter();
        mListView.setAdapter(myListAdapter);

    }

    private void initData() {
        String url = "https://api.app.example/Api/new/integral_list";
        HashMap<String, String> request = new HashMap<String, String>();
        request.put("user_id", user_id);
        HTTPUtils.get(this, url, request, new ResponseListener() {
            @Override
            public void onResponse(String response) {
                Log.e("integral_list", response);
                if (response != null) {
                    IntegralListBase integralListBase = GsonUtils.parseJSON(response, IntegralListBase.class);
                    List<IntegralList> data = integralListBase.getData();
                    // Clearing before addAll replaces the list instead of appending to it, so a
                    // repeated load does not duplicate rows.
                    mDataIntegral.clear();
                    mDataIntegral.addAll(data);
                    myListAdapter.notifyDataSetChanged();
                }
            }

            // Errors are ignored, and the list keeps whatever it already showed.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDataIntegral.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId are not used for lookup. getView reads mDataIntegral by
            // position directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            // A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.integral_item, null);

                viewHolder.mTvDay = (TextView) convertView.findViewById(R.id.tv_day);
                viewHolder.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.mTvIntegral = (TextView) convertView.findViewById(R.id.tv_integral_item);
                viewHolder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            IntegralList integralList = mDataIntegral.get(position);
            String time = integralList.getTime();
            String sign = integralList.getSign();
            String integral = integralList.getIntegral();
            String title = integralList.getTitle();

            // The sign is put in front of the amount as text. For example, "+" and "20" give
            // "+20".
            viewHolder.mTvIntegral.setText(sign + integral);
            viewHolder.mTvTitle.setText(title);

            // time is Unix seconds as a decimal string. For example, "1500000000" becomes
            // 1500000000000 ms. A value that is not a number makes parseLong throw.
            long parseLong = Long.parseLong(time);
            long showTime = parseLong * 1000;

            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
            SimpleDateFormat dateAllFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat dateMonthFormat = new SimpleDateFormat("yyyy-MM-dd");

            Date dateMonth = new Date(showTime);//Date类型
            Date date = new Date(showTime);
            String monthTime = dateMonthFormat.format(dateMonth);
            String showTime2 = dateFormat.format(date);

            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            // Both instants are formatted to the second in the default time zone and parsed back,
            // which drops milliseconds before the day count.
            String dateStart  = dateAllFormat.format(curDate);

            String dateStop = dateAllFormat.format(date);

            //解析时间
            java.util.Date d1 = null;
            java.util.Date d2 = null;

            try {
                d1 = dateAllFormat.parse(dateStart);
                d2 = dateAllFormat.parse(dateStop);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // 计算两个日期相差天数 看在哪天创建里 , 今天 前天 ,
            DateTime dateTimeStart = new DateTime(d2.getTime()).withTimeAtStartOfDay();
            DateTime dateTimeEnd = new DateTime(d1.getTime()).withTimeAtStartOfDay();
            Interval interval = new Interval(dateTimeStart,dateTimeEnd);
            Period period = interval.toPeriod(PeriodType.days());
            int days = period.getDays();

            // A count of 3 or more falls through to the yyyy-MM-dd date computed above.
            if (days == 0) {
                viewHolder.mTvDay.setText("今天");
            }else if (days == 1) {
                viewHolder.mTvDay.setText("昨天");
            }else if (days == 2) {
                viewHolder.mTvDay.setText("前天");
            }else {
                viewHolder.mTvDay.setText(monthTime);
            }
            viewHolder.mTvTime.setText(showTime2);
            return convertView;
        }

        class ViewHolder {
            private TextView mTvDay, mTvTime, mTvIntegral, mTvTitle;
        }
    }
}
