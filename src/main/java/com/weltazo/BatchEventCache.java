/*
 * Buffers batch-type event maps in memory and turns each buffer into one encrypted record in the
 * local collection table, from which EventResender later posts it. A batch is written when
 * addEvent brings the buffer to thirty, when flush is called, or by the periodic task the
 * constructor schedules. Each of these holds the instance lock and clears the buffer only after a
 * successful write, so on failure the events are kept for the next try. The record holds the JSON
 * payload encrypted with a fresh random AES key, plus that key encrypted with the configured RSA
 * public key.
 */
package com.weltazo;

import com.alibaba.fastjson.JSON;
import com.weltazo.config.ApiConfig;
import com.weltazo.executor.TaskExecutor;
import com.weltazo.model.DataUploadType;
import com.weltazo.utils.CryptoUtils;
import com.weltazo.utils.ReportParamsBuilder;
import com.weltazo.utils.database.DataBaseUtil;
import com.galvafen.sdk.utils.Base64;
import com.galvafen.sdk.utils.LogUtil;
import com.galvafen.sdk.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

public class BatchEventCache {

    private static BatchEventCache instance;
    private Vector<Map<String, String>> pendingEvents;
    /**
     * Checked after each add; once a write has failed the size stays at or above this, so every
     * later addEvent tries again.
     */
    private final int maxBatchSize = 30;

    public static synchronized BatchEventCache getInstance() {
        if (instance == null) {
            instance = new BatchEventCache();
        }
        return instance;
    }

    /**
     * Each construction schedules its own periodic writer on the executor.
     */
    public BatchEventCache() {
        pendingEvents = new Vector<>();
        // Every 60 seconds, after a first 60 second delay, whatever has built up is written out
        // even if the batch is not full. The buffer is cleared only when the write succeeded, so
        // on failure the events stay for the next attempt. Writing and clearing hold the cache's
        // lock, as addEvent and flush do, so no event is added between them.
        TaskExecutor.getInstance().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                synchronized (BatchEventCache.this) {
                    // 发送数据
                    boolean result = sendBatch();
                    if (result) {
                        pendingEvents.clear();
                    }
                }
            }
        }, 60, 60, TimeUnit.SECONDS);
    }

    /**
     * Returns the Base64 of the RSA-encrypted bytes of str in the platform default charset, or an
     * empty string if encryption throws.
     */
    public String encryptKey(String str) {
        String secret;
        try {
            byte[] secretData = CryptoUtils.rsaEncrypt(str.getBytes(), ApiConfig.PUBLIC_KEY);
            secret = Base64.encode(secretData);
        } catch(Exception e) {
            secret = "";
            e.printStackTrace();
        }
        return secret;
    }

    /**
     * Returns the Base64 of str AES-encrypted under key, or an empty string if encryption throws.
     */
    public String encryptData(String str, String key) {
        String secret;
        try {
            byte[] secretData = CryptoUtils.aesEncrypt(str, key);
            secret = Base64.encode(secretData);
        } catch(Exception e) {
            secret = "";
            e.printStackTrace();
        }
        return secret;
    }

    public synchronized void addEvent(Map<String, String> data) {
        // The routing marker is removed so it is not sent inside the batch.
        data.remove(DataUploadType.TYPE_KEY);
        pendingEvents.add(data);
        if (pendingEvents.size() >= maxBatchSize) {
            boolean result = sendBatch();
            if (result) {
                pendingEvents.clear();
            }
        }
    }

    /**
     * Not synchronized itself, so callers hold the instance lock. Returns false for an empty
     * buffer, a failed emptiness check on the encrypted parts or any exception, and the caller
     * then keeps the events.
     */
    public boolean sendBatch() {
        boolean result = false;
        try {
            if (pendingEvents.size() == 0) {
                return result;
            }

            // 生成请求参数
            Map<String, Object> params = new HashMap<>();
            params.put("common", ReportParamsBuilder.buildOsnParams());
            // The live Vector is serialized here rather than a snapshot, which is why callers keep
            // the lock until the buffer is cleared.
            params.put("data", pendingEvents);
            String jsonData = JSON.toJSONString(params);
            LogUtil.d("batchEvent:" + jsonData);
            // 生成密钥
            String key = CryptoUtils.randomString(16);
            String data = encryptData(jsonData, key);
            String secret = encryptKey(key);

            if(!StringUtil.isEmpty(data, secret)) {
                Map<String, String> record = new HashMap<>();
                record.put("ic", "Tracks");
                record.put("secret", secret);
                record.put("data", data);
                record.put("url", "https://analytics.example/mo.json");
                DataBaseUtil.getInstance().getCollection().insert(JSON.toJSONString(record));
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public synchronized void flush() {
        boolean result = sendBatch();
        if (result) {
            pendingEvents.clear();
        }
    }
}
