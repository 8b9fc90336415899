/*
 * Lazily created singleton that timestamps log records and routes them by reporter state. Once the
 * game data reporter says reporting has started, each record is inserted straight into the
 * database log table, which TagCache uploads. Before that, records wait in an in-memory list that
 * other code reads and clears through the accessors.
 */
package com.galvafen.sdk.log;

import com.weltazo.GameDataReporter;
import com.weltazo.utils.database.DataBaseUtil;
import com.weltazo.utils.database.table.entity.SessionRecord;

import java.util.Vector;

public class TagQueue {
    private static TagQueue instance;
    private Vector<SessionRecord> pendingLogs;

    private TagQueue() {
        pendingLogs = new Vector<>();
    }

    public static synchronized TagQueue getInstance() {
        if (instance == null) {
            synchronized (Object.class) {
                if (instance == null) {
                    instance = new TagQueue();
                }
            }
        }
        return instance;
    }

    private void recordEntry(SessionRecord entry) {
        //记录插入时的时间
        entry.setTime(System.currentTimeMillis() / 1000);
        // The check runs for each record, so the same code may go to memory before reporting
        // starts and to the database afterward.
        if (GameDataReporter.getInstance().isReportStarted()) {
            DataBaseUtil.getInstance().getLogs().insert(entry);
        } else {
            pendingLogs.add(entry);
        }
    }

    public void recordCode(int code) {
        // The description comes from LogMessages, so a code not listed there is recorded with a
        // null description.
        SessionRecord sessionRecord = new SessionRecord(code, LogMessages.getMessage(code), false);
        recordEntry(sessionRecord);
    }

    public void recordWithDesc(int code, String desc) {
        SessionRecord sessionRecord = new SessionRecord(code, desc);
        recordEntry(sessionRecord);
    }

    /**
     * Returns the live list, not a copy, so changes the caller makes affect the queue itself.
     */
    public Vector<SessionRecord> getPendingLogs() {
        return pendingLogs;
    }

    public void removePendingLog(int index) {
        // Removing by index shifts every later entry down by one.
        pendingLogs.remove(index);
    }

    public void clearPendingLogs() {
        pendingLogs.clear();
    }
}
