/*
 * One education entry mapping edu_id and edu_name into eduId and eduName; with getters only, it is
 * filled by parsing rather than by hand.
 */
package com.cyviza.modle.businesscompany;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 学历（分校）列表项
 */
public class GetEduInfo {

    @SerializedName("edu_id")
    @Expose
    private String eduId;
    @SerializedName("edu_name")
    @Expose
    private String eduName;

    public String getEduId() {
        return eduId;
    }

    public String getEduName() {
        return eduName;
    }

}
