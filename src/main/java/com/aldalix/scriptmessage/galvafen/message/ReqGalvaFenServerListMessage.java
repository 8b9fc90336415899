/*
 * Request message that overrides only getId and declares no fields of its own.
 */
package com.aldalix.scriptmessage.galvafen.message;

import com.aldalix.scriptmessage.ScriptMessage;

/**
 * 拉取服务器列表
 */
public class ReqGalvaFenServerListMessage extends ScriptMessage{

	@Override
	public int getId() {
		return 101205;
	}

}
