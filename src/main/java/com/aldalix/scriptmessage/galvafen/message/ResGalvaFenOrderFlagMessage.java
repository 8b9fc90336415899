/*
 * Wraps a single string flag, which getJsonObject places under the key flag in a new JSONObject on
 * each call.
 */
package com.aldalix.scriptmessage.galvafen.message;

import com.alibaba.fastjson.JSONObject;
import com.aldalix.scriptmessage.ScriptMessage;

public class ResGalvaFenOrderFlagMessage extends ScriptMessage{

	public String flag;
	
	@Override
	public int getId() {
		return 101108;
	}

	@Override
	protected JSONObject getJsonObject() {
		JSONObject object = new JSONObject();
		object.put("flag", flag);
		return object;
	}
}
