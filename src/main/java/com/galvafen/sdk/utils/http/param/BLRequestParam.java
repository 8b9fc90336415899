/*
 * Builds the base parameter map that platform requests carry. The constructor fills app, channel
 * and package identifiers, API and SDK versions, device identifiers, a timestamp, promotion IDs,
 * device model, server platform ID and app package details. Callers add their own entries
 * afterwards; HttpUtil then calls sign() on the map, since it is an XYRequestParam, and turns each
 * value into a query-string or form field.
 */
package com.galvafen.sdk.utils.http.param;

import android.os.Build;

import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.GalvaFenGameConfig;
import com.galvafen.sdk.utils.DataFormatUtil;
import com.galvafen.sdk.utils.StringUtil;
import com.galvafen.sdk.utils.GalvaFenDeviceUtils;

/**
 * @description http 发起 平台请求参数需要的 方法
 */
public class BLRequestParam<K, V> extends XYRequestParam {

    /**
     * Base entries go in first, so any later put with the same key replaces them.
     */
    public BLRequestParam() {
        initBaseParams();
    }

    private void initBaseParams() {
        put("app_id", GalvaFenGameSDK.getInstance().getAppId());
        put("channel", DataFormatUtil.formatString(GalvaFenGameSDK.getInstance().getCurrChannel()));
        // Appending an empty string turns the value into text before it is stored.
        put("package_id", GalvaFenGameSDK.getInstance().getCurrFlag() + "");
        // 这里表示 api 版本
        put("api_version", GalvaFenGameConfig.API_VERSION);
        // 这里表示 sdk version
        put("sdk_version", GalvaFenGameConfig.SDK_VERSION);
        put("mac", StringUtil.trimParam(GalvaFenDeviceUtils.getLocalMac(GalvaFenGameSDK.getInstance().getContext())));
        put("device_id", StringUtil.trimParam(GalvaFenDeviceUtils.getDeviceId(GalvaFenGameSDK.getInstance().getContext())));
        // Unix time in whole seconds: 12345678 ms becomes 12345. It is taken once, at
        // construction, so a reused object keeps that time.
        put("time", DataFormatUtil.formatString(System.currentTimeMillis() / 1000));
        put("osn", "android");

        put("iemio", StringUtil.trimParam(GalvaFenDeviceUtils.getLocalDeviceId(GalvaFenGameSDK.getInstance().getContext())));
        put("udid", StringUtil.trimParam(GalvaFenDeviceUtils.getLocalAndroidId(GalvaFenGameSDK.getInstance().getContext())));

        /**
         * 推广ID
         */
        put("gcid", GalvaFenGameSDK.getInstance().getCurrChannel() + "");
        // These values are read as ints from the SDK parameters and stored as decimal strings.
        put("aid", GalvaFenGameSDK.getInstance().getSdkParams().getInt("A_ID") + "");
        put("mid", GalvaFenGameSDK.getInstance().getSdkParams().getInt("M_ID") + "");
        put("tid", GalvaFenGameSDK.getInstance().getSdkParams().getInt("T_ID") + "");
        put("mn", GalvaFenGameSDK.getInstance().getSdkParams().getInt("MN") + "");

        /**
         * 设备信息
         */
        put("deb", StringUtil.trimParam(Build.MANUFACTURER));
        put("det", StringUtil.trimParam(Build.MODEL));
        put("osv", StringUtil.trimParam(GalvaFenDeviceUtils.getOsVersionNumber()));

        /**
         * 服务器平台ID
         */
        put("chid", GalvaFenGameSDK.getInstance().getMasterID());

        /**
         * 包信息
         */
        put("package_name", GalvaFenGameSDK.getInstance().getContext().getPackageName());
        put("version_code", GalvaFenDeviceUtils.getVersionCode());
        put("version_name", GalvaFenDeviceUtils.getVersionName());

    }
}
