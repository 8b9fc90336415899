/*
 * Shows an explanation dialog before a permission request: on the UI thread it builds an
 * AlertDialog naming the entity's explained permission, and only the confirm button asks the
 * system for that one permission under the entity's code; the other button just dismisses.
 */
package com.galvafen.sdk.utils.permission;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

import com.galvafen.sdk.GalvaFenGameSDK;

public class PermissionDialog {

    public static void begUserForPermission(final PermissionEntity entity) {
        GalvaFenGameSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(GalvaFenGameSDK.getInstance().getContext())
                        .setMessage("为了确保您的游戏体验\n需要使用【" + entity.getExplain() + "】权限\n我们将竭力保证您的信息安全\n是否授权？")
                        .setPositiveButton("确定授权", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // This call skips PermissionsManager, so no PermissionRequest is
                                // stored for the code and a forwarded result finds no listener
                                // there.
                                ActivityCompat.requestPermissions(GalvaFenGameSDK.getInstance().getContext(), new String[]{entity.getPermission()}, entity.getRequestCode());
                            }
                        })
                        .setNegativeButton("残忍拒绝", null)
                        .create().show();
            }
        });
    }
}
