// Stand-in for the Huawei HMS agent (not served by any registry): update check result callback.
package com.huawei.android.hms.agent.common.handler;

public interface CheckUpdateHandler {
    void onResult(int rst);
}
