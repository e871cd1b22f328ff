/*
 * Mutable holder for a voice clip's address and its length. The length is a long that stays 0
 * until set.
 */
package com.velrodex.easy.wahu.entities;

/**
 * 语音消息的内容：地址和时长。
 */
public class VoiceEntivity {
    private String url;
    private long time;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
