/*
 * Reply to a voice play request, id 810103; getJsonObject writes code and vocstate under keys
 * matching their field names, each 0 unless assigned.
 */
package com.aldalix.scriptmessage.voice.message;

import com.alibaba.fastjson.JSONObject;
import com.aldalix.scriptmessage.ScriptMessage;

public class ResVoicePlayMessage extends ScriptMessage {

	@Override
	public int getId() {
		return 810103;
	}

	public int code;
	public int vocstate;

	@Override
	protected JSONObject getJsonObject() {
		JSONObject jsono = new JSONObject();
		jsono.put("code", code);
		jsono.put("vocstate", vocstate);

		return jsono;
	}

}
