package com.aldalix.scriptmessage;

import com.alibaba.fastjson.JSONObject;

/**
 * A message between the app and the game script. Requests come in as JSON and are read through
 * setJsonObject; replies go out as getJsonObject plus "msgid" = getId().
 */
public abstract class ScriptMessage {

    /**
     * The request as received; the dispatcher sets it before setJsonObject runs.
     */
    public JSONObject jsono;

    /**
     * Called on a bare new instance at registration, so it must not depend on fields. It is the
     * dispatch key.
     */
    public abstract int getId();

    /**
     * Fields of a reply; a message without fields sends only its id.
     */
    protected JSONObject getJsonObject() {
        return new JSONObject();
    }

    public void setJsonObject(JSONObject json) {
        jsono = json;
    }
}
