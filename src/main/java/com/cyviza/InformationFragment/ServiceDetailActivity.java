/*
 * Shows a company detail page: a title bar whose back button finishes the screen, a section that a
 * tap on its header row shows or hides, and a horizontal list of images. The list has one item per
 * entry in images, but every item loads the same server image through Glide. A load failure shows
 * a local drawable instead. imgType records which state the next header tap switches to.
 */
package com.cyviza.InformationFragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.solnofen.mszj.R;

public class ServiceDetailActivity extends BaseActivity {

    private RelativeLayout mRLayoutImg;
    private ImageView imgCompany;
    private RecyclerView mRVCompany;

    /**
     * Only the length matters, because the adapter never reads these ids: it sets nine items.
     */
    int[] images = new int[]{R.drawable.ic_basket_money, R.drawable.ic_charity_detail_goal,
            R.drawable.ic_charity_detail_money, R.drawable.ic_charity_detail_money,
            R.drawable.ic_charity_detail_money, R.drawable.ic_charity_detail_money,
            R.drawable.ic_charity_detail_money, R.drawable.ic_charity_detail_money,
            R.drawable.ic_charity_detail_money};
    /**
     * False means the next header tap shows the section with the up arrow; true means it hides it
     * with the down arrow.
     */
    private Boolean imgType = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_service_detail);

        getSharedPreferences("USERID", MODE_PRIVATE).getString("user_id", "");

        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.easeTitleBar);
        titleBar.setTitle("示例公司");
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftImageResource(R.drawable.back);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RelativeLayout mRLayout = (RelativeLayout)findViewById(R.id.rl_company);
        mRLayoutImg = (RelativeLayout)findViewById(R.id.layout_company);
        imgCompany = (ImageView)findViewById(R.id.img_down);
        mRVCompany = (RecyclerView) findViewById(R.id.rv_cyviza_detail);

        // Horizontal layout that is not reversed, so items scroll left to right.
        RecyclerView.LayoutManager layoutMNG = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRVCompany.setLayoutManager(layoutMNG);

        mRVCompany.setAdapter(new MyCompanyAdapter());

        mRLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips imgType, so the section and the arrow icon take turns between the
                // two states.
                if (imgType){
                    imgCompany.setImageResource(R.drawable.up_cyviza);
                    mRLayoutImg.setVisibility(View.VISIBLE);
                    imgType = false;
                }else {
                    imgCompany.setImageResource(R.drawable.down_cyviza);
                    mRLayoutImg.setVisibility(View.GONE);
                    imgType = true;
                }
            }
        });


    }

    /**
     * 适配器
     */
    class MyCompanyAdapter extends RecyclerView.Adapter<MyViewHold>{


        @Override
        public int getItemCount() {
            return images.length;
        }

        @Override
        public MyViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item is not attached to the RecyclerView until it
            // is bound.
            View itemView = getLayoutInflater().inflate(R.layout.discovered_recycler_item_layout, null);

            MyViewHold myViewHold = new MyViewHold(itemView);

            return myViewHold;
        }

        @Override
        public void onBindViewHolder(MyViewHold viewHolder, int position) {
            // The position is not used, so every item binds the same relative path and shows the
            // same image.
            viewHolder.setImage("Uploads/user_headimage/sample/d62a6059252dd42ae6bab678013b5bb5c8eab8b6.jpg");
        }


    }

    /**
     * 创建ViewHolder类
     */
    class MyViewHold extends RecyclerView.ViewHolder{

        private ImageView mSDV;

        public MyViewHold(View itemView) {
            super(itemView);
            mSDV = (ImageView) itemView.findViewById(R.id.sd_recycler_item);
        }

        /**
         * A null name leaves the ImageView as it was. Otherwise the name is added to the server
         * base address, and the ic_basket_money drawable is shown if loading fails.
         */
        public void setImage(String name) {
            if (name != null) {
                Glide.with(ServiceDetailActivity.this).load("http://app.example/" + name).error(R.drawable.ic_basket_money).into(mSDV);
            }
        }
    }

}
