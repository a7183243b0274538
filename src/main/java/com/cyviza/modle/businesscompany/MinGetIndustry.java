/*
 * One industry entry mapping industry_id and industry_name into industryId and industryName; with
 * getters only, its values come from parsing.
 */
package com.cyviza.modle.businesscompany;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 行业列表项
 */
public class MinGetIndustry {

    @SerializedName("industry_id")
    @Expose
    private String industryId;
    @SerializedName("industry_name")
    @Expose
    private String industryName;

    public String getIndustryId() {
        return industryId;
    }

    public String getIndustryName() {
        return industryName;
    }

}
