/*
 * Handles the cloud-post script request by casting the incoming message to
 * ReqGalvaFenCloudPostMessage and passing it unchanged to the shared PXGalvaFenMessageCenter
 * instance for processing.
 */
package com.aldalix.scriptmessage.galvafen.handler;

import com.aldalix.scriptmessage.ScriptHandler;
import com.aldalix.scriptmessage.galvafen.message.ReqGalvaFenCloudPostMessage;
import com.aldalix.wmhy.galvafen.PXGalvaFenMessageCenter;

public class ReqGalvaFenCloudPostHandler extends ScriptHandler {

	@Override
	public void action() {
		// The cast assumes the handler is bound only to ReqGalvaFenCloudPostMessage.
		ReqGalvaFenCloudPostMessage msg = (ReqGalvaFenCloudPostMessage) get_message();
		PXGalvaFenMessageCenter.Ins.RecvGalvaFenCloudPostMessage(msg);
	}

}
