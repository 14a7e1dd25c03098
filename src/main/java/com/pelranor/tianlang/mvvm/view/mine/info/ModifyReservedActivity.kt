package com.pelranor.tianlang.mvvm.view.mine.info

import android.text.Editable
import android.text.TextWatcher
import android.annotation.SuppressLint
import android.widget.EditText
import com.pelranor.tianlang.R
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.mvvm.view.TLBaseActivityP
import com.pelranor.tianlang.mvvm.vm.mine.info.ModifyReservedPresenter
import com.dalvalio.ui.tlview.TLTextView

class ModifyReservedActivity : TLBaseActivityP<ModifyReservedPresenter>() {
    
    override fun initViews() {
        fetchTlTitle?.setText("修改预留信息")
        findViewById<TLTextView>(R.id.tvDescribe).text = "您的原预留信息：${tlPresenter?.oldReserved}"
    }

    override fun initDatas() {
        tlPresenter?.oldReserved = intent?.getStringExtra("data") ?: ""
    }

    private val textWatcher : TextWatcher = object :TextWatcher{
        @SuppressLint("SetTextI18n")
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            findViewById<TLTextView>(R.id.tvCount).text = "${32 - s.length}"
            switchTLTextView(findViewById<TLTextView>(R.id.tvSafe),s.isNotEmpty())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable) {

        }

    }

    override fun setListener() {
        findViewById<EditText>(R.id.inputContent).addTextChangedListener(textWatcher)
        findViewById<TLTextView>(R.id.tvSafe).setOnClickListener {
            tlPresenter?.onSave(findViewById<EditText>(R.id.inputContent).text.toString())
        }
    }

    override fun getContentRes(): Int {
        return R.layout.activity_modify_reserved
    }

    override fun fetchPresenter(): ModifyReservedPresenter {
        return ModifyReservedPresenter(object:ModifyReservedPresenter.Delegate{
            override fun onInvalid(msg: String) {
                DialogManager.getInstance().showDialogCommon(this@ModifyReservedActivity,"温馨提示",msg,false,false,object :CommonDialog.OnClickListener{
                    override fun onSure() {
                        findViewById<EditText>(R.id.inputContent).setText("")
                    }

                    override fun onCancel() {

                    }
                },"确定")
            }

            override fun onSave(msg: String) {
                DialogManager.getInstance().showDialogCommon(this@ModifyReservedActivity,"温馨提示",msg,false,false,object :CommonDialog.OnClickListener{
                    override fun onSure() {
                        onBackPressed()
                    }

                    override fun onCancel() {

                    }
                },"确定")
            }

        })
    }
}
