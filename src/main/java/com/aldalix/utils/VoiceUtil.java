package com.aldalix.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Util 语音类。
 */
public class VoiceUtil {

    /**
     * true takes transient audio focus while a voice message records or plays, so other sound
     * pauses; false gives it back. Returns whether the system granted the request.
     */
    public static boolean muteAudioFocus(Context context, boolean mute) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int result;
        if (mute) {
            // The same null listener is used to request and to abandon, so no focus-change
            // callbacks reach the app.
            result = manager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            result = manager.abandonAudioFocus(null);
        }
        // Abandon also reports GRANTED on success, so false always means the system refused.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
}
