/*
 * Receives DownloadSchedule's calls: size once, then progress, then completion or abort.
 */
package com.galvafen.sdk.utils.update;

public interface ProgressListener {

    void onPreExecute(long total_size);

    void onProcessing(long total_size, long bytes_so_far);

    void onComplete();

    void abort();

}
