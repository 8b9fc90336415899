package com.galvafen.sdk;

import com.galvafen.sdk.common.IBaseListener;

/**
 * Receives the logged-in user as JSON each time setUserInfo stores one.
 */
public interface IGalvaFenTokenListener extends IBaseListener {
    /**
     * Fires again on every later setUserInfo, not just the first one.
     */
    void onTokenCallback(String userJson);
}
