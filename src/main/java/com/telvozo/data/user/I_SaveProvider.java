package com.telvozo.data.user;

import com.telvozo.data.basic.BasicException;

/**
 * Stores one row: inserts, updates or deletes it.
 */
public interface I_SaveProvider {
    /**
     * row is untyped; its shape must suit the provider's writers.
     */
    int insertData(Object row) throws BasicException;

    int updateData(Object row) throws BasicException;

    int deleteData(Object row) throws BasicException;
}
