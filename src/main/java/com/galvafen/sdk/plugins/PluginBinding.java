package com.galvafen.sdk.plugins;

/**
 * One item of a plugin group in the plugin XML: class name, identity and optional type.
 */
public class PluginBinding {

	private String name;
	private String identity;
	/**
	 * Stays 0 when the XML item gives no type, since an int defaults to 0.
	 */
	private int type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public void setType(int type) {
		this.type = type;
	}
}
