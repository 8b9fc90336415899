package com.galvafen.sdk.model;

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
        // 3: 版本更新组件
        versionChannel = (IVersion) ComponentFactory.getInstance().
                initComponent(3);
    }

    public void checkUpdate() {
        if (versionChannel == null) {
            // Both a missing channel and a refusing one report the same code, 1000023.
            GalvaFenGameConfig.buildResult(1000023, "channel not support!", null);
            GalvaFenGameSDK.getInstance().onResult(1000023, "channel not support!");
        } else {
            // The version channel is asked with a null method name, not a specific one.
            if (!versionChannel.isSupportMethod(null)) {
                GalvaFenGameConfig.buildResult(1000023, "channel not support!", null);
                GalvaFenGameSDK.getInstance().onResult(1000023, "channel not support!");
            } else {
                versionChannel.update();
            }
        }
    }
}
