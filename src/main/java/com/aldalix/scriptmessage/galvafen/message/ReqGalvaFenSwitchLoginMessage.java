/*
 * Request message that overrides only getId and declares no fields of its own.
 */
package com.aldalix.scriptmessage.galvafen.message;

import com.aldalix.scriptmessage.ScriptMessage;

/**
 * 切换账号
 */
public class ReqGalvaFenSwitchLoginMessage extends ScriptMessage{

	@Override
	public int getId() {
		return 101207;
	}

}
