/*
 * Request message carrying an int act and two strings, des and cat. getJsonObject writes them
 * under their own names, and setJsonObject reads them back from the same keys.
 */
package com.aldalix.scriptmessage.galvafen.message;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.aldalix.scriptmessage.ScriptMessage;

public class ReqGalvaFenPointMessage extends ScriptMessage {
	public int act;
	public String des;
	public String cat;

	@Override
	public int getId() {
		return 101217;
	}

	@Override
	protected JSONObject getJsonObject() {
		JSONObject object = new JSONObject();
		object.put("act", act);
		object.put("des", des);
		object.put("cat", cat);
		return object;
	}

	@Override
	public void setJsonObject(JSONObject object) {
		try {
			// Absent keys give act 0 and null strings. A JSONException is only logged and leaves
			// the later fields unchanged.
			act = object.getIntValue("act");
			des = object.getString("des");
			cat = object.getString("cat");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
