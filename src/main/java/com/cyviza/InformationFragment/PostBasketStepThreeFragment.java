/*
 * Third step of the post-basket flow: shows the platform review layout and sets the host screen's
 * title to match.
 */
package com.cyviza.InformationFragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnofen.mszj.R;

/**
 * 第三步：平台审核
 */
public class PostBasketStepThreeFragment extends Fragment {

    public static PostBasketStepThreeFragment newInstance(){
        Bundle args = new Bundle();
        PostBasketStepThreeFragment fragment = new PostBasketStepThreeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((PostBasketActivity)getActivity()).setTitleText("平台审核");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_post_basket_step_three , container , false);
    }
}
