/*
 * Collects a company, a position and an industry for a certification application. Each image
 * button opens a picker activity for result, using request codes 6, 7 and 8. onActivityResult
 * stores the returned id in the "Company" SharedPreferences and shows the returned name in the
 * matching TextView. The application button checks that all three TextViews are filled, reads the
 * stored ids, builds a UserCertifiInfo, and hands it to the host activity through
 * SendMessageValue.
 */
package com.hyphenate.chatuidemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cyviza.modle.login.UserCertifiInfo;
import com.solnofen.mszj.R;

public class CompanyFragment extends Fragment implements View.OnClickListener {



    /**
     * Set on the first onCreateView and used to open the "Company" preferences.
     */
    private Context context;
    /**
     * Cached so the view is inflated and initUI wired only once. Chosen names stay in the
     * TextViews when the view is recreated.
     */
    private View layout;
    private String company;
    private String position;
    private LayoutInflater inflater;
    private TextView positionTv;
    private TextView industryTv;
    private String industry_name;
    private TextView companyTv;
    /**
     * Assigned in onAttach by casting the host activity, so a host other than
     * UserCertificationActivity throws a ClassCastException.
     */
    private UserCertificationActivity callBackValue;
    /**
     * Its only element is passed as the first argument of UserCertifiInfo.
     */
    int[] imageId = {R.drawable.company_red};

    //定义一个回调接口
    public interface CallBackValue {
        public void SendMessageValue(UserCertifiInfo companyInfo);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callBackValue = (UserCertificationActivity) getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // On later calls the cached layout is returned unchanged and initUI is not run again.
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_company, container, false);
            context = getActivity();
            initUI();
        }
        return layout;

    }

    private void initUI() {
        companyTv = (TextView) layout.findViewById(R.id.tv_company);
        positionTv = (TextView) layout.findViewById(R.id.tv_position);
        industryTv = (TextView) layout.findViewById(R.id.tv_industry);

        layout.findViewById(R.id.img_company).setOnClickListener(this);
        layout.findViewById(R.id.img_position).setOnClickListener(this);
        layout.findViewById(R.id.img_industry).setOnClickListener(this);
        layout.findViewById(R.id.btn_application).setOnClickListener(this);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the picker closes without setting a result, for example on Back, data is null and
        // nothing changes.
        if (data != null) {
        //获得organization的回传值
        company = data.getStringExtra("company");
        // Only the extras the picker set are non-null. CompanyActivity sets only "company" and
        // "org_id", so the position and industry values read here are null in that case.
        position = data.getStringExtra("position3");
        industry_name = data.getStringExtra("industry_name");
        String org_id = data.getStringExtra("org_id");
        String pos_id = data.getStringExtra("pos_id");
        String industry_id = data.getStringExtra("industry_id");
        SharedPreferences sp = context.getSharedPreferences("Company", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Only the first non-null id is written, and other keys keep their earlier values. For
        // example, returning from CompanyActivity writes "org_id" and leaves any stored "pos_id"
        // untouched.
        if (org_id!=null){
            edit.putString("org_id", org_id);
        }else if (pos_id!=null){
            edit.putString("pos_id", pos_id);
        }else if (industry_id!=null){
            edit.putString("industry_id", industry_id);
        }
        // commit() writes synchronously, so the ids are stored before the application button reads
        // them.
        edit.commit();
        // The request code, not the result code, picks which TextView to update: 6 company, 7
        // position, 8 industry.
        switch (requestCode) {
            case 6:
                companyTv.setText(company);
                break;
            case 7:
                positionTv.setText(position);
                break;
            case 8:
                industryTv.setText(industry_name);
                break;
            default:
                break;
        }
        }

    }


    @Override
    public void onClick(View v) {
        // Each branch uses the request code that onActivityResult expects for that field.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.img_company:
                intent.setClass(getContext(), CompanyActivity.class);
                startActivityForResult(intent, 6);
                break;
            case R.id.img_position:
                intent.setClass(getContext(), PositionCompActivity.class);
                startActivityForResult(intent, 7);
                break;
            case R.id.img_industry:
                intent.setClass(getContext(), IndustryActivity.class);
                startActivityForResult(intent, 8);
                break;
            case R.id.btn_application:
                // The check runs on the text actually shown, not on the fields filled in
                // onActivityResult.
                String company1 = companyTv.getText().toString().trim();
                String position1 = positionTv.getText().toString().trim();
                String industry_name1 = industryTv.getText().toString().trim();
                SharedPreferences sp = context.getSharedPreferences("Company", Context.MODE_PRIVATE);
                // An id that was never chosen defaults to "". Preferences persist, so a stored id
                // may come from an earlier session.
                String org_id = sp.getString("org_id", "");
                String pos_id = sp.getString("pos_id", "");
                String industry_id = sp.getString("industry_id", "");
                // All three names must be non-empty after trimming; otherwise a toast asks the
                // user to choose.
                if (!company1.equals("") && !position1.equals("") && !industry_name1.equals("")) {
                    UserCertifiInfo companyInfo = new UserCertifiInfo(imageId[0], "3", company1, position1, industry_name1, org_id, pos_id, industry_id);
                    callBackValue.SendMessageValue(companyInfo);
                } else {
                    Toast.makeText(getContext(), "请选择公司或职位或行业", 2000).show();
                }
                break;
        }
    }


}
