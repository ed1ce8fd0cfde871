package com.telvozo.data.loader.serialize.serializer;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.serialize.DataRead;

/**
 * Turns the current row into an object.
 */
public interface SerializerRead<T> {
    /**
     * dr stands on the row to read.
     */
    T readValues(DataRead dr) throws BasicException;
}
