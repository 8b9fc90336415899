/*
 * Hands a record request, cast to ReqVoiceRecordMessage, to the voice message manager's
 * ReqVoiceRecordMsg; this handler reads none of the message's fields itself.
 */
package com.aldalix.scriptmessage.voice.handler;

import com.aldalix.scriptmessage.ScriptHandler;
import com.aldalix.scriptmessage.voice.message.ReqVoiceRecordMessage;
import com.aldalix.wmhy.PXGameMain;

public class ReqVoiceRecordHandler extends ScriptHandler {

	@Override
	public void action() {
		ReqVoiceRecordMessage msg = (ReqVoiceRecordMessage) get_message();
		PXGameMain.Ins.ctrlVoice.messageMgr.ReqVoiceRecordMsg(msg);
	}

}
