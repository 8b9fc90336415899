/*
 * A name/value event record that gets the fixed type "AppTrace" and the reporter's server time
 * when it is constructed.
 */
package com.weltazo.model;

import com.weltazo.GameDataReporter;

public class ReportInfo {

    private String name;

    private String value;

    private long timestamp;

    private String type;

    public ReportInfo() {
        initDefaults();
    }

    public ReportInfo(String name, String value) {
        this.name = name;
        this.value = value;
        initDefaults();
    }

    /**
     * Timestamp and type setters are private, so only initDefaults assigns them.
     */
    private void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    private void setType(String type) {
        this.type = type;
    }

    /**
     * Both constructors call this, so each instance calls GameDataReporter.getInstance() when
     * created. Calling it again restamps the record with the current server time.
     */
    public void initDefaults() {
        setType("AppTrace");
        setTimestamp(GameDataReporter.getInstance().getServerTime());
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }
}
