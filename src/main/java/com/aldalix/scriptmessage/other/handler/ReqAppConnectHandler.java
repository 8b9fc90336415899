/*
 * Handles the engine's connect request. It marks ScriptMessageMgr as connected and records login
 * step 15. It then replies with a connect-result message that carries a fixed agent string, the
 * login sign from PXLoginStep and an empty ip.
 */
package com.aldalix.scriptmessage.other.handler;

import com.aldalix.control.PXLoginStep;
import com.aldalix.scriptmessage.ScriptHandler;
import com.aldalix.scriptmessage.ScriptMessageMgr;
import com.aldalix.scriptmessage.other.message.ResAppConnectResultMessage;

public class ReqAppConnectHandler extends ScriptHandler
{
    @Override
    public void action() {
        //标志引擎连接成功
        ScriptMessageMgr.Ins.setConnect(true);

        //标志登录流程15 引擎接收完成
        PXLoginStep.Ins.LoginStep(15);

        // The reply is built after setConnect(true) and LoginStep(15), so both are already in
        // place when SendMessage runs.
        ResAppConnectResultMessage message = new ResAppConnectResultMessage();
        message.agent = "galvafen";
        message.logingid = PXLoginStep.Ins.sign;
        message.ip = "";

        ScriptMessageMgr.Ins.SendMessage(message);
    }
}
