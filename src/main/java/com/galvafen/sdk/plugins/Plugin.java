/*
 * Contract for facades that PluginLocator caches; getName identifies each one.
 */
package com.galvafen.sdk.plugins;

public interface Plugin {
	String getName();
}
