/*
 * User exit request with no fields of its own, identified only by its id.
 */
package com.aldalix.scriptmessage.other.message;

import com.aldalix.scriptmessage.ScriptMessage;

/*
    用户退出
 */
public class ReqAppExitMessage extends ScriptMessage
{
    @Override
    public int getId()
    {
        return 100204;
    }
}
