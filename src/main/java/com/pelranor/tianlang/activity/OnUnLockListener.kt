/*
 * Declares one callback that receives an unlock status as a Boolean.
 */
package com.pelranor.tianlang.activity

interface OnUnLockListener{
     fun unLockStatus(unlock:Boolean)
}
