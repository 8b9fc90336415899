/*
 * Engine connect request; it declares no fields and is identified only by its id.
 */
package com.aldalix.scriptmessage.other.message;

import com.aldalix.scriptmessage.ScriptMessage;

/*
    客户端与服务端引擎建立连接
 */
public class ReqAppConnectMessage extends ScriptMessage
{
    @Override
    public int getId()
    {
        return 100201;
    }
}
