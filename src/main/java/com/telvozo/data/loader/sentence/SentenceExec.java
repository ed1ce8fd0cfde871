package com.telvozo.data.loader.sentence;

import com.telvozo.data.basic.BasicException;

/**
 * A statement that changes data and gives the count of rows it touched.
 */
public interface SentenceExec {
    /**
     * Gives the count of rows changed.
     */
    int exec() throws BasicException;

    int exec(Object params) throws BasicException;
}
