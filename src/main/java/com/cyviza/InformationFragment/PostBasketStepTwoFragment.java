/*
 * Handles the second step of posting a basket: it shows the amount to pay and starts payment for
 * it. The amount comes from the PostBasket held by the host PostBasketActivity. It is read when
 * the view is created and again when the pay button is pressed, so that object must already hold
 * basketPrice. On confirm, WXPay creates an order for the current user's id and that price and
 * then pays, and the listener only logs the reply.
 */
package com.cyviza.InformationFragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cyviza.utils.PrefUtil;
import com.cyviza.utils.WXPay;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

/**
 * 第二步： 支付
 */
public class PostBasketStepTwoFragment extends Fragment {

    /**
     * The arguments bundle is empty, so the fragment takes no parameters.
     */
    public static PostBasketStepTwoFragment newInstance(){
        Bundle args = new Bundle();
        PostBasketStepTwoFragment fragment = new PostBasketStepTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // The host must be PostBasketActivity, or the cast throws a ClassCastException.
        super.onAttach(context);
        ((PostBasketActivity)getActivity()).setTitleText("支付金额");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_basket_step_two , container , false);
        return view ;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView payMoney = (TextView) view.findViewById(R.id.pay_money);
        // Appends 元 to the stored price string, so "50" shows as "50元".
        payMoney.setText(String.format("%s元", ((PostBasketActivity) getActivity()).getPostBasket().basketPrice));

        view.findViewById(R.id.confirm_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXPay.with(getContext())
                        .createOrder(PrefUtil.getUserId(getContext()) , ((PostBasketActivity)getActivity()).getPostBasket().basketPrice)
                        .pay(new ResponseListener() {
                            @Override
                            public void onResponse(String response) {
                                // The reply is only logged, and the screen does not change on
                                // success.
                                Log.e("提篮子查询", ""+response);
                            }

                            // Failures are ignored, so the user gets no feedback here.
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        });
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
