/*
 * One picture entry, read from the JSON key pic_url into picUrl; being Serializable, lists of it
 * can go into an Intent.
 */
package com.cyviza.modle.Information;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InfoPic implements Serializable {
    @SerializedName("pic_url")
    @Expose
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
