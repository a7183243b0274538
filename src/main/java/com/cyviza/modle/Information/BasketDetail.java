/*
 * Holds one basket's detail under data: the same price, poster, title, counts and times as a list
 * entry, plus full content and a status, but no basket id.
 */
package com.cyviza.modle.Information;

/**
 * 提篮子详情；status：1 本人发布，2 已抢单
 */
public class BasketDetail {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String basket_price;
        private String user_name;
        private String user_image;
        private String title;
        private String content;
        private String view_count;
        private String click_count;
        /**
         * Kept as a String, unlike CharityDetail's int status, so a check must compare text such
         * as "1" rather than a number.
         */
        private String status;
        /**
         * add_time is a long and deadline an int, matching Basket's list entry so both can be
         * formatted the same way.
         */
        private long add_time;
        private int deadline;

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

        public String getContent() {
            return content;
        }

        public String getView_count() {
            return view_count;
        }

        public String getClick_count() {
            return click_count;
        }

        public String getStatus() {
            return status;
        }

        public long getAdd_time() {
            return add_time;
        }

        public int getDeadline() {
            return deadline;
        }
    }
}
