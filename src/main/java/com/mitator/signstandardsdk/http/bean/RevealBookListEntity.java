/*
 * Holds one list row as two strings, content and sortNo; both are kept as text, not numbers.
 */
package com.mitator.signstandardsdk.http.bean;

public class RevealBookListEntity {

    /**
     * 列表数据实体类
     */
    public RevealBookListEntity() {
    }

    /**
     * content : 2
     * sortNo : 1
     */

    private String content;
    private String sortNo;

    /**
     * Sets only sortNo; content stays null until setContent is called.
     */
    public RevealBookListEntity(String sortNo) {
        this.sortNo = sortNo;
    }

    public String getContent() {
        return content;
    }

    public String getSortNo() {
        return sortNo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

}
