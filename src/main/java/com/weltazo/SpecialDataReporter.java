/*
 * Holds at most one pending special event and writes it to the local collection table. The first
 * event ever, tracked by a flag in shared preferences, is written at once. Later events replace
 * the pending slot and reach the table only on the 60 second tick or through flushSpecialData, all
 * under the instance lock.
 */
package com.weltazo;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.weltazo.executor.TaskExecutor;
import com.weltazo.utils.database.DataBaseUtil;
import com.galvafen.sdk.utils.LogUtil;
import com.galvafen.sdk.utils.GalvaFenSharedPUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SpecialDataReporter {
    private static SpecialDataReporter instance = null;

    private Map<String, String> specialData;
    private boolean firstReport = true;
    private final String firstReportKey = "mark_first_report";
    private Context context;
    public static synchronized SpecialDataReporter getInstance() {
        if(instance == null) {
            instance = new SpecialDataReporter();
        }
        return instance;
    }

    public SpecialDataReporter() {
        TaskExecutor.getInstance().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Holds the reporter's lock, as addSpecialData and flushSpecialData do, so an event
                // added meanwhile is neither lost nor stored twice.
                synchronized (SpecialDataReporter.this) {
                    if(specialData != null) {
                        DataBaseUtil.getInstance().getCollection().insert(JSON.toJSONString(specialData));
                        specialData = null;
                    }
                }
            }
        }, 60, 60, TimeUnit.SECONDS);
    }

    /**
     * Must run before addSpecialData so the stored first-report flag is read and a context exists
     * for writing it back; until then firstReport starts as true.
     */
    public void init(Context context) {
        this.context = context;
        firstReport = GalvaFenSharedPUtils.getBoolean(context, firstReportKey, true);
    }

    public synchronized void addSpecialData(Map<String, String> data) {
        // Overwrites any pending event: A, B and C added within one period leave only C to be
        // written.
        specialData = data;
        LogUtil.d("特殊数据添加：" + data);
        if(firstReport) {
            DataBaseUtil.getInstance().getCollection().insert(JSON.toJSONString(data));
            specialData = null;
            firstReport = false;
            // Persisted so the immediate write happens once across restarts, not once per launch.
            GalvaFenSharedPUtils.putBoolean(context, firstReportKey, firstReport);
        }
    }

    public synchronized void flushSpecialData() {
        if(specialData != null) {
            DataBaseUtil.getInstance().getCollection().insert(JSON.toJSONString(specialData));
            specialData = null;
        }
    }
}
