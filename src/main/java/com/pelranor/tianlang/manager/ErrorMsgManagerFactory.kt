/*
 * Function object that builds a fresh ErrorMsgManager on every invocation.
 */
package com.pelranor.tianlang.manager

internal object ErrorMsgManagerFactory : () -> ErrorMsgManager {
    override fun invoke(): ErrorMsgManager = ErrorMsgManager()
}
