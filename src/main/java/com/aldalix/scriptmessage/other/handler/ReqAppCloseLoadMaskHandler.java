/*
 * Closes the loading mask by recording login step 20 and then calling SVDraw.removeSelf().
 */
package com.aldalix.scriptmessage.other.handler;

import com.aldalix.control.PXLoginStep;
import com.aldalix.scriptmessage.ScriptHandler;

import eldetia.customs.SVDraw;

public class ReqAppCloseLoadMaskHandler extends ScriptHandler
{
    @Override
    public void action()
    {
        // The step is recorded first, so it is already set even if removeSelf throws.
        PXLoginStep.Ins.LoginStep(20);
        SVDraw.removeSelf();
    }
}
