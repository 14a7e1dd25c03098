package com.pelranor.tianlang.bean;

/**
 * 首页公告（notice表的一行）
 */
public class HomeNoticeBean {
    private String type;
    private String title;
    private String link;
    private String date;
    private String more_link;

    public HomeNoticeBean(String type, String title, String link, String date, String more_link) {
        this.type = type;
        this.title = title;
        this.link = link;
        this.date = date;
        this.more_link = more_link;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getDate() {
        return date;
    }

    public String getMore_link() {
        return more_link;
    }

}
