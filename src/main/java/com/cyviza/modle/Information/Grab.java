/*
 * Holds the bids on a basket under data; each entry is one bidder with user id, name, image,
 * comment, win flag and time, all as strings.
 */
package com.cyviza.modle.Information;

import java.util.List;

/**
 * 抢单列表；win_bid 为 1 表示中标
 */
public class Grab {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * user_id, unlike the name and image, tells which user placed the bid.
         */
        private String user_id;
        private String user_name;
        private String user_image;
        private String comment;
        /**
         * Text, so it is matched as "1" rather than parsed.
         */
        private String win_bid;
        private String add_time;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_image() {
            return user_image;
        }

        public String getComment() {
            return comment;
        }

        public String getWin_bid() {
            return win_bid;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
