/*
 * Answers a state-sync request by calling SendToJs on the app controller held by the PXGameMain
 * singleton.
 */
package com.aldalix.scriptmessage.other.handler;

import com.aldalix.scriptmessage.ScriptHandler;
import com.aldalix.wmhy.PXGameMain;

public class ReqAppStateSyncHandler extends ScriptHandler
{
    @Override
    public void action()
    {
        PXGameMain.Ins.ctrlApp.SendToJs();
    }
}
