package com.aldalix.scriptmessage.galvafen.handler;

import com.aldalix.scriptmessage.ScriptHandler;
import com.aldalix.scriptmessage.galvafen.message.ReqGalvaFenPayMessage;
import com.aldalix.wmhy.galvafen.PXGalvaFenMessageCenter;

public class ReqGalvaFenPayHandler extends ScriptHandler {

	@Override
	public void action() {
		// The cast assumes the handler is bound only to ReqGalvaFenPayMessage.
		ReqGalvaFenPayMessage msg = (ReqGalvaFenPayMessage) get_message();
		PXGalvaFenMessageCenter.Ins.RecvReqGalvaFenPayMessage(msg);
	}

}
