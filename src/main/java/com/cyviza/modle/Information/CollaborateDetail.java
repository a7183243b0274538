/*
 * Holds one project's detail under data: the list fields minus the id, plus the full content and a
 * status.
 */
package com.cyviza.modle.Information;

/**
 * 项目详情；status 为 1 表示已认证
 */
public class CollaborateDetail {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;
        private String project_price;
        private String project_image;
        private String born_city_name;
        private String user_name;
        /**
         * A string, so a check compares text such as "1", unlike the int status in CharityDetail.
         */
        private String status;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getProject_price() {
            return project_price;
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

        public String getStatus() {
            return status;
        }
    }
}
