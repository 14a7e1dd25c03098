/*
 * Shows an asset-allocation screen that the presenter fills through its Delegate callbacks: these
 * refill three backing lists and their adapters, draw a pie chart and its reminder row, and show
 * message or error dialogs. initDatas copies the "code" extra into the presenter, and doHttp asks
 * it to load with a true flag. The date label opens a picker over the presenter's date list and
 * hands the choice back to the presenter. The check label opens HolderStockActivity with the same
 * code.
 */
package com.pelranor.tianlang.mvvm.view.pub.detail

import android.content.Intent
import android.view.View
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.mvvm.model.pub.detail.AssetConfigItemBean
import com.pelranor.tianlang.mvvm.model.pub.detail.AssetConfigItemHolderBean
import com.pelranor.tianlang.mvvm.view.TLBaseActivityP
import com.pelranor.tianlang.mvvm.vm.pub.detail.AssetConfigPresenter
import com.pelranor.tianlang.views.jdialog.SinglePickerDialog
import com.dalvalio.ui.extension.toPercent
import com.dalvalio.ui.tlview.TLLinearLayout
import com.dalvalio.ui.tlview.TLListView
import com.dalvalio.ui.tlview.TLListViewLayout
import com.dalvalio.ui.tlview.TLScrollView
import com.dalvalio.ui.tlview.TLTextView
import com.dalvalio.ui.tlview.TLView
import com.dalvalio.ui.tlview.chart.TLCakeBean
import com.dalvalio.ui.tlview.chart.TLCakeChart
import java.util.ArrayList

class AssetConfigActivity : TLBaseActivityP<AssetConfigPresenter>() {
    /**
     * Each adapter keeps a reference to its list, which is only cleared and refilled in place and
     * never reassigned, so the adapter sees every update.
     */
    private val srcDataStock = arrayListOf<AssetConfigItemBean>()
    /**
     * Adapters are built from the application context when the field is set, so they already exist
     * when initViews attaches them.
     */
    private val adapterStock = AdapterAssetConfigStock(MainApplication.getInstance(), srcDataStock)
    private val srcDataBond = arrayListOf<AssetConfigItemBean>()
    private val adapterBond = AdapterAssetConfigStock(MainApplication.getInstance(), srcDataBond)
    private val srcDataHolder = arrayListOf<AssetConfigItemHolderBean>()
    private val adapterHolder = AdapterAssetConfigHolder(MainApplication.getInstance(), srcDataHolder)

    override fun doHttp() {
        tlPresenter?.http(true)
    }

    override fun fetchPresenter(): AssetConfigPresenter = AssetConfigPresenter(object : AssetConfigPresenter.Delegate {

        // Clears and notifies first, then adds and notifies again. stockLayout is hidden when the
        // received list is empty and shown otherwise.
        override fun onStock(data: ArrayList<AssetConfigItemBean>) {
            srcDataStock.clear()
            adapterStock.notifyDataSetChanged()
            srcDataStock.addAll(data)
            adapterStock.notifyDataSetChanged()
            findViewById<TLLinearLayout>(R.id.stockLayout).visibility = if (srcDataStock.isEmpty()) View.GONE else View.VISIBLE
        }

        // Same clear-then-refill sequence as onStock, but for the bond list and bondLayout.
        override fun onBond(data: ArrayList<AssetConfigItemBean>) {
            srcDataBond.clear()
            adapterBond.notifyDataSetChanged()
            srcDataBond.addAll(data)
            adapterBond.notifyDataSetChanged()
            findViewById<TLLinearLayout>(R.id.bondLayout).visibility = if (srcDataBond.isEmpty()) View.GONE else View.VISIBLE
        }

        // The holder list is refreshed through the layout's notifyUI rather than the adapter, and
        // the scroll view returns to the top. tvCheck is hidden on an empty result and is never
        // made visible again here.
        override fun onHolder(data: ArrayList<AssetConfigItemHolderBean>) {
            srcDataHolder.clear()
            findViewById<TLListViewLayout>(R.id.listViewHolder).notifyUI(adapterHolder)
            srcDataHolder.addAll(data)
            findViewById<TLListViewLayout>(R.id.listViewHolder).notifyUI(adapterHolder)
            findViewById<TLScrollView>(R.id.scrollView).scrollToTop()
            if (srcDataHolder.isEmpty()) {
                findViewById<TLTextView>(R.id.tvCheck).visibility = View.GONE
            }
        }

        override fun onCake(data: ArrayList<TLCakeBean>) {
            // The second render argument is null. The delegate supplies the text on the right of
            // each slice.
            findViewById<TLCakeChart>(R.id.cakeChart).render(data, null, object : TLCakeChart.Delegate {
                override fun onFetchRightDesc(data: TLCakeBean): String {
                    return data.desc
                }

                // total is ignored. The slice's own data value is turned into a string and passed
                // through toPercent.
                override fun onFetchRightValue(data: TLCakeBean, total: Float): String {
                    return data.data.toString().toPercent().toString()
                }
            })
        }

        override fun onCakeRemind(title: String, content: String) {
            // Adds a gray description row with an icon. Tapping it shows the title and content in
            // a dialog whose buttons do nothing beyond closing it.
            findViewById<TLCakeChart>(R.id.cakeChart).addDesc(R.mipmap.cake_why, title, getJColor(R.color.tl_color_gray5)) {
                DialogManager.getInstance().showDialogCommon(this@AssetConfigActivity,
                        title,
                        content,
                        false,
                        false,
                        object : CommonDialog.OnClickListener {
                            override fun onSure() {
                            }

                            override fun onCancel() {
                            }

                        },
                        "确定")
            }

        }

        // Confirming this error dialog finishes the activity, unlike onMsg below, whose dialog
        // only closes.
        override fun onErr(msg: String) {
            DialogManager.getInstance().showDialogCommon(this@AssetConfigActivity,
                    "温馨提示",
                    msg,
                    false,
                    false,
                    object : CommonDialog.OnClickListener {
                        override fun onSure() {
                            finish()
                        }

                        override fun onCancel() {
                        }

                    },
                    "确定")
        }

        override fun onMsg(msg: String) {
            DialogManager.getInstance().showDialogCommon(this@AssetConfigActivity,
                    "温馨提示",
                    msg,
                    false,
                    false,
                    object : CommonDialog.OnClickListener {
                        override fun onSure() {
                        }

                        override fun onCancel() {
                        }

                    },
                    "确定")
        }

        // Only this callback writes tvDate, so a date picked in the picker appears there only if
        // the presenter reports it back.
        override fun onSelectedDate(date: String) {
            findViewById<TLTextView>(R.id.tvDate).text = date
        }

        // Sets the colour of the stock marker view; onColorBond does the same for the bond marker.
        override fun onColorStock(color: Int) {
            findViewById<TLView>(R.id.stockSign).setBackgroundColor(color)
        }

        override fun onColorBond(color: Int) {
            findViewById<TLView>(R.id.bondSign).setBackgroundColor(color)
        }
    })

    override fun getContentRes(): Int {
        return R.layout.activity_asset_config
    }

    override fun initDatas() {
        // A missing "code" extra becomes an empty string.
        tlPresenter?.code = intent?.getStringExtra("code")?:""
    }

    override fun initViews() {
        fetchTlTitle?.text = "资产配置"
        findViewById<TLListView>(R.id.listViewStock).adapter = adapterStock
        findViewById<TLListView>(R.id.listViewBond).adapter = adapterBond
        findViewById<TLListViewLayout>(R.id.listViewHolder).adapter = adapterHolder
        // The risk-reminder layout is added as a footer before the first notifyUI, so it shows
        // even while the holder list is empty.
        findViewById<TLListViewLayout>(R.id.listViewHolder).addViewWithLayoutFooter(R.layout.invest_risk_remind_layout)
        findViewById<TLListViewLayout>(R.id.listViewHolder).notifyUI(adapterHolder)

    }

    override fun setListener() {
        findViewById<TLTextView>(R.id.tvDate).setOnClickListener {
            // The picker opens only when the presenter has dates. The picked index is ignored, and
            // only the date string is forwarded.
            if (!tlPresenter!!.date.isEmpty()) {
                SinglePickerDialog(this@AssetConfigActivity, tlPresenter!!.date) { index, date ->
                    tlPresenter?.onSelectedDate(date)
                }.show()
            }

        }
        findViewById<TLTextView>(R.id.tvCheck).setOnClickListener {
            // Passes on the same code that initDatas stored in the presenter.
            val intent = Intent(applicationContext, HolderStockActivity::class.java)
            intent.putExtra("code", tlPresenter!!.code)
            toActivity(intent)
        }
    }
}
