/*
 * Two upload modes, each with a code string that ReportParamsBuilder stores under TYPE_KEY.
 */
package com.weltazo.model;

public enum DataUploadType {

    IMMEDIATE("galvafen_data_immediate", "及时上报数据"),
    BATCH("galvafen_data_batch", "批量数据");

    /**
     * Map key under which a report map carries the code of IMMEDIATE or BATCH.
     */
    public static final String TYPE_KEY = "galvafen_data_type";

    private String code;

    private String description;

    DataUploadType(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
