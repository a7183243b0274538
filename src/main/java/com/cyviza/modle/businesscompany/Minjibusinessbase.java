/*
 * Gson target for a response whose data key holds a list of MinBusiness items, read through
 * getData.
 */
package com.cyviza.modle.businesscompany;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 城市列表（get_city_list）的返回
 */
public class Minjibusinessbase {

    @SerializedName("data")
    @Expose
    private List<MinBusiness> data;

    public List<MinBusiness> getData() {
        return data;
    }

}
