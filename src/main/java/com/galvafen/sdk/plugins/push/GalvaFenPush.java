/*
 * Singleton facade for the push kind. Building it copies the PUSH plugins that PluginFactory has
 * already initialized into its own list.
 */
package com.galvafen.sdk.plugins.push;

import com.galvafen.sdk.plugins.Plugin;
import com.galvafen.sdk.plugins.PluginLoader;
import com.galvafen.sdk.plugins.PluginLoader.PluginKind;

import java.util.ArrayList;
import java.util.List;

public class GalvaFenPush implements Plugin {
    private static GalvaFenPush instance;
    private List<PushComponent> components = new ArrayList<PushComponent>();

    /**
     * Runs once, so plugins initialized after the first newInstance call never join this list.
     */
    private GalvaFenPush() {
        components.addAll(PluginLoader.loadComponents(PluginKind.PUSH, PushComponent.class));
    }

    /**
     * The synchronized method already serializes callers; the inner block repeats the check.
     */
    public static synchronized GalvaFenPush newInstance() {
        if (instance == null) {
            synchronized (GalvaFenPush.class) {
                if (instance == null) {
                    instance = new GalvaFenPush();
                }
            }
        }
        return instance;
    }

    @Override
    public String getName() {
        return GalvaFenPush.class.getName();
    }

}
