/*
 * Handles an exit request by calling exit on the game SDK's shared instance.
 */
package com.aldalix.scriptmessage.other.handler;

import com.aldalix.scriptmessage.ScriptHandler;
import com.galvafen.sdk.GalvaFenGameSDK;

public class ReqAppExitHandler extends ScriptHandler
{
    @Override
    public void action()
    {
        GalvaFenGameSDK.getInstance().exit();
    }
}
