/*
 * Static accessors for the tracking plugin singleton and the XYTag singleton.
 */
package com.galvafen.sdk;

import com.galvafen.sdk.log.XYTag;
import com.galvafen.sdk.plugins.trackingio.GalvaFenTrackingIO;

public class GalvaFenPlugins {
    public static GalvaFenTrackingIO getData() {
        return GalvaFenTrackingIO.getInstance();
    }

    public static XYTag getTag() {
        return XYTag.getInstance();
    }
}
