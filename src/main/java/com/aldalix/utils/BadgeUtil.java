/*
 * Utility holder with no members whose private constructor throws, so no instance can exist.
 */
package com.aldalix.utils;

/**
 * Util 角标类。
 */
public class BadgeUtil {

    private BadgeUtil() throws InstantiationException {
        throw new InstantiationException("This class is not for instantiation");
    }
}
