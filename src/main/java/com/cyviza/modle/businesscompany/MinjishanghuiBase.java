/*
 * Gson target whose data key maps to a list of CyviZa items; getData returns null when the key is
 * absent.
 */
package com.cyviza.modle.businesscompany;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 商会列表（get_org_list）的返回
 */
public class MinjishanghuiBase {

    @SerializedName("data")
    @Expose
    private List<CyviZa> data;

    public List<CyviZa> getData() {
        return data;
    }

}
