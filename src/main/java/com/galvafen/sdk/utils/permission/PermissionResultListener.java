/*
 * Permission-result callback whose detailed onFinish defaults to calling the bare one.
 */
package com.galvafen.sdk.utils.permission;

public abstract class PermissionResultListener {

    public void onFinish(String[] per, int[] result) {
        onFinish();
    }

    public void onFinish() {

    }
}
