/*
 * Gson target whose data array becomes a list of PublicGroup items; the list is null if data is
 * missing.
 */
package com.cyviza.modle.group;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 公开群搜索（search_chat_group）的返回
 */
public class Publicgroupbase {

    @SerializedName("data")
    @Expose
    private List<PublicGroup> data;

    public List<PublicGroup> getData() {
        return data;
    }

}
