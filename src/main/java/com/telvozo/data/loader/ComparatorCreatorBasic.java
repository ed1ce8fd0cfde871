package com.telvozo.data.loader;

import com.telvozo.data.loader.serialize.Datas;

import java.util.Comparator;

/**
 * Compares Object[] rows on the chosen columns in turn; a null value sorts first.
 */
public class ComparatorCreatorBasic implements ComparatorCreator {
    private final int[] cols;

    /**
     * The headers and types are those of all columns; values compare by their own Comparable.
     */
    public ComparatorCreatorBasic(String[] headers, Datas[] datas, int[] cols) {
        // Headers and types are not kept; only the column indexes affect the order.
        this.cols = cols;
    }

    public Comparator<Object> createComparator() {
        return (a, b) -> {
            Object[] ra = (Object[]) a;
            Object[] rb = (Object[]) b;
            for (int c : cols) {
                Comparable va = (Comparable) ra[c];
                Object vb = rb[c];
                // A null sorts below any value and two nulls are equal, so the next column
                // decides.
                int r = va == null ? (vb == null ? 0 : -1) : (vb == null ? 1 : va.compareTo(vb));
                if (r != 0) {
                    return r;
                }
            }
            // Rows equal on every chosen column compare equal, as do all rows when cols is empty.
            return 0;
        };
    }
}
