/*
 * Parses the voice play request, id 810103 like ResVoicePlayMessage; getIntValue turns a missing
 * action into 0 and getString leaves a missing fileid null, while a JSONException is only printed.
 */
package com.aldalix.scriptmessage.voice.message;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.aldalix.scriptmessage.ScriptMessage;

public class ReqVoicePlayMessage extends ScriptMessage {

	@Override
	public int getId() {
		return 810103;
	}
	

	public int action;
	public String fileid;
	
	@Override
	public void setJsonObject(JSONObject jsono) {
		try {
			action = jsono.getIntValue("action");
			fileid = jsono.getString("fileid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
