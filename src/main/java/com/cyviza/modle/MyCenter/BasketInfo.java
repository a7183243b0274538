/*
 * One basket the user posted, with snake_case JSON keys mapped to camelCase fields through
 * @SerializedName. It carries the poster's name and image, price, title, view and click counts,
 * add time, the win_bid flag and bid_name. OrderBasket extends it, so any key changed here also
 * changes how taken orders are read.
 */
package com.cyviza.modle.MyCenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 我发布的提篮子（MyBasket.basket_info 的一项）
 */
public class BasketInfo {

    @SerializedName("user_image")
    @Expose
    private String userImage;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("win_bid")
    @Expose
    private String winBid;
    @SerializedName("basket_price")
    @Expose
    private String basketPrice;
    @Expose
    private String title;
    @SerializedName("bid_name")
    @Expose
    private String bidName;
    @SerializedName("view_count")
    @Expose
    private String viewCount;
    @SerializedName("click_count")
    @Expose
    private String clickCount;
    /**
     * addTime is a string here, unlike Basket's long add_time, so the two cannot share formatting
     * code without conversion.
     */
    @SerializedName("add_time")
    @Expose
    private String addTime;

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public String getWinBid() {
        return winBid;
    }

    public String getBasketPrice() {
        return basketPrice;
    }

    public String getTitle() {
        return title;
    }

    public String getBidName() {
        return bidName;
    }

    public String getViewCount() {
        return viewCount;
    }

    public String getClickCount() {
        return clickCount;
    }

    public String getAddTime() {
        return addTime;
    }
}
