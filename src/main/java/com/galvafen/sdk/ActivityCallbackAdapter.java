/*
 * Implements every IActivityCallback event with an empty body, so a subclass may override any
 * subset and the rest are ignored when forwarded.
 */
package com.galvafen.sdk;

import android.content.Intent;

/**
 * Empty IActivityCallback, so a channel overrides only the events it needs.
 */
public class ActivityCallbackAdapter implements IActivityCallback {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
