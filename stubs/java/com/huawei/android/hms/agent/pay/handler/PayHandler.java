// Stand-in for the Huawei HMS agent (not served by any registry): pay result callback.
package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.PayResultInfo;

public interface PayHandler {
    void onResult(int resultCode, PayResultInfo payInfo);
}
