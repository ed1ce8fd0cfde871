package com.telvozo.data.loader;

/**
 * Shows chosen columns of a row as text.
 */
public interface Vectorer {
    String[] getHeaders();

    /**
     * Values line up with getHeaders, one string per chosen column.
     */
    String[] getValues(Object row);
}
