/*
 * Implements I_SaveProvider by passing the row to one of three SentenceExec objects and returning
 * the int that its exec gives.
 */
package com.telvozo.data.user;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.sentence.SentenceExec;

/**
 * Stores rows through the given update, insert and delete sentences.
 */
public class SaveProvider implements I_SaveProvider {
    private final SentenceExec update;
    private final SentenceExec insert;
    private final SentenceExec delete;

    /**
     * Arguments come as update, insert, delete, not in the interface's insert, update, delete
     * order; swapping them runs the wrong sentence.
     */
    public SaveProvider(SentenceExec update, SentenceExec insert, SentenceExec delete) {
        this.update = update;
        this.insert = insert;
        this.delete = delete;
    }

    public int insertData(Object row) throws BasicException {
        return insert.exec(row);
    }

    public int updateData(Object row) throws BasicException {
        return update.exec(row);
    }

    public int deleteData(Object row) throws BasicException {
        return delete.exec(row);
    }
}
