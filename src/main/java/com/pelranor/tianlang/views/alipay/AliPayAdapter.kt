package com.pelranor.tianlang.views.alipay

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.adapter.BaseAdapter
import com.pelranor.tianlang.adapter2.ViewHolder

class AliPayAdapter(context: Context?, layoutId: Int, datas: ArrayList<String>?, val listener: OnPwdClickListener?) : BaseAdapter<String>(context, layoutId, datas) {

    override fun convert(holder: ViewHolder?, data: String?, position: Int) {
        val tvKey = holder!!.getTextView(R.id.aliPayKey)!!
        tvKey.text = data
        tvKey.setOnClickListener { onKeyClick(data, it) }
        val ivDelete: ImageView = holder.getView(R.id.aliDeletePwd) as ImageView
        if (data == "-") {
            ivDelete.visibility = View.VISIBLE
            ivDelete.setOnClickListener { onDeleteClick(data, it) }
            tvKey.visibility = View.GONE
        } else if (data == ".") {
            ivDelete.visibility = View.GONE
            tvKey.visibility = View.GONE
        } else {
            ivDelete.visibility = View.GONE
            tvKey.visibility = View.VISIBLE
        }
    }


    private fun onKeyClick(data: String?, v: View) {
        listener?.onClick(data!!)
    }

    private fun onDeleteClick(data: String?, v: View) {
        listener?.onClick(data!!)
    }
}
