/*
 * Gson maps the response's data array into CyviZaDetail items; the list stays null if data is
 * missing.
 */
package com.cyviza.modle.businesscompany;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 已认证成员列表（get_cert_user）的返回
 */
public class Minshanghuidetailbase {

    @SerializedName("data")
    @Expose
    private List<CyviZaDetail> data;

    public List<CyviZaDetail> getData() {
        return data;
    }

}
