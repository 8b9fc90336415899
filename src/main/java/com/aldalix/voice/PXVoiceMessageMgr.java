/*
 * Converts between script messages and PXVoiceControl calls. The Req* methods unpack incoming
 * requests by action code and call the control. The Res* methods fill response messages and send
 * them through ScriptMessageMgr.Ins. The control creates this manager and passes itself in, so
 * each holds the other.
 */
package com.aldalix.voice;

import com.aldalix.scriptmessage.ScriptMessageMgr;
import com.aldalix.scriptmessage.voice.message.ReqVoiceInitMessage;
import com.aldalix.scriptmessage.voice.message.ReqVoicePlayMessage;
import com.aldalix.scriptmessage.voice.message.ReqVoiceRecordMessage;
import com.aldalix.scriptmessage.voice.message.ResVoiceInitMessage;
import com.aldalix.scriptmessage.voice.message.ResVoicePlayMessage;
import com.aldalix.scriptmessage.voice.message.ResVoiceRecordMessage;

public class PXVoiceMessageMgr {

	private PXVoiceControl control;

	public PXVoiceMessageMgr(PXVoiceControl control) {
		this.control = control;
	}

	public void ReqVoiceInitMsg(ReqVoiceInitMessage msg) {
		this.control.init(msg.appid, msg.appkey, msg.uid);
	}

	/**
	 * Action 1 downloads and then plays; action 2 stops; any other action is ignored.
	 */
	public void ReqVoicePlayMsg(ReqVoicePlayMessage msg) {
		if (msg.action == 1) {
			this.control.downloadPlayFile(msg.fileid);
		} else if (msg.action == 2) {
			this.control.stopPlay();
		}
	}

	/**
	 * Action 1 starts recording; action 2 stops, discarding the recording only when cancel is 1.
	 */
	public void ReqVoiceRecordMsg(ReqVoiceRecordMessage msg) {
		if (msg.action == 1) {
			this.control.startRecord();
		} else if (msg.action == 2) {
			this.control.stopRecord(msg.cancel == 1);
		}
	}

	public void ResVoiceInitMsg(int code) {
		ResVoiceInitMessage msg = new ResVoiceInitMessage();
		msg.code = code;
		ScriptMessageMgr.Ins.SendMessage(msg);
	}

	public void ResVoicePlayMsg(int code, int vocstate) {
		ResVoicePlayMessage msg = new ResVoicePlayMessage();
		msg.code = code;
		msg.vocstate = vocstate;
		ScriptMessageMgr.Ins.SendMessage(msg);
	}

	/**
	 * voicelen carries the recording length in ms, or the mic level when code is 55.
	 */
	public void ResVoiceRecordMsg(int code, String voiceid, String voicetxt,
								  int vocstate, int voicelen) {
		ResVoiceRecordMessage msg = new ResVoiceRecordMessage();
		msg.code = code;
		msg.voiceid = voiceid;
		msg.voicetxt = voicetxt;
		msg.vocstate = vocstate;
		msg.voicelen = voicelen;
		ScriptMessageMgr.Ins.SendMessage(msg);
	}
}
