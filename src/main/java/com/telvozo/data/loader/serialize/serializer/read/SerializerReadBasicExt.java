/*
 * Fills only the slots named by colindex; every other slot of the row stays null.
 */
package com.telvozo.data.loader.serialize.serializer.read;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.serialize.DataRead;
import com.telvozo.data.loader.serialize.Datas;
import com.telvozo.data.loader.serialize.serializer.SerializerRead;

/**
 * Reads the chosen columns, selected in that order, into their places of a full-width row.
 */
public class SerializerReadBasicExt implements SerializerRead<Object[]> {
    private final Datas[] datas;
    private final int[] colindex;

    public SerializerReadBasicExt(Datas[] datas, int[] colindex) {
        this.datas = datas;
        this.colindex = colindex;
    }

    public Object[] readValues(DataRead dr) throws BasicException {
        Object[] row = new Object[datas.length];
        for (int i = 0; i < colindex.length; i++) {
            // Example: datas of length 4 and colindex {2, 0} read result column 1 with datas[2]
            // into row[2], and column 2 with datas[0] into row[0].
            row[colindex[i]] = datas[colindex[i]].getValue(dr, i + 1);
        }
        return row;
    }
}
