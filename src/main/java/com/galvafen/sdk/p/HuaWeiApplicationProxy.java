package com.galvafen.sdk.p;

import android.content.Context;
import android.content.res.Configuration;

import com.huawei.android.hms.agent.HMSAgent;
import com.galvafen.sdk.IApplicationListener;
import com.galvafen.sdk.GalvaFenGameSDK;

/**
 * Ties the HMS agent to the application's lifecycle.
 */
public class HuaWeiApplicationProxy implements IApplicationListener {

    @Override
    public void onProxyCreate() {
        // Uses the application held by GalvaFenGameSDK, so that must already be set when this runs.
        HMSAgent.init(GalvaFenGameSDK.getInstance().getApplication());
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onProxyTerminate() {
        // Undoes the init done in onProxyCreate.
        HMSAgent.destroy();
    }
}
