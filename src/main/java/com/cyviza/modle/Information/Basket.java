/*
 * Holds the basket list returned under data. Each DataBean is one basket with its id, price,
 * poster's name and image, title, view and click counts, add time and deadline.
 */
package com.cyviza.modle.Information;

import java.util.List;

/**
 * 提篮子列表（热门与全部）
 */
public class Basket {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Counts and price are kept as strings, so a value such as "15" must be parsed before any
     * arithmetic.
     */
    public static class DataBean {
        private String basket_id;
        private String basket_price;
        private String user_name;
        private String user_image;
        private String title;
        private String view_count;
        private String click_count;
        /**
         * add_time is a long and deadline an int, unlike the text fields around them.
         */
        private long add_time;
        private int deadline;

        public String getBasket_id() {
            return basket_id;
        }

        public String getBasket_price() {
            return basket_price;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_image() {
            return user_image;
        }

        public String getTitle() {
            return title;
        }

        public String getView_count() {
            return view_count;
        }

        public String getClick_count() {
            return click_count;
        }

        public long getAdd_time() {
            return add_time;
        }

        public int getDeadline() {
            return deadline;
        }
    }
}
