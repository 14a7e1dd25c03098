/*
 * Two shared string constants, SERVICE and SUPPORT, kept in one place.
 */
package com.mitator.signstandardsdk.http;

public class Prefix {
    public static final String SERVICE="ttd-api-service" ;
    public static final String SUPPORT="ttd-operational-support";
}
