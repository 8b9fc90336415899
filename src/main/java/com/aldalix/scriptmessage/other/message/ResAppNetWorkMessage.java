/*
 * Outgoing network-state report. The caller fills the public fields, and getJsonObject writes each
 * one under a short lowercase key. Fields that are never set go out with their defaults.
 */
package com.aldalix.scriptmessage.other.message;

import com.alibaba.fastjson.JSONObject;
import com.aldalix.scriptmessage.ScriptMessage;

/*
    获取手机网络状态
 */
public class ResAppNetWorkMessage extends ScriptMessage
{
    /**
     * -1 stays as the connect value when the caller never sets a connection type.
     */
    public int mConnectType = -1;   //连接类型
    public int mWifiRssi = 0 ;      //wifi信号强度
    /**
     * mWifiSsid and mWifiSpeed have no initializer, so they are null and 0 unless set.
     */
    public String mWifiSsid ;       //wifi热点id
    public int mWifiSpeed;          //wifi链接速度
    public String mWifiSpeedUnit = "";   //wifi速率单积
    public int mDBM = 0;            //信号强度（dbm格式）
    /**
     * Defaults to "none" with type id 0 when no mobile network is filled in.
     */
    public String mNetWorkName = "none";   //网络类型名字 2G 3g 4g
    public int mNetWorkType = 0;    //网络类型id



    @Override
    public int getId()
    {
        return 100103;
    }

    @Override
    protected JSONObject getJsonObject()
    {
        JSONObject obj = new JSONObject();
        // Key names drop the m prefix and the case: mConnectType goes out as connect and mDBM as
        // dbm.
        obj.put("connect", mConnectType);
        obj.put("wifirssi",mWifiRssi);
        obj.put("wifissid",mWifiSsid);
        obj.put("wifispeed",mWifiSpeed);
        obj.put("wifispeedunit", mWifiSpeedUnit);
        obj.put("dbm",mDBM);
        obj.put("networktype", mNetWorkType);
        obj.put("networkname", mNetWorkName);

        return obj;
    }
}
