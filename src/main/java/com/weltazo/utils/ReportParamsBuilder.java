/*
 * Builds the string maps sent as reports: role data, install, update, reinstall and upgrade
 * events, plus an OS-tagged base map. Most builders merge event fields with buildBaseParams, which
 * reads shared identity values from ReportParams. Each event builder also sets a "url" entry
 * naming the endpoint and a TYPE_KEY entry marking immediate upload; markAsBatch switches that
 * mark. The install, update, reinstall and upgrade builders write into the caller's map and return
 * it, so the order of puts decides which value a shared key keeps.
 */
package com.weltazo.utils;

import com.weltazo.config.ApiConfig;
import com.weltazo.GameDataReporter;
import com.weltazo.model.DataUploadType;
import com.weltazo.model.ReportParams;
import com.galvafen.sdk.model.UserExtraData;
import com.galvafen.sdk.utils.DataFormatUtil;

import java.util.HashMap;
import java.util.Map;

public class ReportParamsBuilder {

    /**
     * Base fields plus osn=android, with no url or upload-type entry.
     */
    public static Map<String, String> buildOsnParams() {
        Map<String, String> oParam = buildBaseParams();
        oParam.put("osn", "android");
        return oParam;
    }

    /**
     * Returns a new map without buildBaseParams, and names identity fields in both its own style
     * (device_id, package_name) and the base style (gcid, aid, chid).
     */
    public static Map<String, String> buildRoleParams(UserExtraData data) {
        ReportParams params = ReportParams.getInstance();
        Map<String, String> rParams = new HashMap<>();
        // These values pass through formatString to become strings; the other role getters go in
        // as returned.
        rParams.put("type", DataFormatUtil.formatString(data.getDataType()));
        rParams.put("sid", data.getServerID());
        rParams.put("sname", data.getServerName());
        rParams.put("rid", data.getRoleID());
        rParams.put("rname", data.getRoleName());
        rParams.put("rlevel", data.getRoleLevel());
        rParams.put("money", data.getMoneyNum());
        rParams.put("rctime", DataFormatUtil.formatString(data.getRoleCTime()));
        rParams.put("rltime", DataFormatUtil.formatString(data.getRoleLevelIMTime()));
        rParams.put("pfid", data.getProfessionID());
        rParams.put("pfname", data.getProfession());
        rParams.put("gender", data.getGender());
        rParams.put("power", data.getPower());
        rParams.put("vip", data.getVip());
        rParams.put("partyid", data.getPartyID());
        rParams.put("partyname", data.getPartyName());
        rParams.put("partyrid", data.getPartyRoleID());
        rParams.put("partyrname", data.getPartyRoleName());
        rParams.put("openid", data.getOpenId());
        rParams.put("ts", DataFormatUtil.formatString(GameDataReporter.getInstance().getServerTime()));
        rParams.put("pn", params.getString(ReportParams.KEY_PACKAGE_NAME, ""));
        rParams.put("openudido", params.getString(ReportParams.KEY_DEVICES_ID, ""));
        rParams.put("version_code", params.getString(ReportParams.KEY_VERSION_CODE, ""));
        rParams.put("version_name", params.getString(ReportParams.KEY_VERSION_NAME, ""));
        rParams.put("sdk_version", params.getString(ReportParams.KEY_VERSION_CODE, ""));
        rParams.put("app_id", params.getString(ReportParams.KEY_GAME_APP_ID, ""));
        rParams.put("channel", params.getString(ReportParams.KEY_CHANNEL_ID, ""));
        rParams.put("package_id", params.getString(ReportParams.KEY_PACKAGE_ID, ""));
        rParams.put("api_version", params.getString(ReportParams.KEY_API_VERSION, ""));
        rParams.put("sdk_version", params.getString(ReportParams.KEY_SDK_VERSION, ""));
        rParams.put("mac", params.getString(ReportParams.KEY_MAC, ""));
        rParams.put("device_id", params.getString(ReportParams.KEY_DEVICES_ID, ""));
        rParams.put("time", DataFormatUtil.formatString(GameDataReporter.getInstance().getServerTime()));
        rParams.put("osn", "android");
        // iemio carries the IMEI value and udid the Android ID; mid and mn were stored as Integers
        // and getString turns them into text.
        rParams.put("iemio", params.getString(ReportParams.KEY_IMEI, ""));
        rParams.put("udid", params.getString(ReportParams.KEY_ANDROID_ID, ""));
        rParams.put("gcid", params.getString(ReportParams.KEY_CHANNEL_ID, ""));
        rParams.put("aid", params.getString(ReportParams.KEY_AID, ""));
        rParams.put("mid", params.getString(ReportParams.KEY_MID, ""));
        rParams.put("tid", params.getString(ReportParams.KEY_TID, ""));
        rParams.put("mn", params.getString(ReportParams.KEY_MN, ""));
        rParams.put("deb", params.getString(ReportParams.KEY_DEVICE_MANUFACTURER, ""));
        rParams.put("det", params.getString(ReportParams.KEY_DEVICE_DET, ""));
        rParams.put("osv", params.getString(ReportParams.KEY_DEVICE_OS, ""));
        rParams.put("chid", params.getString(ReportParams.KEY_CHANNEL_MASTER_ID, ""));
        rParams.put("package_name", params.getString(ReportParams.KEY_PACKAGE_NAME, ""));
        rParams.put("version_code", params.getString(ReportParams.KEY_VERSION_CODE, ""));
        rParams.put("version_name", params.getString(ReportParams.KEY_VERSION_NAME, ""));
        // Role reports go to the extraData endpoint on the SDK domain, while the event builders
        // use MO_URL.
        rParams.put("url", ApiConfig.EXTRA_DATA_URL);
        // Marked immediate; markAsBatch can later overwrite this entry.
        rParams.put(DataUploadType.TYPE_KEY, DataUploadType.IMMEDIATE.getCode());
        return rParams;
    }

    /**
     * cat=App&act=Install&osn=android&ic=TrackEvent&des=install
     * deb=设备品牌,det=设备型号,osv=android系统版本号
     */
    public static Map<String, String> buildInstallParams(Map<String, String> iParams) {
        // Fields put here can be overwritten by the base fields that putAll adds at the end. For
        // example, a caller map holding aid=x ends with the ReportParams aid value, while osn, deb
        // and ts keep what is set here.
        ReportParams params = ReportParams.getInstance();
        iParams.put("cat", "App");
        iParams.put("act", "Install");
        iParams.put("osn", "android");
        iParams.put("ic", "TrackEvent");
        iParams.put("des", "install");
        iParams.put("deb", params.getString(ReportParams.KEY_DEVICE_MANUFACTURER, ""));
        iParams.put("det", params.getString(ReportParams.KEY_DEVICE_DET, ""));
        iParams.put("osv", params.getString(ReportParams.KEY_DEVICE_OS, ""));
        // GPU renderer and vendor stay "" unless another caller stored them in ReportParams.
        iParams.put("gr", params.getString(ReportParams.KEY_GPU_RENDER, ""));
        iParams.put("gv", params.getString(ReportParams.KEY_GPU_VENDOR, ""));
        iParams.put("ts", DataFormatUtil.formatString(GameDataReporter.getInstance().getServerTime()));
        iParams.put("url", ApiConfig.MO_URL);
        iParams.put(DataUploadType.TYPE_KEY, DataUploadType.IMMEDIATE.getCode());
        // Base params have no url or type key, so the url and TYPE_KEY entries put above survive
        // this putAll.
        iParams.putAll(buildBaseParams());
        return iParams;
    }

    /** cat=App&act=Update&ic=TrackEvent&des=Update&nvn=new version
     */
    public static Map<String, String> buildUpdateParams(Map<String, String> uParams, String newVersionName) {
        uParams.put("cat", "App");
        uParams.put("act", "Update");
        uParams.put("ic", "TrackEvent");
        uParams.put("des", "Update");
        // newVersionName goes in as given, so a null value is stored as null.
        uParams.put("nvn", newVersionName);
        uParams.putAll(buildBaseParams());
        uParams.put("url", ApiConfig.MO_URL);
        uParams.put(DataUploadType.TYPE_KEY, DataUploadType.IMMEDIATE.getCode());
        return uParams;
    }

    /**
     * Builds a new map of 16 shared identity fields on each call, with "" for any absent value;
     * cip reads KEY_IPA_ADDRESS, which is "" unless someone has put it.
     */
    private static Map<String, String> buildBaseParams() {
        ReportParams params = ReportParams.getInstance();
        Map<String, String> bParams = new HashMap<>();
        bParams.put("apid", params.getString(ReportParams.KEY_GAME_APP_ID, ""));
        bParams.put("chid", params.getString(ReportParams.KEY_CHANNEL_MASTER_ID, ""));
        bParams.put("paid", params.getString(ReportParams.KEY_PACKAGE_ID, ""));
        bParams.put("iemio", params.getString(ReportParams.KEY_IMEI, ""));
        // The MAC was already uppercased when ReportParams captured it.
        bParams.put("maco", params.getString(ReportParams.KEY_MAC, ""));
        bParams.put("androido", params.getString(ReportParams.KEY_ANDROID_ID, ""));
        bParams.put("cip", params.getString(ReportParams.KEY_IPA_ADDRESS, ""));
        bParams.put("pn", params.getString(ReportParams.KEY_PACKAGE_NAME, ""));
        bParams.put("openudido", params.getString(ReportParams.KEY_DEVICES_ID, ""));
        bParams.put("vn", params.getString(ReportParams.KEY_VERSION_NAME, ""));
        bParams.put("vc", params.getString(ReportParams.KEY_VERSION_CODE, ""));
        bParams.put("sv", params.getString(ReportParams.KEY_SDK_VERSION, ""));
        bParams.put("gcid", params.getString(ReportParams.KEY_CHANNEL_ID, ""));
        bParams.put("aid", params.getString(ReportParams.KEY_AID, ""));
        bParams.put("mid", params.getString(ReportParams.KEY_MID, ""));
        bParams.put("tid", params.getString(ReportParams.KEY_TID, ""));
        return bParams;
    }

    /**
     * cat=App&act=ReInstall&ic=TrackEvent&des=ReInstall
     */
    public static Map<String, String> buildReInstallParams(Map<String, String> iParams) {
        iParams.put("cat", "App");
        iParams.put("act", "ReInstall");
        iParams.put("ic", "TrackEvent");
        iParams.put("des", "ReInstall");
        // Base fields overwrite any same-named caller entries, and url and TYPE_KEY are set after
        // them.
        iParams.putAll(buildBaseParams());
        iParams.put("url", ApiConfig.MO_URL);
        iParams.put(DataUploadType.TYPE_KEY, DataUploadType.IMMEDIATE.getCode());
        return iParams;
    }

    /**
     * cat=App&act=Upgrade&ic=TrackEvent&des=Upgrade&on=old version
     */
    public static  Map<String, String> buildUpgradeParams(Map<String, String> uParams, String oldVersionName) {
        uParams.put("cat", "App");
        uParams.put("act", "Upgrade");
        uParams.put("ic", "TrackEvent");
        uParams.put("des", "Upgrade");
        // oldVersionName goes in as given; base fields added next do not use the "on" key.
        uParams.put("on", oldVersionName);
        uParams.putAll(buildBaseParams());
        uParams.put("url", ApiConfig.MO_URL);
        uParams.put(DataUploadType.TYPE_KEY, DataUploadType.IMMEDIATE.getCode());
        return uParams;
    }

    /**
     * Changes the given map and returns it. For example, after buildInstallParams the
     * galvafen_data_type entry changes from galvafen_data_immediate to galvafen_data_batch.
     */
    public static Map<String, String> markAsBatch(Map<String, String> params) {
        params.put(DataUploadType.TYPE_KEY, DataUploadType.BATCH.getCode());
        return params;
    }
}
