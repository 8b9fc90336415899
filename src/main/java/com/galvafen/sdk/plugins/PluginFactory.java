/*
 * Parses XML plugin configuration into binding lists per kind, then creates and initializes one
 * instance per binding through reflection. Callers run init with the config text and then
 * initComponents. Later, the facades read both maps through PluginLoader. Only parsing fills
 * bindingsByKind, and only initComponents fills pluginInstances; both key on the binding's class
 * name.
 */
package com.galvafen.sdk.plugins;

import android.app.Activity;
import android.util.Xml;

import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.log.XYTag;
import com.galvafen.sdk.plugins.PluginLoader.PluginKind;
import com.galvafen.sdk.utils.LogUtil;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PluginFactory {

	/**
	 * A second group of the same kind replaces the first group's list.
	 */
	private Map<PluginKind, List<PluginBinding>> bindingsByKind = new HashMap<PluginKind, List<PluginBinding>>();
	/**
	 * Two bindings that name the same class share one entry, and the later put wins.
	 */
	private Map<String, IBasePlugins> pluginInstances = new HashMap<String, IBasePlugins>();

	private Activity activity;
	public static PluginFactory instance;
	
	
	public static synchronized PluginFactory getInstance() {
		if (instance == null) {
			instance = new PluginFactory();
		}
		return instance;
	}

	
	/**
	 * A group start tag begins a fresh list and an item start tag begins a fresh binding. An item
	 * end tag fills that binding from its attributes and appends it, and a group end tag files the
	 * list under its kind. For example, <pushs><push .../></pushs> leaves one binding under PUSH.
	 * A parse or read error is logged and ends parsing, and groups already filed are kept.
	 */
	private void parseConfig(String content) {
		String tag;
		List<PluginBinding> bindings = null;
		PluginBinding binding = null;

		try {
			XYTag.add(104);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					tag = parser.getName();
					if (tag.equals(PluginLoader.DATAS_TAG)) {
						bindings = new ArrayList<PluginBinding>();
					} else if (tag.equals(PluginLoader.PUSHS_TAG)) {
						bindings = new ArrayList<PluginBinding>();
					} else if (tag.equals(PluginLoader.BUGS_TAG)) {
						bindings = new ArrayList<PluginBinding>();
					} else if (tag.equals(PluginLoader.SDKS_TAG)) {
						bindings = new ArrayList<PluginBinding>();
					} else if (tag.equals(PluginLoader.DATA_TAG)) {
						binding = new PluginBinding();
					} else if (tag.equals(PluginLoader.PUSH_TAG)) {
						binding = new PluginBinding();
					} else if (tag.equals(PluginLoader.BUG_TAG)) {
						binding = new PluginBinding();
					} else if (tag.equals(PluginLoader.SDK_TAG)) {
						binding = new PluginBinding();
					}
					break;
				case XmlPullParser.END_TAG:
					tag = parser.getName();
					if (PluginLoader.DATA_TAG.equals(tag) ||
							PluginLoader.PUSH_TAG.equals(tag) ||
							PluginLoader.BUG_TAG.equals(tag) ||
							PluginLoader.SDK_TAG.equals(tag)
							) {
						// The name attribute is the class that initComponents later loads by
						// reflection.
						String identity = parser.getAttributeValue(parser.getNamespace(), "identity");
						String className = parser.getAttributeValue(parser.getNamespace(), "name");
						String type = parser.getAttributeValue(parser.getNamespace(), "type");
						// The type attribute is optional, but when present it must be decimal:
						// Integer.parseInt throws NumberFormatException, and neither catch clause
						// below handles it.
						if (null != type) {
							binding.setType(Integer.parseInt(type));
						}
						binding.setName(className);
						binding.setIdentity(identity);
						bindings.add(binding);
					} else if (PluginLoader.DATAS_TAG.equals(tag)) {
						bindingsByKind.put(PluginKind.DATA, bindings);
					} else if (PluginLoader.PUSHS_TAG.equals(tag)) {
						bindingsByKind.put(PluginKind.PUSH, bindings);
					} else if (PluginLoader.BUGS_TAG.equals(tag)) {
						bindingsByKind.put(PluginKind.BUG, bindings);
					} else if (PluginLoader.SDKS_TAG.equals(tag)) {
						bindingsByKind.put(PluginKind.SDK, bindings);
					}
					break;
				}
				eventType = parser.next();
			}
			XYTag.add(105);
		} catch (XmlPullParserException xppe) {
			LogUtil.e("", xppe);
		} catch (IOException ioe) {
			LogUtil.e("", ioe);
		}
	}
	
	/**
	 * 获取某一个插件
	 */
	public IBasePlugins getPlugin(PluginBinding binding) {
		// Returns null when initComponents created no instance for this class name.
		return pluginInstances.get(binding.getName());
	}

	public List<PluginBinding> getBindings(PluginKind kind) {
		// An unknown kind gets a new empty list. A known kind returns the stored list itself, so a
		// caller that changes it changes the configuration.
		if (!bindingsByKind.containsKey(kind)) {
			return new ArrayList<PluginBinding>();
		}
		return bindingsByKind.get(kind);
	}
	
	/**
	 * Must run before initComponents, which only reads the bindings parsed here.
	 */
	public void init(Activity activity, String pluginStr){
		this.activity = activity;
		parseConfig(pluginStr);
	}

	public void initComponents(){
		if (bindingsByKind.isEmpty()) {
			return;
		}
		XYTag.add(222);
		Set<PluginKind> keys = bindingsByKind.keySet();
		for (PluginKind kind : keys) {
			List<PluginBinding> bindings = bindingsByKind.get(kind);
			for (PluginBinding binding : bindings) {
				try {
					// Each binding has its own try, so a missing class or a failing init skips
					// only that binding.
					Class<?> clazz = Class.forName(binding.getName());

					// getDeclaredMethod finds only a no-argument getInstance declared on that
					// class itself, and invoke(null) needs it to be static.
					Method getInstance = clazz.getDeclaredMethod("getInstance");
					IBasePlugins iBasePlugins= (IBasePlugins) getInstance.invoke(null);
					iBasePlugins.init(GalvaFenGameSDK.getInstance().getContext());
					// The instance is stored only after init returns. A plugin whose init throws
					// is therefore absent, and PluginLoader later logs it as null.
					pluginInstances.put(binding.getName(), iBasePlugins);
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.i("PluginFactory initComponent", e);
				}
			}
		}
		XYTag.add(223);
	}
	
}
