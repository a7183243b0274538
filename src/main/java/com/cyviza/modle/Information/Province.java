/*
 * Holds the province list under data together with the reply code; each entry gives a province's
 * code, display name and count as strings.
 */
package com.cyviza.modle.Information;

import java.util.List;

/**
 * 省份列表（含各省数量）
 */
public class Province {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String born_province;
        private String born_province_name;
        /**
         * Text such as "12", so totals across provinces need each value parsed first.
         */
        private String count;

        public String getBorn_province() {
            return born_province;
        }

        public String getBorn_province_name() {
            return born_province_name;
        }

        public String getCount() {
            return count;
        }
    }
}
