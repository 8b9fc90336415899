/*
 * Casts the incoming message to ReqGalvaFenSubmitExtraMessage and hands it to
 * PXGalvaFenMessageCenter through RecvReqGalvaFenSubmitMessage; a message of any other type makes
 * the cast throw ClassCastException.
 */
package com.aldalix.scriptmessage.galvafen.handler;

import com.aldalix.scriptmessage.ScriptHandler;
import com.aldalix.scriptmessage.galvafen.message.ReqGalvaFenSubmitExtraMessage;
import com.aldalix.wmhy.galvafen.PXGalvaFenMessageCenter;

public class ReqGalvaFenSubmitExtraHandler extends ScriptHandler {

	@Override
	public void action() {
		// The cast assumes the handler is bound only to ReqGalvaFenSubmitExtraMessage.
		ReqGalvaFenSubmitExtraMessage msg = (ReqGalvaFenSubmitExtraMessage) get_message();
		PXGalvaFenMessageCenter.Ins.RecvReqGalvaFenSubmitMessage(msg);
	}

}
