/*
 * Gson fills this from the version check. version is text, so comparing it with the installed
 * version needs numeric parsing, because "1.10" sorts before "1.9" as a string.
 */
package com.velrodex.easy.wahu.entities;

/**
 * 服务器返回的数据 (Gson 解析)
 */
public class VersionEntivity {
    /** 最新版本号, 如 "1.2" */
    private String version;
    /** 安装包下载地址 */
    private String url;
    /** 更新说明 */
    private String content;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
