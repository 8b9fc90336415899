/*
 * Parses the voice init request (id 810101, shared with the ResVoiceInitMessage reply) into appid,
 * appkey and uid; an absent key leaves that field null, and a JSONException is printed rather than
 * thrown.
 */
package com.aldalix.scriptmessage.voice.message;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.aldalix.scriptmessage.ScriptMessage;

public class ReqVoiceInitMessage extends ScriptMessage {

	@Override
	public int getId() {
		return 810101;
	}
	
	public String appid;
	public String appkey;
	public String uid;
	
	@Override
	public void setJsonObject(JSONObject jsono) {
		try {
			appid = jsono.getString("appid");
			appkey = jsono.getString("appkey");
			uid = jsono.getString("uid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
