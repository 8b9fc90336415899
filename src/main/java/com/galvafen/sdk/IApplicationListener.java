package com.galvafen.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application proxy named in the GALVAFEN_APPLICATION_PROXY_NAME meta-data; GalvaFenApplication
 * forwards its lifecycle to it.
 */
public interface IApplicationListener {

    void onProxyCreate();

    /**
     * Mirrors Application.attachBaseContext, which Android calls before onCreate.
     */
    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyTerminate();
}
