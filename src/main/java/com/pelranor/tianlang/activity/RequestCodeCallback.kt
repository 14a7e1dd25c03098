/*
 * A String callback that only logs the result it receives at debug level, tagged with its class
 * name.
 */
package com.pelranor.tianlang.activity

import com.pelranor.tianlang.utils.LogUtils
import org.codeandmagic.promise.Callback

class RequestCodeCallback : Callback<String>{
    override fun onCallback(result: String) {
        LogUtils.d(RequestCodeCallback::class.java.name,"request code succ=$result")
    }

}
