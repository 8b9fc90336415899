package com.galvafen.sdk.utils.http.param;

import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.utils.MD5;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request parameters that HttpUtil signs before sending.
 */
public class XYRequestParam<K, V> extends HashMap<K, V> {

    /**
     * sign = md5("k1=v1&k2=v2..." + appKey) over the other entries sorted by key; a sign left from
     * an earlier call is dropped first, so signing twice gives the same value.
     */
    public void sign() {
        remove("sign");
        // Keys sort by String order, case-sensitive: {b=2, a=1} signs "a=1&b=2" followed by the
        // app key.
        Map<String, String> sorted = new TreeMap<>();
        for (Map.Entry<K, V> entry : entrySet()) {
            // A null key or value is signed as the text "null".
            sorted.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(entry.getKey()).append("=").append(entry.getValue());
        }
        // The app key is appended with no separator.
        builder.append(GalvaFenGameSDK.getInstance().getAppKey());
        put((K) "sign", (V) MD5.md5(builder.toString()));
    }
}
