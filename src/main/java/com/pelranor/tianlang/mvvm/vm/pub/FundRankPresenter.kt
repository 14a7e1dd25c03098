package com.pelranor.tianlang.mvvm.vm.pub

/**
 * describe: 基金排行
 */
val rowTitles = arrayOf("最新净值","日涨跌","近1周","近1月","近3月","近6月",
    "近1年","今年以来","成立以来","夏普比率","最大回撤","风险等级",
    "基金经理","基金状态","基金公司","示例保有(万元)","操作","")

val rowTitlesCurrency = arrayOf("万份收益","七日年化","近1周","近1月","近3月",
    "近6月","近1年","今年以来","成立以来","夏普比率","风险等级","基金经理","基金状态","基金公司","示例保有(万元)","操作","")

val rowTitleCodes = arrayOf("nv","d_rate","w_rate","m_rate","m3_rate",
    "m6_rate","y_rate","ty_rate","sin_rate","sharp","md","rl","fm","sel_type","fc","keep_y", "", "")

val rowTitleCodesCurrency = arrayOf("nv","nv_lj","w_rate","m_rate","m3_rate","m6_rate",
    "y_rate","ty_rate","sin_rate","sharp","rl","fm","sel_type","fc","keep_y", "", "")
