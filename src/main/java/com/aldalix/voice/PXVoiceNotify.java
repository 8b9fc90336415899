/*
 * Passes GCloudVoiceEngine callbacks on to PXVoiceControl, turning each engine result code into a
 * success flag or a call. Only message-key, upload, download, speech-to-text, playback and
 * recording callbacks do anything. The room, member, status, event and streaming callbacks are
 * empty, matching the engine's message mode. The control registers this object with SetNotify
 * during init.
 */
package com.aldalix.voice;

import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.tencent.gcloud.voice.IGCloudVoiceNotify;

public class PXVoiceNotify implements IGCloudVoiceNotify {

	private PXVoiceControl control;

	public PXVoiceNotify(PXVoiceControl control) {
		this.control = control;
	}

	public void OnApplyMessageKey(int errorCode) {
		// Any code other than ON_MESSAGE_KEY_APPLIED_SUCC counts as failure and leaves isReady
		// false.
		boolean isSucc = errorCode == GCloudVoiceEngine.ON_MESSAGE_KEY_APPLIED_SUCC;
		this.control.onApplyMessageKey(isSucc);
	}

	public void OnDownloadFile(int errorCode, String filePath, String fileID) {
		// filePath is dropped; the control plays from its own downloadPath.
		boolean isSucc = errorCode == GCloudVoiceEngine.ON_DOWNLOAD_RECORD_DONE;
		this.control.onDownloadFile(isSucc, fileID);
	}

	public void OnEvent(int event, String str) {

	}

	@Override
	public void OnJoinRoom(int code, String roomName, int memberID) {

	}

	@Override
	public void OnMemberVoice(String roomName, int memberID, int status) {

	}

	@Override
	public void OnMemberVoice(int[] members, int count) {

	}

	/**
	 * Only ON_PLAYFILE_DONE ends playback; any other code leaves the play state at 2 until stopPlay
	 * is called.
	 */
	public void OnPlayRecordedFile(int errorCode, String filePath) {
		if (errorCode == GCloudVoiceEngine.ON_PLAYFILE_DONE) {
			this.control.onPlayEnd();
		}
	}

	@Override
	public void OnQuitRoom(int code, String roomName) {

	}

	/**
	 * Each recording callback sends a volume update, on top of the 500 ms poll.
	 */
	@Override
	public void OnRecording(char[] samplePCMBytes, int nSize) {
		this.control.syncVolume();
	}

	@Override
	public void OnRoleChanged(int code, String roomName, int memberID,
							  int role) {

	}

	/**
	 * On failure resultText is still passed on, but the control replaces it with an empty string.
	 */
	public void OnSpeechToText(int errorCode, String fileID, String resultText) {
		if (errorCode == GCloudVoiceEngine.ON_STT_SUCC) {
			this.control.onSpeechToText(true, resultText);
		} else {
			this.control.onSpeechToText(false, resultText);
		}
	}

	@Override
	public void OnStatusUpdate(int status, String roomName, int memberID) {

	}

	@Override
	public void OnStreamSpeechToText(int code, int error,
									 String result, String voicePath) {
	}

	/**
	 * On success the control reads the file length and starts speech-to-text; on failure the
	 * record state returns to 0.
	 */
	public void OnUploadFile(int errorCode, String filePath, String fileID) {
		if (errorCode == GCloudVoiceEngine.ON_UPLOAD_RECORD_DONE) {
			this.control.onUploadFile(true, fileID);
		} else {
			this.control.onUploadFile(false, fileID);
		}
	}
}
