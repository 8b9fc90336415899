/*
 * Starts the app and checks two paths from the page's message 1011 to the game engine. With a
 * network, the engine is created for the chosen package version and its layout becomes the
 * activity's content. Without one, the player is sent to wireless settings, and the engine appears
 * only after the player returns with the network restored. Both tests poll with Stub.waitFor
 * because the work crosses threads.
 */
package com.aldalix.wmhy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import android.util.Base64;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import eldetia.customs.SVDraw;
import eldetia.game.conch.LayaConch5;

@RunWith(AppRunner.class)
public class StartTest {

    @Test
    public void bootPageLeadsToEngineWithStartUrl() {
        App app = App.start();

        app.page("{\"msgid\":1001}");
        // Message 1001 is answered with device details; two of its fields are checked against
        // fixed values.
        JSONObject device = app.awaitPage(1001);
        assertEquals("3", device.getString("currflag"));
        assertEquals("1903221715", device.getString("versioncode"));

        // vfparams carries Base64 JSON choosing package version 12, which must reappear as
        // clientversion and in the urlindex path.
        String vf = Base64.encodeToString("{\"selectpackver\":\"12\"}".getBytes(), Base64.NO_WRAP);
        app.page("{\"msgid\":1011,\"vfparams\":\"" + vf + "\"}");
        Stub.waitFor("the engine", () -> app.activity.mPlugin != null);

        List<JSONObject> starts = Stub.received("/client_php/px_start.php");
        // The log keeps every request, oldest first, so the newest start request is the one
        // checked.
        JSONObject start = starts.get(starts.size() - 1);
        assertEquals("12", start.getString("clientversion"));
        assertEquals("1062", start.getString("appchannel"));
        assertEquals("https://static.example/game/12/index.js", PXGameMain.Ins.clientParams.getString("urlindex"));
        LayaConch5 conch = (LayaConch5) app.activity.mPlugin.mLayaGameEngine;
        ViewGroup content = app.activity.findViewById(android.R.id.content);
        // The engine's layout must be the content view's first child, with an SVDraw as the first
        // child of its web view.
        assertSame(conch.getAbsLayout(), content.getChildAt(0));
        assertTrue(conch.m_pLayaWebView.getChildAt(0) instanceof SVDraw);
    }

    @Test
    public void withoutNetworkAsksForSettingsAndRetriesOnReturn() {
        App app = App.start();
        ConnectivityManager cm = (ConnectivityManager) app.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so it can be restored before the return from settings.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        String vf = Base64.encodeToString("{\"selectpackver\":\"12\"}".getBytes(), Base64.NO_WRAP);

        app.page("{\"msgid\":1011,\"vfparams\":\"" + vf + "\"}");
        // Tapping the positive button of the newest alert should open wireless settings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Stub.waitFor("the settings screen", () -> shadowOf(app.activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult settings = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        // No engine may exist while the player is in settings.
        assertNull(app.activity.mPlugin);
        shadowOf(cm).setActiveNetworkInfo(network);
        // Returning with the network back must lead to the engine being created.
        shadowOf(app.activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        Stub.waitFor("the engine", () -> app.activity.mPlugin != null);
    }
}
