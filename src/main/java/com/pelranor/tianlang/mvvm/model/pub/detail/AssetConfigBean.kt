package com.pelranor.tianlang.mvvm.model.pub.detail

/** 可选报告期 */
class AssetConfigDateBean {
    var date: String = ""
}

/** 资产配置（饼图）的一项 */
class AssetConfigBean {
    /** 资产类别 */
    var assetType: String = ""
    /** 占净值比 */
    var ratioInNV: String = ""
}

/** 十大重仓股（接口数据） */
class AssetConfigHolderBean {
    var secuAbbr: String = ""
    var sharesHolding: String = ""
    var marketValue: String = ""
    /** 占净值比 */
    var ratioInNV: String = ""
}

/** 行业配置（接口数据） */
class AssetConfigStockBean {
    var industryName: String = ""
    var ratioInNV: String = ""
}

/** 债券配置（接口数据） */
class AssetConfigBondBean {
    var bondType: String = ""
    var ratioInNV: String = ""
}

/** 行业 / 债券配置列表项 */
data class AssetConfigItemBean(val name: String, val ratio: String)

/** 十大重仓股列表项 */
data class AssetConfigItemHolderBean(val secuAbbr: String, val sharesHolding: String, val marketValue: String, val ratio: String)
