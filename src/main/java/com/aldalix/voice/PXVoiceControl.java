/*
 * Records, uploads, transcribes, downloads and plays voice messages through GCloudVoiceEngine in
 * offline-message mode, and reports each state change to script through PXVoiceMessageMgr. Script
 * requests arrive through messageMgr, and engine results come back through PXVoiceNotify into the
 * on* methods; both paths change the shared recordState and playState fields. Recording and
 * downloading do nothing until init has succeeded and the message-key callback has set isReady. A
 * recording moves through states 1 (recording), 2 (uploading) and 3 (speech-to-text) and back to
 * 0. Playback moves through 1 (downloading) and 2 (playing) and back to 0.
 */
package com.aldalix.voice;

import android.app.Activity;
import android.util.Log;

import com.aldalix.utils.VoiceUtil;
import com.tencent.gcloud.voice.GCloudVoiceEngine;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class PXVoiceControl {

	/**
	 * Set only after every init step succeeds; it blocks repeated init and gates the pause and
	 * resume calls.
	 */
	private boolean isInit = false;
	/**
	 * Set from the message-key callback; startRecord, stopRecord, stopPlay and downloadPlayFile
	 * return early while it is false.
	 */
	private boolean isReady = false;

	/**
	 * Milliseconds passed to the message-key, upload, download and speech-to-text calls.
	 */
	private int msTimeout = 10000;
	private int language = 0;
	/**
	 * 0 idle, 1 recording, 2 uploading, 3 converting to text.
	 */
	private int recordState = 0;
	/**
	 * 0 idle, 1 downloading, 2 playing.
	 */
	private int playState = 0;

	private Activity activity;
	private GCloudVoiceEngine engine;
	private PXVoiceNotify notify;
	public PXVoiceMessageMgr messageMgr;

	private String recordingPath;
	private String downloadPath;
	/**
	 * voiceID, voiceText and voiceLen collect one recording's results and go out with every record
	 * message.
	 */
	private String voiceID = null;
	private String voiceText = null;
	private int voiceLen = 0;

	public PXVoiceControl(Activity activity) {
		this.activity = activity;
		this.messageMgr = new PXVoiceMessageMgr(this);
	}

	/**
	 * A message is sent only on a real change, so setting 0 while already idle sends nothing; type
	 * becomes the message code.
	 */
	private void setPlayState(int state, int type) {
		if (state != playState) {
			playState = state;
			messageMgr.ResVoicePlayMsg(type, playState);
			Log.i("pxVoice", "sync play state: " + playState);
		}
	}

	/**
	 * Results are cleared after the message is sent, so the final state-0 message still carries
	 * the id, text and length, and the next recording starts empty.
	 */
	private void setRecordState(int state, int type) {
		if (state != recordState) {
			recordState = state;
			messageMgr.ResVoiceRecordMsg(type, voiceID, voiceText, recordState, voiceLen);
			Log.i("pxVoice", "sync record state: " + recordState);
			if (recordState == 0) {
				voiceID = null;
				voiceText = null;
				voiceLen = 0;
			}
		}
	}

	/**
	 * A failed start goes through onSpeechToText(false), so the recording still finishes at state
	 * 0 with empty text.
	 */
	private void speechToText(String fileID) {
		if (engine.SpeechToText(fileID, msTimeout, language) == 0) {
			Log.i("pxVoice", "toText start");
			setRecordState(3, 0);
		} else {
			Log.i("pxVoice", "toText err");
			this.onSpeechToText(false, null);
		}
	}

	/**
	 * Audio focus stays muted while playing; onPlayEnd and stopPlay release it.
	 */
	private void startPlay() {
		if (engine.PlayRecordedFile(downloadPath) == 0) {
			Log.i("pxVoice", "play start");
			VoiceUtil.muteAudioFocus(activity, true);
			setPlayState(2, 1);
		} else {
			Log.i("pxVoice", "paly err");
			setPlayState(0, 0);
		}
	}

	// Polls the engine for callbacks every 500 ms and reports mic level while recording.
	private void startPoll() {
		// The timer hands each poll to the UI thread, where the script's requests run too, so
		// engine callbacks and state changes never race them.
		TimerTask task = new TimerTask() {
			public void run() {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						engine.Poll();
						if (recordState == 1) {
							PXVoiceControl.this.syncVolume();
						}
					}
				});
			}
		};
		// Daemon timer: first poll after 500 ms, then every 500 ms.
		Timer timer = new Timer(true);
		timer.schedule(task, 500, 500);
	}

	/**
	 * Success moves to state 2; onUploadFile continues the chain when the engine reports back.
	 */
	private void uploadRecordFile() {
		if (engine.UploadRecordedFile(recordingPath, msTimeout) == 0) {
			Log.i("pxVoice", "record upload ing");
			setRecordState(2, 0);
		} else {
			Log.i("pxVoice", "record upload err");
			setRecordState(0, 0);
		}
	}

	/**
	 * Works only when ready and idle. An empty id is rejected before the engine call, and an
	 * engine failure leaves the state at 0 with no message. On success, onDownloadFile plays the
	 * file from downloadPath.
	 */
	public void downloadPlayFile(String fileID) {
		if (isReady && playState == 0) {
			if (fileID == null || fileID.length() == 0) {
				Log.i("pxVoice", "download fileId err");
				return;
			}
			if (engine.DownloadRecordedFile(fileID, downloadPath, msTimeout) == 0) {
				Log.i("pxVoice", "download start");
				setPlayState(1, 0);
			} else {
				Log.i("pxVoice", "download err");
			}
		}
	}

	/**
	 * Each failing step reports a negative code (-1, -3, -4, -6 or -7) and returns with isInit
	 * still false, so a later call runs the whole sequence again. Success sends nothing here; code
	 * 1 comes from onApplyMessageKey.
	 */
	public void init(String appID, String appKey, String appUid) {
		if (isInit) {
			return;
		}
		engine = GCloudVoiceEngine.getInstance();
		if (engine == null) {
			Log.d("LayaBox", "GCloudVoiceEngine 获取失败");
			this.messageMgr.ResVoiceInitMsg(-1);
			return;
		}

		engine.init(activity.getApplicationContext(), activity);

		int ret = engine.SetAppInfo(appID, appKey, appUid);
		if (ret != 0) {
			Log.d("LayaBox", "SetAppInfo 遇到错误，Error code: " + ret);
			this.messageMgr.ResVoiceInitMsg(-3);
			return;
		}

		ret = engine.Init();
		if (ret != 0) {
			Log.d("LayaBox", "GCloudVoiceEngine 初始化遇到错误，Error code: " + ret);
			this.messageMgr.ResVoiceInitMsg(-4);
			return;
		}

		this.notify = new PXVoiceNotify(this);
		// The notify is registered before ApplyMessageKey, because that request's result arrives
		// through it.
		engine.SetNotify(this.notify);

		ret = engine.SetMode(GCloudVoiceEngine.MODE_MESSAGES);
		if (ret != 0) {
			Log.d("LayaBox", "设置GVoice为离线消息模式遇到错误! Error code: " + ret);
			this.messageMgr.ResVoiceInitMsg(-6);
			return;
		}

		ret = engine.ApplyMessageKey(this.msTimeout);
		if (0 != ret) {
			Log.d("LayaBox", "ApplyMessageKey遇到错误 \tError code:" + ret);
			this.messageMgr.ResVoiceInitMsg(-7);
			return;
		}

		// One fixed file each for recording and download, in the app's files directory; the state
		// guards allow only one recording and one download at a time.
		recordingPath = new File(activity.getFilesDir(), "recording.bat").getAbsolutePath();
		downloadPath = new File(activity.getFilesDir(), "download.bat").getAbsolutePath();

		isInit = true;
		this.startPoll();
		Log.i("pxVoice", "int succ");
	}

	/**
	 * Code 1 is sent whether or not the key was applied; isReady holds the outcome.
	 */
	public void onApplyMessageKey(boolean isSucc) {
		isReady = isSucc;
		this.messageMgr.ResVoiceInitMsg(1);
		Log.i("pxVoice", "onApplyMessageKey");
	}

	public void onDestroy() {
		if (!isInit) {
			return;
		}
	}

	/**
	 * Success plays the file at downloadPath; failure returns the play state to 0 with code 0.
	 */
	public void onDownloadFile(boolean isSucc, String url) {
		if (isSucc) {
			Log.i("pxVoice", "download succ");
			this.startPlay();
		} else {
			Log.i("pxVoice", "download fail");
			this.setPlayState(0, 0);
		}
	}

	public void onPause() {
		if (isInit) {
			engine.Pause();
		}
	}

	/**
	 * Code 2 marks playback that reached its end.
	 */
	public void onPlayEnd() {
		Log.i("pxVoice", "play end");
		VoiceUtil.muteAudioFocus(activity, false);
		this.setPlayState(0, 2);
	}

	public void onResume() {
		if (isInit) {
			engine.Resume();
		}
	}

	/**
	 * Either way, the record state returns to 0 with code 1, sending the id, text and length
	 * before they are cleared. Failure stores "" rather than null.
	 */
	public void onSpeechToText(boolean isSucc, String text) {
		if (isSucc) {
			Log.i("pxVoice", "toText succ" + text);
			voiceText = text;
		} else {
			Log.i("pxVoice", "toText fail");
			voiceText = "";
		}
		this.setRecordState(0, 1);
	}

	public void onStop() {
		if (!isInit) {
			return;
		}
	}

	/**
	 * If GetFileParam fails, voiceLen stays 0, and speech-to-text still starts.
	 */
	public void onUploadFile(boolean isSucc, String fileID) {
		if (isSucc) {
			Log.i("pxVoice", "record upload succ");
			voiceID = fileID;

			// The engine fills element 0 of each array; recordLen is in seconds, so 2.5 s becomes
			// voiceLen 2500 ms.
			float[] recordLen = new float[1];
			int[] recordBytes = new int[1];

			if (engine.GetFileParam(recordingPath, recordBytes, recordLen) == 0) {
				voiceLen = (int) (recordLen[0] * 1000);
			}

			this.speechToText(fileID);

		} else {
			Log.i("pxVoice", "record upload fail");
			this.setRecordState(0, 0);
		}
	}

	/**
	 * Starts only from idle after ready; an engine failure leaves the state at 0 and sends no
	 * message.
	 */
	public void startRecord() {

		if (!isReady) {
			return;
		}

		if (recordState != 0) {
			return;
		}

		int ret = engine.StartRecording(recordingPath);
		if (ret == 0) {
			Log.i("pxVoice", "record start");
			VoiceUtil.muteAudioFocus(activity, true);
			setRecordState(1, 0);

		} else {
			Log.i("pxVoice", "record start fail");
		}
	}

	/**
	 * Acts only at state 2; focus is released before the stop call, whatever it returns. A clean
	 * stop sends code 3.
	 */
	public void stopPlay() {
		if (!isReady) {
			return;
		}

		if (playState != 2) {
			return;
		}

		VoiceUtil.muteAudioFocus(activity, false);
		if (engine.StopPlayFile() == 0) {
			setPlayState(0, 3);
			Log.i("pxVoice", "play stop");
		} else {
			Log.i("pxVoice", "play stop err");
			setPlayState(0, 0);
		}
	}

	/**
	 * Acts only at state 1. A cancel goes back to state 0 with code 7 and skips the upload;
	 * otherwise the file is uploaded. If StopRecording fails, the state returns to 0 with code 0.
	 */
	public void stopRecord(boolean isCancel) {

		if (!isReady) {
			return;
		}
		if (recordState != 1) {
			return;
		}

		int ret = engine.StopRecording();
		if (ret == 0) {
			if (isCancel) {
				Log.i("pxVoice", "record stop cancel");
				setRecordState(0, 7);
			} else {
				Log.i("pxVoice", "record stop");
				this.uploadRecordFile();
			}
			VoiceUtil.muteAudioFocus(activity, false);
		} else {
			Log.i("pxVoice", "record stop fail");
			setRecordState(0, 0);
		}
	}

	/**
	 * Code 55 reuses the record message and puts the mic level in the length field. It runs from
	 * the poll while recording and from OnRecording.
	 */
	public void syncVolume() {
		this.messageMgr.ResVoiceRecordMsg(55, voiceID, voiceText, recordState, engine.GetMicLevel());
	}
}
