/*
 * Holds one number string; the setter lets entries be built locally for upload as well as parsed.
 */
package com.cyviza.modle.MyCenter;

/**
 * 微信号/QQ号/Email 的一项，以 [{"num":..}] 上传
 */
public class Weixin {

    private String num;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
