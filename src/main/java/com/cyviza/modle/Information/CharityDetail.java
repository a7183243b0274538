/*
 * Holds one charity project's detail under data: poster, title and content, target and raised
 * amounts, supporter count, completion type, add time, deadline and status.
 */
package com.cyviza.modle.Information;

import java.io.Serializable;

/**
 * 公益详情；status 为 1 表示已结束
 */
public class CharityDetail {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Only DataBean is Serializable, so the detail record, not the outer wrapper, is what can
     * travel in an Intent or Bundle as a Serializable extra.
     */
    public static class DataBean implements Serializable {
        private String user_name;
        private String user_image;
        private String title;
        private String content;
        /**
         * Amounts are strings, so any progress figure needs parsing first; for example, "500"
         * raised of "2000" targeted is 25 percent.
         */
        private String target_price;
        private String have_price;
        private String support_count;
        private String complete_type;
        /**
         * Times are strings here, while Basket keeps them as numbers.
         */
        private String add_time;
        private String deadline;
        private int status;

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

        public String getTarget_price() {
            return target_price;
        }

        public String getHave_price() {
            return have_price;
        }

        public String getSupport_count() {
            return support_count;
        }

        public String getComplete_type() {
            return complete_type;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getDeadline() {
            return deadline;
        }

        public int getStatus() {
            return status;
        }
    }
}
