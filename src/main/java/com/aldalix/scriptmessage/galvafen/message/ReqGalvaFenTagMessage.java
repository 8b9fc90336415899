/*
 * Request message with an int doCode and a string comment. Both are written to and filled from a
 * JSONObject under keys that match the field names.
 */
package com.aldalix.scriptmessage.galvafen.message;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.aldalix.scriptmessage.ScriptMessage;

public class ReqGalvaFenTagMessage extends ScriptMessage{

	public int doCode;
	public String comment;

	@Override
	public int getId() {
		return 101300;
	}

	@Override
	protected JSONObject getJsonObject() {
		JSONObject object = new JSONObject();
		object.put("doCode", doCode);
		object.put("comment", comment);
		return object;
	}
	
	@Override
	public void setJsonObject(JSONObject object) {
		try {
			// A missing doCode reads as 0, and a missing comment reads as null.
			doCode = object.getIntValue("doCode");
			comment = object.getString("comment");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
