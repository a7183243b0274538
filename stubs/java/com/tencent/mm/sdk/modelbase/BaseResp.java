// Stand-in for the WeChat SDK's BaseResp: WeChat's answer to a request; errCode 0 means success.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public int errCode;
	public String errStr;

	public abstract int getType();
}
