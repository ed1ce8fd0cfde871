package com.telvozo.data.loader.serialize;

import com.telvozo.data.basic.BasicException;

/**
 * Parameters that write themselves: the writer sets dw before it calls writeValues.
 */
public abstract class DataParams {
    /**
     * null until the writer sets it.
     */
    public DataWrite dw;

    public abstract void writeValues() throws BasicException;
}
