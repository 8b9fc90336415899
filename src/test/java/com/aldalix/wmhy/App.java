package com.aldalix.wmhy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aldalix.scriptmessage.ScriptMessageMgr;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import eldetia.customs.SVDraw;

/**
 * The app as a player's device runs it: permissions allowed, PXMainActivity launched, and the
 * login page and the game script played from here.
 */
public final class App {

    /**
     * The app from the last start(), so stop() can end it. AppRunner gives each test its own class
     * loader, so each test has its own copy of this field.
     */
    private static App current;

    public final ActivityController<PXMainActivity> controller;
    public final PXMainActivity activity;

    private App(ActivityController<PXMainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** Launches the app and waits until the SDK is ready and the boot page loads. */
    public static App start() {
        Application application = RuntimeEnvironment.getApplication();
        try {
            // Grants every permission the manifest asks for, so the app starts as if the player
            // allowed them all. A missing package is a setup error, not a test failure.
            String[] asked = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(application).grantPermissions(asked);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // setup() runs create, start, postCreate, resume and visible, so the activity is already
        // resumed here.
        App app = new App(Robolectric.buildActivity(PXMainActivity.class).setup());
        current = app;
        Stub.waitFor("the boot page", () -> app.loadedBootPage());
        return app;
    }

    /** Closes the loading mask and destroys the activity of the app started last, if any. */
    public static void stop() {
        if (current == null) {
            return;
        }
        SVDraw.removeSelf();
        try {
            current.controller.pause().stop().destroy();
        } catch (RuntimeException e) {
            // the test already ended the activity
        }
        current = null;
    }

    private boolean loadedBootPage() {
        // Iterates over a copy. The app adds urls from other threads, and iterating a synchronized
        // list directly would need its lock.
        for (String url : new ArrayList<>(PageShadow.loaded)) {
            if (url.contains("/boot_php/index.php")) {
                return true;
            }
        }
        return false;
    }

    /** The login page calls the app. */
    public void page(String json) {
        activity.onLoginJsCall(json);
    }

    /** The game script calls the app. */
    public void script(String json) {
        ScriptMessageMgr.Ins.RecvMessage(json);
    }

    /** Messages the app sent to the login page, oldest first. */
    public static List<JSONObject> toPage() {
        List<JSONObject> messages = new ArrayList<>();
        for (String url : new ArrayList<>(PageShadow.loaded)) {
            // A page message is a url such as javascript:nativeOnReviveMessage('{"msgid":1002}').
            // The JSON is what lies between the prefix and the last two characters, "')", here
            // {"msgid":1002}.
            String prefix = "javascript:nativeOnReviveMessage('";
            if (url.startsWith(prefix)) {
                messages.add(JSON.parseObject(url.substring(prefix.length(), url.length() - 2)));
            }
        }
        return messages;
    }

    /** Messages the app handed to the game script, oldest first. */
    public List<JSONObject> toScript() {
        List<JSONObject> messages = new ArrayList<>();
        if (activity.mPlugin != null) {
            // Reads the scripts under the plugin's lock. Each script drops its leading
            // nativeOnReviveMessage(' and its trailing ').
            synchronized (activity.mPlugin) {
                for (String script : activity.mPlugin.scripts) {
                    messages.add(JSON.parseObject(script.substring("nativeOnReviveMessage('".length(), script.length() - 2)));
                }
            }
        }
        return messages;
    }

    /** The newest message with the id sent to the page, waiting for one to arrive. */
    public JSONObject awaitPage(int msgid) {
        // Returns at once if an older message with this id is already there. A test that wants a
        // newer one must first wait for the list to grow.
        Stub.waitFor("page message " + msgid, () -> last(toPage(), msgid) != null);
        return last(toPage(), msgid);
    }

    /** The newest message with the id sent to the game script, waiting for one to arrive. */
    public JSONObject awaitScript(int msgid) {
        Stub.waitFor("script message " + msgid, () -> last(toScript(), msgid) != null);
        return last(toScript(), msgid);
    }

    /**
     * Scans from the end, so the newest match wins. Returns null for an empty list or when no
     * message matches. A message without msgid reads as 0.
     */
    public static JSONObject last(List<JSONObject> messages, int msgid) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).getIntValue("msgid") == msgid) {
                return messages.get(i);
            }
        }
        return null;
    }

    /** The page asks for device info and then for the start parameters of a pack version. */
    public void enterEngine(String packVersion) {
        page("{\"msgid\":1001}");
        // Sends the version as Base64 of {"selectpackver":"<version>"} on one line. For example,
        // "12" is sent as the Base64 of {"selectpackver":"12"}. The version goes in as is, so it
        // must not hold a quote.
        String vf = Base64.encodeToString(("{\"selectpackver\":\"" + packVersion + "\"}").getBytes(), Base64.NO_WRAP);
        page("{\"msgid\":1011,\"vfparams\":\"" + vf + "\"}");
        // Later script calls go through mPlugin, so nothing may run before it is set.
        Stub.waitFor("the engine", () -> activity.mPlugin != null);
    }

    /** The game script connects: replies go out from here on. */
    public JSONObject connect() {
        // The script's 100201 is answered with 100101. That reply is the first message the script
        // gets.
        script("{\"msgid\":100201}");
        return awaitScript(100101);
    }
}
