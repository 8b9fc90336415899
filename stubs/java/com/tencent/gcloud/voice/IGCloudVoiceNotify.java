// Stand-in for the GCloud voice SDK (not served by any registry): the engine's callbacks, which
// it delivers from inside Poll().
package com.tencent.gcloud.voice;

public interface IGCloudVoiceNotify {

    void OnApplyMessageKey(int code);

    void OnDownloadFile(int code, String filePath, String fileID);

    void OnEvent(int event, String info);

    void OnJoinRoom(int code, String roomName, int memberID);

    void OnMemberVoice(String roomName, int memberID, int status);

    void OnMemberVoice(int[] members, int count);

    void OnPlayRecordedFile(int code, String filePath);

    void OnQuitRoom(int code, String roomName);

    void OnRecording(char[] pcm, int size);

    void OnRoleChanged(int code, String roomName, int memberID, int role);

    void OnSpeechToText(int code, String fileID, String result);

    void OnStatusUpdate(int status, String roomName, int memberID);

    void OnStreamSpeechToText(int code, int error, String result, String voicePath);

    void OnUploadFile(int code, String filePath, String fileID);
}
