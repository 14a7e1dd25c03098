/*
 * Declares one top-level integer constant, showLines, set to four.
 */
package com.pelranor.tianlang.views.custom

val showLines: Int=4
