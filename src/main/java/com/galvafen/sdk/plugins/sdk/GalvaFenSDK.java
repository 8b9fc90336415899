/*
 * Singleton facade for the sdk kind. Building it copies the SDK plugins that PluginFactory has
 * already initialized into its own list.
 */
package com.galvafen.sdk.plugins.sdk;

import com.galvafen.sdk.plugins.Plugin;
import com.galvafen.sdk.plugins.PluginLoader;
import com.galvafen.sdk.plugins.PluginLoader.PluginKind;

import java.util.ArrayList;
import java.util.List;

public class GalvaFenSDK implements Plugin {
    private static GalvaFenSDK instance;
    private List<SdkComponent> components = new ArrayList<SdkComponent>();

    /**
     * Runs once, so plugins initialized after the first newInstance call never join this list.
     */
    private GalvaFenSDK() {
        components.addAll(PluginLoader.loadComponents(PluginKind.SDK, SdkComponent.class));
    }

    /**
     * The synchronized method already serializes callers; the inner block repeats the check.
     */
    public static synchronized GalvaFenSDK newInstance() {
        if (instance == null) {
            synchronized (GalvaFenSDK.class) {
                if (instance == null) {
                    instance = new GalvaFenSDK();
                }
            }
        }
        return instance;
    }

    @Override
    public String getName() {
        return GalvaFenSDK.class.getName();
    }

}
