/*
 * Holds the game's SDK settings (app id, key, secret, debug flag and orientation), set by plain
 * setters with no checks. It also has a helper that wraps a status, message and data into a JSON
 * string. The static HOST_DEBUG flag is shared by every instance.
 */
package com.galvafen.sdk.common;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class GalvaFenGameConfig {
    public static final String SDK_VERSION = "1.9.0";
    public static final String API_VERSION = "1.4";
    /**
     * Public and mutable. HttpConstant reads it once when that class initializes, so it must be
     * set before HttpConstant is first used; later changes don't move its domains.
     */
    public static boolean HOST_DEBUG = false;

    private String appKey;// app密钥
    private String secretKey;
    private String appId;// appId，游戏的唯一标识
    private boolean isDebugState = false; // 是否打开测试状态 (默认为关闭测试状态)
    /**
     * Expected to hold one of the GalvaFenConstant.ORIENTATION_* values. No other value is rejected
     * here.
     */
    private int orientation = GalvaFenConstant.ORIENTATION_PORTRAIT;//游戏屏幕方向

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public boolean isDebugState() {
        return isDebugState;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDebugState(boolean isDebugState) {
        this.isDebugState = isDebugState;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Deprecated
    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    @Override
    public String toString() {
        // The text includes the static version and HOST_DEBUG values but leaves out secretKey.
        String result = "[appId:" + appId + " , ";
        result = result + "appKey:" + appKey + " , ";
        result = result + "orientation:" + orientation + " , ";
        result = result + "isDebugState:" + isDebugState + " , ";
        result = result + "API_VERSION:" + API_VERSION + " , ";
        result = result + "SDK_VERSION:" + SDK_VERSION + " , ";
        result = result + "HOST_DEBUG:" + HOST_DEBUG + " , ";

        result = result + "]";
        return result;
    }

    /**
     * 返回状态包装
     *
     * @param status 错误码
     * @param msg    描述
     * @param data   数据
     * @return JSON字符串
     */
    public static String buildResult(int status, String msg, Object data) {

        // Builds a fastjson object with the keys status, msg and data and returns its JSON text;
        // fastjson serializes data, so a bean or map becomes nested JSON.
        JSONObject result = new JSONObject();
        try {
            result.put("status", status);
            result.put("msg", msg);
            result.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
