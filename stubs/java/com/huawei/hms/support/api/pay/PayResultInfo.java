// Stand-in for the Huawei HMS pay result (not served by any registry); only a paid order carries
// one, and the stand-in billing answers unpaid unless a test says otherwise.
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
    public String requestId;
}
