/*
 * Maps each selected column to a row slot of the same position, using datas[i] for column i + 1;
 * datas must list the column types in select order.
 */
package com.telvozo.data.loader.serialize.serializer.read;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.serialize.DataRead;
import com.telvozo.data.loader.serialize.Datas;
import com.telvozo.data.loader.serialize.serializer.SerializerRead;

/**
 * Reads a whole row as an Object[], one value per column type.
 */
public class SerializerReadBasic implements SerializerRead<Object[]> {
    private final Datas[] datas;

    public SerializerReadBasic(Datas[] datas) {
        this.datas = datas;
    }

    public Object[] readValues(DataRead dr) throws BasicException {
        Object[] row = new Object[datas.length];
        for (int i = 0; i < datas.length; i++) {
            // Adds 1 because JDBC columns count from 1: datas[0] reads column 1.
            row[i] = datas[i].getValue(dr, i + 1);
        }
        return row;
    }
}
