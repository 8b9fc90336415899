package com.aldalix.scriptmessage.galvafen.handler;

import com.aldalix.scriptmessage.ScriptHandler;
import com.aldalix.utils.CommonUtils;
import com.aldalix.wmhy.GameConst;
import com.galvafen.sdk.GalvaFenGameSDK;

public class ReqGalvaFenLoginHandler extends ScriptHandler {

	@Override
	public void action() {
		// Only the start of login is tagged; no result tag is sent here.
		CommonUtils.GalvaFenTag(GameConst.LOGIN_SDK_START, "游戏调用SDK登录-开始");
		GalvaFenGameSDK.getInstance().login();
	}

}
