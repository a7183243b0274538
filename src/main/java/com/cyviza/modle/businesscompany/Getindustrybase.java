/*
 * Wraps the MinGetIndustry entries under data; the @SerializedName repeats the field name, so the
 * key and field stay the same.
 */
package com.cyviza.modle.businesscompany;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 行业列表（get_industry_info）的返回
 */
public class Getindustrybase {

    @SerializedName("data")
    @Expose
    private List<MinGetIndustry> data;

    public List<MinGetIndustry> getData() {
        return data;
    }

}
