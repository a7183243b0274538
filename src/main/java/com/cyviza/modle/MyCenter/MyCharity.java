/*
 * Gson model for a charity summary. It holds four String totals plus the charity_info list, whose
 * entries are CharityInfo records.
 */
package com.cyviza.modle.MyCenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MyCharity {

    /**
     * Counts and sums stay as strings, so totalling or comparing, for example charity_sum against
     * a target, needs parsing first.
     */
    @SerializedName("charity_count")
    @Expose
    private String charityCount;
    @SerializedName("charity_sum")
    @Expose
    private String charitySum;
    /**
     * This is the summary's own support_count. Each CharityInfo entry in charity_info carries a
     * separate support_count of its own.
     */
    @SerializedName("support_count")
    @Expose
    private String supportCount;
    @SerializedName("take_charity")
    @Expose
    private String takeCharity;
    /**
     * Initialised to an empty list, so a response without charity_info gives an empty list from
     * the getter instead of null.
     */
    @SerializedName("charity_info")
    @Expose
    private List<CharityInfo> charityInfo = new ArrayList<>();

    public String getCharityCount() {
        return charityCount;
    }

    public void setCharityCount(String charityCount) {
        this.charityCount = charityCount;
    }

    public String getCharitySum() {
        return charitySum;
    }

    public void setCharitySum(String charitySum) {
        this.charitySum = charitySum;
    }

    public String getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(String supportCount) {
        this.supportCount = supportCount;
    }

    public String getTakeCharity() {
        return takeCharity;
    }

    public void setTakeCharity(String takeCharity) {
        this.takeCharity = takeCharity;
    }

    public List<CharityInfo> getCharityInfo() {
        return charityInfo;
    }

    public void setCharityInfo(List<CharityInfo> charityInfo) {
        this.charityInfo = charityInfo;
    }


}
