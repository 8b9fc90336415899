/*
 * Handles the pay-order script request by casting the message to ReqGalvaFenPayOrderMessage, which
 * assumes this handler only receives that type, and handing it to PXGalvaFenMessageCenter.
 */
package com.aldalix.scriptmessage.galvafen.handler;

import com.aldalix.scriptmessage.ScriptHandler;
import com.aldalix.scriptmessage.galvafen.message.ReqGalvaFenPayOrderMessage;
import com.aldalix.wmhy.galvafen.PXGalvaFenMessageCenter;

public class ReqGalvaFenPayOrderHandler extends ScriptHandler {

	@Override
	public void action() {
		// The cast assumes the handler is bound only to ReqGalvaFenPayOrderMessage.
		ReqGalvaFenPayOrderMessage msg = (ReqGalvaFenPayOrderMessage) get_message();
		PXGalvaFenMessageCenter.Ins.RecvReqGalvaFenPayOrderMessage(msg);

	}

}
