package com.cyviza.modle.Information;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.JsonParseException;
import com.xinbo.utils.GsonUtils;
import com.xinbo.utils.ResponseListener;

/**
 * 对回调结果的数据做统一处理
 *
 * @param <T>
 */
public abstract class Response<T> implements ResponseListener {

    private Class<T> tClass;

    public Response(Class<T> tclass) {
        tClass = tclass;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Every transport failure reports the same fixed message, whatever the VolleyError holds.
        onError("网络异常");
    }

    @Override
    public final void onResponse(String s) {
        // A null or empty body calls neither onSuccess nor onError.
        if (!TextUtils.isEmpty(s)) {
            try {
                T t = GsonUtils.parseJSON(s, tClass);
                onSuccess(t);
            } catch (JsonParseException e) {
                // A body that does not parse as T is re-read as MsgResponse, and its data is
                // passed on as the error text; a body that is neither reports a failed request.
                MsgResponse msg = null;
                try {
                    msg = GsonUtils.parseJSON(s, MsgResponse.class);
                } catch (JsonParseException notJson) {
                }
                onError(msg != null ? msg.getData() : "网络异常");
            }

        }

    }

    public void onError(String errorMsg) {
    }

    public abstract void onSuccess(T t);

}
