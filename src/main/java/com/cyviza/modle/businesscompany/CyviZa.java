/*
 * One organization entry mapping org_id and org_name into orgId and orgName; with getters only, it
 * is filled by parsing rather than by hand.
 */
package com.cyviza.modle.businesscompany;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 商会（机构）列表项
 */
public class CyviZa {

    @SerializedName("org_id")
    @Expose
    private String orgId;
    @SerializedName("org_name")
    @Expose
    private String orgName;

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

}
