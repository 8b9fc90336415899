/*
 * Passes a set-pack-version command to the main activity. It sends the requested version string
 * and a flag that is true only when remove equals 1, so 0 or any other value gives false.
 */
package com.aldalix.scriptmessage.other.handler;

import com.aldalix.scriptmessage.ScriptHandler;
import com.aldalix.scriptmessage.other.message.ReqAppSetPackVerMessage;
import com.aldalix.wmhy.PXMainActivity;

public class ReqAppSetPackVerHandler extends ScriptHandler
{
    @Override
    public void action()
    {
        ReqAppSetPackVerMessage msg = (ReqAppSetPackVerMessage) get_message();

        PXMainActivity.Ins.setPackVer(msg.packversion, msg.remove == 1);
    }
}
