/*
 * Headers and values are both picked by the column indexes in cols, and each value is formatted by
 * the Formats at its own column index, so the two arrays line up position by position.
 */
package com.telvozo.data.loader;

import e.odbo.data.format.Formats;

/**
 * The chosen columns of an Object[] row, each through its format, with their headers.
 */
public class VectorerBasic implements Vectorer {
    private final String[] headers;
    private final Formats[] formats;
    private final int[] cols;

    public VectorerBasic(String[] headers, Formats[] formats, int[] cols) {
        this.headers = headers;
        this.formats = formats;
        this.cols = cols;
    }

    public String[] getHeaders() {
        String[] out = new String[cols.length];
        for (int i = 0; i < cols.length; i++) {
            // E.g. headers {id, name, price} with cols {2, 0} give {price, id}.
            out[i] = headers[cols[i]];
        }
        return out;
    }

    public String[] getValues(Object row) {
        Object[] values = (Object[]) row;
        String[] out = new String[cols.length];
        for (int i = 0; i < cols.length; i++) {
            out[i] = formats[cols[i]].formatValue(values[cols[i]]);
        }
        return out;
    }
}
