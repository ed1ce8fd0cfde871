package com.tm.bananaab.utils;

public class Tools {

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String s) {
        // Whitespace-only strings such as " " count as not empty.
        return s == null || s.length() == 0;
    }
}
