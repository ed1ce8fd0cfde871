/*
 * Runs one fixed SQL string through JDBC on each call: prepare fires every registered interceptor,
 * prepares the statement on the given connection and binds parameters through the writer. read
 * then maps rows with the reader, while exec returns the update count. The no-argument forms pass
 * null, so nothing is bound. Every SQLException is rethrown wrapped in BasicException; statements
 * and result sets close on each call, but the connection itself is not closed here.
 */
package com.telvozo.data.loader.sentence;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.I_Session;
import com.telvozo.data.loader.serialize.DataRead;
import com.telvozo.data.loader.serialize.DataWrite;
import com.telvozo.data.loader.serialize.serializer.SerializerRead;
import com.telvozo.data.loader.serialize.serializer.SerializerWrite;

import odbo.DB;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * One SQL statement whose parameters the writer binds from the object handed to list, find or
 * exec. Reads ask the session for a read connection, writes for the main one.
 */
public class PreparedSentence implements SentenceList, SentenceFind, SentenceExec {
    protected final I_Session session;
    protected final String sql;
    protected final SerializerWrite writer;
    protected final SerializerRead reader;

    public PreparedSentence(I_Session session, String sql, SerializerWrite writer, SerializerRead reader) {
        this.session = session;
        this.sql = sql;
        this.writer = writer;
        this.reader = reader;
    }

    public PreparedSentence(I_Session session, String sql, SerializerWrite writer) {
        this(session, sql, writer, null);
    }

    /**
     * Interceptors run on each call, before the statement is prepared, and see only the SQL text,
     * never the bound values.
     */
    private PreparedStatement prepare(Connection connection, Object params) throws SQLException, BasicException {
        if (DB.isDBExecInterrupts()) {
            for (I_DBExecInterceptor interceptor : DB.getDBExecInterrupts()) {
                interceptor.beforeExec(sql);
            }
        }
        PreparedStatement ps = connection.prepareStatement(sql);
        // Binding is skipped when there is no writer or params is null, as with list(), find() and
        // exec().
        if (writer != null && params != null) {
            writer.writeValues(new DataWrite(ps), params);
        }
        return ps;
    }

    /**
     * Collects the rows mapped by reader into a list; with first set it stops after one row, and
     * an empty result gives an empty list.
     */
    private List read(Object params, boolean first) throws BasicException {
        List out = new ArrayList();
        try (PreparedStatement ps = prepare(session.getConnection(true), params);
             ResultSet rs = ps.executeQuery()) {
            DataRead dr = new DataRead(rs);
            while (rs.next()) {
                out.add(reader.readValues(dr));
                if (first) {
                    break;
                }
            }
        } catch (SQLException e) {
            throw new BasicException(e);
        }
        return out;
    }

    public List list() throws BasicException {
        return read(null, false);
    }

    public List list(Object params) throws BasicException {
        return read(params, false);
    }

    public Object find() throws BasicException {
        return find(null);
    }

    public Object find(Object params) throws BasicException {
        List rows = read(params, true);
        // No matching row gives null, as does a first row that the reader maps to null.
        return rows.isEmpty() ? null : rows.get(0);
    }

    public int exec() throws BasicException {
        return exec(null);
    }

    public int exec(Object params) throws BasicException {
        // exec uses the session's main connection, unlike read, which asks for
        // getConnection(true).
        try (PreparedStatement ps = prepare(session.getConnection(), params)) {
            return ps.executeUpdate();
        } catch (SQLException e) {
            throw new BasicException(e);
        }
    }
}
