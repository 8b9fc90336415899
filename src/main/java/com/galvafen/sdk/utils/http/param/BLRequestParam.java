package com.galvafen.sdk.utils.http.param;

import android.os.Build;

import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.utils.DataFormatUtil;
import com.galvafen.sdk.utils.StringUtil;
import com.galvafen.sdk.utils.GalvaFenDeviceUtils;

/**
 * @description http 发起 平台请求参数需要的 方法
 */
public class BLRequestParam<K, V> extends XYRequestParam {

    public BLRequestParam() {
        // Every instance is filled with the same base fields as soon as it is built, so callers'
        // own put calls for these keys overwrite them.
        initBaseParams();
    }

    private void initBaseParams() {
        put((K) "app_id", (V) GalvaFenGameSDK.getInstance().getAppId());
        put((K) "channel", (V) DataFormatUtil.formatString(GalvaFenGameSDK.getInstance().getCurrChannel()));
        // Some values are concatenated with "" so they are sent as strings and never as null.
        put((K) "package_id", GalvaFenGameSDK.getInstance().getCurrFlag() + "");
        // 这里表示 api 版本
        put((K) "api_version", (V) "1.4");
        // 这里表示 sdk version
        put((K) "sdk_version", (V) "1.9.0");
        put((K) "mac", (V) StringUtil.trimParam(GalvaFenDeviceUtils.getLocalMac(GalvaFenGameSDK.getInstance().getContext())));
        put((K) "device_id", (V) StringUtil.trimParam(GalvaFenDeviceUtils.getDeviceId(GalvaFenGameSDK.getInstance().getContext())));
        // Unix time in whole seconds, for example 1700000000123 ms becomes 1700000000.
        put((K) "time", (V) DataFormatUtil.formatString(System.currentTimeMillis() / 1000));
        put((K) "osn", (V) "android");

        put((K) "iemio", (V) StringUtil.trimParam(GalvaFenDeviceUtils.getLocalDeviceId(GalvaFenGameSDK.getInstance().getContext())));
        put((K) "udid", (V) StringUtil.trimParam(GalvaFenDeviceUtils.getLocalAndroidId(GalvaFenGameSDK.getInstance().getContext())));

        /**
         * 推广ID
         */
        put((K) "gcid", GalvaFenGameSDK.getInstance().getCurrChannel() + "");
        // The SDK parameters must already be loaded, since getInstance() and getSdkParams() are
        // dereferenced without any null check.
        put((K) "aid", GalvaFenGameSDK.getInstance().getSdkParams().getInt("A_ID") + "");
        put((K) "mid", GalvaFenGameSDK.getInstance().getSdkParams().getInt("M_ID") + "");
        put((K) "tid", GalvaFenGameSDK.getInstance().getSdkParams().getInt("T_ID") + "");
        put((K) "mn", GalvaFenGameSDK.getInstance().getSdkParams().getInt("MN") + "");

        /**
         * 设备信息
         */
        put((K) "deb", (V) StringUtil.trimParam(Build.MANUFACTURER));
        put((K) "det", (V) StringUtil.trimParam(Build.MODEL));
        put((K) "osv", (V) StringUtil.trimParam(GalvaFenDeviceUtils.getOsVersionNumber()));

        /**
         * 服务器平台ID
         */
        put((K) "chid", (V) GalvaFenGameSDK.getInstance().getMasterID());

        /**
         * 包信息
         */
        put((K) "package_name", (V) GalvaFenGameSDK.getInstance().getContext().getPackageName());
        put((K) "version_code", (V) GalvaFenDeviceUtils.getVersionCode());
        put((K) "version_name", (V) GalvaFenDeviceUtils.getVersionName());

    }
}
