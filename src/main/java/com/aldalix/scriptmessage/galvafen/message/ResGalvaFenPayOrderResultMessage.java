/*
 * Carries an order number and an extension string. getJsonObject, public here rather than
 * protected, builds a fresh JSONObject with the keys orderNo and extension on each call.
 */
package com.aldalix.scriptmessage.galvafen.message;

import com.alibaba.fastjson.JSONObject;
import com.aldalix.scriptmessage.ScriptMessage;

public class ResGalvaFenPayOrderResultMessage extends ScriptMessage{

	public String orderNo;
	public String extension;
	
	@Override
	public int getId() {
		return 101108;
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject object = new JSONObject();
		object.put("orderNo", orderNo);
		object.put("extension", extension);
		return object;
	}
}
