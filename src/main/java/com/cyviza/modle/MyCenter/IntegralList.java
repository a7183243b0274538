/*
 * One points record holding time, sign, points amount and title, all as strings read from keys
 * matching the field names.
 */
package com.cyviza.modle.MyCenter;

import com.google.gson.annotations.Expose;

/**
 * 积分记录：time 为秒
 */
public class IntegralList {

    @Expose
    private String time;
    @Expose
    private String sign;
    @Expose
    private String integral;
    @Expose
    private String title;

    public String getTime() {
        return time;
    }

    /**
     * Kept as raw text; no field here says how sign and integral combine.
     */
    public String getSign() {
        return sign;
    }

    public String getIntegral() {
        return integral;
    }

    public String getTitle() {
        return title;
    }
}
