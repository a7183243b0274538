/*
 * Wraps one named SharedPreferences file, Constants.SP_APP, opened from the application instance,
 * with helpers to read, write and clear strings. The file mode is chosen once, when the class
 * loads, from the platform level. Writes use commit, so they block until the data is stored. Any
 * exception is printed and swallowed, so callers get no sign of failure.
 */
package com.cyviza.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.hyphenate.chatuidemo.DemoApplication;

public class AppSPUtils {
    /**
     * MODE_MULTI_PROCESS exists only on SDK levels above 10; older levels fall back to
     * MODE_PRIVATE.
     */
    private final static int MODE_SPEC = Build.VERSION.SDK_INT <= 10 ? Context.MODE_PRIVATE
            : Context.MODE_MULTI_PROCESS;

    public static SharedPreferences getSharedPreferences(String name) {
        return DemoApplication.getInstance().getSharedPreferences(name, MODE_SPEC);
    }
    public static SharedPreferences getAppSharedPreferences() {
        return getSharedPreferences(Constants.SP_APP);
    }

    public static String getValueFromPrefrences(String key, String defValue) {
        return getValueFromPrefrences(getAppSharedPreferences(), key, defValue);
    }

    private static String getValueFromPrefrences(SharedPreferences sp, String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void setValueToPrefrences(String key, String value) {
        try {
            SharedPreferences pre = getAppSharedPreferences();
            if (pre != null) {
                pre.edit().putString(key, value).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void clean() {
        try {
            getAppSharedPreferences();
            if (getAppSharedPreferences() != null) {
                getAppSharedPreferences().edit().clear().commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
