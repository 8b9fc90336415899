/*
 * Reply to a voice record request, id 810102, written as a JSON object of code, voiceid, voicetxt,
 * vocstate and voicelen under their field names; the ints default to 0 and unset strings stay
 * null.
 */
package com.aldalix.scriptmessage.voice.message;

import com.alibaba.fastjson.JSONObject;
import com.aldalix.scriptmessage.ScriptMessage;

public class ResVoiceRecordMessage extends ScriptMessage {

	@Override
	public int getId() {
		return 810102;
	}
	
	public int code;
	public String voiceid;
	public String voicetxt;
	public int vocstate;
	public int voicelen;
	
	
	@Override
	protected JSONObject getJsonObject() {
		JSONObject jsono = new JSONObject();
		jsono.put("code", code);
		jsono.put("voiceid", voiceid);
		jsono.put("voicetxt", voicetxt);
		jsono.put("vocstate", vocstate);
		jsono.put("voicelen", voicelen);
		
		return jsono;
	}

}
