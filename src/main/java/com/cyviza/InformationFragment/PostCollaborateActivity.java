/*
 * Lets the user post a project with a title, detail text, price and one image, and uploads it to
 * the server. Image picking goes through FileUtil.chooseImage and comes back in onActivityResult,
 * which stores the file in mUploadFile and previews it. onConfirmClick reads the fields and sends
 * them with the image as one upload on a new thread. It then switches back to the UI thread to
 * show a confirmation dialog or an error toast. On success the activity returns RESULT_OK to
 * whoever started it.
 */
package com.cyviza.InformationFragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.cyviza.modle.Information.MsgResponse;
import com.cyviza.utils.DataAnalysisByJson;
import com.cyviza.utils.FileUtil;
import com.cyviza.utils.PrefUtil;
import com.cyviza.utils.UploadUtil;
import com.solnofen.mszj.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PostCollaborateActivity extends BaseActivity {

    private ImageView mUploadImage;
    private EditText mTitle , mDetail , mMoney ;
    /**
     * Null until an image is picked; it is sent as the project_image part of the upload.
     */
    private File mUploadFile ;


    /**
     * The context must be a BaseActivity, because the cast is needed to start for a result with
     * request code 1.
     */
    public static void start(Context context){
        Intent starter = new Intent(context, PostCollaborateActivity.class);
        ((BaseActivity)context).startActivityForResult(starter , 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_collaborate);
        setTitleText("发布项目");
        mTitle = (EditText) findViewById(R.id.title);
        mDetail = (EditText) findViewById(R.id.detail);
        mMoney = (EditText) findViewById(R.id.money);
        mUploadImage = (ImageView) findViewById(R.id.upload_img);
        findViewById(R.id.upload_img_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileUtil.chooseImage(PostCollaborateActivity.this , 100);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resolves the picked URI to a file path with FileUtil and shows it through Glide. On
        // cancel, any earlier file is kept.
        if(resultCode == Activity.RESULT_OK){
            Uri uri = data.getData();
            mUploadFile = new File(FileUtil.getRealPathFromURI(PostCollaborateActivity.this, uri));
            Glide.with(PostCollaborateActivity.this)
                    .load(mUploadFile)
                    .into(mUploadImage);
        }
    }

    /**
     * The values are read on the UI thread before the worker thread starts, so the thread only
     * works with the map and mUploadFile.
     */
    public void onConfirmClick(View view) {
        String money = mMoney.getText().toString();
        String title = mTitle.getText().toString();
        String detail = mDetail.getText().toString();
        Map<String , Object> map = new HashMap<>();
        map.put("user_id", PrefUtil.getUserId(PostCollaborateActivity.this)) ;
        map.put("project_price" , money);
        map.put("title" , title) ;
        map.put("content" , detail) ;
        // The upload is blocking network I/O, which Android does not allow on the main thread, so
        // it runs on a separate thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = UploadUtil.uploadFile("https://app.example/api/project/add_project", map, "project_image", mUploadFile);
                final MsgResponse response = DataAnalysisByJson.getObjectByString(result, MsgResponse.class);
                // Only code 200 counts as success. A null response, from output that could not be
                // parsed, falls to the error branch.
                if(response != null && response.getCode() == 200){
                    // Dialogs and toasts must be created on the UI thread, so both branches post
                    // back through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog alertDialog = new AlertDialog.Builder(PostCollaborateActivity.this)
                                    .setTitle("提示信息")
                                    .setMessage("您的项目已提交，请耐心等待平台审核")
                                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // RESULT_OK tells the caller of start(), which used
                                            // request code 1, that a project was added.
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    })
                                    .create();
                            alertDialog.show();
                        }
                    });
                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shows a network error text when nothing could be parsed, and
                            // otherwise the server's data field as the message.
                            Toast.makeText(PostCollaborateActivity.this , response == null ? "网络异常" : response.getData(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }
}
