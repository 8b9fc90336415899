package com.galvafen.sdk.plugins;

import android.app.Activity;

/**
 * A plugin named in the plugin XML; PluginFactory gets it through its static getInstance and
 * calls init with the SDK activity.
 */
public interface IBasePlugins {
	/**
	 * Gets the SDK activity, not the application context.
	 */
	void init(Activity activity);
}
