package demo;

import android.app.Activity;

/**
 * The app's side of the engine: handed to it with game_plugin_set_runtime_proxy.
 */
public class RuntimeProxy {

    private Activity mActivity;

    /**
     * Keeps the activity as given; nothing here checks it for null.
     */
    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }
}
