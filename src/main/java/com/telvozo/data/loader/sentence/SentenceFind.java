package com.telvozo.data.loader.sentence;

import com.telvozo.data.basic.BasicException;

/**
 * A statement that gives its first row, or null when none matches.
 */
public interface SentenceFind {
    /**
     * Gives the first row, or null.
     */
    Object find() throws BasicException;

    Object find(Object params) throws BasicException;
}
