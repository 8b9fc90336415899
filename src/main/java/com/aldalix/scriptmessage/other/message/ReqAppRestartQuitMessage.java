/*
 * Engine command to restart or quit the app. setJsonObject fills type, delay and ext from the
 * incoming JSON, and getJsonObject writes the same three keys back. A JSONException during reading
 * is printed, and fields set before it keep their new values.
 */
package com.aldalix.scriptmessage.other.message;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.aldalix.scriptmessage.ScriptMessage;

/*
    引擎通知APP重启或退出
 */
public class ReqAppRestartQuitMessage extends ScriptMessage
{
    public int type = 0;        // 1-重启
    /**
     * The delay is passed unchanged to restartAPP by the handler, which decides its unit.
     */
    public int delay = 0;       // 延迟执行
    public String ext = "";     // 扩展信息

    @Override
    public int getId()
    {
        return 900101;
    }

    @Override
    protected JSONObject getJsonObject()
    {
        JSONObject json = new JSONObject();
        json.put("type",type);
        json.put("delay", delay);
        json.put("ext", ext);
        return json;
    }

    @Override
    public void setJsonObject(JSONObject json)
    {
        try
        {
            // getIntValue yields 0 for a missing key, so a message without type is left alone by
            // the handler, which acts only on 1.
            type = json.getIntValue("type");
            delay = json.getIntValue("delay");
            // getString returns null when ext is absent, replacing the empty-string default.
            ext = json.getString("ext");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
