package com.pelranor.tianlang.views

/**
 * 三段切换的当前段：左、中、右
 */
enum class Mode {
    left, centre, right
}
