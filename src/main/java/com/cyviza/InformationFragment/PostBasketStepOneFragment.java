/*
 * Collects the reward, title, content, deadline and one image for the first step of posting a
 * basket, and hands them to the caller through getPostData. Listeners on the content field and the
 * seek bar keep the character counter and the deadline label in sync while the user edits. The
 * image is picked through FileUtil.chooseImage with request code 100 and comes back in
 * onActivityResult, which stores it in mUploadFile and previews it with Glide. getPostData then
 * checks that every field is filled and copies the values into the PostBasket it is given.
 */
package com.cyviza.InformationFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cyviza.utils.DateUtil;
import com.cyviza.utils.FileUtil;
import com.cyviza.utils.TextBuilder;
import com.solnofen.mszj.R;

import java.io.File;
import java.util.Locale;

/**
 * 第一步：填写基本信息
 *
 */
public class PostBasketStepOneFragment extends Fragment {

    /**
     * Form inputs read by getPostData; mWordsLimit and mDeadLine are labels that the listeners
     * below keep in sync with mContent and mSeekBar.
     */
    private EditText mTitle , mContent , mReward ;
    private TextView mWordsLimit , mDeadLine ;
    private SeekBar mSeekBar ;
    private ImageView mUploadImage ;
    /**
     * Set only by onActivityResult after an image is picked, and null until then, which makes
     * getPostData reject the form.
     */
    private File mUploadFile ;

    /**
     * The arguments bundle is empty, so the fragment takes no parameters.
     */
    public static PostBasketStepOneFragment newInstance(){
        Bundle args = new Bundle();
        PostBasketStepOneFragment fragment = new PostBasketStepOneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // The cast means the host must be PostBasketActivity, otherwise a ClassCastException is
        // thrown here.
        super.onAttach(context);
        ((PostBasketActivity)getActivity()).setTitleText("填写基本信息");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_basket_step_one , container , false);
        return view ;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mUploadImage = (ImageView) view.findViewById(R.id.upload_img);
        mReward = (EditText) view.findViewById(R.id.reward_money);
        mWordsLimit = (TextView) view.findViewById(R.id.words_limit);
        mTitle = (EditText) view.findViewById(R.id.title);
        mContent = (EditText) view.findViewById(R.id.content);
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only updates the counter label, so 42 characters show "42/500"; the watcher
                // itself does not stop input beyond 500.
                mWordsLimit.setText(String.format(Locale.getDefault(), "%d/500" , charSequence.length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mSeekBar = (SeekBar) view.findViewById(R.id.seek_bar);
        mDeadLine = (TextView) view.findViewById(R.id.dead_line);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Reads the current progress p: the grey part is DateUtil.afterNDay(p) and the
                // orange number is p + 3, so p = 4 shows a count of 7 days, the same value
                // getPostData sends as deadLine.
                new TextBuilder()
                        .addText(DateUtil.afterNDay(mSeekBar.getProgress()) , 0xFF888888)
                        .addText(" 共")
                        .addText(String.valueOf(mSeekBar.getProgress() + 3) , getResources().getColor(R.color.orange))
                        .addText("天")
                        .into(mDeadLine);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Gives the bar its starting value of 0, which stands for the 3-day minimum.
        mSeekBar.setProgress(0);

        view.findViewById(R.id.upload_img_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 100 comes back through this fragment's onActivityResult.
                FileUtil.chooseImage(PostBasketStepOneFragment.this , 100);
            }
        });
    }

    /**
     * 获取发布信息
     * @return  是否符合要求
     */
    public boolean getPostData(PostBasketActivity.PostBasket postBasket){
        // Checks run in the order reward, title, content, image. The first empty one shows its
        // toast and the rest are skipped, so a filled reward with an empty title only reports the
        // title.
        boolean result = false ;
        String reward = mReward.getText().toString();
        String title = mTitle.getText().toString();
        String content = mContent.getText().toString();
        String limit = String.valueOf(mSeekBar.getProgress() + 3); // 最低3天
        if(TextUtils.isEmpty(reward)){
            Toast.makeText(getContext(), "请输入悬赏金额" , Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(title)){
            Toast.makeText(getContext(), "请输入标题" , Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(content)){
            Toast.makeText(getContext(), "请输入详细内容" , Toast.LENGTH_SHORT).show();
        }else if(mUploadFile == null){
            Toast.makeText(getContext(), "请选择图片上传" , Toast.LENGTH_SHORT).show();
        }else{
            // postBasket is written only when every check passes, so when this returns false it
            // keeps whatever it held before.
            postBasket.basketPrice = reward ;
            postBasket.title = title ;
            postBasket.content = content ;
            postBasket.deadLine = limit ;
            postBasket.basketImage = mUploadFile ;
            result = true ;
        }
        return result ;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resolves the returned content URI to a file path with FileUtil and previews it. A
        // cancelled picker leaves mUploadFile as it was.
        if(resultCode == Activity.RESULT_OK){
            Uri uri = data.getData();
            mUploadFile = new File(FileUtil.getRealPathFromURI(getContext(), uri));
            Glide.with(this)
                    .load(mUploadFile)
                    .into(mUploadImage);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the preview each time the fragment resumes, so the chosen image shows again
        // after the view is rebuilt.
        if(null != mUploadFile){
            Glide.with(this)
                    .load(mUploadFile)
                    .into(mUploadImage);
        }
    }
}
