/*
 * Declares one top-level integer constant, minLines, set to three.
 */
package com.pelranor.tianlang.views.custom

val minLines: Int=3
