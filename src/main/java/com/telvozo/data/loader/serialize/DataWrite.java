/*
 * Binds values into a PreparedStatement by position, for the writers and Datas constants that fill
 * statement parameters. The typed setters differ only in the SQL type they pass to setObject, and
 * setObject uses that type just for null. A non-null value goes through the driver's own type
 * inference, except dates, which are bound as text.
 */
package com.telvozo.data.loader.serialize;

import com.telvozo.data.basic.BasicException;

import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;

/**
 * The parameters of a prepared statement; positions count from 1 and a null value is set as SQL
 * NULL of the column's type.
 */
public class DataWrite {
    private final PreparedStatement ps;

    public DataWrite(PreparedStatement ps) {
        this.ps = ps;
    }

    public void setString(int index, String value) throws BasicException {
        setObject(index, value, Types.VARCHAR);
    }

    public void setInt(int index, Integer value) throws BasicException {
        setObject(index, value, Types.INTEGER);
    }

    public void setInteger(int index, Integer value) throws BasicException {
        setObject(index, value, Types.INTEGER);
    }

    public void setLong(int index, Long value) throws BasicException {
        setObject(index, value, Types.BIGINT);
    }

    public void setTimestamp(int index, Date value) throws BasicException {
        setObject(index, value, Types.TIMESTAMP);
    }

    /**
     * Goes through setTimestamp, so a date is bound with its time of day as Timestamp text.
     */
    public void setDate(int index, Date value) throws BasicException {
        setTimestamp(index, value);
    }

    public void setDouble(int index, Double value) throws BasicException {
        setObject(index, value, Types.DOUBLE);
    }

    public void setBoolean(int index, Boolean value) throws BasicException {
        setObject(index, value, Types.BOOLEAN);
    }

    /**
     * Binds the Blob's content as a stream; a null Blob becomes SQL NULL of type BLOB.
     */
    public void setBlob(int index, Blob value) throws BasicException {
        try {
            if (value == null) {
                ps.setNull(index, Types.BLOB);
            } else {
                ps.setBlob(index, value.getBinaryStream());
            }
        } catch (SQLException e) {
            throw new BasicException(e);
        }
    }

    public void setObject(int index, Object value, int sqlType) throws BasicException {
        try {
            // A java.util.Date that is not already a Timestamp is turned into one from its
            // milliseconds, then bound in Timestamp.toString form with fractional seconds.
            if (value == null) {
                ps.setNull(index, sqlType);
            } else if (value instanceof Date) {
                // As text, since Connector/J drops the milliseconds of a bound Timestamp on MariaDB
                // 10, which it reads as server version 5.5.5.
                ps.setString(index, (value instanceof Timestamp ? value : new Timestamp(((Date) value).getTime())).toString());
            } else {
                // Any other value goes to the driver untyped; sqlType is not used here.
                ps.setObject(index, value);
            }
        } catch (SQLException e) {
            throw new BasicException(e);
        }
    }
}
