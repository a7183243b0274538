/*
 * Adds the complain flag to every BasketInfo field, so a taken-order entry reads the same keys
 * plus complain.
 */
package com.cyviza.modle.MyCenter;

import com.google.gson.annotations.Expose;

/**
 * 我的接单：与 BasketInfo 同一篮子，win_bid "1" 为我中标，complain "1" 为被投诉
 */
public class OrderBasket extends BasketInfo {

    @Expose
    private String complain;

    public String getComplain() {
        return complain;
    }
}
