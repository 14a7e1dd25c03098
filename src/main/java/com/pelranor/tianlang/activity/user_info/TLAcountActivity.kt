/*
 * Lists the accounts stored in the user info as a single string, one row per comma-separated
 * entry. initDatas fills listData from that string, and initViews binds the same list to the
 * ListView through a SimpleAdapter.
 */
package com.pelranor.tianlang.activity.user_info

import android.widget.ListView
import android.widget.SimpleAdapter
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dao.UserInfo
import java.util.HashMap

class TLAcountActivity : TLBaseActivity() {

    private val listData: ArrayList<Map<String, String>> = ArrayList()

    private var adapter: SimpleAdapter? = null

    private var accounts = ""

    override fun getContentRes(): Int {
        return R.layout.activity_tlacount
    }

    override fun initDatas() {
        accounts = MainApplication.getInstance().userInfo.getString(UserInfo.Type.accounts)
        // With no comma, the whole string becomes one row.
        if (!accounts.contains(",")) {
            val map = HashMap<String, String>()
            map["name"] = accounts
            listData.add(map)
        } else {
            // Trailing empty pieces are dropped but inner ones are kept: a,b, gives a and b, while
            // a,,b gives a, an empty row, and b.
            val ss = accounts.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (s in ss) {
                val map = HashMap<String, String>()
                map["name"] = s
                listData.add(map)
            }
        }
    }

    override fun initViews() {
        setJTitle("天狼账号")
        // Each map's name value is shown in the tv_name view of its row.
        adapter = SimpleAdapter(applicationContext, listData, R.layout.account_item, arrayOf("name"), intArrayOf(R.id.tv_name))
        findViewById<ListView>(R.id.listview).adapter = adapter
        findViewById<ListView>(R.id.listview).dividerHeight = 0
    }

    override fun setListener() {

    }
}
