/*
 * Turns a facade's simple class name into that facade's singleton; PluginLocator calls it when its
 * cache has no match.
 */
package com.galvafen.sdk.plugins;

import com.galvafen.sdk.plugins.bug.GalvaFenBug;
import com.galvafen.sdk.plugins.push.GalvaFenPush;
import com.galvafen.sdk.plugins.sdk.GalvaFenSDK;
import com.galvafen.sdk.plugins.trackingio.GalvaFenData;
import com.galvafen.sdk.utils.LogUtil;

/**
 * Maps a simple name, case ignored, to its facade singleton. For example "xiyoudata" gives
 * GalvaFenData. An unknown name is logged and returns null.
 */
public class PluginCreator {

    /**
     * Each constant equals the simple class name of one facade, which is the string PluginLocator
     * passes in.
     */
    private static final String GALVAFEN_DATA_NAME = "GalvaFenData";
    private static final String GALVAFEN_PUSH_NAME = "GalvaFenPush";
    private static final String GALVAFEN_SDK_NAME = "GalvaFenSDK";
    private static final String GALVAFEN_BUG_NAME = "GalvaFenBug";

    /**
     * Comparison uses equalsIgnoreCase, so "galvafendata" and "GALVAFENDATA" both reach
     * GalvaFenData.newInstance(). A null name throws NullPointerException at the first comparison.
     * Every branch goes through a newInstance that returns a shared instance, so repeated calls
     * never build a second facade.
     */
    public Object create(String pluginName) {
        Object plugin = null;
        if (pluginName.equalsIgnoreCase(GALVAFEN_DATA_NAME)) {
            plugin = GalvaFenData.newInstance();
        } else if (pluginName.equalsIgnoreCase(GALVAFEN_PUSH_NAME)) {
            plugin = GalvaFenPush.newInstance();
        } else if (pluginName.equalsIgnoreCase(GALVAFEN_SDK_NAME)) {
            plugin = GalvaFenSDK.newInstance();
        } else if (pluginName.equalsIgnoreCase(GALVAFEN_BUG_NAME)) {
            plugin = GalvaFenBug.newInstance();

        } else {
            LogUtil.e("Alarm !!! unknown jndi exception#" + pluginName);
        }
        return plugin;
    }
}
