/*
 * Event object carrying a seal image as a Base64 string, read and written through one getter and
 * setter.
 */
package com.mitator.signstandardsdk.event;

public class AgenySignEvent  {



    public String getSealImageBase64Str() {
        return sealImageBase64Str;
    }

    public void setSealImageBase64Str(String sealImageBase64Str) {
        this.sealImageBase64Str = sealImageBase64Str;
    }

    private String sealImageBase64Str;
}
