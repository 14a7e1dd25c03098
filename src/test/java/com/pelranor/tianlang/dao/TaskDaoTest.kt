package com.pelranor.tianlang.dao

import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaskDaoTest {
    /** HomeActivity uploads only the tasks still pending: a finished task leaves that list. */
    @Test
    fun finishedTaskLeavesPendingList() {
        val db = SQLiteDatabase.create(null)
        // the task table as CacheHelper.onCreate makes it
        db.execSQL("create table task (id integer primary key autoincrement,url text not null,type text not null," +
                "path text not null,status text not null,describe text);")
        val dao = TaskDao(db)
        dao.addTask("https://x/avatar", TaskDao.Type.upload, "/sdcard/a.png", TaskDao.Status.task, "avatar")
        dao.addTask("https://x/doc", TaskDao.Type.upload, "/sdcard/b.pdf", TaskDao.Status.task, "doc")
        dao.finishTask("https://x/doc")

        val pending = dao.getByStatus(TaskDao.Status.task)
        assertEquals(listOf("https://x/avatar"), pending.map { it.url })
        assertEquals("/sdcard/a.png", pending.first().path)
        assertEquals("avatar", pending.first().describe)
    }
}
