/*
 * Loads which model class implements each component type, either from a plugin XML asset or from
 * two built-in defaults, and then builds components by reflection. init() fills the singleton's
 * type-to-class map, and initComponent() later looks a class up there and constructs it with the
 * SDK context. getSDKConfigData() separately reads developer properties into a params object.
 */
package com.galvafen.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.GalvaFenSDKParams;
import com.galvafen.sdk.log.XYTag;
import com.galvafen.sdk.model.IBaseModel;
import com.galvafen.sdk.plugins.PluginFactory;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 类描述：系统组件加载工厂
 *
 */
public class ComponentFactory {

	/**
	 * SDK的配置文件名
	 */
	private static final String DEVELOPER_CONFIG_OLD = "developer_config.properties";
	/**
	 * For each config pair, the xy_-prefixed name is used when it exists in assets; otherwise the
	 * older name is used.
	 */
	private static final String DEVELOPER_CONFIG_NEW = "xy_developer_config.properties";

	/**
	 * 插件配置XML
	 */
	private static final String PLUGIN_CONFIG_OLD = "plugin_config.xml";
	private static final String PLUGIN_CONFIG_NEW = "xy_plugin_config.xml";

	/**
	 * 存储支持的组件Map
	 */
	private Map<Integer, String> supportComponents = new HashMap<Integer, String>();

	private static ComponentFactory instance = null;

	private ComponentFactory() {

	}

	/**
	 * 功能描述：获取组件类名
	 * 
	 * @param type
	 *            组件类型
	 * @return 组件类名
	 */
	private String getComponentName(int type) {
		// Returns null for an unregistered type, which makes Class.forName in initComponent throw.
		return supportComponents.get(type);
	}

	/**
	 * 功能描述：得到一个实例类
	 * 
	 * @return ComponentFactory
	 */
	public static ComponentFactory getInstance() {
		if (instance == null) {
			instance = new ComponentFactory();
		}
		return instance;
	}

	private boolean isSupportComponent(int type) {
		return supportComponents.containsKey(type);
	}

	/**
	 * 功能描述：资源加载完毕后，加载组件信息配置
	 * 
	 * @param context
	 *            上下文
	 */
	private void loadComponentInfo(Context context) {
		String configFile;
		// 检查assets目录下是否有指定的文件，优先使用新的xy_plugin_config.xml文件
		if (SDKTools.assetsExists(context, PLUGIN_CONFIG_NEW)) {
			configFile = PLUGIN_CONFIG_NEW;
		} else {
			configFile = PLUGIN_CONFIG_OLD;
		}
		String pluginStr = SDKTools.getAssetConfigs(context, configFile);
		Log.i("The plugin Str:", pluginStr);

		// With empty or missing content, only the default user and pay models are registered, and
		// the plugin factory is not initialized.
		if (TextUtils.isEmpty(pluginStr)) {
			// 如果没有插件配置，则走默认配置
			loadDefaultComponentInfo();
		} else {
			// 初始化插件工厂
			PluginFactory.getInstance().init(
					GalvaFenGameSDK.getInstance().getContext(), pluginStr);
			XYTag.add(106);
			XmlPullParser parser = Xml.newPullParser();
			try {
				parser.setInput(new StringReader(pluginStr));
				int eventCode = parser.getEventType();
				while (eventCode != XmlPullParser.END_DOCUMENT) {
					switch (eventCode) {
					case XmlPullParser.START_TAG:
						String tagName = parser.getName();
						if ("plugin".equals(tagName)) {
							// Attributes are read by position: the first is the class name and the
							// second an integer type; a non-numeric type throws
							// NumberFormatException, which the catches below do not handle.
							String className = parser.getAttributeValue(0);
							int pluginType = Integer.parseInt(parser
									.getAttributeValue(1));
							// A repeated type overwrites the earlier entry, so the last plugin for
							// a type wins.
							supportComponents.put(pluginType, className);
						}
						break;
					}
					eventCode = parser.next();
				}

				// Reached only when the whole document parses; a parse or read error skips it but
				// keeps the entries already registered.
				XYTag.add(107);
			} catch (XmlPullParserException e) {
				LogUtil.e("", e);
			} catch (IOException e) {
				LogUtil.e("", e);
			}
		}
	}

	/**
	 * 功能描述：加载组件信息
	 */
	private void loadDefaultComponentInfo() {
		// 没有插件配置时使用的默认组件
		supportComponents.put(GalvaFenGameSDK.TYPE_USER, "com.galvafen.sdk.p.DefaultUserModel");
		supportComponents.put(GalvaFenGameSDK.TYPE_PAY, "com.galvafen.sdk.p.DefaultPayModel");
	}

	/**
	 * 功能描述：获取sdk配置信息
	 * 
	 * @param context
	 *            上下文
	 * @return SDK配置信息
	 */
	public GalvaFenSDKParams getSDKConfigData(Context context) {
		String configFile;
		if (SDKTools.assetsExists(context, DEVELOPER_CONFIG_NEW)) {
			configFile = DEVELOPER_CONFIG_NEW;
		} else {
			configFile = DEVELOPER_CONFIG_OLD;
		}
		Map<String, String> configs = SDKTools.getAssetPropConfig(context,
				configFile);
		return new GalvaFenSDKParams(configs);
	}

	/**
	 * 功能描述：初始化
	 * 
	 * @param context
	 *            上下文
	 */
	public void init(Context context) {
		// Must run before initComponent, which otherwise finds no registered types.
		loadComponentInfo(context);
	}

	/**
	 * 功能描述：通过组件类型获取具体组件类名实现类
	 * 
	 * @param type
	 *            组件类型
	 * @return 组件类名实现类
	 */
	public IBaseModel initComponent(int type) {
		IBaseModel instance = null;
		try {

			// An unsupported type is only logged, and execution goes on to fail on the null class
			// name below.
			if (!isSupportComponent(type)) {
				LogUtil.i("The config of the GalvaFenSDK is not support plugin type:"
						+ type);
			}

			Class<?> clazz = Class.forName(getComponentName(type));
			// The component class must declare a constructor taking an Activity, and the SDK
			// context passed in must be one.
			Constructor<?> constructor = clazz.getDeclaredConstructor(Activity.class);
			instance = (IBaseModel) constructor.newInstance(GalvaFenGameSDK.getInstance().getContext());
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i("", e);
			// Any reflection or constructor failure is swallowed and reported as a null result.
			return null;
		}
		return instance;
	}

}
