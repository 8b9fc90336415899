/*
 * Lazily created singleton that runs the periodic log upload on a thread pool. Each run asks
 * TagCache for the encrypted batch. If the batch is not empty, it posts the batch synchronously to
 * the analytics endpoint. Only when the JSON reply carries the success status does it tell
 * TagCache to delete the uploaded rows. Otherwise the rows stay in the database and are read again
 * on a later run.
 */
package com.galvafen.sdk.log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.common.HttpConstant;
import com.galvafen.sdk.utils.LogUtil;
import com.galvafen.sdk.utils.StringUtil;
import com.galvafen.sdk.utils.http.HttpUtil;

import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TagScheduler {
    private static TagScheduler instance;
    private ScheduledExecutorService executor;
    private static final long INITIAL_DELAY_SECONDS = 1L;
    private static final long PERIOD_SECONDS = 15L;

    private TagScheduler() {
        // The pool's core size equals the number of available processors, though each start() call
        // adds just one repeating job.
        executor = new ScheduledThreadPoolExecutor(Runtime.getRuntime().availableProcessors());
    }

    public static synchronized TagScheduler getInstance() {
        if (instance == null) {
            synchronized (Object.class) {
                if (instance == null) {
                    instance = new TagScheduler();
                }
            }
        }
        return instance;
    }

    public void start() {
        // The first run comes 1 second after start(), and each later run begins 15 seconds after
        // the previous one finishes. Every call to start() schedules another repeating job.
        executor.scheduleWithFixedDelay(new UploadJob(), INITIAL_DELAY_SECONDS, PERIOD_SECONDS, TimeUnit.SECONDS);
    }

    class UploadJob implements Runnable {

        @Override
        public void run() {
            // Catching everything keeps the job repeating, because a scheduled task that throws is
            // not run again.
            try {
                Map<String, String> data = TagCache.getInstance().buildUploadParams();
                if (data.isEmpty()) {
                    LogUtil.d("TagScheduleJob : data is empty");
                } else {
                    String httpResponse = HttpUtil.getInstance().httpSynPost("https://analytics.sdk-vendor.example/mo.json",data);
                    if (StringUtil.isEmpty(httpResponse)) {
                        LogUtil.d("TagScheduleJob : httpResponse is empty ,return ");
                    } else {
                        // A reply that is not valid JSON makes parseObject throw, which the outer
                        // catch handles, and no rows are deleted.
                        JSONObject jsonObject = JSON.parseObject(httpResponse);
                        // The status must be present and equal to the success code; any other
                        // reply leaves the uploaded rows in place for a retry.
                        if (jsonObject.containsKey("status") && jsonObject.getInteger("status") == HttpConstant.CODE_SUCCESS) {
                            TagCache.getInstance().persistAndClear();
                        } else {
                            LogUtil.d("TagScheduleJob : httpResponse status is not 200 ,buffer datas will not be cleared ");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
