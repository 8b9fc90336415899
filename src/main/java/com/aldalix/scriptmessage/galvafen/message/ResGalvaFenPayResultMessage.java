/*
 * Wraps one int status, which getJsonObject places under the key status. The field stays 0 until
 * it is assigned directly.
 */
package com.aldalix.scriptmessage.galvafen.message;

import com.alibaba.fastjson.JSONObject;
import com.aldalix.scriptmessage.ScriptMessage;

public class ResGalvaFenPayResultMessage extends ScriptMessage{

	public int status;

	@Override
	public int getId() {
		return 101107;
	}

	@Override
	protected JSONObject getJsonObject() {
		JSONObject object = new JSONObject();
		object.put("status", status);
		return object;
	}
}
