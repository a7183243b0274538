/*
 * Starts a WeChat payment. pay first checks that the installed WeChat supports payment, then asks
 * the server for an order using the user id and fee stored by createOrder. It builds a PayReq from
 * the returned fields and hands it to the WeChat app. Only when sendReq returns true does it query
 * the order-info endpoint, with the caller's listener handling that second reply. createOrder must
 * run before pay, otherwise the request map holds null values.
 */
package com.cyviza.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.cyviza.modle.Information.Response;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.xinbo.utils.HTTPUtils;
import com.xinbo.utils.ResponseListener;

import java.util.HashMap;
import java.util.Map;

public class WXPay {

    /**
     * Each call returns a new Builder bound to the given context, which is used for the API
     * instance, both HTTP calls and the toast.
     */
    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        Context context;
        private String url = "https://shop.example/Api/WeixinPay/create_order";
        String urlInfo = "https://shop.example/Api/WeixinPay/order_info";

        public Builder(Context context) {
            this.context = context;
        }

        private String userId;
        private String fee;

        public Builder createOrder(String userid, String fee) {
            this.userId = userid;
            this.fee = fee;
            return this;
        }

        public void pay(ResponseListener listener) {
            final IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
            // minimum WeChat SDK version that supports payment
            boolean payFlag = iwxapi.getWXAppSupportAPI() >= 570425345;
            if (payFlag) {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("fee", fee);
                // The class token tells the response handler which type onSuccess receives.
                HTTPUtils.get(context, url, params, new com.cyviza.modle.Information.Response<WxOrder>(WxOrder.class) {
                    @Override
                    public void onSuccess(WxOrder wxOrder) {
                        WxOrder.DataBean dataBean = wxOrder.data;

                        PayReq req = new PayReq();
                        req.appId = dataBean.appid;
                        req.partnerId = dataBean.mch_id;
                        req.prepayId = dataBean.prepay_id;
                        req.nonceStr = dataBean.nonce_str;
                        req.timeStamp = dataBean.add_time;
                        // Fixed package value that the WeChat SDK expects for app payments; the
                        // other fields are copied from the server's order.
                        req.packageValue = "Sign=WXPay";
                        req.sign = dataBean.sign;
                        // extData carries the calling context's class name along with the request.
                        req.extData = context.getClass().getName();
                        final String order_num = dataBean.order_num;
                        iwxapi.registerApp(dataBean.appid);
                        boolean flag = iwxapi.sendReq(req);
                        Log.e("success", "" + flag);
                        // The order number captured from the first reply is sent as Order_num; the
                        // listener gets only this second reply, never the create-order reply.
                        if (flag) {
                            Map<String, String> params = new HashMap<>();
                            params.put("Order_num", order_num);
                            HTTPUtils.get(context, urlInfo, params,listener);
                        }
                    }
                });
            } else {
                Toast.makeText(context, "您还未安装微信", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Shape of the create-order reply; return_msg, return_code, result_code, trade_type and
         * ret_sign are not read here.
         */
        public static class WxOrder {
            public int code;
            public DataBean data;
            public static class DataBean {
                public String return_msg;
                public String return_code;
                public String result_code;
                public String mch_id;
                public String appid;
                public String trade_type;
                public String prepay_id;

                public String nonce_str;
                public String sign;

                public String ret_sign;
                public String add_time;
                public String order_num;
            }
        }
    }
}
