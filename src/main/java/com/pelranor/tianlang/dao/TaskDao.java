/*
 * Records upload and download tasks in a table named task, adding one row per addTask call. Type
 * and Status are stored as their enum names, so later updates and filters compare against those
 * same strings. finishTask, cancelTask and deleteByUrl act on every row whose url is exactly
 * equal, clearAll removes all rows, and the three readers turn each row into a TaskBean.
 */
package com.pelranor.tianlang.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelranor.tianlang.bean.TaskBean;

import java.util.ArrayList;
import java.util.List;

public class TaskDao {
    private SQLiteDatabase database;
    private String pathColumn = "path";
    private String urlColumn="url";
    private String describeColumn="describe";
    private String typeColumn="type";
    private String statusColumn="status";

    /**
     * Names are written into the status column verbatim; for example, Status.finish becomes the
     * text finish.
     */
    public enum Status {
        cancel,finish,task
    }
    /**
     * Stored as the text upload or down in the type column.
     */
    public enum Type {
        upload,down
    }

    public TaskDao(SQLiteDatabase database) {
        this.database=database;
    }

    /**
     *
     * @param url 本地文件路径或者远程路径
     * @param filePath 下载后路径
     */
    public void addTask(String url, Type type, String filePath, Status status, String describe) {
        // Each call inserts a new row even when url is already present, so the url-based updates
        // and deletes then affect every copy.
        ContentValues values = new ContentValues();
        values.put(urlColumn, url);
        values.put(typeColumn,type.toString());
        values.put(pathColumn, filePath);
        values.put(statusColumn, status.toString());
        values.put(describeColumn, describe);
        database.insert("task",url, values);
    }

    public void finishTask(String url) {
       // Only the status literal is concatenated, and it comes from the enum name; url is bound as
       // a parameter.
       database.execSQL("update task set "+statusColumn+"='"+Status.finish.toString()+"' where "+urlColumn+"=?;", new String[]{url});
    }

    public void deleteByUrl(String url) {
        database.execSQL("delete from task where "+urlColumn+"=?;", new String[]{url});
    }

    public void clearAll() {
        // Removes every task regardless of its type or status.
        database.execSQL("delete from task;");
    }

    public void cancelTask(String url) {
        database.execSQL("update task set "+statusColumn+"='"+Status.cancel.toString()+"' where "+urlColumn+"=?;", new String[]{url});
    }
    public List<TaskBean> getAll() {
        List<TaskBean> list=new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from task;", null);
        while (cursor.moveToNext()) {
            // id is read from the table although addTask never supplies it; like every other
            // column, it is returned as text.
            String id=cursor.getString(cursor.getColumnIndex("id"));
            String url=cursor.getString(cursor.getColumnIndex(urlColumn));
            String type=cursor.getString(cursor.getColumnIndex(typeColumn));
            String path=cursor.getString(cursor.getColumnIndex(pathColumn));
            String status=cursor.getString(cursor.getColumnIndex(statusColumn));
            String describe=cursor.getString(cursor.getColumnIndex(describeColumn));
            TaskBean taskBean=new TaskBean(id,url,type,path,status,describe);
            list.add(taskBean);
        }
        cursor.close();
        return list;
    }
    /**
     * Filters on exact equality with type.toString(); for example, Type.down selects rows whose
     * type is down. The row-to-bean mapping repeats the one in getAll.
     */
    public List<TaskBean> getByType(Type type) {
        List<TaskBean> list=new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from task where "+typeColumn+"=?;", new String[]{type.toString()});
        while (cursor.moveToNext()) {
            String id=cursor.getString(cursor.getColumnIndex("id"));
            String url=cursor.getString(cursor.getColumnIndex(urlColumn));
            String t=cursor.getString(cursor.getColumnIndex(typeColumn));
            String path=cursor.getString(cursor.getColumnIndex(pathColumn));
            String status=cursor.getString(cursor.getColumnIndex(statusColumn));
            String describe=cursor.getString(cursor.getColumnIndex(describeColumn));
            TaskBean taskBean=new TaskBean(id,url,t,path,status,describe);
            list.add(taskBean);
        }
        cursor.close();
        return list;
    }
    /**
     * Uses the same mapping as getAll, filtered on the stored status name, so Status.task returns
     * rows that still hold the status task.
     */
    public List<TaskBean> getByStatus(Status status) {
        List<TaskBean> list=new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from task where "+statusColumn+"=?;", new String[]{status.toString()});
        while (cursor.moveToNext()) {
            String id=cursor.getString(cursor.getColumnIndex("id"));
            String url=cursor.getString(cursor.getColumnIndex(urlColumn));
            String type=cursor.getString(cursor.getColumnIndex(typeColumn));
            String path=cursor.getString(cursor.getColumnIndex(pathColumn));
            String st=cursor.getString(cursor.getColumnIndex(statusColumn));
            String describe=cursor.getString(cursor.getColumnIndex(describeColumn));
            TaskBean taskBean=new TaskBean(id,url,type,path,st,describe);
            list.add(taskBean);
        }
        cursor.close();
        return list;
    }
}
