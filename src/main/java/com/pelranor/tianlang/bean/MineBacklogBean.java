/*
 * Holds one record as ten String fields, each with a plain getter and setter that does no checks.
 * Any field may therefore be null or empty, and callers must test before use. toString lists every
 * field in declaration order with each value wrapped in single quotes, so a whole record can be
 * logged at once.
 */
package com.pelranor.tianlang.bean;

public class MineBacklogBean {

    private String fundname;
    private String fundcode;
    private String risklevelStr;
    private String requestno;
    private String content;
    private String businflagstr;
    /**
     * businflag and businflagstr are two separate fields. Setting one never updates the other, so
     * code that changes one has to set both itself.
     */
    private String businflag;
    private String serialno;
    private String warningtype;
    /**
     * canGo is a String rather than a boolean, so any test on it compares text and must handle
     * null separately.
     */
    private String canGo;

    public String getBusinflag() {
        return businflag;
    }

    public String getBusinflagstr() {
        return businflagstr;
    }

    public String getCanGo() {
        return canGo;
    }

    public String getContent() {
        return content;
    }

    public String getFundcode() {
        return fundcode;
    }

    public String getFundname() {
        return fundname;
    }

    public String getRequestno() {
        return requestno;
    }

    public String getRisklevelStr() {
        return risklevelStr;
    }

    public String getSerialno() {
        return serialno;
    }

    public String getWarningtype() {
        return warningtype;
    }

    public void setBusinflag(String businflag) {
        this.businflag = businflag;
    }

    public void setBusinflagstr(String businflagstr) {
        this.businflagstr = businflagstr;
    }

    public void setCanGo(String canGo) {
        this.canGo = canGo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFundcode(String fundcode) {
        this.fundcode = fundcode;
    }

    public void setFundname(String fundname) {
        this.fundname = fundname;
    }

    public void setRequestno(String requestno) {
        this.requestno = requestno;
    }

    public void setRisklevelStr(String risklevelStr) {
        this.risklevelStr = risklevelStr;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public void setWarningtype(String warningtype) {
        this.warningtype = warningtype;
    }

    @Override
    public String toString() {
        // A null field prints as null inside the quotes, for example fundname='null', so it cannot
        // be told apart from the text null.
        return "MineBacklogBean{" +
                "fundname='" + fundname + '\'' +
                ", fundcode='" + fundcode + '\'' +
                ", risklevelStr='" + risklevelStr + '\'' +
                ", requestno='" + requestno + '\'' +
                ", content='" + content + '\'' +
                ", businflagstr='" + businflagstr + '\'' +
                ", businflag='" + businflag + '\'' +
                ", serialno='" + serialno + '\'' +
                ", warningtype='" + warningtype + '\'' +
                ", canGo='" + canGo + '\'' +
                '}';
    }
}
