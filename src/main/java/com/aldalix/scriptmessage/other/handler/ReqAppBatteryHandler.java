/*
 * Answers a battery request by calling SendToJS on the battery controller held by the PXGameMain
 * singleton.
 */
package com.aldalix.scriptmessage.other.handler;

import com.aldalix.scriptmessage.ScriptHandler;
import com.aldalix.wmhy.PXGameMain;

public class ReqAppBatteryHandler extends ScriptHandler
{
    @Override
    public void action()
    {
        PXGameMain.Ins.ctrlBattery.SendToJS();
    }
}
