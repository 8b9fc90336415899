/*
 * Checks for an app update through a channel IVersion component that init() creates. checkUpdate
 * reports CODE_CHECKVERSION_FAIL, both as a built result and through the SDK's onResult, when no
 * channel exists or the channel declines. Otherwise it asks the channel to run its update prompt.
 */
package com.galvafen.sdk.model;

import com.galvafen.sdk.GalvaFenCode;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.GalvaFenGameConfig;
import com.galvafen.sdk.utils.ComponentFactory;

public class VersionManager {

    private static VersionManager instance = null;

    private IVersion versionChannel;

    private VersionManager() {

    }

    public static VersionManager getInstance() {
        if (instance == null) {
            instance = new VersionManager();
        }
        return instance;
    }

    public void init() {
        versionChannel = (IVersion) ComponentFactory.getInstance().
                initComponent(GalvaFenGameSDK.TYPE_VERSION);
    }

    public void checkUpdate() {
        if (versionChannel == null) {
            // Both a missing channel and a refusing one report the same code.
            GalvaFenGameConfig.buildResult(GalvaFenCode.CODE_CHECKVERSION_FAIL, "channel not support!", null);
            GalvaFenGameSDK.getInstance().onResult(GalvaFenCode.CODE_CHECKVERSION_FAIL, "channel not support!");
        } else {
            // Asks with a null method name, so the channel's answer for null decides whether
            // update() is called.
            if (!versionChannel.isSupportMethod(null)) {
                GalvaFenGameConfig.buildResult(GalvaFenCode.CODE_CHECKVERSION_FAIL, "channel not support!", null);
                GalvaFenGameSDK.getInstance().onResult(GalvaFenCode.CODE_CHECKVERSION_FAIL, "channel not support!");
            } else {
                versionChannel.update();
            }
        }
    }
}
