/*
 * Holds one list entry made of a class reference, a title string, an int image resource and two
 * flags, selected and enabled, each read and written through plain getters and setters that do no
 * checks.
 */
package com.pelranor.tianlang.bean;

public class ActivityAndTitleItemForEnable {
    private Class<?> activity;
    private String title;
    private int imageResource;
    private boolean isSelected;//是否选择
    /**
     * Defaults to false like isSelected, so a new item is neither enabled nor selected until a
     * setter is called.
     */
    private boolean isEnable;

    public Class<?> getActivity() {
        return activity;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setActivity(Class<?> activity) {
        this.activity = activity;
    }

    /**
     * The setter writes the field directly, so isEnable() returns exactly the last value passed
     * here.
     */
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

}
