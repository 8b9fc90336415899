/*
 * Singleton facade for the bug kind. Building it copies the BUG plugins that PluginFactory has
 * already initialized into its own list.
 */
package com.galvafen.sdk.plugins.bug;

import com.galvafen.sdk.plugins.Plugin;
import com.galvafen.sdk.plugins.PluginLoader;
import com.galvafen.sdk.plugins.PluginLoader.PluginKind;

import java.util.ArrayList;
import java.util.List;

public class GalvaFenBug implements Plugin {
    private static GalvaFenBug instance;
    private List<BugComponent> components = new ArrayList<BugComponent>();

    /**
     * Runs once, so plugins initialized after the first newInstance call never join this list.
     */
    private GalvaFenBug() {
        components.addAll(PluginLoader.loadComponents(PluginKind.BUG, BugComponent.class));
    }

    /**
     * The synchronized method already serializes callers; the inner block repeats the check.
     */
    public static synchronized GalvaFenBug newInstance() {
        if (instance == null) {
            synchronized (GalvaFenBug.class) {
                if (instance == null) {
                    instance = new GalvaFenBug();
                }
            }
        }
        return instance;
    }

    @Override
    public String getName() {
        return GalvaFenBug.class.getName();
    }

}
