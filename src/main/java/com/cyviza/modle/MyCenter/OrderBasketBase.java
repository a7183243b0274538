package com.cyviza.modle.MyCenter;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Wraps the list of OrderBasket entries found under the data key.
 */
public class OrderBasketBase {

    @Expose
    private List<OrderBasket> data;

    public List<OrderBasket> getData() {
        return data;
    }
}
