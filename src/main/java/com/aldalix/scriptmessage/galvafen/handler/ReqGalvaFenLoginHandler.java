package com.aldalix.scriptmessage.galvafen.handler;

import com.aldalix.scriptmessage.ScriptHandler;
import com.aldalix.utils.CommonUtils;
import com.galvafen.sdk.GalvaFenGameSDK;

public class ReqGalvaFenLoginHandler extends ScriptHandler {

	@Override
	public void action() {
		// Tag 301 marks the start of login; no result tag is sent here.
		CommonUtils.GalvaFenTag(301, "游戏调用SDK登录-开始");
		GalvaFenGameSDK.getInstance().login();
	}

}
