/*
 * Holds one string, result, which getJsonObject copies as is into a new JSONObject under the key
 * result without parsing its content.
 */
package com.aldalix.scriptmessage.galvafen.message;

import com.alibaba.fastjson.JSONObject;
import com.aldalix.scriptmessage.ScriptMessage;

public class ResGalvaFenServerListMessage extends ScriptMessage{

	public String result;

	@Override
	public int getId() {
		return 101102;
	}

	@Override
	protected JSONObject getJsonObject() {
		JSONObject object = new JSONObject();
		object.put("result", result);
		return object;
	}
}
