/*
 * Stores SDK parameters in one static map, so every instance reads and writes the same entries.
 * put adds a key only if it is absent, while mustPut always replaces it. The typed getters convert
 * the raw value through DataFormatUtil.
 */
package com.galvafen.sdk;

import com.galvafen.sdk.common.GalvaFenConstant;
import com.galvafen.sdk.common.GalvaFenGameConfig;
import com.galvafen.sdk.utils.DataFormatUtil;

import java.util.HashMap;
import java.util.Map;

public class GalvaFenSDKParams {

    /**
     * Static, so the map is shared by all instances and outlives any single instance.
     */
    private static Map<String, Object> map = new HashMap<String, Object>();

    public GalvaFenSDKParams(Map param) {
        if (param != null) {
            // A non-null argument replaces the shared map for every instance, including ones
            // created earlier; null keeps the current map.
            map = param;
        }
    }

    public void addParams(GalvaFenGameConfig config) {
        if (config != null) {
            put(GalvaFenConstant.KEY_ORIENTATION, config.getOrientation());
            // True only when the orientation equals ORIENTATION_LANDSCAPE. Like the other keys
            // here, it is skipped if it is already set.
            put(GalvaFenConstant.KEY_IS_LANDSCAPE, config.getOrientation() == GalvaFenConstant.ORIENTATION_LANDSCAPE);

            put(GalvaFenConstant.KEY_IS_DEBUG, config.isDebugState());

            put(GalvaFenConstant.KEY_APPID, config.getAppId());
            put(GalvaFenConstant.KEY_APPKEY, config.getAppKey());
            put(GalvaFenConstant.KEY_APPSECRET, config.getSecretKey());
        }
    }

    public boolean contains(String key) {
        return map.containsKey(key);
    }

    public boolean getBoolean(String key) {
        Object value = map.get(key);
        return DataFormatUtil.formatBoolean(value);
    }

    public double getDouble(String key) {
        Object value = map.get(key);
        return DataFormatUtil.formatDouble(value);
    }

    public float getFloat(String key) {
        Object value = map.get(key);
        return DataFormatUtil.formatFloat(value);
    }

    public int getInt(String key) {
        Object value = map.get(key);
        return DataFormatUtil.formatInt(value);
    }

    public long getLong(String key) {
        Object value = map.get(key);
        return DataFormatUtil.formatLong(value);
    }

    public Object getObject(String key) {
        return map.get(key);
    }

    public String getString(String key) {
        Object value = map.get(key);
        return DataFormatUtil.formatString(value);
    }

    /**
     * Unlike put, this overwrites an existing key. setUserInfo uses it so a newer user replaces an
     * older one.
     */
    public void mustPut(String key, Object var) {
        map.put(key, var);
    }

    // 已存在的key不会被覆盖
    public void put(String key, Object var) {
        if (!map.containsKey(key)) {
            map.put(key, var);
        }
    }

    public void remove(String key) {
        map.remove(key);
    }

}
