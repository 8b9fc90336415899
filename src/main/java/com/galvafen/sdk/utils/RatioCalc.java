/*
 * Keeps process-wide switches for sampled reporting and for sending payment to a web page, behind
 * one lazily created instance. The percentage settings are read from the SDK's parameters by key,
 * and needReport turns such a percentage into a yes/no by drawing a random number. needSwitch
 * parses a JSON string of payment settings and stores both the switch and the web URL on the
 * instance, so getWebPayUrl only returns a URL after a needSwitch call has supplied one.
 */
package com.galvafen.sdk.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.log.XYTag;

public class RatioCalc {
    private static RatioCalc _INSTANCE = null;
    // 充值百分比
    public static final String PayRatio = "PayRatio";
    // 注册百分比
    public static final String RegisterRatio = "RegisterRatio";
    // 充值转网页充值地址（当服务端标记需要转网页充值时使用）
    private String strWebPayUrl = "";
    // 充值点击是否需要转网页充值，默认false
    private boolean bNeedSwitch = false;

    public static synchronized RatioCalc getInstance() {
        if (_INSTANCE == null) {
            synchronized (Object.class) {
                if (_INSTANCE == null) {
                    _INSTANCE = new RatioCalc();
                }
            }
        }
        return _INSTANCE;
    }

    private String getPropertiesValue(String key) {
        return GalvaFenGameSDK.getInstance().getSdkParams().getString(key);
    }

    private int getRandom() {
        // Math.random() is in [0, 1), so the result is an integer from 1 to 100 inclusive; e.g.
        // 0.999 gives 99.9 + 1 = 100.9, truncated to 100.
        int random = (int) ((Math.random() * 100) + 1);
        LogUtil.d("random:" + random);
        return random;
    }

    public String getPayRatio(String key) {
        return getPropertiesValue(key);
    }

    public String getRegRatio(String key) {
        return getPropertiesValue(key);
    }

    public String getWebPayUrl() {
        return strWebPayUrl;
    }

    public boolean needReport(int ratio) {
        boolean b = false;

        // Treats ratio as a percentage: ratio 30 is true for draws 1 to 30, about 30% of calls; 0
        // or below is never true and 100 or above always is.
        if (getRandom() <= ratio) {
            b = true;
        }

        LogUtil.d("ratio：" + ratio + ", needReport：" + b);

        return b;
    }

    // 根据服务端 needSwitch 开关判断是否需要跳转转网页充值
    public boolean needSwitch(String needPayParam) {
        try {
            // Null or empty input changes nothing and returns the flag left by the previous call.
            if (!"".equals(needPayParam) && null != needPayParam) {
                JSONObject jsonObject = JSON.parseObject(needPayParam);
                // Only "pm" equal to 1 turns the switch on; a missing key or any other value turns
                // it off.
                if (jsonObject.containsKey("pm") && jsonObject.getIntValue("pm") == 1) {
                    bNeedSwitch = true;
                } else {
                    bNeedSwitch = false;
                }
                // The URL is replaced only by a non-empty value, so an earlier URL survives a
                // message without one.
                if (jsonObject.containsKey("url") && !"".equals(jsonObject.getString("url"))) {
                    strWebPayUrl = jsonObject.getString("url");
                }
            }

            XYTag.add(612);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("Parse PayParams error! message：" + e.getMessage());
        }

        return bNeedSwitch;
    }
}
