/*
 * Declares a model that holds no per-instance state: it has a nested mutable bean and shared
 * string constants in its companion object. The constants come in five groups, four prefixed
 * SEND_UM_TYPE_ and one prefixed SHARE_TO_TYPE_.
 */
package com.pelranor.tianlang.mvvm.model.share

import com.pelranor.tianlang.mvvm.contract.share.UMengShareContract

class UMengShareModel : UMengShareContract.Model {

    /**
     * Plain holder with three mutable String fields, each starting as an empty string, so a new
     * instance never holds null.
     */
    class SendToWXChooseCustomBean {
        var title = ""
        var contentType = ""
        var shareToType = ""
    }

    companion object {
        /**
         * Values repeat across groups, so a value alone does not show which group it came from;
         * SEND_UM_TYPE_WX_TEXT, SEND_UM_TYPE_QQ_TEXT, SEND_UM_TYPE_SINA_TEXT and
         * SEND_UM_TYPE_WXWORK_TEXT are all equal.
         */
        const val SEND_UM_TYPE_WX_TEXT = "纯文本"
        const val SEND_UM_TYPE_WX_IMG_URL = "纯图片http"
        const val SEND_UM_TYPE_WX_IMG_LOCAL = "纯图片本地"
        const val SEND_UM_TYPE_WX_MUSIC_URL = "音乐(有标题,有内容)"
        const val SEND_UM_TYPE_WX_VIDEO_URL = "视频(有标题,有内容)"
        const val SEND_UM_TYPE_WX_WEB_PAGE_URL = "链接(有标题,有内容)"
        const val SEND_UM_TYPE_WX_EMOJI = "微信表情"
        const val SEND_UM_TYPE_WX_APPLETS = "小程序"

        const val SEND_UM_TYPE_QQ_TEXT = "纯文本"
        const val SEND_UM_TYPE_QQ_IMG_URL = "纯图片http"
        const val SEND_UM_TYPE_QQ_IMG_LOCAL = "纯图片本地"
        const val SEND_UM_TYPE_QQ_IMG_MULTIPLE = "多图分享"
        const val SEND_UM_TYPE_QQ_MUSIC_URL = "音乐(有标题,有内容)"
        const val SEND_UM_TYPE_QQ_VIDEO_URL = "视频(有标题,有内容)"
        const val SEND_UM_TYPE_QQ_WEB_PAGE_URL = "链接(有标题,有内容)"
        /**
         * This value differs from SEND_UM_TYPE_WX_APPLETS, so these two can be told apart by
         * value.
         */
        const val SEND_UM_TYPE_QQ_APPLETS = "QQ小程序"

        const val SEND_UM_TYPE_SINA_TEXT = "纯文本"
        const val SEND_UM_TYPE_SINA_IMG_URL = "纯图片http"
        const val SEND_UM_TYPE_SINA_IMG_LOCAL = "纯图片本地"
        const val SEND_UM_TYPE_SINA_IMG_MULTIPLE = "多图分享"
        const val SEND_UM_TYPE_SINA_IMG_AND_TEXT = "图文"
        const val SEND_UM_TYPE_SINA_WEB_PAGE_URL = "链接(有标题,有内容)"

        const val SEND_UM_TYPE_WXWORK_TEXT = "纯文本"
        const val SEND_UM_TYPE_WXWORK_IMG_URL = "纯图片http"
        const val SEND_UM_TYPE_WXWORK_IMG_LOCAL = "纯图片本地"
        const val SEND_UM_TYPE_WXWORK_VIDEO_LOCAL = "本地视频"
        const val SEND_UM_TYPE_WXWORK_FILE_LOCAL = "本地文件"
        const val SEND_UM_TYPE_WXWORK_WEB_PAGE_URL = "链接(有标题,有内容)"

        /**
         * All seven values in this group are distinct, so each can be matched back to exactly one
         * constant.
         */
        const val SHARE_TO_TYPE_WX = "微信"
        const val SHARE_TO_TYPE_WX_CIRCLE = "微信朋友圈"
        const val SHARE_TO_TYPE_WX_FAVORITE = "微信收藏"
        const val SHARE_TO_TYPE_QQ = "QQ"
        const val SHARE_TO_TYPE_QZONE = "QQ空间"
        const val SHARE_TO_TYPE_SINA = "新浪"
        const val SHARE_TO_TYPE_WX_WXWORK = "企业微信"
    }

}
