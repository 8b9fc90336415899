// Stand-in for the Laya engine's Android plugin (a game engine, not rebuilt): takes the options
// and the runtime proxy, shows its stand-in view, and keeps every script the app hands the game
// (no JavaScript runs here), in order, in `scripts`.
package eldetia.game.Market;

import android.content.Context;
import android.util.Log;
import android.view.View;

import eldetia.game.conch.LayaConch5;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameEngine {

    private static final String TAG = "GameEngine";

    public Object mLayaGameEngine;
    /** What runScript was given, oldest first. */
    public final List<String> scripts = new ArrayList<>();

    private final Map<String, String> options = new HashMap<>();
    private Object runtimeProxy;

    public GameEngine(Context context) {
        mLayaGameEngine = new LayaConch5(context);
    }

    public void game_plugin_set_runtime_proxy(Object proxy) {
        runtimeProxy = proxy;
    }

    public void game_plugin_set_option(String key, String value) {
        options.put(key, value);
    }

    public void game_plugin_init(int downloadThreadNum) {
        Log.i(TAG, "init with " + downloadThreadNum + " download threads, options " + options);
        ((LayaConch5) mLayaGameEngine).load(options.get("gameUrl"));
    }

    public View game_plugin_get_view() {
        return ((LayaConch5) mLayaGameEngine).getAbsLayout();
    }

    /** Hands a script to the game. */
    public synchronized void runScript(String script) {
        scripts.add(script);
        Log.i(TAG, script);
    }
}
