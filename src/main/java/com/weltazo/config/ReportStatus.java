/*
 * Declares four integer status codes, numbered 0 to 3, as interface constants.
 */
package com.weltazo.config;

public interface ReportStatus {
    int STATUS_CODE_0 = 0;
    int STATUS_CODE_1 = 1;
    int STATUS_CODE_2 = 2;
    int STATUS_CODE_3 = 3;
}
