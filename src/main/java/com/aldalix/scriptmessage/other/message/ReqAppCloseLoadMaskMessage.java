/*
 * Request to close the load mask; it declares no fields and differs only by its id.
 */
package com.aldalix.scriptmessage.other.message;

import com.aldalix.scriptmessage.ScriptMessage;

/*
    请求关闭遮罩
 */
public class ReqAppCloseLoadMaskMessage extends ScriptMessage
{
    @Override
    public int getId()
    {
        return 100203;
    }
}
