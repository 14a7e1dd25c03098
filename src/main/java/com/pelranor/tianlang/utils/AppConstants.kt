package com.pelranor.tianlang.utils

import android.os.Environment
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.model.OnlineServiceBean

/**
 * 应用内的常量：H5 页面地址、下载目录
 */
object AppConstants {

    /**
     * 下载文件(安装包、证件照片临时文件)存放的目录
     */
    @JvmStatic
    fun getExternalDownloadPath(): String {
        val context = MainApplication.getInstance()
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    object UrlConstants {
        private val H5_HOST = ApiClient.serverUrl("https://m.fundapp.example/")
        private val JSON_HOST = ApiClient.serverUrl("https://m.app.example/") + "app/json/"

        /** 公募开户 */
        @JvmField val establishUrl = H5_HOST + "gm/a/establish/"
        /** 公募开户入口(活动、任务) */
        @JvmField val pubOpenFund = H5_HOST + "gm/a/open/"
        /** 帮助中心 */
        @JvmField val helpCentre = H5_HOST + "help/"
        @JvmField val faqUrl = H5_HOST + "help/faq/"
        /** 合格投资者认定 */
        @JvmField val gmInvestorUrl = H5_HOST + "gm/a/investor/"
        @JvmField val gmManagerUrl = H5_HOST + "gm/a/manager/"
        @JvmField val scoreRule = H5_HOST + "help/score/"
        @JvmField val funcIndexUrl = H5_HOST + "gm/a/func/index.html"
        @JvmField val bannersJsonUrl = JSON_HOST + "banners.json"
        @JvmField val homeNoticeUrl = JSON_HOST + "notice.json"
        @JvmField val adBannerUrl = JSON_HOST + "ad.json"
        /** 应用配置(HttpManager 请求失败后检查是否停服) */
        @JvmField val configJsonUrl = JSON_HOST + "config.json"
    }

    /**
     * 弹框里的固定文案
     */
    object DialogTexts {
        /** 客服弹框列出的电话（号码不在代码中，此为占位） */
        val servicePhones = arrayOf(OnlineServiceBean("客服热线", "400-000-0000"))
    }

    /**
     * 首页缓存表 home 的列(CacheHelper 建表)
     */
    object HomeCache {
        @JvmField
        val FundInfoFields = arrayOf("fundname", "fundcode", "pernetvalue", "navdate", "sharetype", "tl_type_str",
            "show_str", "rate", "minValue", "dataType", "series", "img_url", "link_url")
    }

    object FundFieldNames {
        /** 私募首页表 home_pivate 的列 */
        @JvmField
        val netValueFields = arrayOf("net_date", "pemet_value", "fund_name", "fund_code", "dis_open_date",
            "can_purchase", "is_recommend", "can_redeem", "is_show", "series", "series_name", "purchase_amount",
            "risk_level")

        /** 软件指标：表 home_soft_indicator 的列，也是列表项的字段 */
        @JvmField
        val nameSourceA = arrayOf("name", "yl3k", "tianji", "zhizun")

        /** 软件指标：接口返回的字段(juesheng 存为 tianji) */
        @JvmField
        val nameSourceB = arrayOf("name", "yl3k", "juesheng", "zhizun")
    }
}
