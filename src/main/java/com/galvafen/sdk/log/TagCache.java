/*
 * Lazily created singleton that turns the stored log rows into an encrypted upload request and
 * later deletes the rows that were sent. buildUploadParams reads recent SessionRecords, serializes
 * them with the common report parameters into JSON, encrypts the JSON with a random 16-character
 * key, and encrypts that key too. It also collects the ids of the rows it read in a shared buffer.
 * persistAndClear, which TagScheduler calls only after a successful upload, deletes exactly those
 * ids and empties the buffer. So the two calls must run as a pair, in that order.
 */
package com.galvafen.sdk.log;

import com.alibaba.fastjson.JSON;
import com.weltazo.BatchEventCache;
import com.weltazo.utils.CryptoUtils;
import com.weltazo.utils.ReportParamsBuilder;
import com.weltazo.utils.database.DataBaseUtil;
import com.weltazo.utils.database.table.TagTable;
import com.weltazo.utils.database.table.entity.SessionRecord;
import com.galvafen.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class TagCache {
    private static TagCache instance;
    private TagTable logTable;
    /**
     * Holds the ids read by the last buildUploadParams as a comma-separated list with a trailing
     * comma, such as "3,7,". It is shared state between building a request and deleting the rows.
     */
    private StringBuilder buffer;

    private TagCache() {
        buffer = new StringBuilder();
        logTable = DataBaseUtil.getInstance().getLogs();
    }

    public static synchronized TagCache getInstance() {
        if (instance == null) {
            synchronized (Object.class) {
                if (instance == null) {
                    instance = new TagCache();
                }
            }
        }
        return instance;
    }

    private String takeBuffer() {
        // Removes only the trailing comma, so "3,7," becomes "3,7". An empty buffer is returned as
        // "".
        if (buffer.length() > 1) {
            buffer.deleteCharAt(buffer.length() - 1);
            return buffer.toString();
        } else {
            return buffer.toString();
        }
    }

    private void clearBuffer() {
        buffer.delete(0, buffer.length());
    }

    Map<String, String> buildUploadParams() {
        Map<String, String> result;
        try {
            result = new HashMap<>();
            Vector<SessionRecord> logs = logTable.queryRecent();
            if (!logs.isEmpty()) {
                List<Map<String, String>> jsonList = new ArrayList<>();
                for (SessionRecord log : logs) {
                    Map<String, String> singleRecord = new HashMap<>();
                    singleRecord.put("event_code", String.valueOf(log.getCode()));
                    // String.valueOf turns a null content into the literal text "null", not an
                    // empty field.
                    singleRecord.put("event_des", String.valueOf(log.getContent()));
                    singleRecord.put("event_show", String.valueOf(log.getPriority()));
                    singleRecord.put("ts", String.valueOf(log.getTime()));
                    singleRecord.put("log_id", log.getUuid());
                    singleRecord.put("cat", "App");
                    singleRecord.put("act", "Monitor");
                    jsonList.add(singleRecord);
                    // Each uploaded row's id is recorded so that only these rows are deleted after
                    // the server accepts them.
                    buffer.append(log.getId());
                    buffer.append(",");
                }
                Map<String, Object> params = new HashMap<>();
                params.put("common", ReportParamsBuilder.buildOsnParams());
                params.put("data", jsonList);
                String content = JSON.toJSONString(params);
                LogUtil.d("structure:" + content);
                //对推送数据进行加密
                String secretKey = CryptoUtils.randomString(16);
                String data = BatchEventCache.getInstance().encryptData(content, secretKey);
                String secret = BatchEventCache.getInstance().encryptKey(secretKey);//加密密钥值
                result.put("ic", "Tracks");
                result.put("data", data);
                result.put("secret", secret);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure an empty map is returned, which the caller treats the same as having
            // nothing to upload.
            result = new HashMap<>();
        }
        return result;
    }

    /**
     * Deletes the rows whose ids were gathered by the last build, then empties the buffer so the
     * next batch starts with no ids.
     */
    void persistAndClear() {
        String str = takeBuffer();
        logTable.deleteByIds(str);
        clearBuffer();
    }
}
