/*
 * Inherits all WeChat callback handling from WXCallbackActivity and adds nothing.
 */
package com.solnofen.mszj.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
