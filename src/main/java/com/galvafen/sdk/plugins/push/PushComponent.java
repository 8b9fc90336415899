/*
 * Marker for plugins configured under push tags; adds no methods.
 */
package com.galvafen.sdk.plugins.push;

import com.galvafen.sdk.plugins.IBasePlugins;

public interface PushComponent extends IBasePlugins {
	
}
