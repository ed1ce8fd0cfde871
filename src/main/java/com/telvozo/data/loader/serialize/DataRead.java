/*
 * Wraps a ResultSet whose cursor the caller moves, reading one column of the current row by
 * position and type. Every SQLException becomes a BasicException. Datas and the readers in
 * serializer.read call it with positions counted from 1.
 */
package com.telvozo.data.loader.serialize;

import com.telvozo.data.basic.BasicException;

import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * The current row of a result set; positions count from 1 and SQL NULL reads as null.
 */
public class DataRead {
    private final ResultSet rs;

    public DataRead(ResultSet rs) {
        this.rs = rs;
    }

    public String getString(int index) throws BasicException {
        return getObject(index, String.class);
    }

    /**
     * Same as getInteger; both read through getObject with Integer.class, so SQL NULL gives null
     * rather than 0.
     */
    public Integer getInt(int index) throws BasicException {
        return getObject(index, Integer.class);
    }

    public Integer getInteger(int index) throws BasicException {
        return getObject(index, Integer.class);
    }

    public Long getLong(int index) throws BasicException {
        return getObject(index, Long.class);
    }

    public Date getTimestamp(int index) throws BasicException {
        try {
            return rs.getTimestamp(index);
        } catch (SQLException e) {
            throw new BasicException(e);
        }
    }

    /**
     * Returns whatever getTimestamp gives, a java.sql.Timestamp, even for a DATE column.
     */
    public Date getDate(int index) throws BasicException {
        return getTimestamp(index);
    }

    public Double getDouble(int index) throws BasicException {
        return getObject(index, Double.class);
    }

    public Boolean getBoolean(int index) throws BasicException {
        return getObject(index, Boolean.class);
    }

    public Blob getBlob(int index) throws BasicException {
        try {
            return rs.getBlob(index);
        } catch (SQLException e) {
            throw new BasicException(e);
        }
    }

    /**
     * Uses the JDBC getObject(int, Class) form, leaving conversion to the driver; a type it can't
     * convert raises SQLException, rethrown wrapped.
     */
    public <T> T getObject(int index, Class<T> type) throws BasicException {
        try {
            return rs.getObject(index, type);
        } catch (SQLException e) {
            throw new BasicException(e);
        }
    }
}
