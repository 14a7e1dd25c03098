/*
 * Reports a range value against its maximum, optionally with a string tag.
 */
package com.pelranor.tianlang.listener;

public interface RangeChangeListener {

    void onRangeChanged(float range, float max);

    void onRangeChangedWithTag(float range, float maxRange, String tag);
}
