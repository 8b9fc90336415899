/*
 * Request to sync app state; it declares no fields and differs only by its id.
 */
package com.aldalix.scriptmessage.other.message;

import com.aldalix.scriptmessage.ScriptMessage;

/*
    请求同步APP状态
 */
public class ReqAppStateSyncMessage extends ScriptMessage
{
    @Override
    public int getId() {
        return 100202;
    }
}
