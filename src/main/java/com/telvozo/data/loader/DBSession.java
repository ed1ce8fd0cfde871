/*
 * The dialect is chosen once from the URL prefix. The connection is opened lazily by connect,
 * which getConnection and begin call, and it is reopened if it was closed. begin switches
 * auto-commit off and sets the transaction flag; commit and rollback both go through end, which
 * restores auto-commit and clears the flag. close drops the connection and the flag together.
 */
package com.telvozo.data.loader;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.dialect.H2.H2;
import com.telvozo.data.loader.dialect.MySQL.MySQL;
import com.telvozo.data.loader.dialect.SessionDialect;

import e.odbo.data.OdbOContent;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * JDBC session: connects on first use and keeps that one connection; begin/commit/rollback switch
 * its auto-commit off and on again.
 */
public class DBSession implements I_Session {
    private final String url;
    private final String user;
    private final String password;
    private final SessionDialect dialect;
    private Connection connection;
    private boolean transaction = false;

    public DBSession(String url, String user, String password) throws BasicException {
        this.url = url;
        this.user = user;
        this.password = password;
        // Only H2 and MySQL URLs get a dialect; any other URL leaves getDialect returning null.
        if (url.startsWith("jdbc:h2:")) {
            dialect = new H2();
        } else if (url.startsWith("jdbc:mysql:")) {
            dialect = MySQL.C();
        } else {
            dialect = null;
        }
    }

    public void connect() throws BasicException {
        try {
            // A closed connection is replaced, so getConnection after close opens a new one.
            if (connection == null || connection.isClosed()) {
                connection = DriverManager.getConnection(url, user, password);
            }
        } catch (SQLException e) {
            throw new BasicException(e);
        }
    }

    public void close() {
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException e) {
                // the connection is dropped either way
            }
            connection = null;
        }
        // Cleared even when no connection was open.
        transaction = false;
    }

    public Connection getConnection() throws BasicException {
        connect();
        return connection;
    }

    /**
     * The read flag is ignored; reads and writes share one connection.
     */
    public Connection getConnection(boolean read) throws BasicException {
        return getConnection();
    }

    public void begin() throws BasicException {
        try {
            getConnection().setAutoCommit(false);
            transaction = true;
        } catch (SQLException e) {
            throw new BasicException(e);
        }
    }

    public void commit() throws BasicException {
        end(true);
    }

    public void rollback() throws BasicException {
        end(false);
    }

    private void end(boolean commit) throws BasicException {
        try {
            if (commit) {
                getConnection().commit();
            } else {
                getConnection().rollback();
            }
            // If commit or rollback throws, auto-commit stays off and the transaction flag stays
            // true.
            connection.setAutoCommit(true);
            transaction = false;
        } catch (SQLException e) {
            throw new BasicException(e);
        }
    }

    public boolean isTransaction() {
        return transaction;
    }

    public String getURL() {
        return url;
    }

    public SessionDialect getDialect() {
        return dialect;
    }

    public String getPlatform() {
        return OdbOContent.PLATFORM_DB;
    }
}
