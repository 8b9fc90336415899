/*
 * Result message whose getJsonObject writes an int code, a boolean isSwitch and the strings token
 * and currflag under keys spelled like the fields. It defines no reverse mapping.
 */
package com.aldalix.scriptmessage.galvafen.message;

import com.alibaba.fastjson.JSONObject;
import com.aldalix.scriptmessage.ScriptMessage;

public class ResGalvaFenLoginResultMessage extends ScriptMessage{

	public int code;
	public boolean isSwitch;
	public String token;
	public String currflag;

	@Override
	public int getId() {
		return 101103;
	}

	@Override
	protected JSONObject getJsonObject() {
		JSONObject object = new JSONObject();
		object.put("code", code);
		object.put("isSwitch", isSwitch);
		object.put("token", token);
		object.put("currflag", currflag);
		return object;
	}
}
