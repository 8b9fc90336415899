/*
 * Exercises the bridge between the app and the game script. Each test starts the app, enters the
 * engine with pack version 12 and usually connects the script. It then sends JSON through
 * App.script, or changes device state through Robolectric shadows, and reads what the app handed
 * to the script. awaitScript returns the newest message of a msgid already present, so a second
 * reply of the same msgid needs a separate wait or must already be there. Other effects are read
 * from preferences, alarms, dialogs, Stub's received posts and the LocalStore.db tables.
 */
package com.aldalix.wmhy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Process;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSONObject;
import com.aldalix.control.PXLoginStep;
import com.galvafen.sdk.utils.GalvaFenDeviceUtils;
import com.weltazo.GameDataReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.util.Collections;
import java.util.List;

import eldetia.game.conch.LayaConch5;

@RunWith(AppRunner.class)
public class ScriptBridgeTest {

    private App started() {
        App app = App.start();
        app.enterEngine("12");
        return app;
    }

    @Test
    public void connectRepliesFirstThenWaitingMessages() {
        App app = started();
        // The engine is up, but nothing goes to the script before it connects.
        assertTrue(app.toScript().isEmpty());

        JSONObject reply = app.connect();

        List<JSONObject> sent = app.toScript();
        // The connect reply heads the list, and a 101101 message also reaches the script once it
        // has connected.
        assertEquals(100101, sent.get(0).getIntValue("msgid"));
        assertNotNull(App.last(sent, 101101));
        assertEquals("galvafen", reply.getString("agent"));
        assertEquals(PXLoginStep.Ins.sign, reply.getIntValue("logingid"));
        assertEquals("1903221715", reply.getString("versioncode"));
        assertEquals("3", reply.getString("galvafen_sdk_currflag"));
        assertEquals("25", reply.getString("galvafen_sdk_masterid"));
        // selectpackver comes back from the Base64 vfparams that enterEngine built from "12", and
        // the index url carries the same version.
        assertEquals("12", reply.getJSONObject("loginperparams").getString("selectpackver"));
        assertEquals("https://static.example/game/12/index.js", reply.getString("urlindex"));
    }

    @Test
    public void stateIsSentOnRequestAndOnPauseResumeStop() {
        App app = started();
        app.connect();

        app.script("{\"msgid\":100202}");
        // Each lifecycle call must add its 100104 before awaitScript reads, since it takes the
        // newest one present. The states read are then 2, 1, 2, 3 in call order.
        assertEquals(2, app.awaitScript(100104).getIntValue("state"));
        app.controller.pause();
        assertEquals(1, app.awaitScript(100104).getIntValue("state"));
        app.controller.resume();
        assertEquals(2, app.awaitScript(100104).getIntValue("state"));
        app.controller.pause().stop();
        assertEquals(3, app.awaitScript(100104).getIntValue("state"));
    }

    @Test
    public void batteryRequestSendsLastBatteryState() {
        App app = started();
        app.connect();
        // The broadcast sends a 100102 of its own, so the test waits for it before sending the
        // request.
        app.activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 57).putExtra("voltage", 3900).putExtra("temperature", 315)
                .putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra("health", BatteryManager.BATTERY_HEALTH_GOOD));
        Stub.waitFor("battery", () -> App.last(app.toScript(), 100102) != null);
        // The list size before the 100205 request lets the wait tell the reply apart from the
        // earlier battery message.
        int before = app.toScript().size();

        app.script("{\"msgid\":100205}");

        Stub.waitFor("reply", () -> app.toScript().size() > before);
        JSONObject battery = app.awaitScript(100102);
        assertEquals(57, battery.getIntValue("level"));
        assertEquals(315.0, battery.getDoubleValue("temperature"), 0);
        assertEquals("充电状态", battery.getString("status"));
        assertEquals("状态良好", battery.getString("health"));
    }

    /** The device's active network becomes one of this type, and the system says so. */
    private static void connectVia(App app, int type) {
        ConnectivityManager cm = (ConnectivityManager) app.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the shadow's active network, then the CONNECTIVITY_ACTION broadcast makes the
        // app's receivers read it again.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        app.activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void networkChangeSendsNetworkState() {
        App app = started();
        app.connect();

        connectVia(app, ConnectivityManager.TYPE_WIFI);

        JSONObject net = app.awaitScript(100103);
        assertEquals(ConnectivityManager.TYPE_WIFI, net.getIntValue("connect"));
        assertEquals("Mbps", net.getString("wifispeedunit"));
    }

    @Test
    public void lteSignalWithoutSimSendsTheCellStrength() {
        App app = started();
        app.connect();
        connectVia(app, ConnectivityManager.TYPE_MOBILE);
        // The mobile change sends a first 100103. Waiting for it here means the later awaitScript,
        // which reads the newest 100103, is expected to see the LTE strength.
        app.awaitScript(100103);
        TelephonyManager tm = (TelephonyManager) app.activity.getSystemService(Context.TELEPHONY_SERVICE);
        // A null subscriber id gives the case without a SIM, for which networkname is expected as
        // the fixed text asserted below.
        shadowOf(tm).setSubscriberId(null);
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);

        // An LTE reading with RSRP -95 is expected back as dbm -95.
        shadowOf(tm).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
                Collections.<CellSignalStrength>singletonList(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).build())).build());

        JSONObject net = app.awaitScript(100103);
        assertEquals(-95, net.getIntValue("dbm"));
        assertEquals("未知", net.getString("networkname"));
    }

    @Test
    public void closeMaskRemovesLoadingMask() {
        App app = started();
        app.connect();
        LayaConch5 conch = (LayaConch5) app.activity.mPlugin.mLayaGameEngine;
        // Before 100203 the mask web view sits in the engine's absolute layout. Afterwards it has
        // no parent and no children.
        assertEquals(conch.getAbsLayout(), conch.m_pLayaWebView.getParent());

        app.script("{\"msgid\":100203}");

        assertNull(conch.m_pLayaWebView.getParent());
        assertEquals(0, conch.m_pLayaWebView.getChildCount());
    }

    @Test
    public void setPackVersionStoresAndRemovesPreference() {
        App app = started();
        // With remove 0 the packversion is stored under KEY_SAVEPACKVERSION in the activity's own
        // preferences; remove 1 deletes the key.
        app.script("{\"msgid\":900104,\"remove\":0,\"packversion\":\"15\"}");
        assertEquals("15", app.activity.getPreferences(Context.MODE_PRIVATE).getString(PXMainActivity.KEY_SAVEPACKVERSION, null));

        app.script("{\"msgid\":900104,\"remove\":1}");
        assertTrue(!app.activity.getPreferences(Context.MODE_PRIVATE).contains(PXMainActivity.KEY_SAVEPACKVERSION));
    }

    @Test
    public void restartSchedulesRelaunchAfterDelay() {
        App app = started();
        // Clears kills recorded earlier, so wasKilled reflects only this restart.
        ShadowProcess.clearKilledProcesses();
        // Taken before the message, so the RTC alarm must fall between before + 3000 and now +
        // 3000 for the 3000 ms delay.
        long before = System.currentTimeMillis();

        app.script("{\"msgid\":900101,\"type\":1,\"delay\":3000}");

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertTrue(alarm.getTriggerAtMs() >= before + 3000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 3000);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void exitAsksThenSubmitsLogoutDataAndEndsEngine() {
        App app = started();
        app.connect();

        app.script("{\"msgid\":100204}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏？", shadowOf(dialog).getMessage().toString());
        // The positive button of the exit dialog ends the engine. The logout post follows and is
        // found by the device id.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Stub.waitFor("the engine's exit", () -> app.activity.isFinishing());
        String device = GalvaFenDeviceUtils.getDeviceId(app.activity);
        Stub.waitFor("logout data", () -> !Stub.received("/report/extraData", "device_id", device).isEmpty());
        JSONObject logout = Stub.received("/report/extraData", "device_id", device).get(0);
        // No role data was sent before the exit, and the logout then carries sid 0.
        assertEquals("4", logout.getString("type"));
        assertEquals("0", logout.getString("sid"));
    }

    @Test
    public void tagRequestStoresStep() {
        App app = started();
        Stub.waitFor("reporting", () -> GameDataReporter.getInstance().isReportStarted());
        app.script("{\"msgid\":101300,\"doCode\":4321,\"comment\":\"进入主城\"}");

        // The step is read straight from LocalStore.db's t_tags table, opened read-only, by its
        // doCode 4321.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.activity.getDatabasePath("LocalStore.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // try-with-resources closes the cursor, and finally closes the database even when an
        // assertion fails.
        try (Cursor tag = db.rawQuery("SELECT comment FROM t_tags WHERE code = ?", new String[]{"4321"})) {
            assertTrue(tag.moveToFirst());
            assertEquals("进入主城", tag.getString(0));
        } finally {
            db.close();
        }
    }

    @Test
    public void orderFlagRepliesWithCurrentFlag() {
        App app = started();
        app.connect();
        app.script("{\"msgid\":101211}");
        // The flag equals the galvafen_sdk_currflag of 3 that the connect reply carries.
        assertEquals("3", app.awaitScript(101108).getString("flag"));
    }
}
