/*
 * Gives callers a ComService built on the common base URL taken from the DNS factory's current
 * configuration at the moment of the call.
 */
package com.mitator.signstandardsdk.http;

import com.mitator.signstandardsdk.http.dns.DnsFactory;
import com.mitator.signstandardsdk.http.service.ComService;
import com.mitator.signstandardsdk.http.service.client.RetrofitComClient;

public class RetrofitSerciveFactory {

    public static ComService provideComService() {
        return RetrofitComClient.getInstance(DnsFactory.getInstance().getDns().getCommonBaseUrl())
                .createService(ComService.class);
    }
}
