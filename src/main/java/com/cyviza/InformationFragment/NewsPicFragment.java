/*
 * Displays one news banner image. newInstance packs the banner item into the arguments bundle, and
 * onAttach reads it back. onCreateView inflates the picture layout and loads the item's image into
 * it.
 */
package com.cyviza.InformationFragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyviza.modle.Information.NewsBanner;
import com.solnofen.mszj.R;

public class NewsPicFragment extends Fragment {

    private static final String KEY_DATA = "key_data";

    private NewsBanner.DataBean infoPic;
    private ImageView imgInfo;
    private View layout;


    public NewsPicFragment() {
    }

    /**
     * Creating instances here keeps the data in the arguments, which survive when the system
     * recreates the fragment through the empty constructor.
     */
    public static NewsPicFragment newInstance(NewsBanner.DataBean dataBean){
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, dataBean);
        NewsPicFragment fragment = new NewsPicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        infoPic = (NewsBanner.DataBean) bundle.getSerializable(KEY_DATA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh view is inflated on every call, unlike InfoPicFragment, which keeps its first
        // one.
        layout = inflater.inflate(R.layout.fragment_info_pic, container, false);
        imgInfo = (ImageView) layout.findViewById(R.id.img_info_pic);

        String picUrl = infoPic.getNew_image();
        String baseUrl = "http://im.server.example";
        // The relative path is appended to the host. test_item_charity shows while loading, then
        // the image fades in over 1000 ms, center-cropped.
        Glide.with(getContext())
                .load(baseUrl + picUrl)
                .centerCrop()
                .placeholder(R.drawable.test_item_charity)
                .crossFade(1000)
                .into(imgInfo);
        return layout;
    }


}
