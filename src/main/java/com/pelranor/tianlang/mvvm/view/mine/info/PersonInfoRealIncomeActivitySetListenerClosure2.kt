/*
 * Key listener that filters typed input to the digits and X or x, while reporting a plain text
 * input type to the keyboard.
 */
package com.pelranor.tianlang.mvvm.view.mine.info

import android.text.InputType
import android.text.method.NumberKeyListener

class PersonInfoRealIncomeActivitySetListenerClosure2 : NumberKeyListener(){
    override fun getAcceptedChars(): CharArray {
        return  charArrayOf('0','1','2','3','4','5','6','7','8','9','X','x')
    }

    override fun getInputType(): Int {
        return InputType.TYPE_CLASS_TEXT
    }

}
