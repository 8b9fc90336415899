// Stand-in for the Huawei HMS agent (not served by any registry): player info save callback.
package com.huawei.android.hms.agent.game.handler;

public interface SaveInfoHandler {
    void onResult(int retCode);
}
