/*
 * Holds the banner list under data; each entry is only an image, and entries are Serializable so
 * the list can be put in an Intent or Bundle.
 */
package com.cyviza.modle.Information;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻banner
 */
public class NewsBanner {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String new_image;

        public String getNew_image() {
            return new_image;
        }
    }
}
