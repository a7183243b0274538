/*
 * Holds shared string constants; SP_APP names the preferences file that AppSPUtils opens.
 */
package com.cyviza.utils;

public class Constants {
    public final static String BROADCAST_REFRESHUI="refershUI";
    public final static String SP_APP = "app";
    /**
     * 微信 app_id
     */
    public static final String WX_APPID = "YOUR_WX_APPID";
    public static final String WX_RESP = "resp";

}
