/*
 * Declares a handler with no members, so it only inherits ScriptHandler's behavior.
 */
package com.aldalix.scriptmessage.galvafen.handler;

import com.aldalix.scriptmessage.ScriptHandler;

public class ReqGalvaFenSwitchLoginHandler extends ScriptHandler {

}
