/*
 * Wraps android.util.Log with tags naming the calling class, method and line, prefixed by
 * customTagPrefix. Every level except error is silent unless the SDK instance reports debug mode,
 * while e always logs. The single-message d, i and e calls cut long messages into chunks through
 * strSplit and log each under the same tag, whereas v, w and wtf pass the message whole.
 */
package com.galvafen.sdk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.galvafen.sdk.GalvaFenGameSDK;

import java.util.ArrayList;

public class LogUtil {


    /**
     * Public and mutable; setting it to null or empty drops the prefix and its colon from every
     * tag.
     */
    public static String customTagPrefix = "galvafen_log";
    private static final int LOG_MAX_LENGTH = 3500;

    public static void d(String message) {
        if (GalvaFenGameSDK.getInstance().isDebug()) {
            String tagName = generateTag();
            for (String msg : strSplit(message)) {
                Log.d(tagName, msg);
            }
        }
    }

    public static void d(String message, Throwable t) {
        if (GalvaFenGameSDK.getInstance().isDebug()) {
            Log.d(generateTag(), message, t);
        }
    }

    public static void e(String message) {
        String tagName = generateTag();
        for (String msg : strSplit(message)) {
            Log.e(tagName, msg);
        }
    }

    public static void e(String message, Throwable t) {
        Log.e(generateTag(), message, t);
    }

    private static String generateTag() {
        // Index 0 is this method and index 1 the LogUtil method that called it, so index 2 is the
        // caller's frame. This holds only when generateTag is called directly from a public
        // logging method; another helper in between would tag the wrong frame.
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String tag = "%s.%s(L:%d)";
        String callerClazzName = caller.getClassName();
        callerClazzName = callerClazzName.substring(callerClazzName
                .lastIndexOf(".") + 1);
        tag = String.format(tag, callerClazzName, caller.getMethodName(),
                caller.getLineNumber());
        tag = TextUtils.isEmpty(customTagPrefix) ? tag : customTagPrefix
                + ":" + tag;
        return tag;
    }

    public static void i(String message) {
        if (GalvaFenGameSDK.getInstance().isDebug()) {
            String tagName = generateTag();
            for (String msg : strSplit(message)) {
                Log.i(tagName, msg);
            }
        }
    }

    public static void i(String message, Throwable t) {
        if (GalvaFenGameSDK.getInstance().isDebug()) {
            Log.i(generateTag(), message, t);
        }
    }

    /**
     * 因为系统限制，长度达到一定值时logcat就会省略多余的日志 将日志根据长度进行分段，这样日志就不会被省略。
     *
     * @param msg
     * @return
     */
    private static ArrayList<String> strSplit(String msg) {
        ArrayList<String> list = new ArrayList<>();
        // A message that StringUtil.isEmpty accepts is passed on unchanged as the single entry.
        if (StringUtil.isEmpty(msg)) {
            list.add(msg);
        } else {
            // 长度小于限制直接返回
            if (msg.length() < LOG_MAX_LENGTH) {
                list.add(msg);

            } else {
                // 大于限制分割后再返回
                int size = msg.length();
                // The chunk count is the ceiling of length over 3500: 8000 chars gives 2, bumped
                // to 3 since 7000 < 8000, producing ranges 0-3500, 3500-7000 and 7000-8000;
                // exactly 7000 chars gives two chunks with no bump.
                int idx = size / LOG_MAX_LENGTH;

                // 是否有余数
                int last = idx * LOG_MAX_LENGTH;
                if (last < msg.length()) {
                    idx += 1;
                }

                int start;
                int end;
                for (int i = 0; i < idx; i++) {
                    start = i * LOG_MAX_LENGTH;
                    end = (i + 1) * LOG_MAX_LENGTH;
                    if (end > msg.length()) {
                        end = msg.length();
                    }
                    list.add(msg.substring(start, end));
                }
            }
        }
        return list;
    }

    public static void v(String message) {
        if (GalvaFenGameSDK.getInstance().isDebug()) {
            Log.v(generateTag(), message);
        }
    }

    public static void v(String message, Throwable t) {
        if (GalvaFenGameSDK.getInstance().isDebug()) {
            Log.v(generateTag(), message, t);
        }
    }

    public static void w(String message) {
        if (GalvaFenGameSDK.getInstance().isDebug()) {
            Log.w(generateTag(), message);
        }
    }

    public static void w(String message, Throwable t) {
        if (GalvaFenGameSDK.getInstance().isDebug()) {
            Log.w(generateTag(), message, t);
        }
    }

    public static void w(Throwable tr) {
        if (GalvaFenGameSDK.getInstance().isDebug()) {
            Log.w(generateTag(), tr);
        }
    }

    public static void wtf(String message) {
        if (GalvaFenGameSDK.getInstance().isDebug()) {
            Log.wtf(generateTag(), message);
        }
    }

    public static void wtf(String message, Throwable t) {
        if (GalvaFenGameSDK.getInstance().isDebug()) {
            Log.wtf(generateTag(), message, t);
        }
    }

    public static void wtf(Throwable tr) {
        if (GalvaFenGameSDK.getInstance().isDebug()) {
            Log.wtf(generateTag(), tr);
        }
    }

}
