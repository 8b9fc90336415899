package com.aldalix.scriptmessage.galvafen.handler;

import com.aldalix.scriptmessage.ScriptHandler;
import com.aldalix.scriptmessage.ScriptMessageMgr;
import com.aldalix.scriptmessage.galvafen.message.ResGalvaFenOrderFlagMessage;
import com.aldalix.utils.CommonUtils;
import com.galvafen.sdk.GalvaFenGameSDK;

public class ReqGalvaFenOrderFlagHandler extends ScriptHandler {

	@Override
	public void action() {
		// Tags 572 and 573 bracket the send; 573 is logged once SendMessage returns, not when a
		// reply arrives.
		CommonUtils.GalvaFenTag(572, "游戏服向西游服发起生成订单-开始");
		ResGalvaFenOrderFlagMessage msg = new ResGalvaFenOrderFlagMessage();
		// Concatenating with "" turns the flag into a string, so a null flag becomes "null".
		msg.flag = "" + GalvaFenGameSDK.getInstance().getCurrFlag();
		ScriptMessageMgr.Ins.SendMessage(msg);
		CommonUtils.GalvaFenTag(573, "游戏服向西游服发起生成订单-成功");

	}

}
