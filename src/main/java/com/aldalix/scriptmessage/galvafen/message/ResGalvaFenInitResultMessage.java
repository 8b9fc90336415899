/*
 * Wraps one int code, written by getJsonObject under the key code. No reader is overridden, so
 * code is set only through the public field.
 */
package com.aldalix.scriptmessage.galvafen.message;

import com.alibaba.fastjson.JSONObject;
import com.aldalix.scriptmessage.ScriptMessage;

/**
 * 西柚SDK的初始化结果消息
 */
public class ResGalvaFenInitResultMessage extends ScriptMessage{

	public int code;

	@Override
	public int getId() {
		return 101101;
	}

	@Override
	protected JSONObject getJsonObject() {
		JSONObject object = new JSONObject();
		object.put("code", code);
		return object;
	}
}
