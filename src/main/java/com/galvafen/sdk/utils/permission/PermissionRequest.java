/*
 * Pairs a result listener with the request code it waits for; PermissionsManager stores one per
 * pending request and matches it against the code of the system's answer.
 */
package com.galvafen.sdk.utils.permission;

/**
 * 待申请权限保存Bean
 */
public class PermissionRequest {

    public PermissionResultListener resultListener;
    /**
     * Holds -1 only until the constructor assigns the real code.
     */
    public int requestCode = -1;//权限请求码

    public PermissionRequest(PermissionResultListener resultListener, int requestCode) {
        this.resultListener = resultListener;
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public PermissionResultListener getResultListener() {
        return resultListener;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setResultListener(PermissionResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
