/*
 * Shows the help page in a web view, under a title bar whose back button closes the screen.
 */
package com.cyviza.SettingsFragment;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.cyviza.utils.HttpUtil;
import com.solnofen.mszj.R;

/**
 * 帮助中心：服务器上的帮助页面
 */
public class HelpCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or Android throws when the
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_help_center);

        EaseTitleBar easeTitleBar = (EaseTitleBar) findViewById(R.id.easeTitleBar);
        easeTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        easeTitleBar.setLeftImageResource(R.drawable.back);
        easeTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebView webView = (WebView) findViewById(R.id.webView_help);
        // The page address is passed through HttpUtil.serverUrl before the web view loads it.
        webView.loadUrl(HttpUtil.serverUrl("https://api.app.example/api/static/help"));
    }
}
