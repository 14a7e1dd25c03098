package com.pelranor.tianlang.bean;

/**
 * 首页单张广告（接口data数组的一项）
 */
public class HomeBannersNew {
    private String img_url;
    private String link_url;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
}
