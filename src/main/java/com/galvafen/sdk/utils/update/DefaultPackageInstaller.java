package com.galvafen.sdk.utils.update;

import android.app.Activity;
import android.content.pm.PackageManager;

public class DefaultPackageInstaller {

    /**
     * True when the server's version code is above the installed one; a failed lookup counts as
     * no newer version.
     */
    public static boolean compareAPKVersionCode(Activity activity, int serverVersionCode) {
        try {
            int installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            // Strictly greater: server 13 over installed 12 gives true. Equal or lower gives
            // false, so the installed version is never offered again.
            return serverVersionCode > installed;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
