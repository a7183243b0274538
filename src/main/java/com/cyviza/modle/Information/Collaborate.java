/*
 * Holds the project-cooperation list under data; each entry carries a project id, price, title,
 * image, city name and poster name, all as strings.
 */
package com.cyviza.modle.Information;

import java.util.List;

/**
 * 项目合作列表
 */
public class Collaborate {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * CollaborateDetail's record has no project_id, so among these models the list entry is
         * the only place the id appears.
         */
        private String project_id;
        private String project_price;
        private String title;
        private String project_image;
        private String born_city_name;
        private String user_name;

        public String getProject_id() {
            return project_id;
        }

        public String getProject_price() {
            return project_price;
        }

        public String getTitle() {
            return title;
        }

        public String getProject_image() {
            return project_image;
        }

        public String getBorn_city_name() {
            return born_city_name;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
