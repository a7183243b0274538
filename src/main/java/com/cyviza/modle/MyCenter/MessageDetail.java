/*
 * Detail of one received-donation message: amount, time, title and the name from user_name; only
 * userName needs @SerializedName because its key differs from the field name.
 */
package com.cyviza.modle.MyCenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 收到捐款的消息详情：time 为秒
 */
public class MessageDetail {

    @Expose
    private String price;
    @Expose
    private String time;
    @Expose
    private String title;
    @SerializedName("user_name")
    @Expose
    private String userName;

    public String getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }
}
