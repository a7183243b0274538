package com.cyviza.modle.contact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Both lists start empty when their key is absent. An explicit JSON null or a null setter argument
 * replaces them with null.
 */
public class Data {

    /**
     * "992" is a literal JSON key and not a legal Java identifier, so the field has its own name
     * while the accessors keep the number.
     */
    @SerializedName("992")
    @Expose
    private List<_992> friendItems = new ArrayList<>();
    @SerializedName("group_list")
    @Expose
    private List<GroupList> groupList = new ArrayList<>();

    /**
     * @return The friend items under key "992"
     */
    public List<_992> get992() {
        return friendItems;
    }

    /**
     * @param friendItems The friend items under key "992"
     */
    public void set992(List<_992> friendItems) {
        this.friendItems = friendItems;
    }

    /**
     * @return The groupList
     */
    public List<GroupList> getGroupList() {
        return groupList;
    }

    /**
     * @param groupList The group_list
     */
    public void setGroupList(List<GroupList> groupList) {
        this.groupList = groupList;
    }

}
