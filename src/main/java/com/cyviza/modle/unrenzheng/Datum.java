/*
 * Gson fills the four string fields from the user_id, user_name, user_image and hx_user keys. Only
 * getters exist, so values come from deserialization and are null for missing keys.
 */
package com.cyviza.modle.unrenzheng;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 未认证用户列表项
 */
public class Datum {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("user_image")
    @Expose
    private String userImage;
    @SerializedName("hx_user")
    @Expose
    private String hxUser;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getHxUser() {
        return hxUser;
    }

}
