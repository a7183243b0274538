/*
 * Runs a three-step posting flow: basic details, payment, then platform review. Each step fragment
 * replaces the previous one in step_container, and nextStep selects the matching indicator in
 * mStepLayout. Steps after the first go on the back stack, so back presses pop through them, and
 * onBackStackChanged re-derives the selected indicator and the title from the stack depth. The
 * form data lives in one PostBasket shared with step one. When an intent with BaseResp 0 arrives,
 * post() uploads the data off the main thread and step three is shown.
 */
package com.cyviza.InformationFragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.cyviza.modle.Information.MsgResponse;
import com.cyviza.utils.DataAnalysisByJson;
import com.cyviza.utils.DebugLog;
import com.cyviza.utils.PrefUtil;
import com.cyviza.utils.UploadUtil;
import com.solnofen.mszj.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PostBasketActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener {

    private LinearLayout mStepLayout;
    private Fragment mCurrentFragment;
    private String[] mTitleText = {"填写基本信息", "支付金额", "平台审核"};

    public static void start(Context context) {
        Intent starter = new Intent(context, PostBasketActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_basket);
        mStepLayout = (LinearLayout) findViewById(R.id.step_view_layout);
        // On recreation the fragment manager restores the current step itself, so step one is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            nextStep(PostBasketStepOneFragment.newInstance());
        }
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    /**
     * Advances only from step one, and only when that fragment's getPostData fills mPostBasket and
     * returns true; from any other step the call just logs the basket.
     */
    public void onNext(View view) {
        if (getSupportFragmentManager().findFragmentById(R.id.step_container) instanceof PostBasketStepOneFragment) {
            if (((PostBasketStepOneFragment) getSupportFragmentManager().findFragmentById(R.id.step_container)).getPostData(mPostBasket)) {
                nextStep(PostBasketStepTwoFragment.newInstance());
            }
        }
        DebugLog.e(mPostBasket.toString());
    }
    private int intExtra;
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!intent.hasExtra("BaseResp")) {
            return;
        }
        intExtra = intent.getIntExtra("BaseResp", 0);
        Log.e("onResp", "pppp" + intExtra);
        if (intExtra == 0) {
            post();
            nextStep(PostBasketStepThreeFragment.newInstance());
            mStepLayout.getChildAt(2).setSelected(true);
            Log.e("onResp", "pp" + intExtra);
        } else if (intExtra == -2) {
            Log.e("onResp", "pp" + intExtra);
        }
    }

    /**
     * Indicator children sit at indices 0, 2 and 4 for steps one, two and three; the matching one
     * is selected and every other child is cleared. Step two also hides the next button. Every
     * step but the first is added to the back stack, so a depth of 1 means step two and a depth of
     * 2 means step three.
     */
    public void nextStep(Fragment fragment) {
        mCurrentFragment = fragment;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.step_container, fragment);
        for (int i = 0; i < mStepLayout.getChildCount(); i++) {
            if ((fragment instanceof PostBasketStepOneFragment && i == 0)
                    || (fragment instanceof PostBasketStepTwoFragment && i == 2)
                    || (fragment instanceof PostBasketStepThreeFragment && i == 4)) {
                if (i == 2) {
                    findViewById(R.id.next).setVisibility(View.GONE);
                }
                if (i != 0) {
                    ft.addToBackStack(null);
                }
                mStepLayout.getChildAt(i).setSelected(true);
            }else {
                mStepLayout.getChildAt(i).setSelected(false);
            }
        }
        ft.commit();
    }

    @Override
    public void onBackClick(View v) {
        // An empty back stack means step one is showing, so the screen closes; otherwise the
        // previous step is popped.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onBackStackChanged() {
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        // Depth 0 means step one, so the next button hidden by step two is shown again.
        if (backStackEntryCount == 0) {
            findViewById(R.id.next).setVisibility(View.VISIBLE);
        }
        // j counts only TextView children, so the j-th step label is matched to the depth. For
        // example, depth 1 selects the second label and sets the title to 支付金额. mTitleText has one
        // entry for each depth from 0 to 2.
        int j = 0;
        for (int i = 0; i < mStepLayout.getChildCount(); i++) {
            View childAt = mStepLayout.getChildAt(i);
            if (childAt instanceof TextView) {
                if (j == backStackEntryCount) {
                    setTitleText(mTitleText[j]);
                }
                childAt.setSelected(j == backStackEntryCount);
                j++;
            }
        }
    }

    public void post() {
        // The map is final so the worker thread can read it. The upload runs on a new thread, and
        // the results are posted back with runOnUiThread because dialogs and toasts must be shown
        // on the main thread.
        final Map<String, Object> map = new HashMap<>();
        map.put("user_id", PrefUtil.getUserId(this));
        map.put("basket_price", mPostBasket.basketPrice);
        map.put("deadline", mPostBasket.deadLine);
        map.put("title", mPostBasket.title);
        map.put("content", mPostBasket.content);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = UploadUtil.uploadFile("http://im.server.example/api/basket/add_basket", map, "basket_image", mPostBasket.basketImage);
                final MsgResponse res = DataAnalysisByJson.getObjectByString(result, MsgResponse.class);
                // Success requires a parsed response with code 200. A failed parse shows 网络异常, and
                // any other code shows the response's data text.
                if (res != null && res.getCode() == 200) {
                    Log.e("提篮子提交信息",""+res.getCode()+"");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog dialog = new AlertDialog.Builder(PostBasketActivity.this)
                                    .setTitle("提示信息")
                                    .setMessage("发布成功")
                                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create();
                            dialog.show();
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PostBasketActivity.this, res == null ? "网络异常" : res.getData(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Created with the activity, so it exists before onCreate and is the same instance that onNext
     * fills and post reads.
     */
    private PostBasket mPostBasket = new PostBasket();

    public PostBasket getPostBasket() {
        return mPostBasket;
    }

    /**
     * Holds the form values. basketImage is passed to the upload as the basket_image file, and the
     * other fields go into the map built by post.
     */
    static class PostBasket {

        public String title;
        public String content;
        public String deadLine;
        public String basketPrice;
        public File basketImage;

        @Override
        public String toString() {
            return "PostBasket{" +
                    "title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", deadLine='" + deadLine + '\'' +
                    ", basketPrice='" + basketPrice + '\'' +
                    ", basketImage=" + basketImage +
                    '}';
        }
    }

}
