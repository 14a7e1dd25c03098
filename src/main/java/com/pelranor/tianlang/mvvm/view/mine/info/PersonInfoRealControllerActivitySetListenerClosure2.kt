/*
 * Key listener that only lets the digits 0 to 9 and the letters X and x be typed, while reporting
 * a plain text input type.
 */
package com.pelranor.tianlang.mvvm.view.mine.info

import android.text.InputType
import android.text.method.NumberKeyListener

/**
 * 数字字母 输入
 */
class PersonInfoRealControllerActivitySetListenerClosure2 : NumberKeyListener() {
    override fun getAcceptedChars(): CharArray {
        return "0123456789Xx".toCharArray()
    }

    override fun getInputType(): Int {
        return InputType.TYPE_CLASS_TEXT
    }
}
