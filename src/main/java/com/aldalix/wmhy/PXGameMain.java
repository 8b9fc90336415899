/*
 * Bundles the per-activity helpers that PXMainActivity creates in its onCreate: the GalvaFen SDK
 * wrapper and the app-state, battery, network and voice controls, all bound to that activity. The
 * constructor publishes the instance through the static Ins, keeps the screen on, logs the process
 * id and heap class, and caches the app label. Each lifecycle method is a pass-through that the
 * activity calls after its own super call, and where both are involved the controls are notified
 * before the SDK wrapper. clientParams is shared state that PXMainActivity fills from the start
 * request and reads when building the engine.
 */
package com.aldalix.wmhy;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.aldalix.control.PXAppStateControl;
import com.aldalix.control.PXBatteryControl;
import com.aldalix.control.PXNetWorkControl;
import com.aldalix.voice.PXVoiceControl;
import com.aldalix.wmhy.galvafen.PXGalvaFenSDK;

public class PXGameMain {
    private PXMainActivity mActivity;
    /**
     * Holds the most recently constructed instance; PXMainActivity's worker thread and initEngine
     * reach clientParams through it.
     */
    static public PXGameMain Ins = null;
    public PXGalvaFenSDK mGalvaFen;
    public PXAppStateControl ctrlApp;
    public PXBatteryControl ctrlBattery;
    public PXNetWorkControl ctrlNet;
    public PXVoiceControl ctrlVoice;

    /**
     * Stays null until RequstURL parses the start response, and is reset to null when that parse
     * throws.
     */
    public JSONObject clientParams;
    public String appName = "";

    public PXGameMain(PXMainActivity context) {
        Ins = this;
        mActivity = context;
        mGalvaFen = new PXGalvaFenSDK(mActivity);

        ctrlApp = new PXAppStateControl(mActivity);
        ctrlBattery = new PXBatteryControl(mActivity);
        ctrlNet = new PXNetWorkControl(mActivity);
        ctrlVoice = new PXVoiceControl(mActivity);

        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.d(GameConst.TAG, "进程id=" + android.os.Process.myPid());

        ActivityManager activityManager = (ActivityManager)mActivity.getSystemService(Context.ACTIVITY_SERVICE);
        Log.d(GameConst.TAG, "进程堆大小=" + activityManager.getMemoryClass());

        appName = getAppName(context);
        if(appName == null)
            appName = "";
    }

    /**
     * Resolves the application label resource; if labelRes is 0 or unknown, getString throws, the
     * exception is logged and null is returned, which the constructor turns into an empty string.
     */
    public synchronized String getAppName(Context context) {
        String appName = null;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            int labelRid = pi.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRid);
        } catch (Exception pe) {
            pe.printStackTrace();
        }

        return appName;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mGalvaFen.onActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy() {
        ctrlBattery.onDestroy();
        ctrlNet.onDestroy();
        ctrlVoice.onDestroy();

        mGalvaFen.onDestroy();
    }
    public void onNewIntent(Intent intent) {
        mGalvaFen.onNewIntent(intent);
    }

    public void onPause() {
        // The app-state control receives 1 on pause, 2 on resume and 3 on stop.
        ctrlApp.SetState(1);
        ctrlBattery.onPause();
        ctrlNet.onPause();
        ctrlVoice.onPause();

        mGalvaFen.onPause();
    }

    public void onRestart() {
        mGalvaFen.onRestart();
    }
    public void onResume() {
        ctrlApp.SetState(2);
        ctrlBattery.onResume();
        ctrlNet.onResume();
        ctrlVoice.onResume();

        mGalvaFen.onResume();
    }

    public void onStart() {
        mGalvaFen.onStart();
    }

    public void onStop() {
        ctrlApp.SetState(3);
        ctrlVoice.onStop();

        mGalvaFen.onStop();
    }
}
