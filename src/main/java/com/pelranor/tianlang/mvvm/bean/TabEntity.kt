package com.pelranor.tianlang.mvvm.bean

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * 标签栏的一个标签：标题与选中、未选中图标
 */
class TabEntity(private val title: String, private val selectedIcon: Int, private val unselectedIcon: Int) : CustomTabEntity {

    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = selectedIcon

    override fun getTabUnselectedIcon(): Int = unselectedIcon
}
