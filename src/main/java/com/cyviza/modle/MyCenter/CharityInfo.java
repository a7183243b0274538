/*
 * Gson model for one entry of MyCharity's charity_info list, mapping ten JSON keys to String
 * fields. title and deadline use their own field names as keys. It carries the six fields of
 * NewCharity plus support_count, have_price, deadline and add_time, and its getters and setters
 * only read and write these fields.
 */
package com.cyviza.modle.MyCenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CharityInfo {

    @SerializedName("charity_id")
    @Expose
    private String charityId;
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * target_price and have_price are both text. Comparing them, for example "300" raised against
     * "1000" targeted, needs both parsed first.
     */
    @SerializedName("target_price")
    @Expose
    private String targetPrice;
    @SerializedName("charity_image")
    @Expose
    private String charityImage;
    @Expose
    private String title;
    @SerializedName("complete_type")
    @Expose
    private String completeType;
    @SerializedName("support_count")
    @Expose
    private String supportCount;
    @SerializedName("have_price")
    @Expose
    private String havePrice;
    @Expose
    private String deadline;
    /**
     * add_time is kept as the raw string from the JSON, and no date parsing happens here.
     */
    @SerializedName("add_time")
    @Expose
    private String addTime;

    public String getCharityId() {
        return charityId;
    }

    public void setCharityId(String charityId) {
        this.charityId = charityId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTargetPrice() {
        return targetPrice;
    }

    public void setTargetPrice(String targetPrice) {
        this.targetPrice = targetPrice;
    }

    public String getCharityImage() {
        return charityImage;
    }

    public void setCharityImage(String charityImage) {
        this.charityImage = charityImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompleteType() {
        return completeType;
    }

    public void setCompleteType(String completeType) {
        this.completeType = completeType;
    }

    public String getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(String supportCount) {
        this.supportCount = supportCount;
    }

    public String getHavePrice() {
        return havePrice;
    }

    public void setHavePrice(String havePrice) {
        this.havePrice = havePrice;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

}
