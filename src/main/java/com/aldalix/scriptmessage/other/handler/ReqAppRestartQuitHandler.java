/*
 * Acts on a restart-or-quit command from the engine. Only type 1 is handled: it restarts the app
 * after the message's delay, and any other type does nothing.
 */
package com.aldalix.scriptmessage.other.handler;

import com.aldalix.scriptmessage.ScriptHandler;
import com.aldalix.scriptmessage.other.message.ReqAppRestartQuitMessage;
import com.aldalix.wmhy.PXMainActivity;

public class ReqAppRestartQuitHandler extends ScriptHandler
{
    @Override
    public void action()
    {
        // get_message() must return a ReqAppRestartQuitMessage here, or the cast throws
        // ClassCastException.
        ReqAppRestartQuitMessage msg = (ReqAppRestartQuitMessage) get_message();

        // App重启
        if(msg.type == 1)
        {
            int delay = msg.delay;

            PXMainActivity.Ins.restartAPP(delay);
        }
    }
}
