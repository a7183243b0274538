/*
 * Holds the news list under data; each DataEntity is one row with a title, view count,
 * organization name and image, all kept as strings.
 */
package com.cyviza.modle.Information;

import java.util.List;

/**
 * 闽商动态（新闻列表）
 */
public class News {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String title;
        /**
         * Text such as "120", so it needs parsing before any arithmetic.
         */
        private String view_count;
        private String org_name;
        private String new_image;

        public String getTitle() {
            return title;
        }

        public String getView_count() {
            return view_count;
        }

        public String getOrg_name() {
            return org_name;
        }

        public String getNew_image() {
            return new_image;
        }
    }
}
