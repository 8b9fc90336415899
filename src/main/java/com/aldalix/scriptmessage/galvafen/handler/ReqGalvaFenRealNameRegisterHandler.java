/*
 * Starts the SDK's real-name registration; nothing from the incoming message is used.
 */
package com.aldalix.scriptmessage.galvafen.handler;

import com.aldalix.scriptmessage.ScriptHandler;
import com.galvafen.sdk.GalvaFenGameSDK;

public class ReqGalvaFenRealNameRegisterHandler extends ScriptHandler {

	@Override
	public void action() {
		GalvaFenGameSDK.getInstance().realNameRegister();
	}

}
