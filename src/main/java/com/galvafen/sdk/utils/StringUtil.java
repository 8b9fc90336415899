package com.galvafen.sdk.utils;

/**
 * String checks shared by the SDK.
 */
public class StringUtil {

    /**
     * True when any of the values is null, "" or the text "null"; String.valueOf(null) gives that
     * text, so DataFormatUtil relies on it.
     */
    public static boolean isEmpty(String... values) {
        // Called with no arguments, the loop never runs and the result is false.
        for (String value : values) {
            if (value == null || value.length() == 0 || "null".equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A request parameter never goes out as null: null becomes "", anything else is trimmed.
     */
    public static String trimParam(String param) {
        // Whitespace-only input becomes "".
        return param == null ? "" : param.trim();
    }
}
