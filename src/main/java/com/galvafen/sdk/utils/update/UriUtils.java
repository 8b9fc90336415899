/*
 * Resolves a content or file Uri to a local filesystem path or File, and checks whether the system
 * download provider package is enabled. absoluteImageFile builds on absoluteImagePath, which reads
 * the MediaStore data column and falls back to the Uri's own path when that query yields nothing
 * readable. All members are static and the constructor is private, so the class is never
 * instantiated.
 */
package com.galvafen.sdk.utils.update;

import android.content.Context;
import android.content.CursorLoader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * 工具类
 */
public class UriUtils {

    private UriUtils() {
    }

    /**
     * Returns null when the resolved path is empty, names a directory or does not exist; otherwise
     * returns the File for that path.
     */
    public static File absoluteImageFile(Context context, Uri uri) {
        File file = null;
        String path = absoluteImagePath(context, uri);
        if (!TextUtils.isEmpty(path)) {
            File pathFile = new File(path);
            if (pathFile.isDirectory() || !pathFile.exists()) {
                Log.w("UriUtils", "file can not found");
            } else {
                file = pathFile;
            }
        }

        return file;

    }

    public static String absoluteImagePath(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(context, contentUri, proj, null, null, null);
        // loadInBackground runs the query synchronously on the calling thread. A null cursor, a
        // missing column (index -1) or an empty result makes the following calls throw, which
        // sends control to the file-path fallback.
        Cursor cursor = loader.loadInBackground();
        try {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            // workaround for case of "contentUri" is file Uri like
            // file:///xxxx/hello.jpeg
            Log.w("UriUtils", "Uri is file");
            return contentUri.getPath();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 检查下载管理器是否可用
     *
     * @param context 上下文
     * @return true, 可以使用下载管理器 false, 不可以使用
     */
    public static boolean isDownloadManagerAvailable(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // getApplicationEnabledSetting throws for a package that is not installed, and the
            // catch turns that into false.
            int state = packageManager.getApplicationEnabledSetting("com.android.providers.downloads");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                        && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                        && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
