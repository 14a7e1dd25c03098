/*
 * Declares a package-level Int value, minLinesOnlyTextAuto, set to 2.
 */
package com.pelranor.tianlang.views.custom

val minLinesOnlyTextAuto: Int = 2
