/*
 * A single shared writer that gives the DataParams this call's DataWrite and then lets it bind its
 * own values.
 */
package com.telvozo.data.loader.serialize.serializer.write;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.serialize.DataParams;
import com.telvozo.data.loader.serialize.DataWrite;
import com.telvozo.data.loader.serialize.serializer.SerializerWrite;

/**
 * Lets a DataParams write its own values.
 */
public class SerializerWriteParams implements SerializerWrite<DataParams> {
    public static final SerializerWriteParams INSTANCE = new SerializerWriteParams();

    private SerializerWriteParams() {
    }

    public void writeValues(DataWrite dp, DataParams obj) throws BasicException {
        // Assigned before writeValues runs so the values go to this call's DataWrite; it stays set
        // afterwards.
        obj.dw = dp;
        obj.writeValues();
    }
}
