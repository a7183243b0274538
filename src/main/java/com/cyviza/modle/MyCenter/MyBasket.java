/*
 * Gson model for a basket summary. It holds four String values read from add_basket, get_count,
 * success_count and complain_count, plus the basket_info list of BasketInfo entries.
 */
package com.cyviza.modle.MyCenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MyBasket {

    /**
     * add_basket : 实名采集
     * get_count : 2
     * success_count : 1
     * complain_count : 0
     * basket_info : []
     */

    @SerializedName("add_basket")
    @Expose
    private String addBasket;
    /**
     * The JSON key is get_count. The getter is named getGetCount because it is built from the
     * field name getCount.
     */
    @SerializedName("get_count")
    @Expose
    private String getCount;
    /**
     * Counts are kept as strings, for example "1" in the sample above, so they must be parsed
     * before any arithmetic.
     */
    @SerializedName("success_count")
    @Expose
    private String successCount;
    @SerializedName("complain_count")
    @Expose
    private String complainCount;
    /**
     * Initialised to an empty list, so the getter returns an empty list rather than null when the
     * JSON omits basket_info.
     */
    @SerializedName("basket_info")
    @Expose
    private List<BasketInfo> basketInfo = new ArrayList<>();

    public String getAddBasket() {
        return addBasket;
    }

    public void setAddBasket(String addBasket) {
        this.addBasket = addBasket;
    }

    public String getGetCount() {
        return getCount;
    }

    public void setGetCount(String getCount) {
        this.getCount = getCount;
    }

    public String getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(String successCount) {
        this.successCount = successCount;
    }

    public String getComplainCount() {
        return complainCount;
    }

    public void setComplainCount(String complainCount) {
        this.complainCount = complainCount;
    }

    public List<BasketInfo> getBasketInfo() {
        return basketInfo;
    }

    public void setBasketInfo(List<BasketInfo> basketInfo) {
        this.basketInfo = basketInfo;
    }
}
