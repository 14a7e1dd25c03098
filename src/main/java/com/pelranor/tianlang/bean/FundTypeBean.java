/*
 * Pairs a selection flag with a content string. One constructor sets both values, and the other
 * sets only the flag and leaves content null.
 */
package com.pelranor.tianlang.bean;

public class FundTypeBean {

    /**
     * The false initializer is always overwritten, since both constructors assign isSelect.
     */
    private boolean isSelect = false;
    private String content;

    public FundTypeBean(boolean isSelect, String content) {
        this.isSelect = isSelect;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public FundTypeBean(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
