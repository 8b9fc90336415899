/*
 * Battery request with no fields of its own, told apart only by the id it returns.
 */
package com.aldalix.scriptmessage.other.message;

import com.aldalix.scriptmessage.ScriptMessage;

/*
    手机电量
 */
public class ReqAppBatteryMessage extends ScriptMessage
{
    @Override
    public int getId()
    {
        return 100205;
    }
}
