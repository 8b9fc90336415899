/*
 * Reads a file of commands, feeds each one to the running app, and after every command drives the
 * main looper until output stops growing. It then prints only what is new since the last print.
 * play picks the target from each line's first word: App.page, App.script, or lifecycle, which
 * passes device changes to device and dialog taps to press. The cursor fields and the
 * downloadsShown set are shared by settle and printScreen and only ever grow, so each item is
 * printed once even though the lists behind them keep growing across commands. settle has to run
 * after start-up and after each command, because only its looper idling lets posted work run.
 */
package com.aldalix.wmhy;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.utils.GalvaFenResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The start command (see README), not part of the test run: starts the app, then plays the file
 * named by -Dplay one line at a time ("page {json}", "script {json}", "app pause|resume|stop|
 * restart|destroy|ok|cancel|back", "app battery ...", "app network ..."). After each line it lets
 * the app settle and prints what the app sent to the page and to the game script, what the HMS and
 * analytics stand-ins were given, the dialogs, toasts and downloads the player now sees, and what
 * the stand-in server received; -Dpng=<file> saves the window at the end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    /**
     * Set once by play before any method that reads it runs.
     */
    private App app;
    /**
     * How many App.toPage entries are already printed; settle prints from here to the end, then
     * leaves it at the list size.
     */
    private int pageShown;
    /**
     * The same kind of cursor for app.toScript entries.
     */
    private int scriptShown;
    /**
     * The same kind of cursor for lines of the received log.
     */
    private int serverShown;
    /**
     * Counts every log item passed over, printed or not, so filtered-out items are not checked
     * again.
     */
    private int logShown;
    /**
     * Counts every dialog ever shown, so each dialog is printed once, when it first appears.
     */
    private int dialogShown;
    /**
     * Last seen toast count, compared with ShadowToast.shownToastCount to detect new toasts.
     */
    private int toastShown;
    /**
     * A set rather than a cursor because printScreen probes every id on each pass, and add returns
     * false for an id already printed.
     */
    private final Set<Long> downloadsShown = new HashSet<>();
    /**
     * Latch so that "finishing" prints once, although isFinishing stays true on every later
     * settle.
     */
    private boolean finishShown;

    @Test
    public void play() throws IOException {
        // Without the property no lines are played, but the app still starts and settles and a
        // picture can still be saved.
        String play = System.getProperty("play");
        List<String> lines = play == null ? Collections.<String>emptyList()
                : Files.readAllLines(Paths.get(play), StandardCharsets.UTF_8);
        System.out.println("> start");
        app = App.start();
        // Settling before the first line puts start-up output under "> start" rather than under
        // the first command.
        settle();
        for (String line : lines) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped with no echo and no settle.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // For example, "app network wifi" gives kind "app" and rest "network wifi", while
            // "page" alone gives an empty rest.
            int space = line.indexOf(' ');
            String kind = space < 0 ? line : line.substring(0, space);
            String rest = space < 0 ? "" : line.substring(space + 1).trim();
            // A RuntimeException from one command is printed and the run goes on, so one bad line
            // does not end the play.
            try {
                if (kind.equals("page")) {
                    app.page(rest);
                } else if (kind.equals("script")) {
                    app.script(rest);
                } else if (kind.equals("app")) {
                    lifecycle(rest);
                } else {
                    System.out.println("  ? a line starts with page, script or app");
                }
            } catch (RuntimeException e) {
                System.out.println("  ! " + e);
            }
            // Runs even after a failed or unknown command, so any output that command caused is
            // still printed.
            settle();
        }
        // Taken after every line has been played, so the picture shows the final state.
        String png = System.getProperty("png");
        if (png != null) {
            savePicture(png);
            System.out.println("> picture saved to " + png);
        }
    }

    private void lifecycle(String step) {
        // The prefix needs the trailing space, so "battery" alone falls to the default hint; the
        // split keeps the first word, so "battery 80 4000 300" gives four words.
        if (step.startsWith("battery ") || step.startsWith("network ")) {
            device(step.split("\\s+"));
            return;
        }
        // Steps must match whole, so "pause now" only prints the hint.
        switch (step) {
            case "pause":
                app.controller.pause();
                break;
            case "resume":
                app.controller.resume();
                break;
            case "stop":
                app.controller.stop();
                break;
            case "restart":
                app.controller.restart();
                break;
            case "destroy":
                app.controller.destroy();
                break;
            case "ok":
            case "cancel":
                // Both steps share one path; the boolean chooses the positive or the negative
                // button.
                press(step.equals("ok"));
                break;
            case "back":
                // Back goes to the top showing dialog if there is one, otherwise to the activity.
                Dialog top = topDialog();
                if (top != null) {
                    top.onBackPressed();
                } else {
                    app.activity.onBackPressed();
                }
                break;
            default:
                System.out.println("  ? app pause|resume|stop|restart|destroy|ok|cancel|back");
        }
    }

    /** The device's part: the system's sticky battery state, or the active network changes. */
    private void device(String[] words) {
        // Takes exactly three numbers (level, voltage, temperature) or five (adding status and
        // health). A word that is not a number throws NumberFormatException, which play catches
        // and prints.
        if (words[0].equals("battery") && (words.length == 4 || words.length == 6)) {
            Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra("level", Integer.parseInt(words[1]))
                    .putExtra("voltage", Integer.parseInt(words[2]))
                    .putExtra("temperature", Integer.parseInt(words[3]));
            if (words.length == 6) {
                battery.putExtra("status", Integer.parseInt(words[4]))
                        .putExtra("health", Integer.parseInt(words[5]));
            }
            // Sticky, so a receiver registered later still gets this latest battery state when it
            // registers.
            app.activity.sendStickyBroadcast(battery);
        } else if (words[0].equals("network") && words.length == 2
                && (words[1].equals("wifi") || words[1].equals("mobile") || words[1].equals("none"))) {
            ConnectivityManager cm = (ConnectivityManager) app.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // "none" clears the active network so getActiveNetworkInfo returns null; "wifi" and
            // "mobile" install connected info of that type.
            shadowOf(cm).setActiveNetworkInfo(words[1].equals("none") ? null
                    : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                            words[1].equals("wifi") ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE,
                            0, true, NetworkInfo.State.CONNECTED));
            // Tells receivers that are already registered to read the network state just set.
            app.activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        } else {
            System.out.println("  ? app battery <level> <voltage> <temperature> [<status> <health>], app network wifi|mobile|none");
        }
    }

    private static Dialog topDialog() {
        // The last showing dialog in shown order counts as the top one; dismissed dialogs are
        // skipped, and null means none is showing.
        Dialog top = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                top = dialog;
            }
        }
        return top;
    }

    /** The player taps the confirming or the cancelling button of the dialog on top. */
    private void press(boolean confirm) {
        Dialog top = topDialog();
        if (top == null) {
            System.out.println("  ? no dialog is showing");
        } else {
            // AlertDialogs give their buttons by role; for other dialogs the view is looked up by
            // the id named xy_btn_confirm or xy_btn_cancel.
            View button = top instanceof AlertDialog
                    ? ((AlertDialog) top).getButton(confirm ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE)
                    : top.findViewById(GalvaFenResourceUtil.getId(app.activity, confirm ? "xy_btn_confirm" : "xy_btn_cancel"));
            // A missing or hidden button is reported instead of clicked, so no tap happens that
            // the player could not make.
            if (button != null && button.isShown()) {
                button.performClick();
            } else {
                System.out.println("  ? the dialog has no such button");
            }
        }
    }

    private static String texts(View view) {
        // Walks the tree depth first, joining the text of each shown TextView with " | ", so a
        // title and a message give "Title | Message | ". A hidden TextView adds nothing.
        if (view instanceof TextView && view.isShown()) {
            return ((TextView) view).getText() + " | ";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /** Dialogs and toasts the player now sees, downloads the system now runs, the game's end. */
    private void printScreen() {
        if (app.activity.isFinishing() && !finishShown) {
            finishShown = true;
            System.out.println("  activity:  finishing");
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogShown < dialogs.size(); dialogShown++) {
            Dialog dialog = dialogs.get(dialogShown);
            // AlertDialogs print their message; other dialogs print the shown texts of their
            // window's views.
            String text = dialog instanceof AlertDialog ? String.valueOf(shadowOf((AlertDialog) dialog).getMessage())
                    : texts(dialog.getWindow().getDecorView());
            System.out.println("  dialog:    " + text);
        }
        // Only the latest text is printed, so when several toasts arrive in one settle the earlier
        // ones are counted but not shown.
        if (ShadowToast.shownToastCount() > toastShown) {
            toastShown = ShadowToast.shownToastCount();
            System.out.println("  toast:     " + ShadowToast.getTextOfLatestToast());
        }
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // Every id from 0 to the request count inclusive is probed and nulls are skipped, so a
        // request is found whichever of these ids it holds.
        for (long id = 0; id <= downloads.getRequestCount(); id++) {
            DownloadManager.Request request = downloads.getRequest(id);
            if (request != null && downloadsShown.add(id)) {
                System.out.println("  download:  " + shadowOf(request).getUri());
            }
        }
    }

    /**
     * Runs the app until nothing new has come out for 1.5 s (at most 15 s) and no voice message is
     * playing (then at most 60 s), then prints it.
     */
    private void settle() {
        long start = System.currentTimeMillis();
        long quietSince = System.currentTimeMillis();
        // -1 never equals a total size, so the first pass always restarts the quiet clock.
        int seen = -1;
        boolean playing = false;
        // The deadline is measured from start and widens from 15 s to 60 s while the last voice
        // reply says playing; it narrows again once playing turns false.
        while (System.currentTimeMillis() - start < (playing ? 60000 : 15000)) {
            // Runs the main-looper work that is due; results posted from other threads are handled
            // only through this.
            shadowOf(Looper.getMainLooper()).idle();
            List<JSONObject> script = app.toScript();
            playing = playing(script);
            // Progress is the combined size of the page, script and server output, and log items
            // and dialogs do not count. For example, totals of 3, 5, 5, 5 restart the clock at 3
            // and at 5, and the loop ends 1.5 s after the last change unless a voice is playing.
            int now = App.toPage().size() + script.size() + serverLines().size();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 1500 && !playing) {
                break;
            }
            // A real-time pause between idles, so work on other threads can advance.
            sleep(100);
        }
        List<JSONObject> page = App.toPage();
        for (; pageShown < page.size(); pageShown++) {
            System.out.println("  to page:   " + page.get(pageShown));
        }
        List<JSONObject> script = app.toScript();
        for (; scriptShown < script.size(); scriptShown++) {
            System.out.println("  to script: " + script.get(scriptShown));
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logShown < logs.size(); logShown++) {
            ShadowLog.LogItem item = logs.get(logShown);
            // Only these two tags are printed, but logShown moves past every item.
            if (item.tag.equals("HMSAgent") || item.tag.equals("RecordingData")) {
                System.out.println("  stand-in:  " + item.tag + " " + item.msg);
            }
        }
        printScreen();
        List<String> server = serverLines();
        for (; serverShown < server.size(); serverShown++) {
            // Each log line is one JSON object, printed as method, then host joined to path, then
            // params.
            JSONObject request = JSONObject.parseObject(server.get(serverShown));
            System.out.println("  server:    " + request.getString("method") + " " + request.getString("host")
                    + request.getString("path") + " " + request.getJSONObject("params"));
        }
    }

    /** Whether the last voice play reply (810103) tells of a message still loading or playing. */
    private static boolean playing(List<JSONObject> script) {
        JSONObject play = App.last(script, 810103);
        // No reply yet means not playing; any nonzero vocstate counts as playing.
        return play != null && play.getIntValue("vocstate") != 0;
    }

    private static List<String> serverLines() {
        Path log = Stub.log();
        try {
            // A missing file means nothing has been received yet. A read error becomes
            // IllegalStateException, which ends the run, since settle is called outside play's
            // try.
            return Files.exists(log) ? Files.readAllLines(log, StandardCharsets.UTF_8) : new ArrayList<String>();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity's window, the surfaces drawn in it, and any dialog over it. */
    private void savePicture(String file) throws IOException {
        View decor = app.activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; a zero width or height makes createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        decor.draw(canvas);
        // Surface bitmaps are not part of the decor view's own drawing, so they are copied on top
        // afterwards.
        drawSurfaces(decor, canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                canvas.save();
                // Centers each showing dialog, so a 600x400 dialog over a 1080x1920 window lands
                // at (240, 760); restore undoes the shift before the next dialog.
                canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void drawSurfaces(View view, Canvas canvas) {
        // Only SurfaceViews holding a SurfaceShadow.Holder have a bitmap to copy, and a
        // SurfaceView's children are not searched.
        if (view instanceof SurfaceView && ((SurfaceView) view).getHolder() instanceof SurfaceShadow.Holder) {
            Bitmap surface = ((SurfaceShadow.Holder) ((SurfaceView) view).getHolder()).surface();
            // Null until the first frame is locked, and then nothing is drawn.
            if (surface != null) {
                int[] at = new int[2];
                // The position in the window matches canvas coordinates, because the canvas covers
                // the decor view from its origin.
                view.getLocationInWindow(at);
                canvas.drawBitmap(surface, at[0], at[1], null);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                drawSurfaces(((ViewGroup) view).getChildAt(i), canvas);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Turns interruption into an unchecked exception so that settle need not declare it.
            throw new IllegalStateException(e);
        }
    }
}
