/*
 * Wraps the data array of the response as a list of Datum items from this package, read through
 * getData.
 */
package com.cyviza.modle.unrenzheng;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 未认证用户列表（get_uncert_user）的返回
 */
public class Unrenzheng {

    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

}
