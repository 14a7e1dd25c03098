/*
 * ShareManager keeps one shared instance that builds a bottom share dialog, sends its WeChat
 * friend and moments taps into a web-page share through the share SDK, and passes the SDK's share
 * results on to a listener given by the page. The calls must come in order: init stores the
 * activity and callbacks, creates the ShareAction and result listener, and builds the dialog. Then
 * setShareContentType supplies the content and showShareDialog opens the dialog. A tap runs
 * through shareToType and shareUrl, which reads the stored bean and media. release clears the
 * listeners, action and content, so init must run again before the next share.
 */
package com.pelranor.tianlang.manager

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.views.CustomBottomDialog
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

/**
 * 分享管理类
 */
class ShareManager private constructor() {
    /**
     * The SDK callback attached to every share; init creates it and release sets it back to null.
     */
    private var mShareListener: UMShareListener? = null
    /**
     * Built from the activity in init; shareUrl dereferences it with !!, so a share before init or
     * after release throws a NullPointerException.
     */
    private var mShareAction: ShareAction? = null
    /**
     * shareToType writes this right before shareUrl reads it as the target platform.
     */
    private var mCurrentShareMedia: SHARE_MEDIA? = null
    /**
     * Content for the next share; while it is null, or its type is not the web-page type, a WeChat
     * tap shares nothing.
     */
    private var mShareCustomBean: ShareCustomBean? = null
    private var mActivity: Activity? = null
    private var mShareCustomDialogListener: ShareCustomDialogListener? = null
    private var mShareResultListener: ShareResultListener? = null
    /**
     * Assigned only in initBottomDialog; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var shareDialogView: View
    /**
     * 屏幕下方弹出框
     */
    private var shareDialog: CustomBottomDialog? = null
    /**
     * Set again on every initBottomDialog; while it is false, the WeChat buttons ignore taps and
     * the dialog stays open.
     */
    private var isWXAppInstalled = true

    /**
     * 弹框按钮点击事件
     */
    private val onDxClickListener = object : OnDxClickListener {
        // The listener picks its action by view id; each handled button hides the dialog before
        // acting, and the refresh button only notifies the page through update().
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.llShareUpdate -> {
                    hideShareDialog()
                    mShareCustomDialogListener?.update()
                }
                R.id.llShareWechat -> {
                    if (isWXAppInstalled) {
                        hideShareDialog()
                        shareToType(SHARE_TO_TYPE_WX)
                    }
                }
                R.id.llShareWxcircle -> {
                    if (isWXAppInstalled) {
                        hideShareDialog()
                        shareToType(SHARE_TO_TYPE_WX_CIRCLE)
                    }
                }
                R.id.tvShareCancel -> {
                    hideShareDialog()
                }
                else -> {
                }
            }
        }
    }


    /**
     * 分享到
     *
     * @param shareNewsTo
     */
    private fun shareToType(shareNewsTo: String) {
        // Maps a type constant to the SDK media kept in mCurrentShareMedia; only the WeChat
        // branches go on to share; an unknown string leaves the earlier media as it was.
        when (shareNewsTo) {
            SHARE_TO_TYPE_WX -> {
                mCurrentShareMedia = SHARE_MEDIA.WEIXIN
                shareToWeiXin()
            }
            SHARE_TO_TYPE_WX_CIRCLE -> {
                mCurrentShareMedia = SHARE_MEDIA.WEIXIN_CIRCLE
                shareToWeiXinCircle()
            }
            SHARE_TO_TYPE_QQ -> mCurrentShareMedia = SHARE_MEDIA.QQ
            SHARE_TO_TYPE_QZONE -> mCurrentShareMedia = SHARE_MEDIA.QZONE
            SHARE_TO_TYPE_SINA -> mCurrentShareMedia = SHARE_MEDIA.SINA
            else -> {
            }
        }
    }

    /**
     * 微信好友分享
     */
    private fun shareToWeiXin() {
        // Only the web-page content type produces a share; a null bean or any other type makes the
        // tap do nothing after the dialog has closed.
        when (mShareCustomBean?.shareContentType) {
            SEND_CONTENT_TYPE_WEB_PAGE_URL -> {
                shareUrl()
            }
            else -> {
            }
        }
    }

    /**
     * 微信朋友圈分享
     */
    private fun shareToWeiXinCircle() {
        // Same content check as friend sharing; only the media chosen in shareToType sends this to
        // moments instead.
        when (mShareCustomBean?.shareContentType) {
            SEND_CONTENT_TYPE_WEB_PAGE_URL -> {
                shareUrl()
            }
            else -> {
            }
        }
    }

    /**
     * 分享网页
     */
    private fun shareUrl() {
        //网址
        val webUrl = mShareCustomBean?.webUrl ?: ""
        //标题
        val title = mShareCustomBean?.title ?: ""
        //描述
        val description = mShareCustomBean?.description ?: ""
        //图标
        val thumbUrlString = mShareCustomBean?.webImgThumb ?: ""

        // Each field that is missing in the bean becomes an empty string, so UMWeb always gets a
        // non-null url and title.
        val web = UMWeb(webUrl)
        web.title = title
        // A blank thumbnail string falls back to the bundled logo drawable; a non-blank one is
        // passed to UMImage as a url string.
        if (thumbUrlString.isNullOrBlank())
            web.setThumb(UMImage(mActivity, R.drawable.img_logo))
        else
            web.setThumb(UMImage(mActivity, thumbUrlString))
        web.description = description
        // The callback is the shared CustomShareListener, so the result reaches whichever
        // mShareResultListener is stored when the SDK reports back.
        mShareAction!!
                .withMedia(web)
                .setPlatform(mCurrentShareMedia)
                .setCallback(mShareListener)
                .share()
    }

    /**
     * 隐藏分享弹框
     */
    fun hideShareDialog() {
        // Does nothing if the dialog has not been built yet or is already hidden.
        if (shareDialog != null && shareDialog!!.isShowing) {
            shareDialog!!.dismiss()
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers write ShareManager.getInstance().
         */
        @JvmStatic
        fun getInstance(): ShareManager = ShareManagerHolder.getShareManager()

        /**
         * These constants are matched by string equality, so a caller must pass the exact value,
         * e.g. SEND_CONTENT_TYPE_WEB_PAGE_URL for a link share.
         */
        const val SHARE_TO_TYPE_WX = "微信"
        const val SHARE_TO_TYPE_WX_CIRCLE = "微信朋友圈"
        const val SHARE_TO_TYPE_QQ = "QQ"
        const val SHARE_TO_TYPE_QZONE = "QQ空间"
        const val SHARE_TO_TYPE_SINA = "新浪"
        const val SEND_CONTENT_TYPE_IMG_BYTE = "图片二进制"
        const val SEND_CONTENT_TYPE_IMG_LOCAL_URL = "图片本地路径"
        const val SEND_CONTENT_TYPE_MUSIC_URL = "音乐url"
        const val SEND_CONTENT_TYPE_MUSIC_LOW_BANDWIDTH_URL = "音乐低带宽url"
        const val SEND_CONTENT_TYPE_VIDEO_URL = "视频url"
        const val SEND_CONTENT_TYPE_VIDEO_LOW_BANDWIDTH_URL = "视频低带宽url"
        const val SEND_CONTENT_TYPE_VIDEO_LOCAL = "视频本地"
        const val SEND_CONTENT_TYPE_WEB_PAGE_URL = "网页url"
    }

    /**
     * Of these fields, shareUrl reads only shareContentType, webUrl, title, description and
     * webImgThumb.
     */
    class ShareCustomBean {
        var shareContentType: String = ""
        var imgBig = 0
        var webUrl: String = ""
        var title: String = ""
        var description: String = ""
        var imgUrl: String = ""
        var webImgThumb: String = ""

    }

    /**
     * 含微信单独回调接口
     */
    interface ShareResultListener {
        fun onStart(share_media: SHARE_MEDIA)
        fun onResult(share_media: SHARE_MEDIA, isWeixinFavorite: Boolean)
        fun onError(share_media: SHARE_MEDIA)
        fun onCancel(share_media: SHARE_MEDIA)
    }

    /**
     * An inner class, so each callback reads the manager's current mShareResultListener and a
     * later init redirects results.
     */
    inner class CustomShareListener : UMShareListener {
        override fun onStart(share_media: SHARE_MEDIA) {
            if (mShareResultListener != null) {
                mShareResultListener!!.onStart(share_media)
            }
        }

        override fun onResult(share_media: SHARE_MEDIA) {
            // WEIXIN_FAVORITE is detected by enum name and reported with isWeixinFavorite set to
            // true.
            if (share_media.name == "WEIXIN_FAVORITE") {
                if (mShareResultListener != null) {
                    mShareResultListener!!.onResult(share_media, true)
                }
            } else {
                // Results from the listed platforms are dropped; every other platform reaches
                // onResult with false.
                if (share_media !== SHARE_MEDIA.MORE && share_media !== SHARE_MEDIA.SMS && share_media !== SHARE_MEDIA.EMAIL && share_media !== SHARE_MEDIA.FLICKR && share_media !== SHARE_MEDIA.FOURSQUARE && share_media !== SHARE_MEDIA.TUMBLR && share_media !== SHARE_MEDIA.POCKET && share_media !== SHARE_MEDIA.PINTEREST && share_media !== SHARE_MEDIA.INSTAGRAM && share_media !== SHARE_MEDIA.GOOGLEPLUS && share_media !== SHARE_MEDIA.YNOTE && share_media !== SHARE_MEDIA.EVERNOTE) {
                    if (mShareResultListener != null) {
                        mShareResultListener!!.onResult(share_media, false)
                    }
                }
            }
        }

        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
            // Errors from the same listed platforms are dropped; for the rest only the media is
            // passed on, not the throwable.
            if (share_media !== SHARE_MEDIA.MORE && share_media !== SHARE_MEDIA.SMS && share_media !== SHARE_MEDIA.EMAIL && share_media !== SHARE_MEDIA.FLICKR && share_media !== SHARE_MEDIA.FOURSQUARE && share_media !== SHARE_MEDIA.TUMBLR && share_media !== SHARE_MEDIA.POCKET && share_media !== SHARE_MEDIA.PINTEREST && share_media !== SHARE_MEDIA.INSTAGRAM && share_media !== SHARE_MEDIA.GOOGLEPLUS && share_media !== SHARE_MEDIA.YNOTE && share_media !== SHARE_MEDIA.EVERNOTE) {
                if (mShareResultListener != null) {
                    mShareResultListener!!.onError(share_media)
                }
            }
        }

        /**
         * Cancel is forwarded for every platform.
         */
        override fun onCancel(share_media: SHARE_MEDIA) {
            if (mShareResultListener != null) {
                mShareResultListener!!.onCancel(share_media)
            }
        }
    }

    /**
     * 含微信单独回调接口
     */
    interface ShareCustomDialogListener {
        fun update()
        fun shareToWeixin()
        fun shareToWeixinCircle()
        fun cancel()
    }

    /**
     * 分享弹框的操作回调：只需实现刷新，其余操作默认不处理
     */
    fun interface ShareActionCallback : ShareCustomDialogListener {
        /**
         * With these three defaults, update() is the single abstract method, so a Kotlin lambda
         * can serve as the refresh handler.
         */
        override fun shareToWeixin() {}
        override fun shareToWeixinCircle() {}
        override fun cancel() {}
    }

    /**
     * 分享结果回调（页面传入的形式）
     */
    interface ShareResultListener2 : ShareResultListener

    /**
     * 页面给出的分享内容：类型、链接、标题、描述、图标
     */
    class ShareContent {
        /**
         * Must equal one of the SEND_CONTENT_TYPE constants; only the web-page value leads to a
         * share.
         */
        var contentType: String = ""
        var link: String = ""
        var title: String = ""
        var desc: String = ""
        var logo: String = ""
    }


    /**
     * 展示分享弹框
     */
    fun showShareDialog() {
        // Does nothing until initBottomDialog has built the dialog, and does not show it a second
        // time.
        shareDialog?.let { dialog ->
            if (!dialog.isShowing) {
                dialog.show()
            }
        }
    }

    /**
     * 初始化
     * @param activity 根Activity
     * @param hasRefreshBtn 是否包含刷新按钮，true：展示刷新，false隐藏
     * @param canShare 是否是可分享的视频
     * @param shareCustomDialogListener 分享相关操作回调
     * @param shareResultListener 分享结果回调
     */
    fun init(activity: Activity,
             shareCustomDialogListener: ShareActionCallback,
             shareResultListener: ShareResultListener2,
             hasRefreshBtn: Boolean,
             canShare: Boolean) {
        // All state is replaced on each call, so a later init from another activity redirects
        // callbacks, the action and the dialog.
        this.mActivity = activity
        mShareCustomDialogListener = shareCustomDialogListener
        mShareResultListener = shareResultListener
        mShareAction = ShareAction(activity)
        mShareListener = CustomShareListener()
        initBottomDialog(activity, hasRefreshBtn, canShare)
    }

    /**
     * A Kotlin object is initialized on first access, so the single instance is created when
     * getInstance is first called.
     */
    private object ShareManagerHolder {
        private val shareManager = ShareManager()
        fun getShareManager(): ShareManager {
            return shareManager
        }
    }

    /**
     * 初始化弹出框配置
     *
     * @param activity
     */
    fun initBottomDialog(activity: Activity, hasRefreshBtn: Boolean, canShare: Boolean) {
        // A new view is inflated on each call, and the fields below refer to it.
        shareDialogView = View.inflate(activity, R.layout.layout_share_popwindow, null)
        val shareUpdateLayout = shareDialogView.findViewById<LinearLayout>(R.id.llShareUpdate)
        val shareWechatLayout = shareDialogView.findViewById<LinearLayout>(R.id.llShareWechat)
        val shareWechatIcon = shareDialogView.findViewById<ImageView>(R.id.ivShareWechat)
        val shareWxcircleLayout = shareDialogView.findViewById<LinearLayout>(R.id.llShareWxcircle)
        val shareWxcircleIcon = shareDialogView.findViewById<ImageView>(R.id.ivShareWxcircle)
        val cancelText = shareDialogView.findViewById<TextView>(R.id.tvShareCancel)

        // The refresh row shows only when the page asks for it.
        if (hasRefreshBtn) {
            shareUpdateLayout.visibility = View.VISIBLE
        } else {
            shareUpdateLayout.visibility = View.GONE
        }
        // Both WeChat rows are shown or hidden together.
        if (canShare) {
            shareWechatLayout.visibility = View.VISIBLE
            shareWxcircleLayout.visibility = View.VISIBLE
        } else {
            shareWechatLayout.visibility = View.GONE
            shareWxcircleLayout.visibility = View.GONE
        }

        // All four views share one listener, which tells them apart by id.
        shareUpdateLayout?.setOnClickListener(onDxClickListener)
        shareWechatLayout?.setOnClickListener(onDxClickListener)
        shareWxcircleLayout?.setOnClickListener(onDxClickListener)
        cancelText?.setOnClickListener(onDxClickListener)
        //监测是否安装微信
        if (MainApplication.getInstance().api.isWXAppInstalled) {
            // The selected state of the icons follows whether WeChat is installed.
            isWXAppInstalled = true
            shareWechatIcon.isSelected = true
            shareWxcircleIcon.isSelected = true
        } else {
            isWXAppInstalled = false
            shareWechatIcon.isSelected = false
            shareWxcircleIcon.isSelected = false
        }
        // Replaces the reference to any dialog built earlier.
        shareDialog = ShareDialog(activity, this)
        shareDialog?.setCanceledOnTouchOutside(true) //是否点击空白位置关闭dialog
    }

    /**
     * 设置分享内容
     *
     * @param shareCustomBean
     */
    fun setShareContentType(shareCustomBean: ShareCustomBean) {
        // Stores the caller's bean as a reference, so changes made to it before a tap change what
        // is shared.
        mShareCustomBean = shareCustomBean
    }

    /**
     * 设置分享内容（页面给出的链接、标题、描述、图标）
     */
    fun setShareContentType(shareContent: ShareContent) {
        // Copies fields across, e.g. link goes to webUrl and logo to webImgThumb; imgBig and
        // imgUrl keep their defaults.
        val bean = ShareCustomBean()
        bean.shareContentType = shareContent.contentType
        bean.webUrl = shareContent.link
        bean.title = shareContent.title
        bean.description = shareContent.desc
        bean.webImgThumb = shareContent.logo
        setShareContentType(bean)
    }

    /**
     * 释放与友盟相关资源
     */
    fun release(activity: Activity) {
        // The SDK release runs only once the privacy terms have been accepted.
        if (MainApplication.getInstance().isAcceptPrivacy){
            UMShareAPI.get(activity).release()
        }
        // After these fields are cleared, init must run again before another share.
        mShareListener = null
        mShareCustomDialogListener = null
        mShareResultListener = null
        mShareAction = null
        mShareCustomBean = null
        mShareCustomBean = null
    }
}
