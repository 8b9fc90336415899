/*
 * Checks the voice feature as a game script sees it. Each test starts the app, enters engine 12,
 * connects and sends JSON messages by msgid, then reads the replies the app sent back to the
 * script. Replies are reduced to code/state strings in arrival order, so comparing the lists
 * checks both which replies came and their sequence. record links the two flows: it returns the
 * voiceid that playing then sends as fileid.
 */
package com.aldalix.wmhy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppRunner.class)
public class VoiceTest {

    private App app;

    private void ready() {
        app = App.start();
        app.enterEngine("12");
        app.connect();
        app.script("{\"msgid\":810101,\"appid\":\"gv1001\",\"appkey\":\"k3y\",\"uid\":\"9527\"}");
        // Code 1 means the init was accepted; the record and play tests build on it.
        assertEquals(1, app.awaitScript(810101).getIntValue("code"));
    }

    /** Record (810102) or play (810103) replies without the mic-level updates, as "code/state". */
    private List<String> replies(int msgid) {
        List<String> replies = new ArrayList<>();
        for (JSONObject message : app.toScript()) {
            if (message.getIntValue("msgid") == msgid && message.getIntValue("code") != 55) {
                replies.add(message.getIntValue("code") + "/" + message.getIntValue("vocstate"));
            }
        }
        return replies;
    }

    /**
     * Each match overwrites the last, so the latest record reply wins; null when none came.
     */
    private JSONObject lastRecordReply() {
        JSONObject last = null;
        for (JSONObject message : app.toScript()) {
            if (message.getIntValue("msgid") == 810102 && message.getIntValue("code") != 55) {
                last = message;
            }
        }
        return last;
    }

    private AudioManager audio() {
        return (AudioManager) app.activity.getSystemService(Context.AUDIO_SERVICE);
    }

    private String record(long millis) {
        app.script("{\"msgid\":810102,\"action\":1}");
        Stub.waitFor("recording", () -> replies(810102).contains("0/1"));
        try {
            // The sleep sets how long the recording runs, which the tests later check as voicelen.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        app.script("{\"msgid\":810102,\"action\":2}");
        Stub.waitFor("the recording's text", () -> replies(810102).contains("1/0"));
        return lastRecordReply().getString("voiceid");
    }

    @Test
    public void initWithoutUidReportsAppInfoError() {
        app = App.start();
        app.enterEngine("12");
        app.connect();
        app.script("{\"msgid\":810101,\"appid\":\"gv1001\",\"appkey\":\"k3y\"}");
        // Without uid the init is rejected with code -3.
        assertEquals(-3, app.awaitScript(810101).getIntValue("code"));
    }

    @Test
    public void recordingIsUploadedAndReportedWithItsLength() {
        ready();
        String voiceId = record(1200);

        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, shadowOf(audio()).getLastAudioFocusRequest().durationHint);
        assertEquals("[0/1, 0/2, 0/3, 1/0]", replies(810102).toString());
        JSONObject done = lastRecordReply();
        assertNotNull(voiceId);
        // The text is expected to be empty, since no speech-to-text service answers in this setup.
        assertEquals("", done.getString("voicetxt"));
        int length = done.getIntValue("voicelen");
        // voicelen must be at least the 1200 slept and under 3000, which leaves a margin for slow
        // scheduling.
        assertTrue("length " + length, length >= 1200 && length < 3000);
    }

    @Test
    public void cancelledRecordingGivesCancelReply() {
        ready();
        app.script("{\"msgid\":810102,\"action\":1}");
        Stub.waitFor("recording", () -> replies(810102).contains("0/1"));

        app.script("{\"msgid\":810102,\"action\":2,\"cancel\":1}");

        // There is no wait before this check: the cancel reply 7/0 must already be there when
        // script returns.
        assertEquals("[0/1, 7/0]", replies(810102).toString());
    }

    @Test
    public void recordedVoiceIsDownloadedPlayedAndFinishes() {
        ready();
        String voiceId = record(600);

        app.script("{\"msgid\":810103,\"action\":1,\"fileid\":\"" + voiceId + "\"}");

        Stub.waitFor("the end of playing", () -> replies(810103).contains("2/0"));
        assertEquals("[0/1, 1/2, 2/0]", replies(810103).toString());
    }

    @Test
    public void playingVoiceCanBeStopped() {
        ready();
        // A 2500 recording gives playback enough length to still be running when the stop arrives.
        String voiceId = record(2500);
        app.script("{\"msgid\":810103,\"action\":1,\"fileid\":\"" + voiceId + "\"}");
        Stub.waitFor("playing", () -> replies(810103).contains("1/2"));

        app.script("{\"msgid\":810103,\"action\":2}");

        // Stopping ends with 3/0 instead of the 2/0 of a playback that runs out, again checked
        // without waiting.
        assertEquals("[0/1, 1/2, 3/0]", replies(810103).toString());
    }
}
