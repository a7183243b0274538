/*
 * Edits the user's ID card number, native place, front and back ID photos and three visibility
 * switches, then posts them to card_detail. onCreate prefills from intent extras and clears the
 * "IdInfoAddress" preferences. Tapping the native row writes "IDInfoActivity" under "areaFrom" and
 * opens ProvinceActivity, and onResume reads place ids and names back from "IdInfoAddress". Chosen
 * photos reach mFrontFile and mBehindFile through onActivityResult. save sends one shared field
 * map twice, on two threads, once with each photo, and only the second upload's success finishes
 * the screen.
 */
package com.cyviza.SettingsFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hyphenate.chatuidemo.ProvinceActivity;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.cyviza.modle.Information.MsgResponse;
import com.cyviza.utils.DataAnalysisByJson;
import com.cyviza.utils.FileUtil;
import com.cyviza.utils.UploadUtil;
import com.solnofen.mszj.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class IDInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes handed to FileUtil.chooseImage. onActivityResult tests only
     * SELECT_PICTURE_FRONT, so any other successful result is taken as the back photo.
     */
    private static final int SELECT_PICTURE_FRONT = 11;
    private static final int SELECT_PICTURE_BEHIND = 12;
    private TextView mTvNative;
    /**
     * Place ids that onResume reads from "IdInfoAddress", with an empty string when nothing was
     * picked. An empty born_province is the test for "no pick" in both onResume and save.
     */
    private String born_province;
    private String born_city;
    private String born_county;
    /**
     * Display names that onResume joins into the native-place text. They are never sent to the
     * server.
     */
    private String province_name;
    private String city_name;
    private String county_name;
    private EaseSwitchButton idBtn;
    private EaseSwitchButton pictureBtn;
    private EaseSwitchButton nativeBtn;
    /**
     * Flags sent as card_look, image_look and area_look, always "0" or "1". onCreate sets them from
     * the switches, and onClick flips them with their switch.
     */
    private String often_look_id = "0";
    private String often_look_picture = "0";
    private String often_look_native = "0";
    private ImageView imgBehind;
    private ImageView imgFront;
    private String user_id;
    private EditText editId;
    /**
     * Photo files set only in onActivityResult. They stay null until a picture is chosen and are
     * passed to UploadUtil.uploadFile as they are.
     */
    File mBehindFile;
    File mFrontFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_id_info);

        // The same "USERID" preference read by the other screens. An empty string is used when no
        // user_id is stored.
        SharedPreferences user_sp = getSharedPreferences("USERID", Context.MODE_PRIVATE);
        user_id = user_sp.getString("user_id", "");
        // commit() writes synchronously, so the cleared file is already in place when onResume
        // runs right after onCreate.
        getSharedPreferences("IdInfoAddress", Context.MODE_PRIVATE).edit().clear().commit();

        EaseTitleBar easeTitleBar = (EaseTitleBar) findViewById(R.id.easeTitleBar);
        easeTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        easeTitleBar.setLeftImageResource(R.drawable.back);

        // 左侧按钮监听
        easeTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回
                finish();
            }
        });

        //列表下面的开关按钮
        idBtn = (EaseSwitchButton) findViewById(R.id.btn_id);
        nativeBtn= (EaseSwitchButton) findViewById(R.id.btn_native);
        pictureBtn = (EaseSwitchButton) findViewById(R.id.btn_id_picture);
        idBtn.setOnClickListener(this);
        nativeBtn.setOnClickListener(this);
        pictureBtn.setOnClickListener(this);

        Intent intent = getIntent();
        String idCard = intent.getStringExtra("idCard");
        String born = intent.getStringExtra("born");
        String cardLook = intent.getStringExtra("cardLook");
        String areaLook = intent.getStringExtra("areaLook");
        String frontImage = intent.getStringExtra("frontImage");
        String behindImage = intent.getStringExtra("behindImage");
        String imageLook = intent.getStringExtra("imageLook");

        editId = (EditText) findViewById(R.id.edit_id_info);
        // An ID number from the intent locks the field. It cannot take focus and has no key
        // listener, so the user cannot change it, but save still sends its text.
        if (!TextUtils.isEmpty(idCard)) {
            editId.setText(idCard);
            editId.setFocusable(false);
            editId.setFocusableInTouchMode(false);
            editId.setKeyListener(null);
        }

        // Any non-empty value other than "0", such as "1", opens the switch. A null or empty extra
        // leaves the switch as the layout set it.
        if (!TextUtils.isEmpty(cardLook)) {
            if ("0".equals(cardLook)) {
                idBtn.closeSwitch();
            }else {
                idBtn.openSwitch();
            }
        }

        findViewById(R.id.rl_native).setOnClickListener(this);
        mTvNative = (TextView) findViewById(R.id.tv_native_info);
        if (!TextUtils.isEmpty(born)) {
            mTvNative.setText(born);
        }

        if (!TextUtils.isEmpty(areaLook)) {
            if ("0".equals(areaLook)) {
                nativeBtn.closeSwitch();
            }else {
                nativeBtn.openSwitch();
            }
        }


        imgFront = (ImageView) findViewById(R.id.upload_img);
        imgFront.setOnClickListener(this);

        imgBehind = (ImageView) findViewById(R.id.upload_img_id_behind);
        imgBehind.setOnClickListener(this);

        // The photo extras are loaded as image URLs into the previews, with an empty ColorDrawable
        // as placeholder. A failed load has no error image.
        if (!TextUtils.isEmpty(frontImage)) {
            Glide.with(this)
                    .load(frontImage)
                    .centerCrop()
                    .placeholder(new ColorDrawable())
                    .error(null)
                    .into(imgFront);
        }

        if (!TextUtils.isEmpty(behindImage)) {
            Glide.with(this)
                    .load(behindImage)
                    .centerCrop()
                    .placeholder(new ColorDrawable())
                    .error(null)
                    .into(imgBehind);
        }

        if (!TextUtils.isEmpty(imageLook)) {
            if ("0".equals(imageLook)) {
                pictureBtn.closeSwitch();
            }else {
                pictureBtn.openSwitch();
            }
        }
        // The flags are read from the switches after prefilling, so they match what is shown even
        // when the intent carried no look extras.
        often_look_id = idBtn.isSwitchOpen() ? "1" : "0";
        often_look_native = nativeBtn.isSwitchOpen() ? "1" : "0";
        often_look_picture = pictureBtn.isSwitchOpen() ? "1" : "0";
    }

    /**
     * Takes a View as a click handler does, but does not use it. The map is built once here and
     * both threads read it without changing it.
     */
    public void save(View v) {
        String ID = editId.getText().toString().trim();

        final Map<String, Object> request = new HashMap<String, Object>();
        request.put("user_id", user_id);
        // The trimmed text is sent even when blank, as "".
        request.put("id_card",ID);
        // A place is sent only when one was picked in this visit, so the stored place stays.
        if (!TextUtils.isEmpty(born_province)) {
            request.put("born_province", born_province);
            request.put("born_city", born_city);
            request.put("born_county", born_county);
        }
        request.put("card_look", often_look_id);
        request.put("image_look", often_look_picture);
        request.put("area_look", often_look_native);

        // This upload and the next run at the same time in no fixed order. Success here is only
        // logged. A failure shows a Toast but does not stop the second upload, which can still
        // finish the screen.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "https://api.app.example/Api/new/card_detail";
                String result = UploadUtil.uploadFile(url, request, "front_image", mFrontFile);
                final MsgResponse response = DataAnalysisByJson.getObjectByString(result, MsgResponse.class);

                if (response != null && response.getCode() == 200) {
                    Log.e("response", response.getCode() + "");
                }else {
                    // A Toast is shown on the UI thread, so this thread ends here.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null response, from a failed call or unparsable reply, shows
                            // "网络异常". Otherwise the server's data text is shown.
                            Toast.makeText(IDInfoActivity.this, response == null ? "网络异常" : response.getData(), Toast.LENGTH_SHORT).show();
                            Toast.makeText(IDInfoActivity.this, "aaa", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();

        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "https://api.app.example/Api/new/card_detail";
                // Identical to the first upload except for the part name "behind_image" and
                // mBehindFile.
                String result = UploadUtil.uploadFile(url, request, "behind_image", mBehindFile);
                final MsgResponse response = DataAnalysisByJson.getObjectByString(result, MsgResponse.class);

                if (response != null && response.getCode() == 200) {
                    Log.e("response", response.getCode() + "");
                    // Only this second upload closes the screen on code 200.
                    finish();
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(IDInfoActivity.this, response == null ? "网络异常" : response.getData(), Toast.LENGTH_SHORT).show();
                            Toast.makeText(IDInfoActivity.this, "aaa", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Shows the native place picked in this visit (onCreate clears an earlier pick), else keeps the
     * "born" text from the intent. The ids read here, when a place was picked, are what save()
     * sends as born_province, born_city and born_county.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //SharedPreferences省城市区的id
        SharedPreferences sp_id = getSharedPreferences("IdInfoAddress", Context.MODE_PRIVATE);
        // Each key defaults to "", so keys that were never written read as "no pick".
        born_county = sp_id.getString("county_Id", "");
        county_name = sp_id.getString("county_name", "");
        born_city = sp_id.getString("city_Id", "");
        city_name = sp_id.getString("city_name", "");
        born_province = sp_id.getString("province_Id", "");
        province_name = sp_id.getString("province_name", "");

        // When nothing was picked, the "born" text from onCreate stays. "未填写" appears only when
        // the intent had no "born" either.
        if (TextUtils.isEmpty(born_province)) {
            if (TextUtils.isEmpty(getIntent().getStringExtra("born"))) {
                mTvNative.setText("未填写");
            }
        }else {
            // The names are joined with no separator. For example, "A", "B" and "C" give "ABC".
            String address = province_name + city_name + county_name;
            mTvNative.setText(address);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_id:
                // Each switch case flips the widget and its flag together, so the flag always
                // matches what save will send.
                if (idBtn.isSwitchOpen()) {
                    idBtn.closeSwitch();
                    often_look_id = "0";
                }else {
                    idBtn.openSwitch();
                    often_look_id = "1";
                }
                break;

            case R.id.rl_native:
                // The origin is committed before ProvinceActivity starts, so the value is stored
                // when the next screen opens.
                SharedPreferences sp = getSharedPreferences("areaFrom", MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("areaFrom", "IDInfoActivity");
                edit.commit();
                Intent intent = new Intent(this, ProvinceActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_native:
                if (nativeBtn.isSwitchOpen()) {
                    nativeBtn.closeSwitch();
                    often_look_native = "0";
                }else {
                    nativeBtn.openSwitch();
                    often_look_native = "1";
                }
                break;

            case R.id.btn_id_picture:
                if (pictureBtn.isSwitchOpen()) {
                    pictureBtn.closeSwitch();
                    often_look_picture = "0";
                }else {
                    pictureBtn.openSwitch();
                    often_look_picture = "1";
                }
                break;

            case R.id.upload_img:
                FileUtil.chooseImage(this, SELECT_PICTURE_FRONT);
                break;

            case R.id.upload_img_id_behind:
                FileUtil.chooseImage(this, SELECT_PICTURE_BEHIND);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes neither the files nor the previews.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_PICTURE_FRONT) {
                Uri uri = data.getData();
                // The content Uri is turned into a file path by FileUtil.getRealPathFromURI, and
                // the preview is then loaded from that file rather than the Uri.
                mFrontFile = new File(FileUtil.getRealPathFromURI(this, uri));
                Glide.with(this).load(mFrontFile).into(imgFront);
            }else {
                Uri uri = data.getData();
                mBehindFile = new File(FileUtil.getRealPathFromURI(this, uri));
                Glide.with(this).load(mBehindFile).into(imgBehind);
            }
        }
    }
}
