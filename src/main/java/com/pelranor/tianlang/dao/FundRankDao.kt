/*
 * Keeps a local SQLite cache of fund ranking records, storing each FundRankBean as one row of text
 * columns whose order is fixed by columnNames. The constructor creates the table. insert replaces
 * any rows with the same fund_code and stamps the new row with the current time. query reads back
 * the ten most recently written rows as beans, and delete empties the table. The create statement,
 * the insert column list, its bound values and the query's constructor arguments are all keyed by
 * position in columnNames, so any change to that array must be made in all four places.
 */
package com.pelranor.tianlang.dao

import android.annotation.SuppressLint
import android.database.sqlite.SQLiteDatabase
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.mvvm.model.pub.FundRankBean
import com.pelranor.tianlang.utils.TimeUtils

class FundRankDao(database: SQLiteDatabase) : BaseDao<FundRankBean>(database) {

    /**
     * Every statement in this class is built from this name by string concatenation.
     */
    private val tableName = "fund_rank_table"
    private val updateTimeColumn = "update_time"
    /**
     * Holds 37 names at indices 0 to 36, and the index of each name is what the other methods rely
     * on. update_time must stay last, because insert binds the timestamp as the final value.
     */
    private val columnNames = arrayOf(
        "fund_code",//基金代码
        "fund_name",//基金名称
        "rl",//风险标识
        "rl_desc",//风险文本
        "keep_n",
        "keep_y",
        "keep_count",
        "dx_keep",
        "md",
        "sharp",//夏普比率
        "sin_rate",
        "ty_rate",
        "y_rate",//近一年收益率
        "m6_rate",//近半年收益率
        "m3_rate",//近三月收益率
        "m_rate",//近一月收益率
        "w_rate",//近一周收益率
        "d_rate",//当日收益率
        "nv_date",
        "nv_fq",
        "nv_lj",
        "nv",
        "fm",
        "fc_c",
        "fc",
        "e_date",
        "dx_ft",
        "fc_abbr",
        "secu_code",
        "is_inner",
        "sel_type",
        "is_sel",
        "fm_c",
        "is_cur",
        "optional",
        "describe",
        updateTimeColumn
    )

    /**
     * Runs on every construction. Because of "if not exists", a table already on the device is
     * left as it is, so editing columnNames neither adds nor drops columns in an installed table.
     */
    init {
        // The .plus calls bind tighter than +, so columnNames[10] + " text, ".plus(rest) is
        // columnNames[10] + (" text, " + rest). Since concatenation is associative, the result is
        // still an id primary key followed by every name with type text, in array order, with only
        // fund_code and fund_name marked not null.
        val sql =
            "create table if not exists $tableName (id integer primary key autoincrement," + columnNames[0] + " text not null," + columnNames[1] + " text not null," + columnNames[2] + " text ," + columnNames[3] + " text, " + columnNames[4] + " text, " + columnNames[5] + " text, " + columnNames[6] + " text, " + columnNames[7] + " text, " + columnNames[8] + " text, " + columnNames[9] + " text, " + columnNames[10] + " text, ".plus(
                columnNames[11] + " text, " + columnNames[12] + " text, " + columnNames[13] + " text, " + columnNames[14] + " text, ".plus(columnNames[15] + " text, ").plus(columnNames[16] + " text, " + columnNames[17] + " text, ")
                    .plus(
                        columnNames[18] + " text, "
                    ).plus(columnNames[19] + " text, " + columnNames[20] + " text, ").plus(columnNames[21] + " text, " + columnNames[22] + " text, ").plus(
                    columnNames[23] + " text, "
                ).plus(columnNames[24] + " text, ").plus(columnNames[25] + " text, " + columnNames[26] + " text, ").plus(columnNames[27] + " text, " + columnNames[28] + " text, ")
                    .plus(columnNames[29] + " text, ").plus(columnNames[30] + " text, " + columnNames[31] + " text, ").plus(columnNames[32] + " text, " + columnNames[33] + " text, ")
                    .plus(
                        columnNames[34] + " text, " + columnNames[35] + " text, ".plus(columnNames[36] + " text);")
                    )
            )
        LogUtils.log("sql$sql")
        sqLiteDatabase.execSQL(sql)
    }

    @SuppressLint("Recycle")
    override fun query(): ArrayList<FundRankBean> {
        val list = arrayListOf<FundRankBean>()

        // update_time holds millisecond timestamps as text, so the sort compares strings, and
        // digit strings of equal length sort the same as their numbers. At most ten rows are
        // returned, newest insert first.
        val sql = "select * from ".plus(tableName).plus(" order by $updateTimeColumn desc limit 10")
        val columnNames = this.columnNames // the DAO's, not the Cursor's own within run {}
        sqLiteDatabase.rawQuery(sql, null).run {
            while (moveToNext()) {
                // The arguments follow the bean's constructor order, not the table's. fund_name
                // (index 1) is passed after dx_ft (index 26). optional (index 34) becomes true
                // only for the text "1". update_time is never read, and the last two arguments are
                // always empty strings.
                list.add(
                    FundRankBean(
                        getString(getColumnIndex(columnNames[0])),
                        getString(getColumnIndex(columnNames[2])),
                        getString(getColumnIndex(columnNames[3])),
                        getString(getColumnIndex(columnNames[4])),
                        getString(getColumnIndex(columnNames[5])),
                        getString(getColumnIndex(columnNames[6])),
                        getString(getColumnIndex(columnNames[7])),
                        getString(getColumnIndex(columnNames[8])),
                        getString(getColumnIndex(columnNames[9])),
                        getString(getColumnIndex(columnNames[10])),
                        getString(getColumnIndex(columnNames[11])),
                        getString(getColumnIndex(columnNames[12])),
                        getString(getColumnIndex(columnNames[13])),
                        getString(getColumnIndex(columnNames[14])),
                        getString(getColumnIndex(columnNames[15])),
                        getString(getColumnIndex(columnNames[16])),
                        getString(getColumnIndex(columnNames[17])),
                        getString(getColumnIndex(columnNames[18])),
                        getString(getColumnIndex(columnNames[19])),
                        getString(getColumnIndex(columnNames[20])),
                        getString(getColumnIndex(columnNames[21])),
                        getString(getColumnIndex(columnNames[22])),
                        getString(getColumnIndex(columnNames[23])),
                        getString(getColumnIndex(columnNames[24])),
                        getString(getColumnIndex(columnNames[25])),
                        getString(getColumnIndex(columnNames[26])),
                        getString(getColumnIndex(columnNames[1])),
                        getString(getColumnIndex(columnNames[27])),
                        getString(getColumnIndex(columnNames[28])),
                        getString(getColumnIndex(columnNames[29])),
                        getString(getColumnIndex(columnNames[30])),
                        getString(getColumnIndex(columnNames[31])),
                        getString(getColumnIndex(columnNames[32])),
                        getString(getColumnIndex(columnNames[33])),
                        getString(getColumnIndex(columnNames[34])) == "1",
                        getString(getColumnIndex(columnNames[35])),
                        "",
                        ""
                    )
                )
            }
            // Closes the cursor once every row has been copied, so the returned list does not
            // depend on it.
            close()
        }
        return list
    }

    fun delete() {
        // Removes every row but keeps the table and its columns.
        sqLiteDatabase.execSQL("delete from ".plus(tableName))
    }

    fun insert(data: ArrayList<FundRankBean>) {
        // Each bean goes through the single-row insert, so when the list repeats a fund_code, the
        // last occurrence is the one stored. The Boolean result of each insert is dropped.
        data.forEach {
            insert(it)
        }
    }

    @SuppressLint("Recycle")
    override fun insert(data: FundRankBean): Boolean {
        // Looks for rows with this fund_code. The delete that follows removes all of them, so
        // after a successful insert the table holds one row per fund_code.
        var sql = "select * from ".plus(tableName).plus(" where ").plus(columnNames[0]).plus("=?;")
        val cursor = sqLiteDatabase.rawQuery(sql, arrayOf(data.fund_code.toString()))
        if (cursor.count > 0) {
            sqLiteDatabase.delete(tableName, columnNames[0] + "=?", Array(1){data.fund_code})
        }
        cursor.close()
        // This insert time is what query orders by, so re-inserting a fund moves it to the front
        // of the next query.
        val time = TimeUtils.getCurrentTimeMillis().toString()
        // The column list uses all 37 names in array order, and the placeholder list is generated
        // from the same array, so the name count and the ? count always match. The values array
        // must keep that same order, ending with the time.
        sql = "insert into ".plus(tableName).plus(" ( ").plus(
            columnNames[0]
        ).plus(", ").plus(
            columnNames[1]
        ).plus(", ").plus(
            columnNames[2]
        ).plus(", ").plus(
            columnNames[3]
        ).plus(", ").plus(
            columnNames[4]
        ).plus(",  ").plus(
            columnNames[5]
        ).plus(", ").plus(
            columnNames[6]
        ).plus(", ").plus(
            columnNames[7]
        ).plus(", ").plus(
            columnNames[8]
        ).plus(", ").plus(
            columnNames[9]
        ).plus(",  ").plus(
            columnNames[10]
        ).plus(", ").plus(
            columnNames[11]
        ).plus(", ").plus(
            columnNames[12]
        ).plus(", ").plus(
            columnNames[13]
        ).plus(", ").plus(
            columnNames[14]
        ).plus(",  ").plus(
            columnNames[15]
        ).plus(", ").plus(
            columnNames[16]
        ).plus(", ").plus(
            columnNames[17]
        ).plus(", ").plus(
            columnNames[18]
        ).plus(", ").plus(
            columnNames[19]
        ).plus(",  ").plus(
            columnNames[20]
        ).plus(", ").plus(
            columnNames[21]
        ).plus(", ").plus(
            columnNames[22]
        ).plus(", ").plus(
            columnNames[23]
        ).plus(", ").plus(
            columnNames[24]
        ).plus(",  ").plus(
            columnNames[25]
        ).plus(", ").plus(
            columnNames[26]
        ).plus(", ").plus(
            columnNames[27]
        ).plus(", ").plus(
            columnNames[28]
        ).plus(", ").plus(
            columnNames[29]
        ).plus(",  ").plus(
            columnNames[30]
        ).plus(", ").plus(
            columnNames[31]
        ).plus(", ").plus(
            columnNames[32]
        ).plus(", ").plus(
            columnNames[33]
        ).plus(", ").plus(
            columnNames[34]
        ).plus(",  ").plus(
            columnNames[35]
        ).plus(", ").plus(
            columnNames[36]
        ).plus(") values( ").plus(
            // one bound placeholder per column
            columnNames.joinToString(", ") { "?" }
        ).plus(
            ")"
        )
        // values are bound as their text form, in column order
        val values = arrayOf<Any?>(
            data.fund_code,
            data.fund_name,
            data.rl,
            data.rl_desc,
            data.keep_n,
            data.keep_y,
            data.keep_count,
            data.dx_keep,
            data.md,
            data.sharp,
            data.sin_rate,
            data.ty_rate,
            data.y_rate,
            data.m6_rate,
            data.m3_rate,
            data.m_rate,
            data.w_rate,
            data.d_rate,
            data.nv_date,
            data.nv_fq,
            data.nv_lj,
            data.nv,
            data.fm,
            data.fc_c,
            data.fc,
            data.e_date,
            data.dx_ft,
            data.fc_abbr,
            data.secu_code,
            data.is_inner,
            data.sel_type,
            data.is_sel,
            data.fm_c,
            data.is_cur,
            if (data.optional) "1" else "0",
            "",
            time
        ).map { it.toString() }.toTypedArray()

        // Every value was turned into text with toString first, so a null bean field is stored as
        // the text "null" and optional as "1" or "0", while describe always gets an empty string.
        // Any exception from execSQL is reported only as a false return.
        try {
            sqLiteDatabase.execSQL(sql, values)
        } catch (e: Exception) {
            return false
        }
        return true
    }
}
