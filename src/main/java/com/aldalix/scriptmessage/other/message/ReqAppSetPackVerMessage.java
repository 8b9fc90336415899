/*
 * Engine command to set the app's pack version. setJsonObject reads remove and packversion from
 * JSON, and getJsonObject writes them back under the same keys. A JSONException is printed, and
 * any field read before it stays set.
 */
package com.aldalix.scriptmessage.other.message;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.aldalix.scriptmessage.ScriptMessage;

/*
    引擎通知APP设置包版本
 */
public class ReqAppSetPackVerMessage extends ScriptMessage
{
    public int remove = 0;          // 0-不删除，1-删除
    public String packversion = ""; // 指定版本号

    @Override
    public int getId()
    {
        return 900104;
    }

    @Override
    protected JSONObject getJsonObject()
    {
        JSONObject json = new JSONObject();
        json.put("remove",remove);
        json.put("packversion", packversion);
        return json;
    }

    @Override
    public void setJsonObject(JSONObject json)
    {
        try
        {
            // A missing remove reads as 0 through getIntValue, which means no removal.
            remove = json.getIntValue("remove");
            // A missing packversion arrives as null from getString and replaces the empty default.
            packversion = json.getString("packversion");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
