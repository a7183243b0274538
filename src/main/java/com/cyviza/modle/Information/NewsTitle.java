/*
 * Holds the news categories under data; each entry pairs a classify_id with its classify_name,
 * both as strings.
 */
package com.cyviza.modle.Information;

import java.util.List;

/**
 * 新闻分类
 */
public class NewsTitle {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String classify_id;
        private String classify_name;

        public String getClassify_id() {
            return classify_id;
        }

        public String getClassify_name() {
            return classify_name;
        }
    }
}
