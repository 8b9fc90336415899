/*
 * Hooks the SDK into application startup and passes application lifecycle events on to proxy
 * listeners. In attachBaseContext it installs MultiDex and has GalvaFenGameSDK load its
 * configuration. It then reads a "#"-separated list of class names from manifest meta-data,
 * creates each class by reflection and calls its attach hook. onCreate hands this Application to
 * the SDK singleton before notifying the listeners, and configuration changes and termination are
 * passed on the same way, in list order.
 */
package com.galvafen.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.galvafen.sdk.log.XYTag;
import com.galvafen.sdk.utils.LogUtil;
import com.galvafen.sdk.utils.SDKTools;

import java.util.ArrayList;
import java.util.List;

public class GalvaFenApplication extends Application {

    private static final String packagePrefix = "com.galvafen.sdk";

    /**
     * loadProxyListeners appends to this same list and returns it. The list stays empty when no
     * meta-data is set, so every lifecycle loop then does nothing.
     */
    private List<IApplicationListener> listeners = new ArrayList<IApplicationListener>();

    private static final String metaDataKey = "GALVAFEN_APPLICATION_PROXY_NAME";

    // 以"."开头的类名补全为SDK包下的完整类名
    private String resolveClassName(String className) {
        // A leading "." is resolved against com.galvafen.sdk, so ".Foo" becomes "com.galvafen.sdk.Foo";
        // other names are used as given.
        if (className.startsWith(".")) {
            className = packagePrefix + className;
        }
        return className;
    }

    private List<IApplicationListener> loadProxyListeners() {
        XYTag.add(111);
        String proxyClz = SDKTools.getMetaData(this, metaDataKey);
        if (TextUtils.isEmpty(proxyClz)) {
            return listeners;
        }
        try {

            // "A#.B" yields two listeners, A and com.galvafen.sdk.B, in that order, and that order
            // is kept for every later callback.
            for (String clz : proxyClz.split("#")) {
                Log.d("XiApplication", clz);
                Class<?> cls = Class.forName(resolveClassName(clz));
                listeners.add((IApplicationListener) cls.newInstance());
            }

        } catch (ClassNotFoundException e) {
            // A class that fails to load ends the loop: listeners added before it stay, and later
            // names are skipped.
            LogUtil.e("initProxyApplication", e);
        } catch (InstantiationException e) {
            LogUtil.e("initProxyApplication", e);
        } catch (IllegalAccessException e) {
            LogUtil.e("initProxyApplication", e);
        }
        XYTag.add(112);
        return listeners;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        XYTag.add(100);
        XYTag.add(101);
        // MultiDex is installed before configuration loading and reflective class loading, so
        // classes in secondary dex files can be resolved.
        MultiDex.install(this);
        XYTag.add(102);
        // Runs before the proxies attach, so the SDK parameters already exist when they run.
        GalvaFenGameSDK.getInstance().initAllConfigs(base);
        listeners = loadProxyListeners();

        if (listeners != null && !listeners.isEmpty()) {
            for (IApplicationListener listener : listeners) {
                listener.onProxyAttachBaseContext(base);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listeners != null && !listeners.isEmpty()) {
            for (IApplicationListener listener : listeners) {
                listener.onProxyConfigurationChanged(newConfig);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        XYTag.add(113);
        // Set before onProxyCreate, so getApplication and the channel and flag lookups that read
        // it work inside those callbacks.
        GalvaFenGameSDK.getInstance().setApplication(GalvaFenApplication.this);
        XYTag.add(114);
        if (listeners != null && !listeners.isEmpty()) {
            for (IApplicationListener listener : listeners) {
                listener.onProxyCreate();
            }
        }
        LogUtil.d("galvafen application call");
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        if (listeners != null && !listeners.isEmpty()) {
            for (IApplicationListener listener : listeners) {
                listener.onProxyTerminate();
            }
        }
    }
}
