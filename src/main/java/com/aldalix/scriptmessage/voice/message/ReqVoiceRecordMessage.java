/*
 * Parses the voice record request, id 810102 like ResVoiceRecordMessage, into two ints; a missing
 * action or cancel key reads as 0, and a JSONException is printed instead of propagated.
 */
package com.aldalix.scriptmessage.voice.message;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.aldalix.scriptmessage.ScriptMessage;

public class ReqVoiceRecordMessage extends ScriptMessage {

	@Override
	public int getId() {
		return 810102;
	}
	

	public int action;
	public int cancel;
	
	@Override
	public void setJsonObject(JSONObject jsono) {
		try {
			action = jsono.getIntValue("action");
			cancel = jsono.getIntValue("cancel");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
