package com.pelranor.tianlang.model.custom_view

import android.content.Context
import android.view.View
import com.dalvalio.ui.pickerview.Builder
import com.dalvalio.ui.pickerview.OptionsPickerView
import com.pelranor.tianlang.bean.JsonBean
import com.pelranor.tianlang.utils.JsonUtils

/**
 * 选择所在地区：依次弹出省、市、区县三个选择器（在 anchor 所在页面底部），选完区县后回调三者的名称。
 * 地区数据为 assets 中的 province.json（[JsonBean] 的列表：省 → 市 → 区县）
 */
class PickerAddressViewModel(
    private val context: Context,
    private val anchor: View,
    private val callback: (province: String, city: String, county: String) -> Unit
) {

    private val provinces: List<JsonBean> by lazy { loadProvinces() }

    private fun loadProvinces(): List<JsonBean> {
        val json = try {
            context.assets.open(ADDRESS_FILE).bufferedReader().use { it.readText() }
        } catch (e: java.io.IOException) {
            return emptyList()
        }
        return JsonUtils.parseArray(json, JsonBean::class.java) ?: emptyList()
    }

    fun showPickerView() {
        pick("选择省份", provinces.map { it.name }) { p ->
            val province = provinces[p]
            val cities = province.child ?: emptyList()
            pick("选择城市", cities.map { it.name }) { c ->
                val city = cities[c]
                val counties = city.child ?: emptyList()
                if (counties.isEmpty()) {
                    callback(province.name, city.name, "")
                } else {
                    pick("选择区县", counties.map { it.name }) { t ->
                        callback(province.name, city.name, counties[t].name)
                    }
                }
            }
        }
    }

    private fun pick(title: String, items: List<String>, onSelected: (Int) -> Unit) {
        if (items.isEmpty()) return
        val picker = Builder(context, object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View) {
                onSelected(options1)
            }
        }).setTitleText(title).build<String>()
        picker.setPicker(items)
        picker.show(anchor)
    }

    companion object {
        private const val ADDRESS_FILE = "province.json"
    }
}
