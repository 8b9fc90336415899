/*
 * Shows or hides the SDK float menu based on the integer "state" in the message's JSON: 0 hides
 * it, and any other value, such as 1 or -1, shows it.
 */
package com.aldalix.scriptmessage.galvafen.handler;

import com.aldalix.scriptmessage.ScriptHandler;
import com.aldalix.scriptmessage.galvafen.message.ReqGalvaFenFloatMenuMessage;
import com.galvafen.sdk.GalvaFenGameSDK;

public class ReqGalvaFenFloatMenuHandler extends ScriptHandler {

	@Override
	public void action() {
		ReqGalvaFenFloatMenuMessage msg = (ReqGalvaFenFloatMenuMessage) get_message();
		int state = msg.jsono.getInteger("state");
		
		
		if (state == 0) {
			GalvaFenGameSDK.getInstance().hideFloatMenu();
		} else {
			GalvaFenGameSDK.getInstance().showFloatMenu();
		}
		
	}

}
