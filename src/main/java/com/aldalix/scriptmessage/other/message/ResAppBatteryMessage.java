/*
 * Outgoing battery report. The caller sets the five public fields, and getJsonObject writes them
 * under the keys level, voltage, temperature, status and health.
 */
package com.aldalix.scriptmessage.other.message;

import com.alibaba.fastjson.JSONObject;
import com.aldalix.scriptmessage.ScriptMessage;

/*
    通知手机电量
 */
public class ResAppBatteryMessage extends ScriptMessage
{
    public int BatteryN;         //当前剩余电量
    public int BatteryV;         //电池电压
    /**
     * Temperature is the only double; the two strings have no initializer and stay null unless
     * set.
     */
    public double BatteryT;         //电池温度
    public String BatteryStatus; //充电状态
    public String BatteryHealth; //电池健康度


    @Override
    public int getId()
    {
        return 100102;
    }

    @Override
    protected JSONObject getJsonObject() {
        JSONObject obj = new JSONObject();
        // Field names and keys differ: BatteryN goes out as level and BatteryV as voltage.
        obj.put("level",BatteryN);
        obj.put("voltage",BatteryV);
        obj.put("temperature",BatteryT);
        obj.put("status",BatteryStatus);
        obj.put("health",BatteryHealth);

        return obj;
    }
}
