/*
 * Collects a fundraising request (target amount, ID card number, title, a detail text capped at
 * 500 characters, one picked image and a deadline of 3 to 30 days) and submits it through
 * UploadUtil. onCreate wires the views; onActivityResult stores the picked image in mUploadFile,
 * and post() will not submit until it is set. post() checks the fields in a fixed order, then
 * uploads on a worker thread. On a 200 reply it sends the "charity_grid_view" local broadcast and
 * shows a dialog whose confirm button goes back through onClick to close the screen. The seek bar
 * progress and a fixed offset of 3 together give the deadline shown and sent.
 */
package com.cyviza.InformationFragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cyviza.modle.Information.MsgResponse;
import com.cyviza.utils.DataAnalysisByJson;
import com.cyviza.utils.DateUtil;
import com.cyviza.utils.FileUtil;
import com.cyviza.utils.PrefUtil;
import com.cyviza.utils.UploadUtil;
import com.solnofen.mszj.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ReleasePublicActivity extends Activity implements View.OnClickListener {

    /**
     * Used on the upload thread to send the "charity_grid_view" broadcast after the server accepts
     * the request.
     */
    private LocalBroadcastManager broadcastManager;
    /**
     * Set only in onActivityResult from the picked image; post() shows a toast and sends nothing
     * while this is null.
     */
    File mUploadFile;

    /**
     * Opens this screen from any Context with an intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ReleasePublicActivity.class);
        context.startActivity(starter);
    }

    /**
     * Request code passed to FileUtil.chooseImage; onActivityResult checks only the result code,
     * not this value.
     */
    private static final int SELECT_PICTURE = 10;
    private SeekBar mSeekBar;
    private TextView mTvInputDetail;
    /**
     * Shows the deadline date: three days ahead at start, then updated whenever the seek bar
     * moves.
     */
    private static TextView mTvCurrent;
    private PopupWindow popupWindow;
    /**
     * Shows the deadline length in days, which is seek bar progress plus 3.
     */
    private TextView mTvDayNum;
    private EditText editCount;
    private EditText editName;
    private EditText editPhone;
    private EditText editID;
    private EditText editTitle;
    private EditText editInputDetail;
    private ImageView mUploadImage;
    /**
     * Success dialog built in popuwindow(); the sure_commit branch of onClick dismisses it.
     */
    AlertDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_release_public);

        mUploadImage = (ImageView) findViewById(R.id.upload_img);
        findViewById(R.id.tv_commit_public).setOnClickListener(this);
        mTvInputDetail = (TextView) findViewById(R.id.tv_input_num);
        mTvCurrent = (TextView) findViewById(R.id.tv_time_current);
        mTvDayNum = (TextView) findViewById(R.id.tv_day_num);

        editCount = (EditText) findViewById(R.id.edit_count);
        editName = (EditText) findViewById(R.id.edit_name);
        editPhone = (EditText) findViewById(R.id.edit_phone);
        editID = (EditText) findViewById(R.id.edit_id);
        editTitle = (EditText) findViewById(R.id.edit_title);
        editInputDetail = (EditText) findViewById(R.id.multiAutoCompleteTextView1);
        // Updates the character counter and holds the detail text to 500 characters.
        editInputDetail.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // The counter is set first; when the text is trimmed below, setText runs this
                // watcher again, so the counter then shows the trimmed length.
                mTvInputDetail.setText("" + s.length());
                selectionStart = editInputDetail.getSelectionStart();
                selectionEnd = editInputDetail.getSelectionEnd();
                // 超过字数
                if (temp.length() > 500) {
                    // Removes from one character before the cursor to the selection end, which is
                    // the character just typed. Example: typing the 501st character with the
                    // cursor at 501 deletes the range 500 to 501, leaving 500 characters.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    editInputDetail.setText(s);
                    editInputDetail.setSelection(tempSelection);
                    Toast.makeText(ReleasePublicActivity.this, "请控制字数", 3000).show();
                }
            }
        });

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // 60*60*24*1000*3 = 259,200,000 ms, which is three days and fits in an int. This matches
        // seek bar progress 0, the shortest deadline.
        long lastTime = System.currentTimeMillis() + 60*60*24*1000*3;
        Date curDate = new Date(lastTime);
        String str = formatter.format(curDate);

        mTvCurrent.setText(str);
        mSeekBar = (SeekBar) findViewById(R.id.seekBar1);
        mSeekBar.setProgress(0);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // With max 27, progress runs from 0 to 27, so the +3 below gives 3 to 30 days.
                seekBar.setMax(27);
                mTvCurrent.setText(DateUtil.afterNDay(progress));
                int dayNum = progress + 3;
                mTvDayNum.setText(dayNum + "");
            }
        });

        // The picked image comes back in onActivityResult.
        findViewById(R.id.upload_img_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtil.chooseImage(ReleasePublicActivity.this, SELECT_PICTURE);
            }
        });

        broadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    public void onClick(View v) {
        // Handles both the form's submit button and the confirm button of the success dialog.
        switch (v.getId()) {
            case R.id.tv_commit_public:
                post();
                break;
            case R.id.sure_commit:
                dialog.dismiss();
                finish();
                break;
        }
    }

    /**
     * 校验输入并上传求助信息
     */
    public void post() {
        String targetMoney = editCount.getText().toString();
        String idCard = editID.getText().toString();
        String title = editTitle.getText().toString();
        String content = editInputDetail.getText().toString();
        // Uses the same +3 offset as the day label, so the deadline sent matches what the user
        // saw, from 3 to 30.
        int deadline = mSeekBar.getProgress() + 3;

        // Only the first empty field gets a toast, and nothing is uploaded until all four fields
        // and the image are present.
        if (TextUtils.isEmpty(targetMoney)) {
            Toast.makeText(this, "请输入筹款金额", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(idCard)) {
            Toast.makeText(this, "请输入身份证号码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "请填写标题", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请填写内容", Toast.LENGTH_SHORT).show();
        } else if (mUploadFile == null) {
            Toast.makeText(this, "请选择图片上传", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("user_id", PrefUtil.getUserId(this));
            params.put("id_card", idCard);
            params.put("target_price", targetMoney);
            params.put("deadline", deadline);
            params.put("bank_card", "");
            params.put("title", title);
            params.put("content", content);

            // The upload blocks, so it runs off the main thread. Looper.prepare gives this thread
            // a message queue for the Toast and dialog created on it, and Looper.loop() keeps the
            // thread running after the result is shown.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Looper.prepare();
                    String result = UploadUtil.uploadFile("https://app.example/api/charity/add_charity", params,
                            "charity_image", mUploadFile);
                    // A null response, from an unparsable or empty result, shows "网络异常"; any other
                    // non-200 reply shows the server's data text.
                    MsgResponse response = DataAnalysisByJson.getObjectByString(result, MsgResponse.class);
                    if (response != null && response.getCode() == 200) {
                        broadcastManager.sendBroadcast(new Intent("charity_grid_view"));
                        popuwindow();
                    } else {
                        Toast.makeText(ReleasePublicActivity.this, response == null ? "网络异常" : response.getData(), Toast.LENGTH_SHORT).show();
                    }
                    Looper.loop();
                }
            }).start();
        }
    }

    /**
     * 发布成功提示框
     */
    private void popuwindow() {
        // The view is inflated with no parent. Its confirm button uses this activity as listener,
        // so a tap reaches onClick, which dismisses the dialog and finishes the screen.
        View view = LayoutInflater.from(this).inflate(R.layout.popuwindow_release_public, null);
        dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        dialog.show();
        TextView mTvCommitSure = (TextView) view.findViewById(R.id.sure_commit);
        mTvCommitSure.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored and any image chosen earlier stays in mUploadFile.
        if (resultCode == RESULT_OK) {
            Uri uri = data.getData();
            // FileUtil turns the returned URI into a file path. Glide then shows that file as a
            // preview in mUploadImage.
            mUploadFile = new File(FileUtil.getRealPathFromURI(this, uri));
            Glide.with(this).load(mUploadFile).into(mUploadImage);
        }
    }

    /**
     * Closes the screen without submitting anything.
     */
    public void back(View view) {
        finish();
    }
}
