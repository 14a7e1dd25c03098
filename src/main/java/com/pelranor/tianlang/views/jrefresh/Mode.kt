package com.pelranor.tianlang.views.jrefresh

/**
 * 刷新模式：不可拉动、只下拉刷新、只上拉加载、两者都可
 */
enum class Mode {
    MODE_NORMAL, MODE_REFRESH, MODE_LOAD, MODE_BOTH
}
