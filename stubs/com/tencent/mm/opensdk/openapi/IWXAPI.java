// Stand-in for the WeChat Open SDK's IWXAPI (com.tencent.mm.opensdk.openapi.IWXAPI), written from the
// app's callers: ShareManager only asks whether WeChat is installed before offering its share buttons.
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {
    boolean isWXAppInstalled();
}
