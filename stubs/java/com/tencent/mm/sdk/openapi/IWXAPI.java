// Stand-in for the WeChat SDK's IWXAPI: the app's handle on WeChat (see WXAPIFactory).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	/** The installed WeChat's API level, 0 when WeChat is not installed. */
	int getWXAppSupportAPI();

	boolean registerApp(String appId);

	/** True when WeChat took the request. */
	boolean sendReq(BaseReq req);

	/** Passes a result WeChat sent back in intent to handler; false when intent holds none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
