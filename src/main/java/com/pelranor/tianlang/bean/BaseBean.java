package com.pelranor.tianlang.bean;

/**
 * 缓存在本地库中的条目：库中的 id 与标题
 */
public class BaseBean {
    protected String id = "";
    protected String title = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
