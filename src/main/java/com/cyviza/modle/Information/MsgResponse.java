/*
 * Generic reply with a numeric code and a text message in data; setters let it be built by hand as
 * well as parsed.
 */
package com.cyviza.modle.Information;

/**
 * 通用返回：code 为 200 表示成功，data 为提示信息
 */
public class MsgResponse {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
