/*
 * Outgoing notice of a client state change, carrying the version name, the version code as text
 * and an int state under keys of the same names.
 */
package com.aldalix.scriptmessage.other.message;

import com.alibaba.fastjson.JSONObject;
import com.aldalix.scriptmessage.ScriptMessage;

/*
    客服端状态改变通知
 */
public class ResAppStateChangeMessage extends ScriptMessage
{
    public String versionname = "";
    /**
     * versioncode is a String here, so callers pass the code already converted to text.
     */
    public String versioncode = "";
    public int state = 0;

    @Override
    public int getId()
    {
        return 100104;
    }

    @Override
    protected JSONObject getJsonObject()
    {
        JSONObject obj = new JSONObject();
        obj.put("versionname", versionname);
        obj.put("versioncode", versioncode);
        obj.put("state", state);

        return obj;
    }
}
