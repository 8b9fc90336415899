package com.aldalix.wmhy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galvafen.sdk.utils.GalvaFenResourceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(AppRunner.class)
public class UpgradeTest {

    /**
     * The download URL in the offer; the forced test checks that the enqueued DownloadManager
     * request points at exactly this address.
     */
    private static final String APK = "https://static.example/apk/wmhy-1903221800.apk";

    private final Path upgrade = Stub.file("upgrade.json");
    private App app;

    /** The stand-in server offers this upgrade in config/init until the test ends. */
    private Dialog offer(String desc, int isForce) throws IOException {
        // versionName is what the confirmed upgrade later reports as nvn, and isForce 1 gives the
        // forced case tested below.
        Files.write(upgrade, ("{\"versionCode\":1903221800,\"versionName\":\"2019.0401.1000\",\"download\":\"" + APK
                + "\",\"desc\":\"" + desc + "\",\"isForce\":" + isForce + "}").getBytes(StandardCharsets.UTF_8));
        // The app starts only after the file is written, so its config/init call already sees the
        // offer.
        app = App.start();
        Stub.waitFor("the upgrade dialog", () -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @After
    public void withdraw() throws IOException {
        // deleteIfExists keeps this step from failing when a test never wrote the file.
        Files.deleteIfExists(upgrade);
    }

    private View view(Dialog dialog, String id) {
        // Views are looked up by resource name through GalvaFenResourceUtil on the running
        // activity, then found inside the dialog.
        return dialog.findViewById(GalvaFenResourceUtil.getId(app.activity, id));
    }

    private ShadowDownloadManager downloads() {
        // Robolectric's shadow of the system DownloadManager keeps the requests the app enqueued,
        // which the tests count and read back.
        return shadowOf((DownloadManager) app.activity.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void dialogShowsTheOfferAndConfirmDownloadsInBackground() throws IOException {
        Dialog dialog = offer("修复若干问题", 0);

        assertTrue(dialog.isShowing());
        assertEquals("修复若干问题", ((TextView) view(dialog, "xy_dialog_download_view_desc")).getText().toString());
        assertEquals(View.VISIBLE, view(dialog, "xy_btn_cancel").getVisibility());

        view(dialog, "xy_btn_confirm").performClick();

        assertFalse(dialog.isShowing());
        assertEquals("正在为您进行后台下载,请稍后", ShadowToast.getTextOfLatestToast());
        assertEquals(1, downloads().getRequestCount());
        // The event reaches the server asynchronously, so the test waits for a /mo.json post whose
        // nvn is the offered version name before reading its act.
        Stub.waitFor("the update event", () -> !Stub.received("/mo.json", "nvn", "2019.0401.1000").isEmpty());
        assertEquals("Update", Stub.received("/mo.json", "nvn", "2019.0401.1000").get(0).getString("act"));
    }

    @Test
    public void forcedUpgradeCannotBeCancelledAndShowsProgressThenInstall() throws IOException {
        Dialog dialog = offer("", 1);

        // An empty desc falls back to this default text.
        assertEquals("发现新版本,请下载更新", ((TextView) view(dialog, "xy_dialog_download_view_desc")).getText().toString());
        assertEquals(View.GONE, view(dialog, "xy_btn_cancel").getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        view(dialog, "xy_btn_confirm").performClick();

        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, view(dialog, "xy_dialog_download_layer_middle").getVisibility());
        DownloadManager.Request request = null;
        // The test does not know which id the request was given, so it tries ids 0 to 9 and keeps
        // the first one that exists.
        for (long id = 0; request == null && id < 10; id++) {
            request = downloads().getRequest(id);
        }
        assertEquals(APK, shadowOf(request).getUri().toString());
        Stub.waitFor("the install button", () -> view(dialog, "xy_btn_install").getVisibility() == View.VISIBLE);
    }
}
