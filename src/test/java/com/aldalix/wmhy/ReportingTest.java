/*
 * Drives the app's reporting through whole app starts and checks what reaches mo.json and the
 * local database. Each test starts the app and waits for GameDataReporter to report started.
 * Install, upgrade and reinstall cases are set up first by writing the SharedPreferences an
 * earlier start would have left. Events are tied to this run through the device id in
 * ReportParams. Stored reports are checked by watching their rows leave, or stay in, the
 * collection table.
 */
package com.aldalix.wmhy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.log.TagQueue;
import com.galvafen.sdk.log.XYTag;
import com.weltazo.GameDataReporter;
import com.weltazo.model.ReportParams;
import com.weltazo.utils.database.DataBaseUtil;
import com.weltazo.utils.database.table.entity.CounterEntity;
import com.weltazo.utils.database.table.entity.SessionRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(AppRunner.class)
public class ReportingTest {

    /**
     * The earlier start's record is kept under this key as a JSON string, holding the version
     * code, the version name and a pid number.
     */
    private static final String META = "galvafen:apk:meta:info";

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("galvafen_sp_storage", 0);
    }

    /** The app of an earlier start: its install reported and its version stored. */
    private static void installedBefore(int versionCode, String versionName, int flag) {
        // The values are written with commit, which returns once the write is done, and before
        // App.start, so the starting app reads them.
        prefs().edit().putBoolean("GalvaFenInstallReported", true)
                .putString(META, "{\"ver_code\":\"" + versionCode + "\",\"ver_name\":\"" + versionName + "\",\"pid\":" + flag + "}")
                .commit();
    }

    private static App reporting() {
        App app = App.start();
        // App.start waits only for the boot page and reporting starts later, so ReportParams is
        // read only after isReportStarted is true.
        Stub.waitFor("reporting", () -> GameDataReporter.getInstance().isReportStarted());
        return app;
    }

    private static String device() {
        return ReportParams.getInstance().getString(ReportParams.KEY_DEVICES_ID, "");
    }

    /** Single events (ic=TrackEvent) this device posted to mo.json with the action. */
    private static List<JSONObject> events(String act) {
        // Only posts whose openudido matches this device count. removeIf then drops every post
        // whose act differs, and a missing act is dropped too, since equals(null) is false.
        List<JSONObject> events = Stub.received("/mo.json", "openudido", device());
        events.removeIf(event -> !act.equals(event.getString("act")));
        return events;
    }

    @Test
    public void serverTimeAndClientIpComeFromServer() {
        reporting();
        assertEquals("127.0.0.1", ReportParams.getInstance().getString(ReportParams.KEY_IPA_ADDRESS, ""));
        long offset = ReportParams.getInstance().getLong(ReportParams.KEY_TIME_OFFSET, -99);
        // The server's offset may be off by up to 2 either way. The default of -99 makes a missing
        // value fail.
        assertTrue("offset " + offset, Math.abs(offset) <= 2);
        assertEquals(GpuShadow.RENDERER, ReportParams.getInstance().getString(ReportParams.KEY_GPU_RENDER, ""));
    }

    @Test
    public void firstStartPostsInstallEventOnce() {
        reporting();
        Stub.waitFor("the install event", () -> !events("Install").isEmpty());
        JSONObject install = events("Install").get(0);
        assertEquals("TrackEvent", install.getString("ic"));
        assertEquals(GpuShadow.RENDERER, install.getString("gr"));
        assertEquals("127.0.0.1", install.getString("cip"));
        assertEquals("3", install.getString("paid"));
        assertTrue(prefs().getBoolean("GalvaFenInstallReported", false));
        // The event is also stored in the collection table. The table emptying shows that its row
        // is deleted once the post went out.
        Stub.waitFor("the stored event removed", () -> DataBaseUtil.getInstance().getCollection().queryAll().isEmpty());
    }

    @Test
    public void laterStartOfSameVersionPostsNoInstallOrUpgrade() throws InterruptedException {
        // Same version code and name as the running app, which the connect reply reports as
        // 1903221715, with the same pid 3, so no event is expected.
        installedBefore(1903221715, "2019.0322.1715", 3);
        reporting();
        // There is no event to wait for, so a fixed 2.5 s sleep gives a wrong event time to arrive
        // before the checks.
        Thread.sleep(2500);
        assertTrue(events("Install").isEmpty());
        assertTrue(events("Upgrade").isEmpty());
        assertTrue(events("ReInstall").isEmpty());
    }

    @Test
    public void startWithHigherVersionPostsUpgrade() {
        // An older code with the same pid 3 counts as an upgrade, and META is rewritten with the
        // current version.
        installedBefore(1903220900, "2019.0322.0900", 3);
        reporting();
        Stub.waitFor("the upgrade event", () -> !events("Upgrade").isEmpty());
        assertTrue(events("Install").isEmpty());
        assertTrue(prefs().getString(META, "").contains("1903221715"));
    }

    @Test
    public void startWithHigherVersionAndOtherPackagePostsReInstall() {
        // Same older code but pid 2, unlike the flag 3 the app reports, so a reinstall is expected
        // instead of an upgrade.
        installedBefore(1903220900, "2019.0322.0900", 2);
        reporting();
        Stub.waitFor("the reinstall event", () -> !events("ReInstall").isEmpty());
        assertTrue(events("Upgrade").isEmpty());
    }

    @Test
    public void tagsWaitInMemoryThenGoToTableAndUploadInTracks() {
        // This runs before App.start, so tag 100 must already be waiting in TagQueue's memory at
        // this point.
        boolean early = false;
        for (SessionRecord record : TagQueue.getInstance().getPendingLogs()) {
            early |= record.getCode() == 100;
        }
        assertTrue("tag 100 waits in memory", early);
        // Counts the Tracks posts made before this start; afterwards the new upload is the one at
        // this index.
        int tracks = Stub.received("/mo.json", "ic", "Tracks").size();

        reporting();
        XYTag.add(302);

        // Once reporting runs, a new tag leaves nothing pending in memory; the Tracks upload and
        // the table emptying follow.
        assertTrue(TagQueue.getInstance().getPendingLogs().isEmpty());
        Stub.waitFor("the tag upload", () -> Stub.received("/mo.json", "ic", "Tracks").size() > tracks);
        Stub.waitFor("the uploaded tags deleted", () -> DataBaseUtil.getInstance().getLogs().queryRecent().isEmpty());
        JSONObject upload = Stub.received("/mo.json", "ic", "Tracks").get(tracks);
        assertFalse(upload.getString("secret").isEmpty());
        assertFalse(upload.getString("data").isEmpty());
    }

    @Test
    public void storedReportIsPostedThenRemoved() {
        reporting();
        GameDataReporter.getInstance().reportEvent("2019.0501.0000");

        Stub.waitFor("the posted report", () -> !Stub.received("/mo.json", "nvn", "2019.0501.0000").isEmpty());
        Stub.waitFor("the report removed", () -> DataBaseUtil.getInstance().getCollection().queryAll().isEmpty());
    }

    @Test
    public void storedReportThatFailsIsKeptAndTriedAgain() {
        reporting();
        // Inserts a stored report aimed at /nowhere, which the test expects to fail. Its mark is
        // the device id, so each attempt at that path can be matched.
        DataBaseUtil.getInstance().getCollection().insert("{\"url\":\"https://api.example/nowhere\",\"mark\":\"" + device() + "\"}");

        // Two or more attempts show the row was tried again, and the row must still be in the
        // collection afterwards.
        Stub.waitFor("the failed post tried again", () -> Stub.received("/nowhere", "mark", device()).size() >= 2);
        boolean kept = false;
        for (CounterEntity row : DataBaseUtil.getInstance().getCollection().queryAll()) {
            kept |= row.getData().contains("nowhere");
        }
        assertTrue(kept);
    }
}
