/*
 * Shows short or long toasts from either a string or a resource id. Each public method picks the
 * duration and calls a private showToast. That method takes the Application context from the given
 * activity and posts the toast through the SDK singleton's runOnMainThread.
 */
package com.galvafen.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.galvafen.sdk.GalvaFenGameSDK;

public class GalvaFenToast {

    private static void showToast(final Activity activity, final int resId, final int duration) {

        // A null activity means no toast and no error.
        if (activity != null) {

            // The runnable holds the Application context rather than the activity, so the toast is
            // not tied to that activity.
            final Context context = activity.getApplication();
            GalvaFenGameSDK.getInstance().runOnMainThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(context, resId, duration).show();
                }
            });
        }
    }

    private static void showToast(final Activity activity, final String text, final int duration) {

        if (activity != null) {

            final Context context = activity.getApplication();
            GalvaFenGameSDK.getInstance().runOnMainThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(context, text, duration).show();
                }
            });
        }
    }

    /**
     * long 时间提示
     *
     * @param activity
     * @param msg
     */
    public static void showToastLong(Activity activity, String msg) {
        showToast(activity, msg, Toast.LENGTH_LONG);
    }

    /**
     * long 时间提示
     *
     * @param activity
     * @param msgId
     */
    public static void showToastLong(Activity activity, int msgId) {
        showToast(activity, msgId, Toast.LENGTH_LONG);
    }

    /**
     * short 时间提示
     *
     * @param activity
     * @param msg
     */
    public static void showToastShort(Activity activity, String msg) {
        showToast(activity, msg, Toast.LENGTH_SHORT);
    }

    /**
     * short 时间提示
     *
     * @param activity
     * @param msgId
     */
    public static void showToastShort(Activity activity, int msgId) {
        showToast(activity, msgId, Toast.LENGTH_SHORT);
    }

}
