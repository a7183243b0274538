/*
 * Holds the supporters of a charity under data; each entry gives a supporter's name, image,
 * amount, comment, the nullname flag and the time, all as strings.
 */
package com.cyviza.modle.Information;

import java.util.List;

/**
 * 公益支持列表；nullname：0 实名，1 匿名
 */
public class CharitySupport {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String user_name;
        private String user_image;
        private String support_price;
        private String comment;
        /**
         * Being text, the flag has to be matched as "0" or "1" rather than compared as a number.
         */
        private String nullname;
        private String add_time;

        public String getUser_name() {
            return user_name;
        }

        public String getUser_image() {
            return user_image;
        }

        public String getSupport_price() {
            return support_price;
        }

        public String getComment() {
            return comment;
        }

        public String getNullname() {
            return nullname;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
