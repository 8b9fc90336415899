/*
 * Finds a facade by its class. It first looks in a static cache by simple class name; if nothing
 * matches, it asks PluginCreator to build the facade and caches the result. The cache lasts for
 * the process and is shared by all callers, and none of these methods synchronize.
 */
package com.galvafen.sdk.plugins;

import android.support.annotation.NonNull;

import com.galvafen.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PluginLocator {

    /**
     * Only grows; no method removes entries.
     */
    private static List<Plugin> cachedPlugins = new ArrayList<Plugin>();

    @SuppressWarnings("unchecked")
    public static <T extends Plugin> T locate(@NonNull Class<T> pluginToLocate) {
        // GalvaFenData.class gives the key "GalvaFenData", which is matched against cached class
        // names with case ignored.
        Plugin plugin = findCached(pluginToLocate.getSimpleName());
        if (plugin != null) {
            LogUtil.i("PluginLocator took plugins from buffer :" + plugin);
        } else {
            plugin = (Plugin) new PluginCreator().create(pluginToLocate.getSimpleName());
            // An unknown name gives no plugin, and nothing is cached for it.
            if (plugin != null) {
                addToCache(plugin);
            }
        }
        return (T) plugin;
    }

    public static Plugin findCached(String pluginToLocate) {
        Iterator<Plugin> iterator = cachedPlugins.iterator();
        while (iterator.hasNext()) {
            Plugin plugins = iterator.next();
            // Returns the first match, or null when nothing cached matches.
            if (plugins.getClass().getSimpleName().equalsIgnoreCase(pluginToLocate)) {
                LogUtil.i("Returning cached " + pluginToLocate + " object");
                return plugins;
            }
        }
        return null;
    }

    public static void addToCache(Plugin plugin) {
        boolean found = false;

        for (Plugin plugins : cachedPlugins) {
            if (plugins.getClass().getSimpleName().equalsIgnoreCase(plugin.getName())) {
                found = true;
                break;
            }
        }

        if (!found) {
            cachedPlugins.add(plugin);
        }
    }
}
