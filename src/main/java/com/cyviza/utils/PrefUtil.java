/*
 * Reads the stored user id, and keeps the chosen province name and a cached province-list JSON in
 * the default SharedPreferences. getProvinceId joins the two: it parses the cache into Province
 * and returns the id of the first entry whose name equals the current province. Both
 * saveProvinceJson and setCurrentProvince must have run before it can find anything.
 */
package com.cyviza.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.cyviza.modle.Information.Province;
import com.xinbo.utils.GsonUtils;

public class PrefUtil {

    private static final String PREF_PROVINCE = "pref_province";
    private static final String PREF_PROVINCE_ID = "pref_province_id";
    private static final String PREF_PROVINCE_LIST_JSON = "pref_province_list_json";

    public static String getUserId(Context mContext) {
        final SharedPreferences sharedPreferences = mContext.getSharedPreferences("USERID",
                Context.MODE_PRIVATE);
        // Reads a separate file named USERID, not the default preferences, and returns an empty
        // string when no id is stored.
        String id = sharedPreferences.getString("user_id", "");
        return id;
    }

    public static String getProvinceId(Context context) {
        String province = getCurrentProvince(context);
        String provinceJson = getProvinceJson(context);
        String provinceId = "";
        // An empty cache or no matching name leaves the result as an empty string rather than
        // null.
        if (!TextUtils.isEmpty(provinceJson)) {
            Province provinceBean = GsonUtils.parseJSON(provinceJson, Province.class);
            for (int i = 0; i < provinceBean.getData().size(); i++) {
                Province.DataBean dataBean = provinceBean.getData().get(i);
                if (TextUtils.equals(dataBean.getBorn_province_name(), province)) {
                    provinceId = dataBean.getBorn_province();
                    break;
                }
            }
        }
        return provinceId;
    }


    public static void setCurrentProvince(Context context, String province) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // following getCurrentProvince already sees the new name.
        sharedPreferences.edit().putString(PREF_PROVINCE, province).apply();
    }

    public static String getCurrentProvince(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_PROVINCE, "");
    }

    public static String getProvinceJson(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_PROVINCE_LIST_JSON, "");
    }

    public static void saveProvinceJson(Context context, String provinceJson) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.edit().putString(PREF_PROVINCE_LIST_JSON, provinceJson).apply();
    }

}
