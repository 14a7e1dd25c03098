package com.pelranor.tianlang.mvvm.bean

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * 标签栏的一个标签：标题与选中、未选中图标
 */
class TabEntity(private val txt: String, private val r1: Int, private val r2: Int) : CustomTabEntity {

    override fun getTabTitle(): String = txt

    override fun getTabSelectedIcon(): Int = r1

    override fun getTabUnselectedIcon(): Int = r2
}
