package com.aldalix.scriptmessage.galvafen.handler;

import com.aldalix.scriptmessage.ScriptHandler;
import com.aldalix.utils.CommonUtils;
import com.galvafen.sdk.GalvaFenGameSDK;

public class ReqGalvaFenServerListHandler extends ScriptHandler {

	@Override
	public void action() {
		// Tag 380 logs the start; the server list request then goes to the SDK.
		CommonUtils.GalvaFenTag(380, "调用获取区服列表-开始");
		GalvaFenGameSDK.getInstance().requestAvailableServer();
	}

}
