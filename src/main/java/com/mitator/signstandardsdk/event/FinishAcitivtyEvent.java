/*
 * Carries no data; the event's type is its whole meaning.
 */
package com.mitator.signstandardsdk.event;

public class FinishAcitivtyEvent {
}
