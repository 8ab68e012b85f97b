/*
 * Stand-in for the maker's client library (com.zsxf.framework), which no registry serves:
 * emptiness checks for texts.
 */
package com.zsxf.framework.util;

public class EmptyUtils {
    /** True for null or a text of length 0. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }
}
