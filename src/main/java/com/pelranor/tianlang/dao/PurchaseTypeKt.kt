/*
 * Returns true only when the purchase type is exactly shengou, case included.
 */
package com.pelranor.tianlang.dao

fun isShenGou(canpurcharsetype: String) = "shengou" == canpurcharsetype
