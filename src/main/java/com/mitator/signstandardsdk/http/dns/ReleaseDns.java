/*
 * Supplies the Dns endpoints as fixed strings, with a single instance created on the first
 * getInstance call and reused afterwards. Compared with DebugDns, the base, upload and viewer
 * addresses differ, while getWebPanelUrl and getAutoPanelUrl return identical strings. The two
 * base addresses end in a slash for appending paths, and the viewer and auto-panel addresses end
 * in a query key that awaits a value.
 */
package com.mitator.signstandardsdk.http.dns;

public class ReleaseDns implements Dns{
    private static ReleaseDns releaseDns;

    public static ReleaseDns getInstance() {
        if (releaseDns == null) {
            releaseDns = new ReleaseDns();
        }
        return releaseDns;
    }

    //    正式环境
    @Override
        public String getCommonBaseUrl() {
            return "https://openapi.sign-service.example/";
        }
    @Override
    public String getUploadForPdfUrl() {
        return "https://wsp.sign-service.example/";
    }
    @Override
        public String getPdfViewerUrl(){
            return  "https://wsp.sign-service.example/mini-h5/pdfviewer/web/viewer.html?file=";
        }

        @Override
        public String getPdfViewerUrlLower() {
            return "https://wsp.sign-service.example/mini-h5/pdfviewerV1/web/viewer.html?file=";
    }

    @Override
        public String getPdfViewerUrlByCDN() {
            return "https://wsp.sign-service.example/mini-h5/pdfviewer/native/viewer.html?file=";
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
