/*
 * Event holding one seal string, given to the constructor and replaceable later through its
 * setter.
 */
package com.mitator.signstandardsdk.event;

public class SealAgencyEvent {

    String seal64;
    public SealAgencyEvent(String seal64){
        this.seal64 = seal64;
    }

    public String getSeal64() {
        return seal64;
    }

    public void setSeal64(String seal64) {
        this.seal64 = seal64;
    }

}
