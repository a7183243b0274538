/*
 * Shows the user's current avatar, lets them pick a new picture from the gallery and uploads it on
 * save. onCreate loads the image from the path in the "user_image" extra, falling back to a
 * default picture chosen by sex, and a tap on the image opens the picker with request code 13.
 * onActivityResult turns the picked Uri into a File in mFrontFile and previews it. save uploads
 * mFrontFile on a background thread; a response code of 200 sends a local "head_image" broadcast,
 * sets the result, shows a toast and finishes. save therefore relies on a picture having been
 * picked first.
 */
package com.cyviza.SettingsFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.cyviza.modle.Information.MsgResponse;
import com.cyviza.utils.DataAnalysisByJson;
import com.cyviza.utils.FileUtil;
import com.cyviza.utils.UploadUtil;
import com.solnofen.mszj.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 头像修改
 */
public class HeadImageActivity extends Activity {

    private ImageView imgHead;
    /**
     * Request code passed to the picker and matched in onActivityResult to recognise its result.
     */
    private static final int SELECT_PICTURE_Head = 13;
    /**
     * Only assigned in onActivityResult, so it stays null until the user picks a picture.
     */
    File mFrontFile;
    /**
     * Local broadcasts reach only receivers registered inside this app's process.
     */
    private LocalBroadcastManager broadcastManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_head_image);

        EaseTitleBar easeTitleBar = (EaseTitleBar) findViewById(R.id.easeTitleBar);
        easeTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        easeTitleBar.setLeftImageResource(R.drawable.back);
        easeTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        imgHead = (ImageView) findViewById(R.id.img_head);
        // 获取页面跳转的用户头像数据
        Intent intent = getIntent();
        String user_image = intent.getStringExtra("user_image");
        String sex = intent.getStringExtra("sex");
        // Sex "1" gives the boy_head fallback; any other value, null included, gives the other
        // one. The fallback shows only if loading fails.
        if ("1".equals(sex)) {
            Glide.with(HeadImageActivity.this).load("http://im.server.example/" + user_image).error(R.drawable.boy_head).into(imgHead);
        } else {
            Glide.with(HeadImageActivity.this).load("http://im.server.example/" + user_image).error(R.drawable.gril_head).into(imgHead);
        }

        // 点击可以跳转到相册
        imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileUtil.chooseImage(HeadImageActivity.this, SELECT_PICTURE_Head);
            }
        });
        //初始化localbraodcastmanager
        broadcastManager = LocalBroadcastManager.getInstance(this);
    }

    // 保存
    public void save(View v) {

        //获取保存的用户ID
        SharedPreferences user = getSharedPreferences("USERID", Context.MODE_PRIVATE);
        String user_id = user.getString("user_id", "");

        final Map<String, Object> request = new HashMap<String, Object>();
        request.put("user_id", user_id);

        // The upload blocks, so it runs on a new thread instead of the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Toast needs a Looper on the calling thread; prepare sets one up here, and loop()
                // at the end runs the queue that shows the toast.
                Looper.prepare();
                String result = UploadUtil.uploadFile("http://im.server.example/Api/new/head_image", request, "user_image", mFrontFile);
                // A null parse result is treated as a network failure and shows the "网络异常"
                // message.
                MsgResponse res = DataAnalysisByJson.getObjectByString(result, MsgResponse.class);
                if (res != null && res.getCode() == 200) {
                    Log.e("HeadImage", "" + res.getCode());
                    // 发送本地广播
                    broadcastManager.sendBroadcast(new Intent("head_image"));
                    // 获取携带的需要传递的数据
                    Intent intent = new Intent();
                    // The extra carries the local File that was uploaded, not a server path.
                    intent.putExtra("user_image", mFrontFile);
                    // 设置数据保存，让Activity页面执行回传数据方法，并设置返回页面对应的码为8
                    setResult(8, intent);
                    Toast mToast = Toast.makeText(HeadImageActivity.this, "修改成功", 2000);
                    mToast.show();
                    // 销毁该页面，上传成功后结束当前页面
                    finish();

                } else {
                    Toast.makeText(HeadImageActivity.this, res == null ? "网络异常" : res.getData(), Toast.LENGTH_SHORT).show();
                }
                Looper.loop();
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result carrying request code 13 is handled; a cancelled pick leaves
        // mFrontFile and the preview unchanged.
        if (resultCode == RESULT_OK && (requestCode == SELECT_PICTURE_Head)) {
            Uri uri = data.getData();
            // FileUtil turns the content Uri into a file path so the upload can read the picture
            // as a File.
            mFrontFile = new File(FileUtil.getRealPathFromURI(this, uri));
            Glide.with(this).load(mFrontFile).into(imgHead);
        }
    }
}
