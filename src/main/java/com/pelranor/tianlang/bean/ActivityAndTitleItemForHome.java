/*
 * Carries one entry made of a class reference, a title, an int image resource, enabled and
 * selected flags, an image URL, a link URL, a jump type string and an unread count. Every value is
 * stored and returned unchanged through getters and setters.
 */
package com.pelranor.tianlang.bean;

public class ActivityAndTitleItemForHome {
    private Class<?> activity;
    private String title;
    private int imageResource;

    private boolean isEnable;
    private boolean isSelected;

    private String  imgUrl;
    /**
     * Starts at 0, and the setter does not check for negative values, so whatever count the caller
     * supplies is returned as is.
     */
    private int unReadCount;
    /**
     * Kept as a free-form String; nothing here limits it to a set of known values.
     */
    private String jumpType;


    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Declared between the accessors rather than with the other fields, it starts null like every
     * field in this class, since none has an initializer.
     */
    private String linkUrl;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public Class<?> getActivity() {
        return activity;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setActivity(Class<?> activity) {
        this.activity = activity;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }


    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }


}
