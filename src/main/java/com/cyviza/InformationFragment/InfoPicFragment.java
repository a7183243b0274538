/*
 * Shows one information picture in a full-size ImageView. The one-argument constructor stores the
 * InfoPic in the arguments bundle, and onAttach reads it back. onCreateView then loads the picture
 * URL into the view when that URL is non-empty.
 */
package com.cyviza.InformationFragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyviza.modle.Information.InfoPic;
import com.solnofen.mszj.R;

public class InfoPicFragment extends Fragment {
    private static final String KEY_DATA = "key_data";
    private InfoPic infoPic;
    private ImageView imgInfo;
    private View layout;


    public InfoPicFragment() {
    }

    /**
     * Putting the InfoPic into the arguments lets onAttach restore it after the system recreates
     * the fragment through the empty constructor.
     */
    public InfoPicFragment(InfoPic infoPic) {
        super();
        this.infoPic = infoPic;
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, infoPic);
        setArguments(bundle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        infoPic = (InfoPic) getArguments().getSerializable(KEY_DATA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept in a field and reused if onCreateView runs again on the same
        // instance.
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_info_pic, container, false);
            imgInfo = (ImageView) layout.findViewById(R.id.img_info_pic);
        }
        String picUrl = infoPic.getPicUrl();
        // An empty or null path leaves the image untouched. Otherwise the relative path is
        // appended to the host, and the image is center-cropped and faded in over 1000 ms.
        if (!TextUtils.isEmpty(picUrl)) {
            String baseUrl = "http://im.server.example";
            Glide.with(getContext()).load(baseUrl + picUrl).centerCrop().crossFade(1000).into(imgInfo);
        }
        return layout;
    }


}
