/*
 * Polls the system DownloadManager for one download's progress and turns each status into
 * ProgressListener calls. start sets the query and schedules a task every 800 ms on a single
 * background thread; that task only posts a message, so the cursor query and all listener calls
 * run on the Handler's thread, the Looper of whichever thread first calls get(). Polling stops on
 * completion, failure, or 30 paused or pending polls in a row, each stop resetting the counters
 * and cancelling the future.
 */
package com.galvafen.sdk.utils.update;

import android.app.DownloadManager;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.galvafen.sdk.utils.LogUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DownloadSchedule {

    private final static int QUERY = 1;

    /**
     * consecutive paused/pending polls before giving up
     */
    private static final int DOWNLOAD_RETRY_COUNT = 1 * 30;


    private static DownloadSchedule taskJob;

    /**
     * Returns the single shared instance; the method is already synchronized, so the inner block
     * only repeats the null check.
     */
    public static synchronized DownloadSchedule get() {
        if (null == taskJob) {
            synchronized (Object.class) {
                if (null == taskJob) {
                    taskJob = new DownloadSchedule();
                }
            }
        }
        return taskJob;
    }

    private static final int DEFAULT_SCHEDULE_TIME = 800;

    private ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);

    private Future<?> future;

    /**
     * Whether onPreExecute has been sent for the current download; the first tick with a known
     * size sends it and later ticks send onProcessing.
     */
    private boolean mPreExecuted = false;

    /**
     * Consecutive paused or pending polls; any other non-failed status sets it back to 0.
     */
    private int mRetryCount = 0;

    private DownloadManager.Query downloadMgrQuery;

    private DownloadManager downloadMgr;

    private ProgressListener mListener;

    /**
     * Stops future ticks and interrupts a running one, but leaves mPreExecuted and mRetryCount
     * untouched.
     */
    public void cancel() {
        if (null != future && null != scheduledExecutorService && !scheduledExecutorService.isShutdown())
            future.cancel(true);
    }

    public void start(DownloadManager downloadMgr, long downloadId, ProgressListener listener) {
        this.downloadMgrQuery = new DownloadManager.Query().setFilterById(downloadId);
        this.mListener = listener;
        this.downloadMgr = downloadMgr;
        // A polling still running for an earlier download ends here.
        cancel();
        // Initial delay 0, so the first query is posted at once and then every 800 ms.
        future = scheduledExecutorService.scheduleAtFixedRate(new Runnable() {

            @Override
            public void run() {
                Message msg = mHandler.obtainMessage();
                msg.what = QUERY;
                mHandler.sendMessage(msg);
            }
        }, 0, DEFAULT_SCHEDULE_TIME, TimeUnit.MILLISECONDS);

    }

    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message messages) {
            switch (messages.what) {
                case QUERY: {
                    Cursor cursor = downloadMgr
                            .query(downloadMgrQuery);
                    // A missing row, such as a removed download, is skipped silently and polling
                    // continues; its empty cursor is closed.
                    if (cursor != null && cursor.moveToFirst()) {
                        long bytes_so_far = cursor
                                .getLong(cursor
                                        .getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));

                        long total_size = cursor
                                .getLong(cursor
                                        .getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                        int download_status = cursor
                                .getInt(cursor
                                        .getColumnIndex(DownloadManager.COLUMN_STATUS));
                        cursor.close();

                        LogUtil.d("total size: " + total_size + " , downloadedBytes size: " + bytes_so_far + " , status:"
                                + download_status);

                        switch (download_status) {
                            // Paused and pending share one rule: abort only after 30 stalled polls
                            // in a row, so 29 pending polls followed by a running one start the
                            // count over.
                            case DownloadManager.STATUS_PAUSED:
                                mRetryCount++;
                                if (mRetryCount >= DOWNLOAD_RETRY_COUNT) {
                                    reset();
                                    future.cancel(true);
                                    mListener.abort();
                                }
                                break;
                            case DownloadManager.STATUS_PENDING:
                                mRetryCount++;
                                if (mRetryCount >= DOWNLOAD_RETRY_COUNT) {
                                    reset();
                                    future.cancel(true);
                                    mListener.abort();
                                }
                                break;
                            case DownloadManager.STATUS_FAILED:
                                reset();
                                future.cancel(true);
                                mListener.abort();
                                break;
                            default:
                                mRetryCount = 0;
                                // A size of 0 or -1 means the total is not known yet, so nothing
                                // is reported; the first known size triggers onPreExecute instead
                                // of onProcessing, so that tick's byte count is not reported.
                                if (total_size != 0 && total_size != -1) {
                                    if (!mPreExecuted) {
                                        mPreExecuted = true;
                                        mListener.onPreExecute(total_size);
                                    } else {
                                        mListener.onProcessing(total_size, bytes_so_far);
                                    }
                                }
                                // Completion is judged by byte count, not by STATUS_SUCCESSFUL:
                                // with 5000 of 5000 bytes polling ends and onComplete follows any
                                // progress call made on that tick.
                                if (total_size == bytes_so_far) {
                                    reset();
                                    future.cancel(true);
                                    mListener.onComplete();
                                }
                                break;
                        }
                    } else if (cursor != null) {
                        cursor.close();
                    }
                    break;
                }

            }

            return true;
        }
    });

    /**
     * Clears per-download state so a later start begins with onPreExecute and a zero stall count.
     */
    private void reset() {
        mPreExecuted = false;
        mRetryCount = 0;
    }

}
