/*
 * Marker interface with no members, so implementers provide nothing.
 */
package com.pelranor.tianlang.contract;

public interface MarkerContract {
}
