/*
 * Lets the user pick a job from a list fetched from the server and submit it. The job submitted
 * earlier arrives as the "check" intent extra and seeds both lastSubmit and lastJob. doHttp fills
 * srcData, the menu dialog writes the chosen name into lastJob, and notifyUI re-renders the label
 * and switches the submit button. Submitting sends lastJob and leaves the screen once the success
 * dialog is confirmed.
 */
package com.pelranor.tianlang.activity.user_info

import android.view.View
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.mine.InfoModel
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.utils.StringUtils2
import com.pelranor.tianlang.views.LoginTextView
import com.pelranor.tianlang.views.jdialog.FundMenu
import com.pelranor.tianlang.views.jdialog.FundMenuDialog
import com.pelranor.tianlang.views.jdialog.MenuSelectListener
import com.pelranor.tianlang.views.jtopbar.JTopBarUtils
import com.dalvalio.ui.tlview.TLTextView

/**
 * describe：选择职业
 */
class ChooseJobActivity : TLBaseActivity() {

    /**
     * Menu entries built from the fetched job names; this stays empty until the fetch returns a
     * non-empty list.
     */
    val srcData = arrayListOf<FundMenu>()

    /**
     * lastSubmit keeps the value from the intent and is not reassigned afterwards, while lastJob
     * follows the current selection; comparing the two decides the submit button's state.
     */
    var lastSubmit = ""
    var lastJob = ""

    override fun initDatas() {
        lastSubmit = intent?.getStringExtra("check") ?: ""
        lastJob = lastSubmit
        LogUtils.d(className, "lastSubmit=$lastSubmit")
    }

    override fun initViews() {
        setJTitle("请选择您的职业")
        render(lastSubmit)

        val btn = findViewById<LoginTextView>(R.id.tvSubmit)
        switchLoginTextView(btn, false)
    }

    override fun setListener() {
        val tvJob = findViewById<TLTextView>(R.id.tvJob)
        val tvSubmit = findViewById<LoginTextView>(R.id.tvSubmit)
        tvJob.setOnClickListener {
            showJobMenu(it)
        }
        tvSubmit.setOnClickListener {
            submitJob(it)
        }
    }

    override fun doHttp() {
        //获取职业
        InfoModel().fetchJobs(this) { jobs ->
            if (!jobs.isEmpty()) {
                // Cleared before refilling so that a repeated fetch replaces the entries instead
                // of appending to them.
                srcData.clear()
                jobs.forEach {
                    srcData.add(FundMenu(it, "", ""))
                }
                // Runs only for a non-empty list, so an empty response leaves the label and the
                // button as they were.
                notifyUI()
            }
        }
    }

    /**
     * 展示职业列表
     */
    private fun showJobMenu(view: View) {
        // Only the chosen entry's name is kept; choosing the same job as lastSubmit turns the
        // submit button back off through notifyUI.
        val fundMenuDialog = FundMenuDialog(view, srcData, MenuSelectListener { _, data ->
            lastJob = data.name
            notifyUI()
        })
        jDialog = fundMenuDialog.show()
    }

    /**
     * 更新职业
     */
    private fun submitJob(view: View) {
        // An empty selection, such as no "check" extra and nothing chosen, is never sent; a
        // top-bar message is shown instead.
        if (StringUtils2.isNotEmpty(lastJob)) {
            InfoModel().submitJog(this, lastJob) {
                DialogManager.getInstance(false)
                        .showIosDialogSingle(this, "提交成功", it) {
                            onBackPressed()
                        }
            }
        } else {
            JTopBarUtils.showLong(view, "请选择您的职业")
        }
    }

    fun notifyUI() {
        render(lastJob)
        //判断 值是否改变
        val btn = findViewById<LoginTextView>(R.id.tvSubmit)
        // Example: with lastSubmit "A", choosing "B" passes true, and choosing "A" again passes
        // false.
        switchLoginTextView(btn, lastJob != lastSubmit)
    }

    fun render(job: String) {
        val tvJob = findViewById<TLTextView>(R.id.tvJob)
        tvJob.text = "职业：$job"
    }

    override fun getContentRes(): Int {
        return R.layout.activity_choose_job
    }

}
