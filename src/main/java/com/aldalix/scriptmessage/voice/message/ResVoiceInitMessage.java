/*
 * Reply for voice init, id 810101 like the request; getJsonObject serializes only the code field,
 * which is 0 unless set.
 */
package com.aldalix.scriptmessage.voice.message;

import com.alibaba.fastjson.JSONObject;
import com.aldalix.scriptmessage.ScriptMessage;

public class ResVoiceInitMessage extends ScriptMessage {

	@Override
	public int getId() {
		return 810101;
	}
	
	public int code;

	@Override
	protected JSONObject getJsonObject() {
		JSONObject jsono = new JSONObject();
		jsono.put("code", code);
		
		return jsono;
	}

}
