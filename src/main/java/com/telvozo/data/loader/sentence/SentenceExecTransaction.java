package com.telvozo.data.loader.sentence;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.I_Session;

/**
 * Runs execInTransaction between begin and commit, rolling back when it fails; inside a
 * transaction that is already open it just joins it.
 */
public abstract class SentenceExecTransaction implements SentenceExec {
    private final I_Session session;

    public SentenceExecTransaction(I_Session session) {
        this.session = session;
    }

    public int exec() throws BasicException {
        return exec(null);
    }

    public int exec(Object params) throws BasicException {
        // A nested call joins the open transaction; commit and rollback are left to whoever opened
        // it.
        if (session.isTransaction()) {
            return execInTransaction(params);
        }
        session.begin();
        try {
            int result = execInTransaction(params);
            session.commit();
            return result;
        } catch (BasicException | RuntimeException e) {
            session.rollback();
            throw e;
        }
    }

    protected abstract int execInTransaction(Object params) throws BasicException;
}
