/*
 * Shows the signed-in user's own QR code, with their avatar and name beneath it. The id, name and
 * image path are read from the USERID preferences. The QR code encodes only the user id, and it is
 * drawn only when that id is non-blank.
 */
package com.cyviza.ContactFragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.zxing.WriterException;
import com.solnofen.mszj.R;
import com.zxing.encoding.EncodingHandler;

public class MyScanActivity extends Activity {
    private ImageView imageView,imgHead;
    private String user_image,user_name,user_id;
    private TextView mTvHead;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_scan);
        // This view id is resolved from the library module's R class, not the app's.
        imageView=(ImageView)findViewById(com.milarix.lib.R.id.imageView1);
        imgHead=(ImageView) findViewById(R.id.img_scan_head);
        mTvHead=(TextView)findViewById(R.id.tv_name);
        Intent intent=getIntent();
        user_image=intent.getStringExtra("user_image");
        user_name=intent.getStringExtra("user_name");
        user_id=intent.getStringExtra("user_id");
        SharedPreferences st=getSharedPreferences("USERID", MODE_PRIVATE);
        // The stored preference values replace the intent extras read just above.
        user_id=st.getString("user_id", "");
        user_name=st.getString("user_name","");
        user_image=st.getString("user_image","");
        try {
               // A blank id shows a Toast instead of a QR code, and an encoding failure is only
               // printed.
               if(user_id!=null&&user_id.trim().length()>0){
                  Bitmap qrCodeBitmap=EncodingHandler.createQRCode(user_id, 350);
                  imageView.setImageBitmap(qrCodeBitmap);
            }else {
                   Toast.makeText(this, "Text can not be empty", Toast.LENGTH_SHORT).show();
               }
           } catch (WriterException e) {
               e.printStackTrace();
           }
        // The avatar URL is the fixed base plus the stored path; the boy drawable is used when the
        // path is empty or the load fails.
        if(!TextUtils.isEmpty(user_image)){
        	 Glide.with(MyScanActivity.this).load("http://im.service.example/"+user_image)
        	        .error(R.drawable.boy)
        	        .into(imgHead);
        }else {
        	imgHead.setImageResource(R.drawable.boy);
		}
        // An empty name leaves the layout's default text.
        if(!TextUtils.isEmpty(user_name)){
        	mTvHead.setText(user_name);
        }
	}
    public void back(View view) {
    	finish();
	}

}
