package com.pelranor.tianlang.mvvm.model.home

import com.pelranor.tianlang.MainApplication

/**
 * 检测版本接口返回的新版本信息
 * @param APKVersionString 最新版本号
 * @param APKDownloadUrlString apk下载地址
 * @param isHasVersion 本机所连服务器（正式/测试）是否有该版本
 * @param isPrivacyAccess 是否提示更新（is_hint）
 * @param forceVersionString 需强制更新的版本（force_version）
 * @param dataString 更新说明
 */
class AppVersion(
    APKVersionString: String,
    APKDownloadUrlString: String,
    isHasVersion: Boolean,
    isPrivacyAccess: Boolean,
    forceVersionString: String,
    dataString: String
) {
    val version: String = APKVersionString
    val url: String = APKDownloadUrlString
    val is_show: Boolean = isPrivacyAccess
    val limit: String = forceVersionString
    val msg: String = dataString

    /**
     * 版本所属的服务器是否正式服：有版本时即本机所连的服务器
     */
    val is_formal: Boolean = isHasVersion == MainApplication.getInstance().isFromalHost()
}
