/*
 * Gson model for a summary of six values. None of the fields has @SerializedName, so each JSON key
 * must match its field name exactly.
 */
package com.cyviza.modle.MyCenter;

import com.google.gson.annotations.Expose;

public class MyCenter {


    /**
     * relaship : 0
     * invite : 0
     * welcome : 5
     * integral : 650
     * cert : 0
     * message : 0
     */

    @Expose
    private String relaship;
    @Expose
    private String invite;
    /**
     * welcome is a Double while the other five fields are Strings. A JSON number such as 5 becomes
     * 5.0, and a missing key leaves it null, so unboxing needs a null check.
     */
    @Expose
    private Double welcome;
    /**
     * Gson's String adapter also accepts a number token, so integral holds text such as "650"
     * whether the JSON quotes it or not.
     */
    @Expose
    private String integral;
    @Expose
    private String cert;
    @Expose
    private String message;

    public String getRelaship() {
        return relaship;
    }

    public void setRelaship(String relaship) {
        this.relaship = relaship;
    }

    public String getInvite() {
        return invite;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

    public Double getWelcome() {
        return welcome;
    }

    public void setWelcome(Double welcome) {
        this.welcome = welcome;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
