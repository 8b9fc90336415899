/*
 * Holds the plugin kinds and the XML tag names that PluginFactory parses. It also gathers the
 * already initialized instances of one kind for a facade to keep.
 */
package com.galvafen.sdk.plugins;

import com.galvafen.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PluginLoader {
	
    public enum PluginKind {
    	DATA,
    	PUSH,
        SDK,
        BUG
    }
    
	/**
	 * Each plural tag wraps a group, and each singular tag is one binding inside that group.
	 */
	public static final String DATAS_TAG = "datas";
	public static final String DATA_TAG = "data";
	public static final String PUSHS_TAG = "pushs";
	public static final String PUSH_TAG = "push";
	public static final String SDKS_TAG = "sdks";
	public static final String SDK_TAG = "sdk";
	public static final String BUGS_TAG = "bugs";
	public static final String BUG_TAG = "bug";
	
	public static <T extends IBasePlugins> List<T> loadComponents(PluginKind kind, Class<T> clazz) {
		List<T> components = new ArrayList<T>();
		List<PluginBinding> bindings = PluginFactory.getInstance().getBindings(kind);
		for (PluginBinding binding : bindings) {
			try {
				// The cast is unchecked because of erasure, so an instance of the wrong type is
				// not caught here but later, where the list is used.
				T iBasePlugins = (T) PluginFactory.getInstance().getPlugin(binding);
				if (iBasePlugins != null) {
					components.add(iBasePlugins);
				} else {
					LogUtil.e("getComponent " + binding.getName() + " is null! The plugin:" + binding.getIdentity() + "'s methods will not be invoked");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return components;
	}

}
