package com.aldalix.scriptmessage.galvafen.handler;

import com.aldalix.scriptmessage.ScriptHandler;
import com.aldalix.scriptmessage.ScriptMessageMgr;
import com.aldalix.scriptmessage.galvafen.message.ResGalvaFenOrderFlagMessage;
import com.aldalix.utils.CommonUtils;
import com.aldalix.wmhy.GameConst;
import com.galvafen.sdk.GalvaFenGameSDK;

public class ReqGalvaFenOrderFlagHandler extends ScriptHandler {

	@Override
	public void action() {
		// The two tags bracket the send; the second is logged once SendMessage returns, not when a
		// reply arrives.
		CommonUtils.GalvaFenTag(GameConst.TO_GALVAFEN_ORDER_START, "游戏服向西游服发起生成订单-开始");
		ResGalvaFenOrderFlagMessage msg = new ResGalvaFenOrderFlagMessage();
		msg.flag = "" + GalvaFenGameSDK.getInstance().getCurrFlag();
		ScriptMessageMgr.Ins.SendMessage(msg);
		CommonUtils.GalvaFenTag(GameConst.TO_GALVAFEN_ORDER_SUCCESS, "游戏服向西游服发起生成订单-成功");

	}

}
