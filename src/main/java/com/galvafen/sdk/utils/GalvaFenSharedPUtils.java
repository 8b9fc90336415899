/*
 * Reads and writes primitive values in one private SharedPreferences file named by SP_NAME, giving
 * the SDK a single key-value store; GalvaFenDeviceUtils keeps its cached device id and MAC here.
 * Most methods open the file through the application context, while contains and remove use the
 * given context; the name is the same, so all reach the same file. Every write uses commit, so it
 * is on disk when the method returns, and the boolean success result is discarded.
 */
package com.galvafen.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class GalvaFenSharedPUtils {
    private static final String SP_NAME = "galvafen_sp_storage";

    public static void clear(Context context)
    {
        // Removes every key in the file, including cached identifiers, so a later getDeviceId
        // computes and stores a new value.
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    public static boolean contains(Context context, String key) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).contains(key);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static float getFloat(Context context, String key, float defValue) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getFloat(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        // Returns defValue only when the key is absent; a key stored with another type makes
        // SharedPreferences throw ClassCastException.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void putFloat(Context context, String key, float value) {
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        // A null value removes the key, as SharedPreferences.Editor.putString defines.
        editor.putString(key, value);
        editor.commit();
    }

    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.commit();

    }

}
