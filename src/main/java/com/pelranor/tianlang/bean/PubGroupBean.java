package com.pelranor.tianlang.bean;

import java.util.ArrayList;

/**
 * 首页公募基金分组：一张图片链接下的一组基金
 */
public class PubGroupBean {
    private String img_url;
    private String link_url;
    private boolean isShow;
    private ArrayList<HomeListData> funds;

    public PubGroupBean(String img_url, String link_url, boolean isShow, ArrayList<HomeListData> funds) {
        this.img_url = img_url;
        this.link_url = link_url;
        this.isShow = isShow;
        this.funds = funds;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public ArrayList<HomeListData> getFunds() {
        return funds;
    }
}
