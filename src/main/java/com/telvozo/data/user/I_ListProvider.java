package com.telvozo.data.user;

import com.telvozo.data.basic.BasicException;

import java.util.List;

/**
 * Gives the rows of a list.
 */
public interface I_ListProvider {
    /**
     * Raw List: the element type depends on the reader behind the provider.
     */
    List loadData() throws BasicException;
}
