/*
 * Parses a list of groups, each with its id, name, avatar url and the caller's membership state.
 */
package com.velrodex.easy.wahu.entities;

import java.util.List;

/**
 * 服务器返回的数据 (Gson 解析)
 */
public class GroupBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String id;
        private String name;
        private String headUrl;
        private int ismygroup;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        /** 0 可申请, 1 已在群中, 2 已申请 */
        public int ismygroup() {
            // Named without "get", which does not matter to Gson because it fills the field
            // directly; setIsmygroup lets a caller change the value locally, for example from 0 to
            // 2 after applying.
            return ismygroup;
        }

        public void setIsmygroup(int ismygroup) {
            this.ismygroup = ismygroup;
        }
    }
}
