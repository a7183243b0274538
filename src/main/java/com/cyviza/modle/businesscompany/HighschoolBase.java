/*
 * Wraps the HighSchool entries under data; the @SerializedName repeats the field name, so the key
 * and field stay the same.
 */
package com.cyviza.modle.businesscompany;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 高校列表（get_org_list type=2）的返回
 */
public class HighschoolBase {

    @SerializedName("data")
    @Expose
    private List<HighSchool> data;

    public List<HighSchool> getData() {
        return data;
    }

}
