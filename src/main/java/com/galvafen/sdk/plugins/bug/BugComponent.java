/*
 * Marker for plugins configured under bug tags; adds no methods.
 */
package com.galvafen.sdk.plugins.bug;

import com.galvafen.sdk.plugins.IBasePlugins;

public interface BugComponent extends IBasePlugins {
	
}
