/*
 * Request message that overrides only getId and adds no fields.
 */
package com.aldalix.scriptmessage.galvafen.message;

import com.aldalix.scriptmessage.ScriptMessage;

public class ReqGalvaFenRealNameRegisterMessage extends ScriptMessage{

	@Override
	public int getId() {
		return 101204;
	}
}
