// Stand-in for the WeChat SDK's WXAPIFactory. BILLING stand-in: it answers unpaid, as if WeChat
// were not installed (getWXAppSupportAPI() is 0, sendReq is refused). There is no setter; only
// test code switches it to paid, by reflection on the private static boolean field
// WXAPIFactory.paid. When paid, a complete PayReq is taken and paid at once: WeChat's answer
// (errCode 0) goes to the app's own <package>.wxapi.WXPayEntryActivity in an Intent, and
// handleIntent there turns it into a PayResp, with the request's extData, for the activity's onResp.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

	private static boolean paid;

	private static final String EXTRA_COMMAND = "wx.command";
	private static final String EXTRA_ERR_CODE = "wx.errCode";
	private static final String EXTRA_PREPAY_ID = "wx.prepayId";
	private static final String EXTRA_EXT_DATA = "wx.extData";

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(context);
	}

	private static class Api implements IWXAPI {
		private final Context context;

		Api(Context context) {
			this.context = context;
		}

		@Override
		public int getWXAppSupportAPI() {
			return paid ? 570425345 : 0;
		}

		@Override
		public boolean registerApp(String appId) {
			return paid;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (!paid || !(req instanceof PayReq)) {
				return false;
			}
			PayReq pay = (PayReq) req;
			if (TextUtils.isEmpty(pay.appId) || TextUtils.isEmpty(pay.partnerId) || TextUtils.isEmpty(pay.prepayId)
					|| TextUtils.isEmpty(pay.nonceStr) || TextUtils.isEmpty(pay.timeStamp)
					|| TextUtils.isEmpty(pay.packageValue) || TextUtils.isEmpty(pay.sign)) {
				return false;
			}
			String pkg = context.getPackageName();
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"));
			intent.putExtra(EXTRA_COMMAND, pay.getType());
			intent.putExtra(EXTRA_ERR_CODE, 0);
			intent.putExtra(EXTRA_PREPAY_ID, pay.prepayId);
			intent.putExtra(EXTRA_EXT_DATA, pay.extData);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_COMMAND)) {
				return false;
			}
			PayResp resp = new PayResp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
			resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
			resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
			handler.onResp(resp);
			return true;
		}
	}
}
