package com.aldalix.utils;

/**
 * Util 推送类。
 */
public class PushUtil {

    /**
     * 设置 Account 标识。
     */
    public static void SetAccount(String actId) {
    }

    /**
     * 设置 tag 标识。
     */
    public static void SetTag(String tagStr) {
    }

    /**
     * 设置 badgeNum 标识。
     */
    public static void SetBadgeNum(int badgeNum) {
    }

    /**
     * 本地推送。
     */
    public static Long LocalPush(Long startTime, String title, String content, int msgId, String extras, int type) {
        // This always returns 0, whatever arguments are passed.
        return 0L;
    }
}
