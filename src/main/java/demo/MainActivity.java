package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.aldalix.utils.CommonUtils;

import eldetia.game.Market.GameEngine;

/**
 * Base of the game activity: holds the engine once it is made and the checks before it starts.
 * Nothing here starts the engine; a subclass does that in initEngine, reached through
 * checkApkUpdate.
 */
public class MainActivity extends Activity {

    /**
     * Null until initEngine sets it; ScriptMessageMgr queues replies while it is null.
     */
    public GameEngine mPlugin = null;
    public RuntimeProxy mProxy = null;
    public boolean isLoad = false;

    public void showLoadingPanel() {
    }

    public void initEngine() {
    }

    public boolean isOpenNetwork(Context context) {
        return CommonUtils.isNetWorkConnected(context);
    }

    /**
     * Asks the player to turn the network on; yes opens the system settings, and the result comes
     * back to onActivityResult under requestCode.
     */
    public void settingNetwork(final Context context, final int requestCode) {
        // The context must be an Activity for the dialog to attach to. Cancel only closes it, and
        // nothing retries.
        new AlertDialog.Builder(context)
                .setTitle("网络设置")
                .setMessage("网络不可用，是否打开网络设置？")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Started on this activity whatever context was passed, so the result
                        // returns here.
                        startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), requestCode);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * No update source is named for the game package, so the engine starts straight away.
     */
    public void checkApkUpdate(Context context) {
        initEngine();
    }
}
