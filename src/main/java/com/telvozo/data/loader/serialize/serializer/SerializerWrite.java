package com.telvozo.data.loader.serialize.serializer;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.serialize.DataWrite;

/**
 * Writes an object into the parameters of a statement.
 */
public interface SerializerWrite<T> {
    /**
     * Positions that dp takes count from 1.
     */
    void writeValues(DataWrite dp, T obj) throws BasicException;
}
