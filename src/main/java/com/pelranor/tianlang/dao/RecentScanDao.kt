package com.pelranor.tianlang.dao

import android.database.sqlite.SQLiteDatabase

/**
 * 最近浏览（home_recent_scan表）
 */
class RecentScanDao(val database: SQLiteDatabase)
