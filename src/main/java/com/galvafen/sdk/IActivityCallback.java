package com.galvafen.sdk;

import android.content.Intent;

import com.galvafen.sdk.common.IBaseListener;

/**
 * Activity lifecycle events that GalvaFenGameSDK forwards to every registered listener.
 */
public interface IActivityCallback extends IBaseListener {

    /**
     * Every listener gets each result whatever the requestCode, so each must check for its own
     * code.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void onNewIntent(Intent intent);

    void onPause();

    void onRestart();

    void onResume();

    void onStart();

    void onStop();
}
