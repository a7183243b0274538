/*
 * Shows the integral rules page in a WebView. The address is the base URL plus
 * "api/static/integral_rule", passed through HttpUtil.serverUrl.
 */
package com.cyviza.SettingsFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.cyviza.utils.HttpUtil;
import com.solnofen.mszj.R;

public class IntegralRulesActivity extends BaseActivity {

    String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_integral_rules);

        SharedPreferences user_sp = this.getSharedPreferences("USERID", Context.MODE_PRIVATE);
        user_id = user_sp.getString("user_id", "");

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

        String url = "api/static/integral_rule";
        WebView webView = (WebView) findViewById(R.id.webView_rules);
        webView.loadUrl(HttpUtil.serverUrl("https://api.app.example/"+ url));
        // With LOAD_CACHE_ELSE_NETWORK, the WebView uses a cached copy even if it has expired, and
        // goes to the network only when nothing is cached. These settings are applied after
        // loadUrl has been called.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Size 8 applies to any text whose size the page does not set.
        webView.getSettings().setDefaultFontSize(8);
    }
}
