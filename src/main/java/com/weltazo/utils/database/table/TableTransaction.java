/*
 * Keeps transaction records in t_transaction, each stamped with an expiry one day after insertion.
 * Constructing the object deletes every row whose expiry is at or before now. Lookups and deletes
 * use transactionId, alone or together with identity. The id column is only an internal
 * autoincrement key. Errors are caught and printed, so a failed operation shows up as a zero
 * count, a -1 id or an empty list rather than an exception.
 */
package com.weltazo.utils.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateUtils;
import android.util.Log;

import com.weltazo.utils.database.table.entity.TransactionEntity;
import com.galvafen.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单操作类
 */
public class TableTransaction{


    private static final String T_COLUMN_PRIMARY = "id";
    private static final String T_COLUMN_ID = "transactionId";
    private static final String T_COLUMN_IDENTITY = "identity";
    private static final String T_COLUMN_EXT = "extension";
    private static final String T_COLUMN_STATUS = "status";
    private static final String T_COLUMN_EXPIRE_TIME = "expireTime";
    public static final String T_NAME= "t_transaction";

    /**
     * The column order in this statement differs from the order of the constants. queryAll reads
     * columns by name, so the order does not affect reads.
     */
    public static String TABLE_CREATE_SQL =  "CREATE TABLE "+T_NAME+" ("+
            T_COLUMN_PRIMARY+ " INTEGER PRIMARY KEY AUTOINCREMENT," +
            T_COLUMN_ID+ " TEXT NOT NULL, "+
            T_COLUMN_EXT+ " TEXT NOT NULL, "+
            T_COLUMN_STATUS+ " INTEGER NOT NULL DEFAULT (0)," +
            T_COLUMN_IDENTITY + " TEXT NOT NULL, " +
            T_COLUMN_EXPIRE_TIME + " BIGINT NOT NULL " +
            ");";

    private SQLiteDatabase dataBase;


    /**
     * 构造函数
     *
     * @param dataBase 数据库句柄
     */
    public TableTransaction(SQLiteDatabase dataBase) {
        this.dataBase = dataBase;

        //初始化时清理过期数据
        clearExpireTime();
    }

    //清除过期数据
    public void clearExpireTime(){
        try {
            // expireTime holds epoch milliseconds, so it compares directly with currentTimeMillis.
            // A row inserted at time T is removed by the first call at or after T plus 86,400,000
            // ms.
            int affectedLines= dataBase.delete(T_NAME,
                    T_COLUMN_EXPIRE_TIME+"<="+System.currentTimeMillis(),null);

            LogUtil.d("clearExpireTime affected rows："+affectedLines);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //通过Id删除订单
    public void deleteById(String transactionId){
        try {
            // Removes every row with this transactionId, whatever its identity.
            int affectedLines= dataBase.delete(T_NAME,
                    T_COLUMN_ID+"=?",new String[]{transactionId});

            LogUtil.d("deleteById affected rows："+affectedLines);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //通过Id和identity删除订单
    public synchronized void deleteTransaction(String transactionId,String identity){

        try {
            int affectedLines= dataBase.delete(T_NAME,
                    T_COLUMN_ID+"=? and "+T_COLUMN_IDENTITY+"=?",new String[]{transactionId,identity});

            LogUtil.d("deleteById affected rows："+affectedLines);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //查询相同订单ID的数量
    public int getCountById(String tranId,String identity){
        int count=0;
        try {
            // The ids are bound as ? parameters. The schema does not make the (transactionId,
            // identity) pair unique, so a count above 1 means that pair was inserted more than
            // once.
            Cursor cursor= dataBase.rawQuery("select count(*) from "+T_NAME+
                    " where "+T_COLUMN_ID+"=? and "+T_COLUMN_IDENTITY+"=?",new String[]{tranId,identity});
            // count(*) always yields exactly one row, so the result of moveToFirst is not checked.
            cursor.moveToFirst();
            count= cursor.getInt(0);
            cursor.close();

        }catch (Exception e){
            e.printStackTrace();
            count=0;
        }
        return count;
    }


    // 插入订单
    public synchronized long insert(TransactionEntity transactionEntity){
        long id;
        try {
            ContentValues values=new ContentValues();
            values.put(T_COLUMN_ID, transactionEntity.getTransactionId());
            values.put(T_COLUMN_STATUS,transactionEntity.getStatus());
            values.put(T_COLUMN_EXT,transactionEntity.getExtension());
            values.put(T_COLUMN_IDENTITY,transactionEntity.getIdentity());
            // The expiry comes from the clock here rather than from the entity, so any expireTime
            // the caller set is ignored on insert.
            values.put(T_COLUMN_EXPIRE_TIME,System.currentTimeMillis()+DateUtils.DAY_IN_MILLIS);

            id=dataBase.insert(T_NAME,null,values);

        }
        catch (Exception e)
        {
            id=-1;
            Log.i("err","insert failed");
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 查询所有结果
     */
    public List<TransactionEntity> queryAll() {
        List<TransactionEntity> entityList=new ArrayList<>();
        try {
            Cursor cursor= dataBase.query(T_NAME,null,null,null,null,null,null);
            if (cursor!=null){
                while (cursor.moveToNext()){
                    TransactionEntity entity=new TransactionEntity();
                    entity.setTransactionId(cursor.getString(cursor.getColumnIndex(T_COLUMN_ID)));
                    entity.setStatus(cursor.getInt(cursor.getColumnIndex(T_COLUMN_STATUS)));
                    // The primary id column is not mapped onto the entity.
                    entity.setExpireTime(cursor.getLong(cursor.getColumnIndex(T_COLUMN_EXPIRE_TIME)));
                    entity.setExtension(cursor.getString(cursor.getColumnIndex(T_COLUMN_EXT)));
                    entity.setIdentity(cursor.getString(cursor.getColumnIndex(T_COLUMN_IDENTITY)));

                    entityList.add(entity);
                }
                cursor.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return entityList;
    }
}
