/*
 * Stores report payloads in report_data and hands them out one at a time with a retry counter.
 * poll serves rows from an in-memory copy of the whole table, and queryAll refills that copy only
 * when it is empty. Each poll writes the raised count back to the row. Callers remove a delivered
 * row with deleteById. Rows inserted after a refill are not seen until the cache runs dry.
 */
package com.weltazo.utils.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.weltazo.utils.database.table.entity.CounterEntity;

import java.util.ArrayList;

/**
 * 上报数据表
 *
 */
public class ReportDataTable {

    private SQLiteDatabase database;

    private final String tableName = "report_data";

    /**
     * Snapshot that poll consumes from the front; it stays null until the first poll.
     */
    private ArrayList<CounterEntity> reportCache; //减少不需要的数据库访问

    /**
     * 构造函数
     *
     * @param database 数据库句柄
     */
    public ReportDataTable(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * 插入
     *
     * @param data 数据内容
     */
    public long insert(String data) {
        // Returns the new row id. SQLiteDatabase.insert returns -1 when it fails, and the catch
        // maps a thrown SQLException to the same -1.
        long id = 0;

        try {
            ContentValues values = new ContentValues();
            values.put("data", data);
            values.put("report_count", 0);
            values.put("report_state", -1);

            id = database.insert(tableName, null, values);
        } catch (SQLException e) {
            id = -1;
            Log.i("err", "insert failed");
        }

        return id;
    }

    /**
     * 查询所有
     */
    public ArrayList<CounterEntity> queryAll() {
        ArrayList<CounterEntity> entityList = new ArrayList<>();
        try {
            Cursor cursor = database.query(tableName, null, null, null, null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CounterEntity entity = new CounterEntity();

                    // report_state is not read back, so entities carry only id, data and count.
                    entity.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    entity.setData(cursor.getString(cursor.getColumnIndex("data")));
                    entity.setCount(cursor.getInt(cursor.getColumnIndex("report_count")));

                    entityList.add(entity);
                }

                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return entityList;
    }

    /**
     * 根据ID删除
     *
     * @param id
     */
    public void deleteById(int id) {
        try {
            database.delete(tableName, "id=" + id, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据ID更新数量
     *
     * @param id
     * @param count 当前上报次数
     */
    public void updateReportCount(int id, int count) {
        try {
            ContentValues values = new ContentValues();

            values.put("report_count", count);

            database.update(tableName, values, "id=" + id, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取一个
     */
    public CounterEntity poll() {
        CounterEntity entity = null;

        // Example: the table holds ids 3 and 5. The first poll loads both, returns 3 after raising
        // and saving its count, and keeps 5 cached. The second poll returns 5 without a query, and
        // the third poll queries again. A polled row stays in the table, so it comes back on the
        // next refill unless it is deleted.
        if (reportCache == null || reportCache.size() == 0) {
            reportCache = queryAll();
        }

        if (reportCache.size() != 0) {
            entity = reportCache.get(0);
            entity.incrementCount();
            updateReportCount(entity.getId(), entity.getCount());

            reportCache.remove(0);
        }

        return entity;
    }

}
