package com.aldalix.wmhy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the stand-in server received, and waiting for work that crosses threads.
 */
public final class Stub {

    /** A file in the folder where the stand-in server keeps its state. */
    static Path file(String name) {
        // The folder is taken from -Dstub.dir, or target/stub-server by default.
        return Paths.get(System.getProperty("stub.dir", "target/stub-server"), name);
    }

    static Path log() {
        return file("received.log");
    }

    /** Requests to the path, oldest first. */
    public static List<JSONObject> received(String path) {
        List<JSONObject> found = new ArrayList<>();
        try {
            // A missing log gives an empty list, not an error.
            if (Files.exists(log())) {
                for (String line : Files.readAllLines(log(), StandardCharsets.UTF_8)) {
                    // Each line is one JSON request. The path must match exactly.
                    JSONObject request = JSON.parseObject(line);
                    if (request.getString("path").equals(path)) {
                        found.add(request.getJSONObject("params"));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    /** Requests to the path whose parameter key has the value, such as this run's device id. */
    public static List<JSONObject> received(String path, String key, String value) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject params : received(path)) {
            // Compared from the given value, so a request without the key never matches.
            if (value.equals(params.getString(key))) {
                found.add(params);
            }
        }
        return found;
    }

    /** Runs the main looper until the condition holds; fails after 20 seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The 20 s are wall-clock time. The condition is checked after each idle, so it still
        // passes on the final pass.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // The short sleep lets other threads move on between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
