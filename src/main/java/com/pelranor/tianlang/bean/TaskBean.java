package com.pelranor.tianlang.bean;

/**
 * 上传/下载任务（task表的一行）
 */
public class TaskBean {
    private String id;
    private String url;
    private String type;
    private String path;
    private String status;
    private String describe;

    public TaskBean(String id, String url, String type, String path, String status, String describe) {
        this.id = id;
        this.url = url;
        this.type = type;
        this.path = path;
        this.status = status;
        this.describe = describe;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getDescribe() {
        return describe;
    }
}
