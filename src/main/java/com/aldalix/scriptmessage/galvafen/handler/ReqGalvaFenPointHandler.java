package com.aldalix.scriptmessage.galvafen.handler;

import com.aldalix.scriptmessage.ScriptHandler;
import com.aldalix.scriptmessage.galvafen.message.ReqGalvaFenPointMessage;
import com.aldalix.wmhy.galvafen.PXGalvaFenMessageCenter;

public class ReqGalvaFenPointHandler extends ScriptHandler {

	@Override
	public void action() {
		// The cast assumes the handler is bound only to ReqGalvaFenPointMessage.
		ReqGalvaFenPointMessage msg = (ReqGalvaFenPointMessage) get_message();

		PXGalvaFenMessageCenter.Ins.RecvGalvaFenPointMessage(msg);
	}

}
