/*
 * Stand-in for org.apaches.commons.codec.encoder.ParamEncoder, the vendor's encoder of the
 * request-parameter checksum sent as the "cm" header (not served by the registry).
 * Written from its caller (signstandardsdk MyOkhttpClient): the checksum of the parameter
 * JSON, the same MD5 hex the frame4open SDK sends in its "cm" header.
 */
package org.apaches.commons.codec.encoder;

import org.apaches.commons.codec.digest.DigestUtils;

public class ParamEncoder {

    public static String encode(String params) {
        return DigestUtils.md5Hex(params);
    }
}
