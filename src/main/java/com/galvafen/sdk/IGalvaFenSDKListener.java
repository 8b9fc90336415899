package com.galvafen.sdk;

import com.galvafen.sdk.common.IBaseListener;

public interface IGalvaFenSDKListener extends IBaseListener {
    /**
     * Receives raw SDK result codes and messages; listeners are registered per interface class in
     * GalvaFenGameSDK.
     */
    void onSdkResult(int code, String msg);
}
