/*
 * Casts the message to ReqVoicePlayMessage and passes it to ReqVoicePlayMsg on the voice message
 * manager reached through PXGameMain.Ins.ctrlVoice.
 */
package com.aldalix.scriptmessage.voice.handler;

import com.aldalix.scriptmessage.ScriptHandler;
import com.aldalix.scriptmessage.voice.message.ReqVoicePlayMessage;
import com.aldalix.wmhy.PXGameMain;

public class ReqVoicePlayHandler extends ScriptHandler {

	@Override
	public void action() {
		ReqVoicePlayMessage msg = (ReqVoicePlayMessage) get_message();
		PXGameMain.Ins.ctrlVoice.messageMgr.ReqVoicePlayMsg(msg);
	}

}
