package com.telvozo.data.loader;

import java.util.Comparator;

/**
 * Orders rows by chosen columns.
 */
public interface ComparatorCreator {
    /**
     * Rows arrive as Object; the implementation decides their shape, such as Object[].
     */
    Comparator<Object> createComparator();
}
