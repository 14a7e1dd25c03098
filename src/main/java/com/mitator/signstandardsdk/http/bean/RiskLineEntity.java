/*
 * Holds the display state of one row in the risk list: colour, icon ratio, text, and flags for
 * current, read, shown and content shown.
 */
package com.mitator.signstandardsdk.http.bean;

/**
 * 风控列列表实体类
 */
public class RiskLineEntity {

    private boolean current;//是否为当前页
    private boolean read;//是否已读
    /**
     * These five fields are package-private, so other classes in this package can read or change
     * them without the accessors; current and read are private and cannot be reached that way.
     */
    float iconRatio;
    int color;
    String content;
    boolean isShow;
    /**
     * Explicitly set to false, which is already the default for a boolean.
     */
    boolean isShowContent = false;

    public int getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }

    public float getIconRatio() {
        return iconRatio;
    }

    public boolean getIsCurrent() {
        return current;
    }

    public boolean getIsRead() {
        return read;
    }

    public boolean getIsShow() {
        return isShow;
    }

    public boolean getIsShowContent() {
        return isShowContent;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIconRatio(float iconRatio) {
        this.iconRatio = iconRatio;
    }

    public void setIsCurrent(boolean current) {
        this.current = current;
    }

    public void setIsRead(boolean read) {
        this.read = read;
    }

    public void setIsShow(boolean show) {
        isShow = show;
    }

    public void setIsShowContent(boolean showContent) {
        isShowContent = showContent;
    }
}
