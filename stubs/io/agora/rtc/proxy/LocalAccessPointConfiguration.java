/*
 * Stand-in for Agora RTC 3.x io.agora.rtc.proxy.LocalAccessPointConfiguration (private-deployment
 * access point settings).
 */
package io.agora.rtc.proxy;

import java.util.ArrayList;

public class LocalAccessPointConfiguration {
    public ArrayList<String> ipList;
    public String verifyDomainName;
    public int mode;
}
