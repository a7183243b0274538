/*
 * Wraps the GetEduInfo entries under data; the @SerializedName repeats the field name, so the key
 * and field stay the same.
 */
package com.cyviza.modle.businesscompany;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 学历列表（get_edu_info）的返回
 */
public class Geteduinfobase {

    @SerializedName("data")
    @Expose
    private List<GetEduInfo> data;

    public List<GetEduInfo> getData() {
        return data;
    }

}
