package com.telvozo.data.loader;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.dialect.SessionDialect;

import java.sql.Connection;

/**
 * One database connection with its transaction state; reads may ask for a read connection.
 */
public interface I_Session {

    void connect() throws BasicException;

    void close();

    Connection getConnection() throws BasicException;

    /**
     * The read flag lets an implementation hand out a separate read connection. It may also return
     * the same one.
     */
    Connection getConnection(boolean read) throws BasicException;

    void begin() throws BasicException;

    void commit() throws BasicException;

    void rollback() throws BasicException;

    /**
     * Reports whether begin has run without a matching commit or rollback.
     */
    boolean isTransaction();

    String getURL() throws BasicException;

    SessionDialect getDialect();

    String getPlatform();
}
