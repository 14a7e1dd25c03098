/*
 * Supplies the Dns endpoints as fixed string constants, so each method returns the same value on
 * every call. A single instance is created on the first getInstance call and reused afterwards.
 * The two base addresses end in a slash, so paths are appended to them.
 */
package com.mitator.signstandardsdk.http.dns;

public class DebugDns implements  Dns{

    private static DebugDns debugDns;

    public static DebugDns getInstance() {
        if (debugDns == null) {
            debugDns = new DebugDns();
        }
        return debugDns;
    }

    @Override
    public String getCommonBaseUrl() {
        return "https://test.sign-service.example:37881/";
    }
    @Override
    public String getUploadForPdfUrl() {
        return "https://test.sign-service.example:37897/";
    }
    /**
     * 原生版的
     */
    @Override
    public String getPdfViewerUrl(){
     // The three viewer addresses differ only in path, and each ends with a file= query key, so
     // callers append the document value directly; getAutoPanelUrl ends with img= in the same way.
     return "https://jzwsp.sign-service.example/mini-h5/pdfviewer/web/viewer.html?file=";
    }
    @Override
    public String getPdfViewerUrlLower() {
        return "https://jzwsp.sign-service.example/mini-h5/pdfviewerV1/web/viewer.html?file=";
    }
    /**
     * 基于C++WEB版的
     */
    @Override
    public String getPdfViewerUrlByCDN() {
        return "https://jzwsp.sign-service.example/mini-h5/pdfviewer/native/viewer.html?file=";

    }
    @Override
    public String getWebPanelUrl() {
        return "https://wsp.sign-service.example/signature";
    }
    @Override
    public String getAutoPanelUrl(){
        return "https://wsp.sign-service.example/signature/auto?img=";
    }
}
