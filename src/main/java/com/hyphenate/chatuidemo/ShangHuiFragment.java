/*
 * Collects an organization and a position for a certification request and passes them to the
 * hosting activity. Two image buttons open pickers with request codes 1 and 2. onActivityResult
 * shows the returned name in the matching TextView and saves the returned id in the "ShangHui"
 * SharedPreferences file. The apply button reads both TextViews and both saved ids; when both
 * names are filled, it builds a UserCertifiInfo and hands it to the host's SendMessageValue.
 * onAttach casts the host to UserCertificationActivity, so the fragment works only inside that
 * activity.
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

public class ShangHuiFragment extends Fragment implements View.OnClickListener {
    private View layout;
    private LayoutInflater inflater;

    /**
     * Filled by a cast in onAttach; any other host type throws ClassCastException there.
     */
    private UserCertificationActivity callBackValue;

    private TextView mTvBusiness,mTvBusinessPosition;
    private String shanghuiName ,positionName ;
    private Context context;

    int[] imageId = {
            R.drawable.business_red
    };
    /**
     * 数据更新监听器
     */
    public interface CallBackValue{
        /**
         * The click handler calls SendMessageValue through the UserCertificationActivity field,
         * not through this interface type.
         */
        public void SendMessageValue(UserCertifiInfo shangHuiInfo);
    }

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
        // The view is inflated and its listeners are attached only on the first call; later calls
        // return the cached view.
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_shang_hui,
                    container, false);

            mTvBusiness = (TextView)layout.findViewById(R.id.tv_business_name);
            mTvBusinessPosition = (TextView)layout.findViewById(R.id.tv_business_position);

            layout.findViewById(R.id.img_business).setOnClickListener(this);
            layout.findViewById(R.id.img_business_position).setOnClickListener(this);
            layout.findViewById(R.id.btn_application).setOnClickListener(this);


            // Needed by onActivityResult and onClick to open the SharedPreferences file, so both
            // rely on this method having run.
            context = getActivity();
        }

        return layout;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without calling setResult delivers null data, and nothing is saved or
        // displayed.
        if(data != null){
            shanghuiName = data.getStringExtra("shanghui");
            positionName = data.getStringExtra("position1");

            String org_id = data.getStringExtra("org_id");
            String pos_id = data.getStringExtra("pos_id");
            //校验POST  商会id=1，职位id=2
            SharedPreferences sp = context.getSharedPreferences("ShangHui", Context.MODE_PRIVATE);

            SharedPreferences.Editor edit = sp.edit();
            // If both ids were present, only org_id would be saved. ShanghuiActivity returns only
            // org_id, so pos_id keeps its earlier value in that case.
            if (org_id != null){
                edit.putString("org_id", org_id);
            }else if (pos_id != null){
                edit.putString("pos_id", pos_id);
            }
            edit.commit();
            // Chooses the field by request code: 1 is the organization and 2 is the position, the
            // same codes onClick passes to startActivityForResult.
            switch (requestCode){
                case 1:
                    mTvBusiness.setText(shanghuiName);
                    break;
                case 2:
                    mTvBusinessPosition.setText(positionName);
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
                // The values are trimmed, so a name made only of spaces counts as not chosen.
                String business = mTvBusiness.getText().toString().trim();
                String business_position = mTvBusinessPosition.getText().toString().trim();

                //校验POST
                SharedPreferences sp = context.getSharedPreferences("ShangHui", Context.MODE_PRIVATE);
                // An id that was never saved defaults to an empty string.
                String org_id = sp.getString("org_id","");
                String pos_id = sp.getString("pos_id","");

                //判断商会、职位是否都选择了
                if(!business.equals("") && !business_position.equals("")){
                    // Empty strings fill the third-name and third-id slots. The fixed string "1"
                    // is passed as given.
                    UserCertifiInfo shangHuiInfo = new UserCertifiInfo(imageId[0],"1",business,business_position,"",org_id,pos_id,"");
                    callBackValue.SendMessageValue(shangHuiInfo);
                }else {
                    Toast.makeText(getContext(),"请选择商会或职位",2000).show();
                }
                break;
            case R.id.img_business://商会
                // The result comes back to this fragment's onActivityResult with request code 1;
                // the position picker below uses code 2.
                intent.setClass(getContext(), ShanghuiActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.img_business_position://职位
                intent.setClass(getContext(), PositionActivity.class);
                startActivityForResult(intent, 2);
                break;
            default:
                break;
        }
    }
}
