package com.pelranor.tianlang.mvvm.model.pub

/**
 * 通用 短信验证码
 */
class CommonCodeModel {

    /** 绑卡短信验证码校验 */
    class CheckMobilCodeReturn
}
