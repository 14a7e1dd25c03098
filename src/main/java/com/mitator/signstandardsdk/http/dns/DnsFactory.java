package com.mitator.signstandardsdk.http.dns;

import com.mitator.signstandardsdk.Base;

/**
 * 按初始化时选择的环境（DEBUG / RELEASE）提供服务地址
 */
public class DnsFactory {

    private static DnsFactory dnsFactory;

    public static DnsFactory getInstance() {
        if (dnsFactory == null) {
            dnsFactory = new DnsFactory();
        }
        return dnsFactory;
    }

    public Dns getDns() {
        if (Base.environment == Base.DEBUG) {
            return DebugDns.getInstance();
        }
        return ReleaseDns.getInstance();
    }
}
