/*
 * Shows the signed-in user's profile screen and routes each row to its editor or detail screen.
 * onCreate reads the stored user id, wires the title bar and every row to one click handler, then
 * calls initData, which fetches the profile and fills the text views, avatar, contact lists and
 * four certificate lists. Editable rows open editors with startActivityForResult under request
 * codes 0 to 7, and onActivityResult uses the same code to choose the single view it refreshes.
 * The identity and certificate rows open view-only screens with the fields that initData stored;
 * until the response arrives these are null or empty.
 */
package com.cyviza.SettingsFragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.cyviza.ContactFragment.MyScanActivity;
import com.cyviza.modle.MyCenter.MyCertDatum;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;
import com.solnofen.mszj.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the single onClick below can serve all thirteen rows
 * registered in onCreate, switching on the clicked view's id.
 */
public class PersonalDataActivity extends BaseActivity implements View.OnClickListener{

    private ImageView imgHead;
    private TextView mTvName;
    private TextView mTvSex;
    private TextView mTvAddress;
    private TextView mTvWeixin;
    private TextView mTvQq;
    private TextView mTvEmail;
    private TextView mTvSign;
    /**
     * Relative image path from the server; Glide prefixes the host before loading it, and it is
     * also handed to the scan and avatar screens.
     */
    private String userImage;
    String user_name;
    /**
     * Holds the user_id echoed in the server response, while user_id below is the value read from
     * SharedPreferences and sent as the request parameter.
     */
    private String userId;
    /**
     * Full lists of numbers from the response arrays, refilled by listNum on each response; the
     * editors receive the whole list while the matching text view shows only the first entry.
     */
    private ArrayList<String> weChatNum = new ArrayList<>();
    private ArrayList<String> qqNum = new ArrayList<>();
    private ArrayList<String> emailNum = new ArrayList<>();
    /**
     * These hold only the first entry of each array; if an array is empty the field keeps its
     * earlier value, null on first load.
     */
    String qq;
    String weixin;
    String email;
    String sign;
    private String user_id;
    String sex;
    String often_area;
    /**
     * Identity fields filled only by initData and forwarded unchanged to IDInfoActivity.
     */
    private String idCard;
    private String born;
    private String cardLook;
    private String areaLook;
    private String frontImage;
    private String behindImage;
    private String imageLook;
    private String signLook;

    /**
     * Certificates are split into these four lists by cert_type 1 to 4; they are created as
     * ArrayList so the Serializable cast in onClick succeeds.
     */
    private List<MyCertDatum> mDataBusiness = new ArrayList<>();

    private List<MyCertDatum> mDataEdu = new ArrayList<>();
    private List<MyCertDatum> mDataCompany = new ArrayList<>();
    private List<MyCertDatum> mDataPlatform = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise Android throws when the
        // window is already built.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置窗口显示无标题
        setContentView(R.layout.activity_personal_data);

        // If no user_id was ever stored, the empty default is sent to the server as the request
        // parameter.
        SharedPreferences shared = getSharedPreferences("USERID",
                Context.MODE_PRIVATE);
        user_id = shared.getString("user_id", "");

        EaseTitleBar easeTitleBar = (EaseTitleBar) findViewById(R.id.easeTitleBar);
        //设置标题栏左图片按钮
        easeTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        easeTitleBar.setLeftImageResource(R.drawable.back);
        // The back button just finishes the screen and returns no result intent.
        easeTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        easeTitleBar.setRightLayoutVisibility(View.VISIBLE);
        easeTitleBar.setRightImageResource(R.drawable.center_scan);
        // The scan button forwards the image, name and server user id; tapped before the profile
        // response arrives, all three extras are null.
        easeTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("user_image", userImage);
                intent.putExtra("user_name", user_name);
                intent.putExtra("user_id", userId);
                intent.setClass(PersonalDataActivity.this, MyScanActivity.class);
                startActivity(intent);
            }
        });

        // Every row uses this activity as its listener, so a new row also needs a case in onClick.
        findViewById(R.id.rl_head).setOnClickListener(this);
        findViewById(R.id.rl_name).setOnClickListener(this);
        findViewById(R.id.rl_sex).setOnClickListener(this);
        findViewById(R.id.rl_address).setOnClickListener(this);
        findViewById(R.id.rl_weixin).setOnClickListener(this);
        findViewById(R.id.rl_qq).setOnClickListener(this);
        findViewById(R.id.rl_email).setOnClickListener(this);
        findViewById(R.id.rl_sign).setOnClickListener(this);
        findViewById(R.id.rl_id_info).setOnClickListener(this);
        findViewById(R.id.rl_business_info).setOnClickListener(this);
        findViewById(R.id.rl_edu_info).setOnClickListener(this);
        findViewById(R.id.rl_position_info).setOnClickListener(this);
        findViewById(R.id.rl_platform_info).setOnClickListener(this);

        imgHead = (ImageView) findViewById(R.id.img_head);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvSex = (TextView) findViewById(R.id.tv_sex);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvWeixin = (TextView) findViewById(R.id.tv_weixin);
        mTvQq = (TextView) findViewById(R.id.tv_qq);
        mTvEmail = (TextView) findViewById(R.id.tv_email);
        mTvSign = (TextView) findViewById(R.id.tv_sign);

        // initData runs last so that all views are already bound when the response handler writes
        // to them.
        initData();
    }

    private void initData() {
        // GET request carrying the stored user_id as its only parameter.
        String url = "https://app.example/Api/new/my_detail";
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        HTTPUtils.get(PersonalDataActivity.this, url, params, new ResponseListener() {
            @Override
            public void onResponse(String s) {
                Log.e("personal","my_detail");
                // A null body or a code other than 200 leaves every view and field untouched,
                // without any message to the user.
                if (s != null){
                    try {
                        JSONObject jsonObject1 = new JSONObject(s);
                        int code = jsonObject1.getInt("code");
                        if (code == 200){
                            // Each getString or getJSONArray throws JSONException if its key is
                            // absent, so parsing stops at the first missing key and only the views
                            // set before that point are updated.
                            JSONObject jsonObject = jsonObject1.getJSONObject("data");
                            //userId
                            userId = jsonObject.getString("user_id");
                            //nickname
                            user_name = jsonObject.getString("user_name");
                            //sex
                            sex = jsonObject.getString("sex");
                            //user_image
                            userImage = jsonObject.getString("user_image");
                            //sign
                            sign = jsonObject.getString("personal_signature");
                            signLook = jsonObject.getString("signature_look");
                            //籍贯
                            String born_province_name = jsonObject.getString("born_province_name");
                            String born_city_name = jsonObject.getString("born_city_name");
                            String born_conuntry_name = jsonObject.getString("born_county_name");
                            // Province, city and county are joined with no separator, so "A", "B"
                            // and "C" become "ABC"; the living area below is built the same way.
                            born = born_province_name + born_city_name + born_conuntry_name;
                            //常住区域
                            String often_province_name = jsonObject.getString("often_province_name");
                            String often_city_name = jsonObject.getString("often_city_name");
                            String often_conuntry_name = jsonObject.getString("often_county_name");
                            often_area = often_province_name + often_city_name + often_conuntry_name;

                            mTvName.setText(user_name);
                            mTvAddress.setText(often_area);
                            mTvSign.setText(sign);

                            // Only "1" selects the male label and male fallback avatar; any other
                            // value, including an empty string, falls to the female branch.
                            if (sex.equals("1")){
                                // The URL is the host plus userImage as given; a blank
                                // ColorDrawable shows while loading and the drawable in error()
                                // shows if the load fails.
                                Glide.with(PersonalDataActivity.this)
                                        .load("http://app.example/"+userImage)
                                        .centerCrop()
                                        .placeholder(new ColorDrawable())
                                        .error(R.drawable.head_boy)
                                        .into(imgHead);
                                mTvSex.setText("男");
                            }else {
                                Glide.with(PersonalDataActivity.this)
                                        .load("http://app.example/"+userImage)
                                        .centerCrop()
                                        .placeholder(new ColorDrawable())
                                        .error(R.drawable.gril_head)
                                        .into(imgHead);
                                mTvSex.setText("女");
                            }
                            //获取身份信息
                            idCard = jsonObject.getString("id_card");
                            cardLook = jsonObject.getString("card_look");
                            areaLook = jsonObject.getString("area_look");
                            frontImage = jsonObject.getString("front_image");
                            behindImage = jsonObject.getString("behind_image");
                            imageLook = jsonObject.getString("image_look");
                            //获取微信信息
                            JSONArray wechatArray = jsonObject.getJSONArray("wechat_num");
                            listNum(wechatArray, weChatNum);
                            // The length check avoids getJSONObject(0) throwing on an empty array.
                            if (wechatArray.length() > 0) {
                                weixin = wechatArray.getJSONObject(0).getString("num");
                            }

                            //获取QQ信息
                            JSONArray qqArray = jsonObject.getJSONArray("qq_num");
                            listNum(qqArray, qqNum);
                            if (qqArray.length() > 0) {
                                qq = qqArray.getJSONObject(0).getString("num");
                            }

                            //获取邮箱信息
                            JSONArray emailArray = jsonObject.getJSONArray("email");
                            listNum(emailArray, emailNum);
                            if (emailArray.length() > 0) {
                                email = emailArray.getJSONObject(0).getString("num");
                            }
                            // Written after all three arrays are parsed; a null value shows as
                            // empty text.
                            mTvWeixin.setText(weixin);
                            mTvQq.setText(qq);
                            mTvEmail.setText(email);

                            //获取其它认证资料
                            JSONArray jsonArrayCert = jsonObject.getJSONArray("cert_data");

                            // An empty cert_data array skips the clears, so the four lists keep
                            // whatever they held before.
                            int length = jsonArrayCert.length();
                            if (length > 0) {
                                mDataBusiness.clear();
                                mDataEdu.clear();
                                mDataCompany.clear();
                                mDataPlatform.clear();
                                for (int i = 0; i < length; i++) {
                                    Log.e("for","i"+i);
                                    JSONObject jsonObjectCert = jsonArrayCert.getJSONObject(i);
                                    //1：商协认证，2：教育认证，3：公司认证，4：平台认证
                                    String certType = jsonObjectCert.getString("cert_type");
                                    //认证进度
                                    String certStatus = jsonObjectCert.getString("cert_status");
                                    //商协认证
                                    if ("1".equals(certType)) {
                                        //名称
                                        String orgName = jsonObjectCert.getString("org_name");
                                        //商协职务
                                        String posName = jsonObjectCert.getString("pos_name");
                                        //商协id及职务id
                                        String certOrgId = jsonObjectCert.getString("cert_org_id");
                                        String certPositionId = jsonObjectCert.getString("cert_position_id");
                                        // MyCertDatum takes thirteen arguments; business entries
                                        // fill type, status, organization and position, and every
                                        // other slot is null.
                                        mDataBusiness.add(new MyCertDatum(certType, certStatus, certOrgId, orgName, certPositionId, posName,
                                                null, null, null, null, null, null, null));
                                    }

                                    //教育认证
                                    if ("2".equals(certType)) {
                                        //所在学校
                                        String orgName = jsonObjectCert.getString("org_name");
                                        // Education entries fill the organization plus the
                                        // education and major id and name pairs, leaving the
                                        // position slots null.
                                        String eduName = jsonObjectCert.getString("edu_name");
                                        String majorName = jsonObjectCert.getString("major_name");

                                        String certOrgId = jsonObjectCert.getString("cert_org_id");
                                        String certEduId = jsonObjectCert.getString("cert_edu_id");
                                        String certMajorId = jsonObjectCert.getString("cert_major_id");

                                        mDataEdu.add(new MyCertDatum(certType, certStatus, certOrgId, orgName, null, null,
                                                certEduId, eduName, certMajorId, majorName, null, null,null));
                                    }

                                    //公司认证
                                    if ("3".equals(certType)) {
                                        Log.e("for","1"+i);
                                        String orgName = jsonObjectCert.getString("org_name");
                                        String posName = jsonObjectCert.getString("pos_name");
                                        // Company entries fill organization, position and
                                        // industry, the only type that sets the industry pair.
                                        String industryName = jsonObjectCert.getString("industry_name");

                                        String certOrgId = jsonObjectCert.getString("cert_org_id");
                                        String certPositionId = jsonObjectCert.getString("cert_position_id");
                                        String certIndustryId = jsonObjectCert.getString("cert_industry_id");
                                        Log.e("for","2"+i);
                                        mDataCompany.add(new MyCertDatum(certType, certStatus, certOrgId, orgName, certPositionId, posName,
                                                null, null, null, null, certIndustryId, industryName,null));
                                    }

                                    //平台认证
                                    if ("4".equals(certType)) {
                                        // Platform entries fill the same slots as business
                                        // entries.
                                        String orgName = jsonObjectCert.getString("org_name");
                                        String posName = jsonObjectCert.getString("pos_name");

                                        String certOrgId = jsonObjectCert.getString("cert_org_id");
                                        String certPositionId = jsonObjectCert.getString("cert_position_id");

                                        mDataPlatform.add(new MyCertDatum(certType, certStatus, certOrgId, orgName, certPositionId, posName,
                                                null, null, null, null, null, null,null));
                                    }

                                }
                                Log.e("for",""+mDataEdu);
                            }
                        }
                    } catch (JSONException e) {
                        // A parse error abandons the rest of the response, so the screen may show
                        // a partial update while later fields and lists keep their old values.
                        e.printStackTrace();
                    }
                }
            }

            // Network errors are ignored and the screen keeps its empty or earlier content.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * Clears the list, then appends each element's "num" in array order; [{"num":"a"},{"num":"b"}]
     * gives [a, b], and an element without "num" throws after earlier entries were added.
     */
    private void listNum(JSONArray array, ArrayList<String> list) throws JSONException {
        list.clear();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i).getString("num"));
        }
    }

    /**
     * Request codes here match the ones given to startActivityForResult in onClick; resultCode is
     * not checked, so any returned intent updates a view.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When an editor closes without setting a result intent, data is null and nothing changes.
        if (data != null){
            // The area comes from the extras bundle, while the other values are read with the
            // direct getters; every value is read whatever the request code, but only one is used.
            Bundle bundle = data.getExtras();
            String often_area = bundle.getString("often_area");
            // The avatar editor returns a serialized File, which Glide loads from local storage
            // instead of the server URL.
            File user_image = (File) data.getSerializableExtra("user_image");
            String name = data.getStringExtra("name");
            String sexName = data.getStringExtra("sexName");
            String weixinNum = data.getStringExtra("weixinNum");
            String qqNum = data.getStringExtra("qqNum");
            String emailNum = data.getStringExtra("emailNum");
            String personal_signature = data.getStringExtra("personal_signature");

            // Only the text or image is updated; fields such as user_name, sex or the number lists
            // still hold the server values, so reopening an editor passes those older values.
            switch (requestCode){
                case 0://上传头像后请求
                    // Code 0 comes from the avatar row; the loaded file replaces the server image.
                    Glide.with(this)
                            .load(user_image)
                            .into(imgHead);
                    break;
                // Codes 1 to 7 map in order to name, sex, area, WeChat, QQ, email and signature;
                // SexActivity returning code 2 with sexName "A" sets only the sex label to "A".
                case 1:
                    mTvName.setText(name);
                    break;
                case 2:
                    mTvSex.setText(sexName);
                    break;
                case 3:
                    mTvAddress.setText(often_area);
                    break;
                case 4:
                    mTvWeixin.setText(weixinNum);
                    break;
                case 5:
                    mTvQq.setText(qqNum);
                    break;
                case 6:
                    mTvEmail.setText(emailNum);
                    break;
                case 7:
                    mTvSign.setText(personal_signature);
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        // A fresh intent and bundle per click; the bundle is only filled and attached for the four
        // certificate rows.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()){
            // The avatar editor receives the sex so it can choose the same default head image as
            // initData.
            case R.id.rl_head:
                intent.putExtra("sex", sex);
                intent.putExtra("user_image", userImage);
                intent.setClass(this,HeadImageActivity.class);
                startActivityForResult(intent,0);
                break;
            case R.id.rl_name:
                intent.putExtra("user_name", user_name);
                intent.setClass(this,NameActivity.class);
                startActivityForResult(intent,1);
                break;
            case R.id.rl_sex:
                intent.putExtra("sex", sex);
                intent.setClass(this,SexActivity.class);
                startActivityForResult(intent,2);
                break;
            case R.id.rl_address:
                intent.putExtra("often_area",often_area);
                intent.setClass(this,AddressActivity.class);
                startActivityForResult(intent,3);
                break;
            // The three contact editors receive the full number lists, not only the first entry
            // shown on screen.
            case R.id.rl_weixin:
                intent.putStringArrayListExtra("weChatNum", weChatNum);
                intent.setClass(this,WeiXinActivity.class);
                startActivityForResult(intent,4);
                break;
            case R.id.rl_qq:
                intent.putStringArrayListExtra("qqNum", qqNum);
                intent.setClass(this,QQActivity.class);
                startActivityForResult(intent,5);
                break;
            case R.id.rl_email:
                intent.putStringArrayListExtra("emailNum",emailNum);
                intent.setClass(this,EmailActivity.class);
                startActivityForResult(intent,6);
                break;
            case R.id.rl_sign:
                intent.putExtra("sign",sign);
                intent.setClass(this,SignActivity.class);
                startActivityForResult(intent,7);
                break;
            // Identity details open with startActivity, so nothing on this screen refreshes when
            // that screen closes.
            case R.id.rl_id_info:
                intent.putExtra("idCard",idCard);
                intent.putExtra("born",born);
                intent.putExtra("cardLook",cardLook);
                intent.putExtra("areaLook",areaLook);
                intent.putExtra("frontImage",frontImage);
                intent.putExtra("behindImage",behindImage);
                intent.putExtra("imageLook",imageLook);
                intent.setClass(this,IDInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_business_info:
                // The list object goes into the bundle as Serializable; before initData finishes
                // it is still empty.
                bundle.putSerializable("mDataBusiness", (Serializable) mDataBusiness);
                Log.e("mDataBusiness",""+mDataBusiness);
                intent.putExtras(bundle);
                intent.setClass(this,BusinessActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_edu_info:
                // Education, company and platform rows repeat the business pattern, each with its
                // own key and target screen.
                bundle.putSerializable("mDataEdu", (Serializable) mDataEdu);
                Log.e("mDataEdu",""+mDataEdu);
                intent.putExtras(bundle);
                intent.setClass(this,EducationActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_position_info:
                bundle.putSerializable("mDataCompany", (Serializable) mDataCompany);
                Log.e("mDataCompany",""+mDataCompany);
                intent.putExtras(bundle);
                intent.setClass(this,CompanyPositionActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_platform_info:
                bundle.putSerializable("mDataPlatform", (Serializable) mDataPlatform);
                Log.e("mDataPlatform",""+mDataPlatform);
                intent.putExtras(bundle);
                intent.setClass(this,PlatformActivity.class);
                startActivity(intent);
                break;
        }
    }
}
