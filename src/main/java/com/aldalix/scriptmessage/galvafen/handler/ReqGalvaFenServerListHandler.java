package com.aldalix.scriptmessage.galvafen.handler;

import com.aldalix.scriptmessage.ScriptHandler;
import com.aldalix.utils.CommonUtils;
import com.aldalix.wmhy.GameConst;
import com.galvafen.sdk.GalvaFenGameSDK;

public class ReqGalvaFenServerListHandler extends ScriptHandler {

	@Override
	public void action() {
		// The start is tagged; the server list request then goes to the SDK.
		CommonUtils.GalvaFenTag(GameConst.GET_SERVERLIST_START, "调用获取区服列表-开始");
		GalvaFenGameSDK.getInstance().requestAvailableServer();
	}

}
