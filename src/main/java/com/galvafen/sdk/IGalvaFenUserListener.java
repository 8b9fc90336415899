/*
 * Callbacks for changes to the user's id, token and extension data, registered through
 * addUserListener.
 */
package com.galvafen.sdk;

import com.galvafen.sdk.common.IBaseListener;

public interface IGalvaFenUserListener extends IBaseListener {
    void onUserIdChanged(String uid);

    void onUserTokenChanged(String token);

    void onUserExtChanged(String userExt);
}
