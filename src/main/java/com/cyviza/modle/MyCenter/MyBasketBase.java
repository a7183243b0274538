package com.cyviza.modle.MyCenter;

import com.google.gson.annotations.Expose;

/**
 * Wraps the single MyBasket object found under the data key.
 */
public class MyBasketBase {

    @Expose
    private MyBasket data;

    public MyBasket getData() {
        return data;
    }
}
