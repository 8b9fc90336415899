/*
 * Marker for plugins configured under sdk tags; adds no methods.
 */
package com.galvafen.sdk.plugins.sdk;

import com.galvafen.sdk.plugins.IBasePlugins;

public interface SdkComponent extends IBasePlugins {
	
}
