package com.pelranor.tianlang.mvvm.view.mine.info

import android.text.Editable
import android.view.View
import com.pelranor.tianlang.R
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.mvvm.view.TLBaseActivityP
import com.pelranor.tianlang.mvvm.vm.mine.info.ModifyNickNamePresenter
import com.pelranor.tianlang.views.InputEditText
import com.dalvalio.ui.tlview.TLTextView

class ModifyNickNameActivity : TLBaseActivityP<ModifyNickNamePresenter>() {
    
    override fun initViews() {
        fetchTlTitle?.setText("修改昵称")
        if (tlPresenter?.oldNickName.isNullOrEmpty()) {
            findViewById<TLTextView>(R.id.tvDescribe).visibility = View.GONE
        } else {
            findViewById<TLTextView>(R.id.tvDescribe).visibility = View.VISIBLE
            findViewById<TLTextView>(R.id.tvDescribe).text = "您的原昵称：${tlPresenter?.oldNickName}"
        }
        findViewById<InputEditText>(R.id.inputName).setInputHint("请输入您的新昵称")
        findViewById<InputEditText>(R.id.inputName).setTextContent("昵称")
        findViewById<InputEditText>(R.id.inputName).setContentLength(16)
        switchTLTextView(findViewById<TLTextView>(R.id.tvSafe),false)
    }

    override fun initDatas() {

    }

    override fun setListener() {
        findViewById<InputEditText>(R.id.inputName).setInputTextChangeListener(object : InputEditText.OnInputTextChangeListener{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val str = s.toString()
                switchTLTextView(findViewById<TLTextView>(R.id.tvSafe),str.isNotEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        findViewById<TLTextView>(R.id.tvSafe).setOnClickListener {
            tlPresenter?.onSave(findViewById<InputEditText>(R.id.inputName).inputStr)
        }
    }

    override fun getContentRes(): Int {
        return R.layout.activity_modify_nick_name
    }

    override fun fetchPresenter(): ModifyNickNamePresenter {
        return ModifyNickNamePresenter(object : ModifyNickNamePresenter.Delegate {
            override fun onInvalid(msg: String) {
                DialogManager.getInstance().showDialogCommon(this@ModifyNickNameActivity,"温馨提示",msg,false,false,object :CommonDialog.OnClickListener{
                    override fun onSure() {
                        findViewById<InputEditText>(R.id.inputName).input.setText("")
                    }

                    override fun onCancel() {

                    }
                },"确定")
            }

            override fun onSave(msg: String) {
                DialogManager.getInstance().showDialogCommon(this@ModifyNickNameActivity,"温馨提示",msg,false,false,object :CommonDialog.OnClickListener{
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
