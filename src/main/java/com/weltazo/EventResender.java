package com.weltazo;

import com.alibaba.fastjson.JSON;
import com.weltazo.executor.TaskExecutor;
import com.weltazo.model.DataUploadType;
import com.weltazo.utils.database.DataBaseUtil;
import com.weltazo.utils.database.table.entity.CounterEntity;
import com.galvafen.sdk.utils.DataFormatUtil;
import com.galvafen.sdk.utils.StringUtil;
import com.galvafen.sdk.utils.GalvaFenDeviceUtils;
import com.galvafen.sdk.utils.http.HttpUtil;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Posts locally stored records one at a time. A record whose post fails stays and is tried again
 * until its count reaches maxRetries.
 */
public class EventResender {

    private final int maxRetries;
    private final int retryDelayMs;
    private static EventResender instance;

    public static synchronized EventResender getInstance() {
        if(instance == null) {
            instance = new EventResender();
        }
        return instance;
    }

    public EventResender() {
        this.maxRetries = 5;
        this.retryDelayMs = 6 * 1000;
    }

    public void resendPending() {
        // Runs one second after the previous run ends and handles only the first row of the table.
        // A failed post sleeps for the retry delay, which also holds up the next run.
        TaskExecutor.getInstance().scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // 查询collection表数据
                CounterEntity record = DataBaseUtil.getInstance().getCollection().poll();

                try {
                    // 如果有数据且网络可用，则上报数据
                    if (record != null && GalvaFenDeviceUtils.isNetworkAvailable(GameDataReporter.getInstance().getActivity())) {
                        Map<String, String> report = JSON.parseObject(record.getData(), Map.class);
                        String url = report.get("url");
                        report.remove("url");
                        report.remove(DataUploadType.TYPE_KEY);
                        String result = HttpUtil.getInstance().httpSynPost(url, report);
                        if (StringUtil.isEmpty(result) || !DataFormatUtil.strToObj(result)) {
                            // A record whose count has reached maxRetries is dropped straight away
                            // without the sleep. Otherwise it stays after the 6 second pause and is
                            // tried again on a later run.
                            if (record.getCount() >= maxRetries) {
                                DataBaseUtil.getInstance().getCollection().deleteById(record.getId());
                                return;
                            }
                            Thread.sleep(retryDelayMs);
                            return;
                        }
                        DataBaseUtil.getInstance().getCollection().deleteById(record.getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed post is kept for a later run until its count reaches maxRetries.
                    if (record != null && record.getCount() >= maxRetries) {
                        DataBaseUtil.getInstance().getCollection().deleteById(record.getId());
                    }
                }

            }
        }, 0, 1, TimeUnit.SECONDS);
    }
}
