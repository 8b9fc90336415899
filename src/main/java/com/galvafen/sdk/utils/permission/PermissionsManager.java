/*
 * Checks and requests runtime permissions for an activity and routes the system's answer back to a
 * listener. A request reports at once when the device is below API 23 or every permission is
 * already granted; otherwise the listener is stored under its request code and the system dialog
 * is shown. The activity's permission result must then be passed to onRequestPermissionsResult,
 * which finds the stored request by code, drops it and notifies its listener.
 */
package com.galvafen.sdk.utils.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 权限检测
 */

public class PermissionsManager {

    public static PermissionsManager manager;
    private String Tag = getClass().getSimpleName();
    /**
     * Pending requests in the order they were made; a code is here exactly when it is also in
     * requestCodes, since both are added and removed together.
     */
    private ArrayList<PermissionRequest> requests = new ArrayList<>();
    private HashSet<Integer> requestCodes = new HashSet<>();

    public static PermissionsManager getInstance() {
        if (manager == null) {
            manager = new PermissionsManager();
        }
        return manager;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @NonNull
    private synchronized String[] getManifestPermissions(@NonNull final Activity activity) {
        PackageInfo packageInfo = null;
        List<String> list = new ArrayList<String>(1);
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo != null) {
            String[] permissions = packageInfo.requestedPermissions;
            if (permissions != null) {
                for (String perm : permissions) {
                    list.add(perm);
                }
            }
        }
        String[] strings = new String[list.size()];
        return list.toArray(strings);
    }

    /**
     * 获取权限级别状态
     * PackageManager.PERMISSION_GRANTED
     * PackageManager.PERMISSION_DENIED
     */
    private int[] getPermissionStatus(String[] perms, Context mContext) {
        int[] mPerms = new int[perms.length];
        for (int i = 0; i < perms.length; i++) {
            // Entries follow the order of perms, each PERMISSION_GRANTED or PERMISSION_DENIED as
            // checkSelfPermission reports it.
            mPerms[i] = ContextCompat.checkSelfPermission(mContext, perms[i]);

        }
        return mPerms;
    }

    private boolean addRequestListener(PermissionResultListener resultListener, int requestCode) {
        // HashSet.add returns false for a code already pending, so a second request with that code
        // is logged and dropped rather than queued, and the first listener stays registered.
        if (requestCodes.add(requestCode)) {
            PermissionRequest permissionRequest = new PermissionRequest(resultListener, requestCode);
            requests.add(permissionRequest);
            return true;
        } else {
            Log.e(Tag, "有相同的requestCode任务正在进行");
            return false;
        }
    }

    public synchronized boolean hasPermission(@Nullable Context mContext, @NonNull String
            permission) {
        // A null context counts as not granted instead of reaching checkSelfPermission.
        return mContext != null && (ContextCompat.checkSelfPermission(mContext,
                permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Stops at the first permission not granted; an empty array yields true.
     */
    private boolean hadAllPermissions(String[] permissions, Context context) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {

                return false;
            }
        }
        return true;
    }

    private boolean requestPermissioning(int requestCode) {
        return requestCodes.contains(requestCode);
    }

    /**
     * Request permissions if necessary for result.
     *
     * @param activity       The activity.
     * @param permissions    The permissions.
     * @param resultListener The result callback.
     * @param requestCode    The request code.
     */
    private synchronized void requestPermissionsIfNecessaryForResult(@Nullable Activity activity,
                                                                     @NonNull String[] permissions,
                                                                     @Nullable PermissionResultListener
                                                                             resultListener, int requestCode) {

        // Below API 23 permissions are granted at install, so the current status is reported at
        // once; without a listener nothing is reported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            //6.0以下，直接返回当前权限状态
            if (resultListener != null) {
                resultListener.onFinish(permissions, getPermissionStatus(permissions, activity));
            }
            return;
        }

        if (hadAllPermissions(permissions, activity)) {
            if (resultListener != null) {
                // A new int array is all zeros and PackageManager.PERMISSION_GRANTED is 0, so this
                // reports every permission as granted without checking again.
                resultListener.onFinish(permissions, new int[permissions.length]);
            }
            return;
        }
        // The system dialog appears only when the code was newly registered; on a duplicate code
        // nothing is requested and this listener is never called.
        if (addRequestListener(resultListener, requestCode)) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /**
     * Should show request permission rationale.
     *
     * @param activity   the activity
     * @param permission the permission
     * @return the boolean
     */
    public synchronized boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        // Delegates to the platform check, which is true after an earlier denial that did not
        // block further prompts.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * @param requestCode    请求码
     */
    public void requestPermissions(@Nullable Activity activity, @NonNull String[] permissions, @Nullable PermissionResultListener resultListener, int requestCode) {
        this.requestPermissionsIfNecessaryForResult(activity, permissions, resultListener, requestCode);
    }

    /**
     * 权限结果回调
     *
     * @param grantResults 0 同意  -1 不同意
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The bound uses requestCodes.size(), equal to requests.size() because both change
        // together; a matching entry leaves both collections before its listener runs, so that
        // listener can reuse the same code.
        for (int i = 0; i < requestCodes.size(); i++) {
            PermissionRequest permissionRequest = requests.get(i);
            if (permissionRequest.getRequestCode() == requestCode) {
                requestCodes.remove(requestCode);
                requests.remove(i);
                if (permissionRequest.getResultListener() != null) {
                    permissionRequest.getResultListener().onFinish(permissions, grantResults);
                }
            }
        }
    }
}
