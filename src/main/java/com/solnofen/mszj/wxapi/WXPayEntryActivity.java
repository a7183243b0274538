/*
 * Hands each intent WeChat delivers, whether at launch or on relaunch, to the SDK, which then
 * calls onResp. onResp forwards only pay responses tagged for PostBasketActivity, as its errCode
 * in an intent that brings the existing screen forward. It then finishes in every case.
 */
package com.solnofen.mszj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyviza.InformationFragment.PostBasketActivity;
import com.cyviza.utils.Constants;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：微信按这个包名和类名启动它，不要改名。
 * 由发布提篮子页发起的支付（extData 为其类名），结果（errCode：0 成功，-2 取消）以 "BaseResp" 交给它的 onNewIntent；
 * 其他页面的支付只关闭本页，它们自己查询订单。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate; onNewIntent relies on it already existing.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.WX_APPID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return this newest intent rather than the launch one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The type is checked first, so the && stops before the PayResp cast for other responses,
        // which that cast would reject.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX
                && PostBasketActivity.class.getName().equals(((PayResp) resp).extData)) {
            Intent intent = new Intent(this, PostBasketActivity.class);
            intent.putExtra("BaseResp", resp.errCode);
            // If PostBasketActivity is already in the task, the screens above it close and that
            // instance receives the result in onNewIntent instead of a new one being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        // Always finishes, so this screen never stays on the back stack.
        finish();
    }
}
