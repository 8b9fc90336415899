/*
 * Defines the schema of one SQLite file with three tables: a report queue, transactions with an
 * expiry time, and tag records. onCreate builds all three tables, and any version change drops all
 * three and rebuilds them, so stored rows are lost on upgrade.
 */
package com.weltazo.utils.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weltazo.utils.database.table.TableTransaction;
import com.weltazo.utils.database.table.TagTable;

public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * Schema version used by the two shorter constructors; raising it makes onUpgrade run on the
     * next open of an existing file.
     */
    private static final int VERSION = 5;

    public DataBaseHelper(Context context, String dbName) {
        this(context, dbName, VERSION);
    }

    public DataBaseHelper(Context context, String dbName, int dbVersion) {
        this(context, dbName, null, dbVersion);
    }

    public DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table report_data (id integer primary key autoincrement, data text not null, report_count int not null default (0), report_state boolean not null)");
        db.execSQL(TableTransaction.TABLE_CREATE_SQL);
        db.execSQL(TagTable.TABLE_CREATE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drops must come before onCreate, because onCreate uses plain CREATE TABLE, which
        // fails if the table already exists.
        db.execSQL("DROP TABLE IF EXISTS report_data");
        db.execSQL("DROP TABLE IF EXISTS " + TableTransaction.T_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TagTable.TABLE_NAME);
        onCreate(db);
    }
}
