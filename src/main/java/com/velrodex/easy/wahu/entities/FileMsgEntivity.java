/*
 * Holds the name, size text and url of a file message, plus a download-finished flag; only the
 * flag has a setter in this class.
 */
package com.velrodex.easy.wahu.entities;

/**
 * 文件消息的内容：文件名、大小、地址，filished 为是否已下载完。
 */
public class FileMsgEntivity {
    private String fileName;
    /**
     * Text rather than a number, so it can be shown as received but not compared numerically.
     */
    private String fileSize;
    private String fileUrl;
    private boolean filished;

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public boolean isFilished() {
        return filished;
    }

    public void setFilished(boolean filished) {
        this.filished = filished;
    }
}
