/*
 * Resets the account password with a verification code from the launching Intent and the mobile
 * number stored in shared preferences. complete checks that both password fields are filled, equal
 * and pass the character check. It then builds app_key by interleaving the password with a fixed
 * string, hashes it with get32MD5Str and POSTs mobile, check code and hash. A success toast opens
 * the login screen; failures show the server's data or a network-error message. get32MD5Str
 * returns the lowercase 32-character hex MD5 of an optional salt followed by the UTF-8 text.
 */
package com.cyviza.SettingsFragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.hyphenate.chatuidemo.LoginActivity;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.cyviza.modle.login.BaseResponse;
import com.cyviza.utils.DataAnalysisByJson;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.RegexValidateUtil;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 密码重置
 */
public class ResertActivity extends BaseActivity {

    private EditText passWord;
    private EditText againPassWord;
    private String mobile;
    /**
     * Verification code from the "certifyTv" extra; if it is missing or empty, complete never
     * sends the request.
     */
    private String certifyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_resert);

        this.mobile = getSharedPreferences("mobile", MODE_PRIVATE).getString("mobile", "");
        this.certifyTv = getIntent().getStringExtra("certifyTv");
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.easeTitleBar);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftImageResource(R.drawable.back);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        this.passWord = (EditText) findViewById(R.id.eidt_password);
        this.againPassWord = (EditText) findViewById(R.id.eidt_again_password);
    }

    /**
     * 完成
     */
    public void complete(View view) {

        String password = passWord.getText().toString().trim();
        String againpassword = againPassWord.getText().toString().trim();
        // 获得app_key （密码与固定串逐字符交错拼接）
        String fixedKey = "11h2hinssus";
        // Characters alternate, password first, and the longer string's tail is appended: for
        // password "ab" and fixed string "xyz", the steps add a,x then b,y then z, giving "axbyz".
        char[] prefixArr = password.toCharArray();
        char[] suffixArr = fixedKey.toCharArray();
        // app_key is built before validation, so an empty password yields just the fixed string;
        // the checks below stop that case from being sent.
        String app_key = "";
        int prefixLen = prefixArr.length;
        int suffixLen = suffixArr.length;
        int maxLen = prefixLen>suffixLen?prefixLen:suffixLen;
        List<Character> appKeyList = new ArrayList<Character>();
        for(int i=0; i<maxLen; i++){
            if(i<prefixLen){
                appKeyList.add(prefixArr[i]);
            }
            if(i<suffixLen){
                appKeyList.add(suffixArr[i]);
            }
        }
        for(Character cha:appKeyList){
            app_key += cha;
        }

        // Checks run in order, empty password, empty confirmation, mismatch, and only the first
        // failure is reported.
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, getResources().getString(R.string.Password_cannot_be_empty), Toast.LENGTH_SHORT).show();
            passWord.requestFocus();
        } else if (TextUtils.isEmpty(againpassword)) {
            Toast.makeText(this, getResources().getString(R.string.Confirm_password_cannot_be_empty), Toast.LENGTH_SHORT).show();
            againPassWord.requestFocus();
        } else if (!password.equals(againpassword)) {
            Toast.makeText(this, getResources().getString(R.string.Two_input_password), Toast.LENGTH_SHORT).show();
        } else {

            // Each field goes through RegexValidateUtil.checkCharacter; the first field that fails
            // gets the inline error and the method returns without sending.
            boolean checkCharacter = RegexValidateUtil.checkCharacter(password);

            if (!checkCharacter) {
                passWord.setError("请输入6~16位字母与数字");
                return;
            }

            boolean checkCharacterAgain = RegexValidateUtil.checkCharacter(againpassword);

            if (!checkCharacterAgain) {
                againPassWord.setError("请输入6~16位字母与数字");
                return;
            }


            // If the stored mobile or the verification code is empty, the method ends here with no
            // message shown.
            if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(app_key) && !TextUtils.isEmpty(certifyTv)) {
                final ProgressDialog pd = new ProgressDialog(this);
                pd.setMessage(getResources().getString(R.string.Is_the_registered));
                pd.show();

                String url = "https://im.backend.example/Api/User/find_pawwWord";
                HashMap<String, String> request = new HashMap<String, String>();
                request.put("mobile", mobile);
                request.put("check_code", certifyTv);
                // Only the hex MD5 of the interleaved key is sent, never the password itself; a
                // null salt means no salt bytes go into the digest.
                request.put("app_key", get32MD5Str(app_key, null));

                HTTPUtils.post(this, url, request, new ResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("find_pawwWord", response);
                        BaseResponse baseResponse = DataAnalysisByJson.getObjectByString(response, BaseResponse.class);
                        // The progress dialog is dismissed on success, on server-reported failure
                        // and on network error, so it never stays on screen.
                        if (baseResponse.isSuccerss()) {
                            Toast.makeText(getApplicationContext(), "重置成功", 3000).show();
                            pd.dismiss();
                            startActivity(new Intent(ResertActivity.this, LoginActivity.class));
                        } else {
                            pd.dismiss();
                            String data = baseResponse.getData();
                            Toast.makeText(getApplicationContext(), "重置密码失败：" + data, 3000).show();
                        }

                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pd.dismiss();
                        String errMsg = "";
                        // Maps the Volley error subclass to a message; any other error type leaves
                        // errMsg empty, so the toast shows only the prefix.
                        if (volleyError instanceof TimeoutError)
                            errMsg = "请求超时";
                        else if (volleyError instanceof NetworkError)
                            errMsg = "网络异常";
                        else if (volleyError instanceof ServerError || volleyError instanceof AuthFailureError
                                || volleyError instanceof NoConnectionError)
                            errMsg = "服务器未响应";
                        Toast.makeText(getApplicationContext(), "注册失败：" + errMsg, 3000).show();
                    }
                });
            }
        }
    }

    /**
     * 32位md5加密，返回小写十六进制字符串
     */
    public static String get32MD5Str(String plainText, String salt) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            // Salt bytes use the platform default charset while plainText is encoded as UTF-8; an
            // empty or null salt is skipped.
            if(!TextUtils.isEmpty(salt))
                messageDigest.update(salt.getBytes());
            messageDigest.update(plainText.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // 0xFF & turns the signed byte into 0 to 255 (e.g. -1 becomes 255, or "ff"), and a
            // single hex digit is left-padded (0x0a becomes "0a"), so 16 bytes give 32 characters.
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            else
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
        }
        return md5StrBuff.toString();
    }
}
