/*
 * Answers whether a context holds the storage-read, phone-state or Wi-Fi-state permission, each
 * method passing one fixed manifest permission to the shared PermissionsManager check, which gives
 * false for a null context.
 */
package com.galvafen.sdk.utils.permission;

import android.Manifest;
import android.content.Context;

public class MPerMissionTool {

    public static boolean hasFilePermission(Context context) {
        return PermissionsManager.getInstance().hasPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean hasPhonePermission(Context context) {
        return PermissionsManager.getInstance().hasPermission(context,
                Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean hasWifiPermission(Context context) {
        return PermissionsManager.getInstance().hasPermission(context,
                Manifest.permission.ACCESS_WIFI_STATE);
    }
}
