/*
 * Routes the voice init request, after casting it to ReqVoiceInitMessage, to the voice
 * controller's message manager on the PXGameMain singleton.
 */
package com.aldalix.scriptmessage.voice.handler;

import com.aldalix.scriptmessage.ScriptHandler;
import com.aldalix.scriptmessage.voice.message.ReqVoiceInitMessage;
import com.aldalix.wmhy.PXGameMain;

public class ReqVoiceInitHandler extends ScriptHandler {

	@Override
	public void action() {
		ReqVoiceInitMessage msg = (ReqVoiceInitMessage) get_message();
		PXGameMain.Ins.ctrlVoice.messageMgr.ReqVoiceInitMsg(msg);
	}

}
