/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package com.mitator.signstandardsdk.event;

public class SignCodeVarifySuccessEvent {
}
