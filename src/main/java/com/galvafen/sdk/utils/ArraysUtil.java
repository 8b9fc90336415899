/*
 * Tells whether a string array holds a value by equals, so null matches only a null entry.
 */
package com.galvafen.sdk.utils;

import java.util.Arrays;

public class ArraysUtil {

    public static boolean contain(String[] array, String value) {
        return Arrays.asList(array).contains(value);
    }
}
