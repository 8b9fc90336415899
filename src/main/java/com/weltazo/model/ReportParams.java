/*
 * Gathers device, app and SDK identity values into one shared map that ReportParamsBuilder reads
 * to fill report parameters. The first getInstance call pulls values from Build, the
 * GalvaFenGameSDK params and device utilities. Later calls return the same map unchanged, so
 * captured values hold until someone writes to it. Values have mixed types, ints and strings, and
 * getString and getLong convert them on read with DataFormatUtil.
 */
package com.weltazo.model;

import android.os.Build;

import com.weltazo.GameDataReporter;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.GalvaFenGameConfig;
import com.galvafen.sdk.utils.DataFormatUtil;
import com.galvafen.sdk.utils.StringUtil;
import com.galvafen.sdk.utils.GalvaFenDeviceUtils;

import java.util.HashMap;

/**
 * The raw HashMap takes Object keys and values, which needs these warning suppressions.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ReportParams extends HashMap {
    // getInstance fills neither this key, KEY_IPA_ADDRESS, nor the GPU keys; readers pass a
    // default that applies until another caller puts them.
    public static final String KEY_TIME_OFFSET = "data_key_time_offset";
    public static final String KEY_IPA_ADDRESS = "data_key_ipa_address";
    public static final String KEY_GAME_APP_ID = "data_key_game_app_id";
    public static final String KEY_CHANNEL_MASTER_ID = "data_key_channel_master_id";
    public static final String KEY_CHANNEL_ID = "data_key_channel_id";
    public static final String KEY_PACKAGE_ID = "data_key_package_id";
    public static final String KEY_IMEI = "data_key_imei";
    public static final String KEY_MAC = "data_key_mac";
    public static final String KEY_ANDROID_ID = "data_key_android_id";
    public static final String KEY_DEVICES_ID = "data_key_devices_id";
    public static final String KEY_VERSION_NAME = "data_key_version_name";
    public static final String KEY_VERSION_CODE = "data_key_version_code";
    public static final String KEY_SDK_VERSION = "data_key_sdk_version";
    public static final String KEY_API_VERSION = "data_key_api_version";
    public static final String KEY_PACKAGE_NAME = "data_key_package_name";
    public static final String KEY_AID = "data_key_aid";
    public static final String KEY_MID = "data_key_mid";
    public static final String KEY_TID = "data_key_tid";
    public static final String KEY_MN = "data_key_mn";
    public static final String KEY_GPU_RENDER = "data_key_gpu_render";
    public static final String KEY_GPU_VENDOR = "data_key_gpu_vendor";
    public static final String KEY_DEVICE_MANUFACTURER = "data_key_device_manufacturer";
    public static final String KEY_DEVICE_DET = "data_key_device_det";
    public static final String KEY_DEVICE_OS = "data_key_device_os";

    private static ReportParams instance = null;

    // Not synchronized, and the map is filled on first call, so GalvaFenGameSDK and
    // GameDataReporter's activity must be ready by then.
    public static ReportParams getInstance() {
        if (instance == null) {
            instance = new ReportParams();
            instance.put(KEY_DEVICE_MANUFACTURER, Build.MANUFACTURER);
            instance.put(KEY_DEVICE_DET, Build.MODEL);
            instance.put(KEY_DEVICE_OS, Build.VERSION.RELEASE);
            String aid = GalvaFenGameSDK.getInstance().getSdkParams().getString("A_ID");
            // An empty A_ID becomes "0", as do T_ID and MASTER_ID below.
            instance.put(KEY_AID, StringUtil.isEmpty(aid) ? "0" : aid);
            // getInt results are boxed as Integer; getString converts them to text when read.
            instance.put(KEY_MID, GalvaFenGameSDK.getInstance().getSdkParams().getInt("M_ID"));
            String tid = GalvaFenGameSDK.getInstance().getSdkParams().getString("T_ID");
            instance.put(KEY_TID, StringUtil.isEmpty(tid) ? "0" : tid);
            instance.put(KEY_MN, GalvaFenGameSDK.getInstance().getSdkParams().getInt("MN"));
            instance.put(KEY_SDK_VERSION, GalvaFenGameConfig.SDK_VERSION);
            instance.put(KEY_API_VERSION, GalvaFenGameConfig.API_VERSION);
            instance.put(KEY_VERSION_CODE, GalvaFenDeviceUtils.getVersionCode());
            instance.put(KEY_VERSION_NAME, GalvaFenDeviceUtils.getVersionName());
            instance.put(KEY_PACKAGE_NAME, GalvaFenDeviceUtils.getPackageName());
            instance.put(KEY_DEVICES_ID, GalvaFenDeviceUtils.getDeviceId(GameDataReporter.getInstance().getActivity()));
            instance.put(KEY_ANDROID_ID, GalvaFenDeviceUtils.getLocalAndroidId(GalvaFenGameSDK.getInstance().getContext()));
            String mac = GalvaFenDeviceUtils.getLocalMac(GalvaFenGameSDK.getInstance().getContext());
            // The MAC is uppercased; an empty result is stored as "".
            instance.put(KEY_MAC, StringUtil.isEmpty(mac) ? "" : mac.toUpperCase());
            instance.put(KEY_IMEI, GalvaFenDeviceUtils.getLocalDeviceId(GalvaFenGameSDK.getInstance().getContext()));
            instance.put(KEY_PACKAGE_ID, GalvaFenGameSDK.getInstance().getCurrFlag());
            instance.put(KEY_CHANNEL_ID, GalvaFenGameSDK.getInstance().getCurrChannel());
            String masterId = GalvaFenGameSDK.getInstance().getSdkParams().getString("MASTER_ID");
            instance.put(KEY_CHANNEL_MASTER_ID, StringUtil.isEmpty(masterId) ? "0" : masterId);
            instance.put(KEY_GAME_APP_ID, GalvaFenGameSDK.getInstance().getAppId());
        }
        return instance;
    }

    public long getLong(String key, long defVal) {
        // Uses containsKey, so a key present with a null value still goes to formatLong; only an
        // absent key returns defVal.
        return containsKey(key) ? DataFormatUtil.formatLong(get(key)) : defVal;
    }

    public String getString(String key, String defVal) {
        return containsKey(key) ? DataFormatUtil.formatString(get(key)) : defVal;
    }

}
