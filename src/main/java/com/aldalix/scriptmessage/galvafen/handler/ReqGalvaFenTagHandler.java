/*
 * Logs a script-chosen tag by passing the message's doCode and comment to CommonUtils.GalvaFenTag,
 * which other handlers call with fixed GameConst codes.
 */
package com.aldalix.scriptmessage.galvafen.handler;

import com.aldalix.scriptmessage.ScriptHandler;
import com.aldalix.scriptmessage.galvafen.message.ReqGalvaFenTagMessage;
import com.aldalix.utils.CommonUtils;

public class ReqGalvaFenTagHandler extends ScriptHandler {

	@Override
	public void action() {
		ReqGalvaFenTagMessage msg = (ReqGalvaFenTagMessage) get_message();
		CommonUtils.GalvaFenTag(msg.doCode, msg.comment);
	}

}
