/*
 * Builds the payload the client sends once the engine connects. getJsonObject starts with the
 * caller-set agent, ip and login id plus a fixed ptype. It then adds the app version, device
 * identifiers and model, any login pre-params, values read from the game SDK and the pack app
 * name. Last, it copies every entry of the game's clientParams map. The version block and the
 * device block each sit in their own try, so an exception skips the rest of that block but not the
 * later ones.
 */
package com.aldalix.scriptmessage.other.message;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;
import com.aldalix.scriptmessage.ScriptMessage;
import com.aldalix.utils.StateUtil;
import com.aldalix.wmhy.PXGameMain;
import com.aldalix.wmhy.PXMainActivity;
import com.galvafen.sdk.GalvaFenGameSDK;

import java.util.Iterator;
import java.util.Map;

/*
    客服端连接通知
 */
public class ResAppConnectResultMessage extends ScriptMessage
{
    public String agent = "";	// 平台ID
    public String ip = "";		// 客户端IP
    /**
     * logingid has no initializer, so it is 0 unless the sender sets it.
     */
    public int logingid ;		// 登录标识



    @Override
    public int getId()
    {
        return 100101;
    }

    @Override
    protected JSONObject getJsonObject()
    {
        JSONObject obj = new JSONObject();
        obj.put("agent", agent);
        obj.put("ip", ip);
        obj.put("logingid", logingid);
        // ptype is always the string "0", not a number.
        obj.put("ptype", "0");

        try
        {
            PackageManager manager = PXMainActivity.Ins.getPackageManager();
            // Flags 0 asks for basic package info; NameNotFoundException drops only the two
            // version keys.
            PackageInfo info = manager.getPackageInfo(PXMainActivity.Ins.getPackageName(), 0);

            obj.put("versionname",info.versionName);
            // versionCode is sent as text, so a code of 12 goes out as "12".
            obj.put("versioncode",String.valueOf(info.versionCode));
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        // iemi
        try
        {
            // Because one catch covers the whole block, if getIMEI throws, the mac, android, brand
            // and type keys are not written either.
            obj.put("iemi_original", StateUtil.getIMEI());
            obj.put("mac_original", StateUtil.getMac());
            obj.put("android_original", Settings.System.getString(PXMainActivity.Ins.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));
            obj.put("device_brand", Build.BRAND);
            obj.put("device_type", Build.MODEL);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // Skipped when null, so the key is absent instead of holding null.
        if(PXMainActivity.loginPreParams != null)
        {
            obj.put("loginperparams", PXMainActivity.loginPreParams);
        }

        // Each getter's return type picks the int or String overload of selfPut. The getter runs
        // before selfPut does, so selfPut's catch covers only the put.
        selfPut(obj,"galvafen_sdk_appid", GalvaFenGameSDK.getInstance().getAppId());
        selfPut(obj,"galvafen_sdk_currflag",GalvaFenGameSDK.getInstance().getCurrFlag());
        selfPut(obj,"galvafen_sdk_masterid",GalvaFenGameSDK.getInstance().getMasterID());
        selfPut(obj,"galvafen_sdk_currchannel",GalvaFenGameSDK.getInstance().getCurrChannel());
        selfPut(obj,"galvafen_sdk_openid", GalvaFenGameSDK.getInstance().getOpenId());
        selfPut(obj,"galvafen_sdk_userid",GalvaFenGameSDK.getInstance().getSdkUserId());
        selfPut(obj,"galvafen_sdk_appkey",GalvaFenGameSDK.getInstance().getAppKey());
        selfPut(obj,"galvafen_sdk_secretkey",GalvaFenGameSDK.getInstance().getSecretKey());

        selfPut(obj,"packappname", PXGameMain.Ins.appName);

        // clientParams entries are written last, so any key that matches one above replaces it;
        // for example, an entry named ip overrides the ip field.
        if(PXGameMain.Ins.clientParams != null)
        {
            Iterator<Map.Entry<String, Object>> iter = PXGameMain.Ins.clientParams.entrySet().iterator();
            while (iter.hasNext())
            {
                Map.Entry<String, Object> entry = iter.next();
                obj.put(entry.getKey(),entry.getValue());
            }
        }

        return obj;
    }

    /**
     * Writes the number as its decimal string, so 7 becomes "7", and discards any exception from
     * put.
     */
    public void selfPut(JSONObject obj,String key,int value)
    {
        try
        {
            obj.put(key,String.valueOf(value));
        }
        catch (Exception exception){}
    }

    /**
     * Stores the string as given and discards any exception from put.
     */
    public void selfPut(JSONObject obj,String key,String value)
    {
        try
        {
            obj.put(key,value);
        }
        catch (Exception exception){}
    }
}
