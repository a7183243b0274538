/*
 * Collects a school, an education level and a major for a certification request and hands them to
 * the hosting activity. Each of three image buttons opens a picker with its own request code (3, 4
 * or 5). onActivityResult writes the returned name into the matching TextView and saves the
 * returned id in the "School" SharedPreferences file. The apply button reads the three TextViews
 * and the three saved ids; if every name is filled, it builds a UserCertifiInfo and passes it to
 * the host's SendMessageValue. The host must be a UserCertificationActivity, because onAttach
 * casts it to that type.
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

public class SchoolFragment extends Fragment implements View.OnClickListener{

    /**
     * Cached after the first onCreateView, so the view is inflated and wired only once and later
     * calls return the same instance.
     */
    private View layout;
    private LayoutInflater inflater;
    /**
     * Set in onAttach by a cast, so attaching to any other activity type throws ClassCastException
     * there.
     */
    private UserCertificationActivity callBackValue;

    private TextView mTvSchool,mTvRecord,mTvMajor;
    private String school,edu_name,major_name;

    int[] imageId = {
            R.drawable.school_red
    };
    /**
     * Assigned in onCreateView and used for SharedPreferences, so onActivityResult and the apply
     * click depend on onCreateView having run first.
     */
    private Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //当Fragment和Activity建立关联的时候，调用onAttach()

        callBackValue = (UserCertificationActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_school,
                    container, false);

            context = getActivity();

            initUI();

        }
        return layout;
    }

    private void initUI() {
        layout.findViewById(R.id.img_school).setOnClickListener(this);
        layout.findViewById(R.id.img_record).setOnClickListener(this);
        layout.findViewById(R.id.img_major).setOnClickListener(this);
        layout.findViewById(R.id.btn_application).setOnClickListener(this);

        mTvSchool = (TextView)layout.findViewById(R.id.tv_school);
        mTvRecord = (TextView)layout.findViewById(R.id.tv_record);
        mTvMajor = (TextView)layout.findViewById(R.id.tv_major);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Data is null when a picker finishes without calling setResult, for example through its
        // back button; in that case nothing is saved or shown.
        if(data != null){
            school = data.getStringExtra("school");
            edu_name = data.getStringExtra("edu_name");
            major_name = data.getStringExtra("major_name");

            String org_id = data.getStringExtra("org_id");
            String edu_id = data.getStringExtra("edu_id");
            String major_id = data.getStringExtra("major_id");
            SharedPreferences sp = context.getSharedPreferences("School", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            // The else-if chain saves only the first non-null id, in the order org_id, edu_id,
            // major_id. Each picker returns one id; SchoolActivity, for example, sends only
            // org_id, so the other two keys keep whatever values they held before. commit writes
            // synchronously.
            if (org_id != null){
                edit.putString("org_id", org_id);
            }else if (edu_id != null){
                edit.putString("edu_id", edu_id);
            }else if (major_id != null){
                edit.putString("major_id", major_id);
            }
            edit.commit();
            // Dispatches on the request code, not resultCode: 3 is school, 4 is education record,
            // 5 is major, matching the codes used in onClick. Any other code still saves its id
            // but updates no text.
            switch (requestCode){
                case 3:
                    mTvSchool.setText(school);
                    break;
                case 4:
                    mTvRecord.setText(edu_name);
                    break;
                case 5:
                    mTvMajor.setText(major_name);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent =new Intent();
        switch (v.getId()){
            case R.id.btn_application:// 身份认证申请信息
                // The values are trimmed, so text made only of spaces counts as not chosen.
                String school = mTvSchool.getText().toString().trim();
                String record = mTvRecord.getText().toString().trim();
                String major = mTvMajor.getText().toString().trim();

                SharedPreferences sp = context.getSharedPreferences("School", Context.MODE_PRIVATE);
                // An id that was never saved reads as an empty string.
                String org_id = sp.getString("org_id","");
                String edu_id = sp.getString("edu_id","");
                String major_id = sp.getString("major_id","");

                //判断三项是否都选择了
                if(!school.equals("") && !record.equals("") && !major.equals("")){
                    // Arguments in order: the drawable id, the fixed string "2", the three names,
                    // then the three ids.
                    UserCertifiInfo schoolInfo = new UserCertifiInfo(imageId[0],"2",school,record,major,org_id,edu_id,major_id);
                    callBackValue.SendMessageValue(schoolInfo);
                }else {
                    Toast.makeText(getContext(),"请选择学校或学历或专业",2000).show();
                }
                break;
            case R.id.img_school:// 学校
                // Starting the activity from the fragment routes the result to this fragment's
                // onActivityResult with the same request code.
                intent.setClass(getContext(), SchoolActivity.class);
                startActivityForResult(intent, 3);
                break;
            case R.id.img_record:// 学历
                intent.setClass(getContext(), EducationActivity.class);
                startActivityForResult(intent, 4);
                break;
            case R.id.img_major:// 专业
                intent.setClass(getContext(), MajorActivity.class);
                startActivityForResult(intent, 5);
                break;
            default:
                break;
        }
    }

    /**
     * 数据更新监听器
     */
    public interface CallBackValue{
        /**
         * The fragment calls SendMessageValue on its UserCertificationActivity field directly, not
         * through this interface type.
         */
        public void SendMessageValue(UserCertifiInfo schoolInfo);
    }
}
