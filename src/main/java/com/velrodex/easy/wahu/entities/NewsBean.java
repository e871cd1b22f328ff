/*
 * Gson fills this from a news-list reply. Each ListBean holds an id, title, body and creation time
 * as strings, read through getters only.
 */
package com.velrodex.easy.wahu.entities;

import java.util.List;

/**
 * 服务器返回的数据 (Gson 解析)
 */
public class NewsBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String title;
        private String content;
        private String createTime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }

    @Override
    public String toString() {
        // Relies on the list's own toString; ListBean has no toString, so each entry prints as its
        // class name and hash rather than its fields.
        return "NewsBean{list=" + list + "}";
    }
}
