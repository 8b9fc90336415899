/*
 * Carries a token and an openid string, both written by getJsonObject into a new JSONObject under
 * the keys token and openid. This class has no setJsonObject.
 */
package com.aldalix.scriptmessage.galvafen.message;

import com.alibaba.fastjson.JSONObject;
import com.aldalix.scriptmessage.ScriptMessage;

/**
 * 西柚SDK用户登录成功后的结果消息
 */
public class ResGalvaFenTokenMessage extends ScriptMessage{

	public String token;
	public String openid;

	@Override
	public int getId() {
		return 101104;
	}

	@Override
	protected JSONObject getJsonObject() {
		JSONObject object = new JSONObject();
		object.put("token", token);
		object.put("openid", openid);
		return object;
	}
}
