/*
 * Persists tag records in t_tags and reads them back in batches for sending. Records arrive singly
 * through insert, or in bulk through insertPending, which drains the shared pending queue inside
 * one database transaction. Stored times are shifted by an offset read from ReportParams.
 * queryRecent returns up to 30 rows with the lowest ids, and deleteByIds removes rows by a
 * comma-separated id list.
 */
package com.weltazo.utils.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.weltazo.model.ReportParams;
import com.weltazo.utils.database.table.entity.SessionRecord;
import com.galvafen.sdk.log.TagQueue;
import com.galvafen.sdk.utils.LogUtil;

import java.util.Vector;

/**
 * 标签记录表
 *
 */
public class TagTable {

    public static final String TABLE_NAME = "t_tags";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_CODE = "code";
    private static final String COLUMN_COMMENT = "comment";
    private static final String COLUMN_DISPLAY = "display";
    private static final String COLUMN_UUID = "uuid";
    private static final String COLUMN_TIME = "time";

    public static String TABLE_CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            COLUMN_CODE + " TEXT NOT NULL, " +
            COLUMN_COMMENT + " TEXT NOT NULL, " +
            COLUMN_DISPLAY + " TEXT NOT NULL, " +
            COLUMN_UUID + " TEXT NOT NULL, " +
            COLUMN_TIME + " BIGINT NOT NULL " +
            ");";

    private SQLiteDatabase database;

    /**
     * 构造函数
     *
     * @param database 数据库句柄
     */
    public TagTable(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Cached offset added to each record's time. 0 means not loaded yet, so a stored offset of 0
     * causes a fresh lookup on every insert.
     */
    private long timeOffset = 0;

    /**
     * 插入记录
     *
     * @param record 记录
     * @return id
     */
    public synchronized long insert(SessionRecord record) {
        long id = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(COLUMN_CODE, record.getCode());
            values.put(COLUMN_COMMENT, record.getContent());
            // The priority is stored in the display column, and queryRecent reads it back as an
            // int.
            values.put(COLUMN_DISPLAY, record.getPriority());
            values.put(COLUMN_UUID, record.getUuid());
            if (timeOffset == 0) {
                timeOffset = ReportParams.getInstance().getLong(ReportParams.KEY_TIME_OFFSET, 0L);
            }
            // Example: a record time of 1000 with an offset of 250 is stored as 1250. queryRecent
            // returns the stored value, so the offset stays in place on read.
            values.put(COLUMN_TIME, record.getTime() + timeOffset);
            id = database.insert(TABLE_NAME, null, values);
            LogUtil.d("insert finish： id:" + id + ",code:" + record.getCode() + ", comment:" + record.getContent());
        } catch (Exception e) {
            id = -1;
            Log.i("err", "insert failed");
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 写入未写入记录
     */
    public synchronized void insertPending() {
        try {
            database.beginTransaction();

            TagQueue tagQueue = TagQueue.getInstance();
            // The pending records are copied before the queue is cleared, and the loop runs over
            // that copy rather than the live queue.
            Vector<SessionRecord> pendingLogs = new Vector<>(tagQueue.getPendingLogs());
            tagQueue.clearPendingLogs();

            for (SessionRecord record : pendingLogs) {
                // insert catches its own errors, so one failed record neither stops the loop nor
                // aborts the transaction. insert is synchronized on this object, which this method
                // already holds, so the reentrant call does not block.
                insert(record);
            }

            // Without this mark, endTransaction rolls back every insert made in the loop.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }


    /**
     * 根据id删除
     *
     * @param id 逗号分隔的id列表
     */
    public void deleteByIds(String id) {
        try {
            LogUtil.d("deleteById idRange：" + id);
            // The id text goes verbatim inside IN (...), so it must be a comma-separated list of
            // integers such as "4,7,9". If the statement fails, the error is only printed.
            int affectedLines = database.delete(TABLE_NAME, COLUMN_ID + " in (" + id.toString() + ")", null);
            LogUtil.d("deleteById affected rows：" + affectedLines);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取未发送记录
     *
     * @return 按id排序的前30条
     */
    public Vector<SessionRecord> queryRecent() {
        Vector<SessionRecord> records = new Vector<SessionRecord>();
        try {
            // LIMIT 0,30 means offset 0 and at most 30 rows, in ascending id order, so the oldest
            // inserted rows come first.
            Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_NAME + " ORDER BY " + COLUMN_ID + " LIMIT 0,30", new String[]{});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SessionRecord record = new SessionRecord();
                    record.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                    record.setCode(cursor.getInt(cursor.getColumnIndex(COLUMN_CODE)));
                    record.setContent(cursor.getString(cursor.getColumnIndex(COLUMN_COMMENT)));
                    record.setPriority(cursor.getInt(cursor.getColumnIndex(COLUMN_DISPLAY)));
                    record.setTime(cursor.getLong(cursor.getColumnIndex(COLUMN_TIME)));
                    record.setUuid(cursor.getString(cursor.getColumnIndex(COLUMN_UUID)));
                    records.add(record);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return records;
    }
}
