/*
 * Each chosen column's value is formatted by the Formats at that same column index, and the
 * results are appended in the order of cols.
 */
package com.telvozo.data.loader;

import e.odbo.data.format.Formats;

/**
 * The chosen columns of an Object[] row, each through its format, joined by spaces.
 */
public class RenderStringBasic implements IRenderString {
    private final Formats[] formats;
    private final int[] cols;

    public RenderStringBasic(Formats[] formats, int[] cols) {
        this.formats = formats;
        this.cols = cols;
    }

    public String getRenderString(Object row) {
        Object[] values = (Object[]) row;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cols.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            // formats is indexed by column, not by position: cols {2, 0} uses formats[2] then
            // formats[0].
            sb.append(formats[cols[i]].formatValue(values[cols[i]]));
        }
        return sb.toString();
    }
}
