package com.galvafen.sdk.utils.update;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galvafen.sdk.utils.FileUtil;
import com.galvafen.sdk.utils.LogUtil;

import java.io.File;

/**
 * Downloads the APK of an update through the system DownloadManager and hands it to the package
 * installer.
 */
public class Updater {

    private static Updater instance;

    private Application application;
    private UpdateSetting setting;
    private DownloadManager downloadManager;
    /**
     * -1 means no download is enqueued; clear puts it back to -1.
     */
    private long downloadId = -1;
    private File apkFile;

    public static synchronized Updater getInstance() {
        if (instance == null) {
            instance = new Updater();
        }
        return instance;
    }

    /**
     * Must run before any other method; until then setting and downloadManager are null.
     */
    public void init(Application application, UpdateSetting setting) {
        this.application = application;
        this.setting = setting;
        this.downloadManager = (DownloadManager) application.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * The setting picks the way: forced goes to forciblyUpdate, otherwise update.
     */
    public void update(boolean forced) {
        if (forced) {
            setting.forciblyUpdate();
        } else {
            setting.update();
        }
    }

    /**
     * The system notification shows the progress; nothing is drawn in the game.
     */
    public void updateBackground() {
        enqueue();
    }

    /**
     * Progress goes to the setting's listener; must be called on the main thread, where
     * DownloadSchedule posts its queries.
     */
    public void updateForeground() {
        enqueue();
        // enqueue runs first, so the schedule watches the id of the download just started.
        DownloadSchedule.get().start(downloadManager, downloadId, setting.getProcessListener());
    }

    private void enqueue() {
        ICheckUpdate checkUpdate = setting.getCheckUpdate();
        String url = checkUpdate.updateURL();
        // The file name comes from the URL, so the same URL always maps to the same path.
        apkFile = new File(FileUtil.getDownloadDir(), FileUtil.filterUrlGetFileName(url));
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationUri(Uri.fromFile(apkFile));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");
        // Each call enqueues a new download and replaces downloadId and apkFile, so clear
        // afterwards removes only the latest.
        downloadId = downloadManager.enqueue(request);
        LogUtil.d("download enqueue#" + downloadId + " " + url);
    }

    /**
     * False when there is no downloaded file to install.
     */
    public boolean installAPKByDownload() {
        // False when nothing was enqueued, after clear, or when the file is gone from disk.
        if (apkFile == null || !apkFile.exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // NEW_TASK is required because the intent starts from the Application context, not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
        return true;
    }

    /**
     * Drops the download and its file, so the next attempt starts over.
     */
    public void clear() {
        if (downloadId != -1) {
            downloadManager.remove(downloadId);
            downloadId = -1;
        }
        if (apkFile != null) {
            apkFile.delete();
            apkFile = null;
        }
    }
}
