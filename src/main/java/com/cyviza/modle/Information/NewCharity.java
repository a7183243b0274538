/*
 * Gson model for one charity record, with six String fields. Each field maps to the JSON key named
 * in its @SerializedName, or to its own name for title. Every value stays text, so prices and
 * types arrive exactly as the server sends them and any number handling is left to the caller.
 */
package com.cyviza.modle.Information;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewCharity {
    @SerializedName("charity_id")
    @Expose
    private String charityId;
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * Kept as a String, so a value like "500" has to be parsed before any arithmetic.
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

}
