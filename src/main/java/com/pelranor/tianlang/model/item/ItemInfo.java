/*
 * Mutable pair of a label and a count, with getters, setters and two constructors; the no-argument
 * one leaves count at 0 and label null.
 */
package com.pelranor.tianlang.model.item;

public class ItemInfo {


    private String label;
    private int count;

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ItemInfo(){

    }

    public ItemInfo(String label, int count) {
        this.label = label;
        this.count = count;
    }
}
