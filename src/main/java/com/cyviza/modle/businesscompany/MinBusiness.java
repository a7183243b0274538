/*
 * One city entry mapping area_id and area_name into areaId and areaName; with getters only, its
 * values come from parsing.
 */
package com.cyviza.modle.businesscompany;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 企业所在城市列表项
 */
public class MinBusiness {

    @SerializedName("area_id")
    @Expose
    private String areaId;
    @SerializedName("area_name")
    @Expose
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

}
