/*
 * Request codes and one-element permission arrays for phone-state, Wi-Fi and storage access.
 */
package com.galvafen.sdk.utils.permission;

import android.Manifest;

public class PermissionConstant {

    public static final int REQUEST_CODE_PHONE_STATE = 200;
    /**
     * Codes chain from 200, giving phone 200, file 201 and Wi-Fi 202; they must stay distinct
     * because PermissionsManager refuses a second pending request with the same code.
     */
    public static final int REQUEST_CODE_FILE_STATE = REQUEST_CODE_PHONE_STATE + 1;
    public static final int REQUEST_CODE_WIFI_STATE = REQUEST_CODE_FILE_STATE + 1;
    /*
    *
      用户电话权限,读取设备硬件信息
     */
    public static final String[] PERMISSION_PHONE_STATE = {
            Manifest.permission.READ_PHONE_STATE
    };
    /*
     * WIFI 权限
     */
    public static final String[] PERMISSION_WIFI_STATE = {
            Manifest.permission.ACCESS_WIFI_STATE
    };
    /*
     * 存储权限
     */
    public static final String[] PERMISSION_FILE_STATE = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

}
