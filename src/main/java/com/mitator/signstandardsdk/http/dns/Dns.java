package com.mitator.signstandardsdk.http.dns;

/**
 * APP内独立维护的DNS
 */
public interface Dns {
    /**
     * 基础地址
     */
    public String getCommonBaseUrl();

    /**
     * 上传PDF文档地址
     */
    public String getUploadForPdfUrl();


    /**
     * 原生版的
     */
    public String getPdfViewerUrl();

    /**
     * C++Web版的
     */
    public String getPdfViewerUrlByCDN();

     /**
     * 原生版的
     */
    public String getPdfViewerUrlLower();

    /**
     * H5签署版的
     */
    public String getWebPanelUrl();

    /**
     * H5自动签署
     */
    public String getAutoPanelUrl();
}
