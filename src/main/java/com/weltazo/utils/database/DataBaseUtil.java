/*
 * Process-wide singleton that opens LocalStore.db through DataBaseHelper and hands out one wrapper
 * object per table, all sharing the same writable handle. init must run before the getters, which
 * return null until then. Calling init again reopens the database and replaces all three wrappers.
 */
package com.weltazo.utils.database;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.weltazo.utils.database.table.ReportDataTable;
import com.weltazo.utils.database.table.TableTransaction;
import com.weltazo.utils.database.table.TagTable;
import com.galvafen.sdk.log.XYTag;

public class DataBaseUtil {

    private SQLiteDatabase db;

    private static DataBaseUtil dataBaseUtil;

    private ReportDataTable collection;
    private TableTransaction transaction;
    private TagTable logs;

    private Activity mActivity;


    /**
     * The null check is repeated inside the lock, so two threads racing on the first call get the
     * same instance.
     */
    public static DataBaseUtil getInstance() {
        if (dataBaseUtil == null) {
            synchronized (DataBaseUtil.class) {
                if (dataBaseUtil == null) {
                    dataBaseUtil = new DataBaseUtil();
                }
            }
        }

        return dataBaseUtil;
    }

    //初始化
    private void initTables() {
        collection = new ReportDataTable(db);
        // Building TableTransaction also deletes its expired rows, because its constructor does
        // that, so every init purges stale transactions.
        transaction = new TableTransaction(db);
        logs = new TagTable(db);
    }


    /**
     * 开启数据库
     */
    private synchronized void openDataBase() {
        // The Activity serves as the Context, and the helper creates or upgrades the schema when
        // getWritableDatabase runs.
        DataBaseHelper helper = new DataBaseHelper(mActivity, "LocalStore.db");

        db = helper.getWritableDatabase();
    }

    /**
     * 上报数据Table
     */
    public synchronized ReportDataTable getCollection() {
        return collection;
    }

    /**
     * 日志Table
     */
    public synchronized TagTable getLogs() {
        return logs;
    }

    /**
     * 订单Table
     */
    public synchronized TableTransaction getTransaction() {
        return transaction;
    }

    public synchronized void init(Activity activity) {
        XYTag.add(215);
        mActivity = activity;

        // Order matters: the table wrappers are built from db, so the database must be opened
        // first.
        openDataBase();
        initTables();
        XYTag.add(216);
    }

}
