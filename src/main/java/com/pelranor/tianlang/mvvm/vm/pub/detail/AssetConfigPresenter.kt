package com.pelranor.tianlang.mvvm.vm.pub.detail

import com.pelranor.tianlang.R
import com.pelranor.tianlang.color.findString
import com.pelranor.tianlang.mvvm.model.pub.detail.AssetConfigItemBean
import com.pelranor.tianlang.mvvm.model.pub.detail.AssetConfigItemHolderBean
import com.pelranor.tianlang.mvvm.model.pub.detail.AssetConfigModel
import com.pelranor.tianlang.mvvm.view.pub.detail.AssetConfigActivity
import com.pelranor.tianlang.mvvm.vm.BasePresenter
import com.dalvalio.ui.tlview.getJColor
import com.dalvalio.ui.tlview.chart.TLCakeBean

/**
 * 资产配置：饼图（资产类别占比）、股票行业明细、债券明细、十大重仓股，按报告期切换
 */
class AssetConfigPresenter(val delegate: Delegate) : BasePresenter<AssetConfigModel>() {
    var code: String = ""

    /**
     * 可选的报告期
     */
    val date = arrayListOf<String>()

    /**
     * 饼图各块的颜色，按资产类别顺序取用
     */
    private val cakeColors = intArrayOf(
        R.color.asset_config_cake_1, R.color.asset_config_cake_2, R.color.asset_config_cake_3,
        R.color.asset_config_cake_4, R.color.asset_config_cake_5, R.color.asset_config_cake_6
    )

    override fun fetchModel(): AssetConfigModel {
        return AssetConfigModel()
    }

    override fun http(loading: Boolean) {
        if (code.isEmpty()) {
            delegate.onErr(findString(R.string.code_is_invalid))
            return
        }
        requestCake(loading, "")
    }

    /**
     * 选择报告期后重新加载该期的数据
     */
    fun onSelectedDate(selected: String) {
        requestCake(true, selected)
    }

    private fun requestCake(loading: Boolean, selected: String) {
        show(loading, AssetConfigActivity::class.java)
        tlModel.requestCakeData(code, selected) { dates, dataes, err, title, desc ->
            handle2(dataes != null, AssetConfigActivity::class.java)
            if (dates != null) {
                date.clear()
                date.addAll(dates)
            }
            if (dataes == null) {
                delegate.onMsg(err)
                return@requestCakeData
            }
            val reportDate = if (selected.isNotEmpty()) selected else date.firstOrNull() ?: ""
            delegate.onSelectedDate(reportDate)
            val cake = arrayListOf<TLCakeBean>()
            dataes.forEachIndexed { index, bean ->
                val color = getJColor(cakeColors[index % cakeColors.size])
                cake.add(TLCakeBean(bean.ratioInNV.toFloatOrNull() ?: 0f, bean.assetType, color))
                when (bean.assetType) {
                    ASSET_STOCK -> delegate.onColorStock(color)
                    ASSET_BOND -> delegate.onColorBond(color)
                }
            }
            delegate.onCake(cake)
            if (title.isNotEmpty()) {
                delegate.onCakeRemind(title, desc)
            }
            requestDetails(reportDate)
        }.execute()
    }

    private fun requestDetails(reportDate: String) {
        tlModel.requestStockData(code, reportDate) { dataes, err ->
            if (dataes == null) delegate.onMsg(err) else delegate.onStock(dataes)
        }.requestBondData(code, reportDate) { dataes, err ->
            if (dataes == null) delegate.onMsg(err) else delegate.onBond(dataes)
        }.requestHolderStock(code, reportDate) { dataes, err ->
            if (dataes == null) delegate.onMsg(err) else delegate.onHolder(dataes)
        }.execute()
    }

    interface Delegate {
        fun onStock(data: ArrayList<AssetConfigItemBean>)
        fun onBond(data: ArrayList<AssetConfigItemBean>)
        fun onHolder(data: ArrayList<AssetConfigItemHolderBean>)
        fun onCake(data: ArrayList<TLCakeBean>)
        fun onCakeRemind(title: String, content: String)
        fun onErr(msg: String)
        fun onMsg(msg: String)
        fun onSelectedDate(date: String)
        fun onColorStock(color: Int)
        fun onColorBond(color: Int)
    }

    companion object {
        private const val ASSET_STOCK = "股票"
        private const val ASSET_BOND = "债券"
    }
}
