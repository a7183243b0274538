/*
 * Gson target whose data object maps to Data1; getData is null if data is missing.
 */
package com.cyviza.modle.group;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 新建分组（add_group）的返回
 */
public class AddGroup {

    @SerializedName("data")
    @Expose
    private Data1 data;

    public Data1 getData() {
        return data;
    }

}
