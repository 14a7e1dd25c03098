/*
 * Pairs a png string with a sign flag; both are stored and returned exactly as given, with no
 * checks.
 */
package com.mitator.signstandardsdk.http.bean;

public class WebViewPanelEntity {
    private String png;
    private boolean isSign;

    public boolean getIsSign() {
        return isSign;
    }

    public String getPng() {
        return png;
    }

    public void setIsSign(boolean sign) {
        isSign = sign;
    }

    public void setPng(String png) {
        this.png = png;
    }
}
