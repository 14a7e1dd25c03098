/*
 * Declares one top-level integer constant, minLinesOnlyText, set to two.
 */
package com.pelranor.tianlang.views.custom

val minLinesOnlyText=2
