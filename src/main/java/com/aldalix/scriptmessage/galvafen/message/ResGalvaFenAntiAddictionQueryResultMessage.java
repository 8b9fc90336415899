/*
 * Result message whose getJsonObject writes the int fields code and status. It defines no
 * setJsonObject, so nothing here fills them from JSON.
 */
package com.aldalix.scriptmessage.galvafen.message;

import com.alibaba.fastjson.JSONObject;
import com.aldalix.scriptmessage.ScriptMessage;

public class ResGalvaFenAntiAddictionQueryResultMessage extends ScriptMessage{

	public int code;
	public int status;

	@Override
	public int getId() {
		return 101106;
	}

	@Override
	protected JSONObject getJsonObject() {
		JSONObject object = new JSONObject();
		object.put("code", code);
		object.put("status", status);
		return object;
	}
}
