/*
 * Holds a new group's id and name from group_id and group_name; groupId is a boxed Integer, so it
 * is null when the key is absent.
 */
package com.cyviza.modle.group;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 新建的分组
 */
public class Data1 {

    @SerializedName("group_id")
    @Expose
    private Integer groupId;
    @SerializedName("group_name")
    @Expose
    private String groupName;

    public Integer getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

}
