/*
 * Static helpers turn a TableDefinition's field names and index arrays into SQL text. Each
 * sentence method wraps that text in a PreparedSentence with a writer for its '?' values and a
 * reader for the rows. Overloads fill in defaults (all fields, the table's basic serializers, no
 * query operation) and delegate to the fullest form. secured runs before the dialect's ORDER BY
 * and LIMIT are appended, so the security clause stays inside the WHERE part.
 */
package com.telvozo.data.loader;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.dialect.AbstractDBDialect;
import com.telvozo.data.loader.sentence.PreparedSentence;
import com.telvozo.data.loader.sentence.SentenceExec;
import com.telvozo.data.loader.sentence.SentenceFind;
import com.telvozo.data.loader.sentence.SentenceList;
import com.telvozo.data.loader.serialize.Datas;
import com.telvozo.data.loader.serialize.DataWriteUtils;
import com.telvozo.data.loader.serialize.serializer.SerializerRead;
import com.telvozo.data.loader.serialize.serializer.SerializerWrite;
import com.telvozo.data.loader.serialize.serializer.write.SerializerWriteBasic;
import com.telvozo.data.loader.sqlbuilder.QBFBuilder;

import e.odbo.data.OdbO;
import e.odbo.data.dao.I_ParentNode;
import e.odbo.data.dao.table.AbstractTableSentenceBuilder;
import e.odbo.data.dao.table.TableDefinition;
import e.odbo.data.dsl.Select;
import e.odbo.data.dsl.operation.QueryOperation;
import e.odbo.data.dsl.query.QBFParameter;
import e.odbo.data.dsl.query.QBFParameters;
import e.odbo.data.sample.security.I_SecurityFilter;
import e.odbo.data.security.DBSecurityFilterBuilder;

import java.util.Date;
import java.util.List;

/**
 * Builds the SQL of a TableDefinition for a JDBC session. Keys are matched on the table's key
 * columns in idinx order, filter values are '?' parameters, and list, query and count SQL carry
 * the builder's security filter.
 */
public class TableDBSentenceBuilder extends AbstractTableSentenceBuilder {

    public TableDBSentenceBuilder(I_Session session, I_SecurityFilter securityFilter) {
        super(session, securityFilter);
    }

    public static String getBaseListSQL(TableDefinition t) {
        return getBaseListSQL(t, t.getAllFields());
    }

    /**
     * cols index into getFields(): for fields {id, name, price}, cols {0, 2} gives "select id,
     * price from T".
     */
    public static String getBaseListSQL(TableDefinition t, int[] cols) {
        return "select " + getColumns(t, cols) + " from " + t.getTableName();
    }

    /**
     * The list SQL of the one row whose key is keyValue, written as a quoted literal.
     */
    public static String getBaseListSQL(TableDefinition t, String keyValue) {
        // Only the first key field is matched, and the value is written into the SQL text rather
        // than bound.
        return getBaseListSQL(t) + " where " + t.getKeyFields()[0] + " = " + DataWriteUtils.getSQLValue(keyValue);
    }

    private static String getColumns(TableDefinition t, int[] cols) {
        StringBuilder sql = new StringBuilder();
        for (int i = 0; i < cols.length; i++) {
            sql.append(i > 0 ? ", " : "").append(t.getFields()[cols[i]]);
        }
        return sql.toString();
    }

    /**
     * E.g. cols {0, 1} with " and " gives "id = ? and name = ?".
     */
    private static String getEquals(TableDefinition t, int[] cols, String separator) {
        StringBuilder sql = new StringBuilder();
        for (int i = 0; i < cols.length; i++) {
            sql.append(i > 0 ? separator : "").append(t.getFields()[cols[i]]).append(" = ?");
        }
        return sql.toString();
    }

    private static String getKeyWhere(TableDefinition t) {
        // The id writer must bind key values in idinx order.
        return " where " + getEquals(t, t.getIdinx(), " and ");
    }

    /**
     * The SQL with the security clause appended, led by WHERE, or by AND when the SQL already has
     * a WHERE.
     */
    private String secured(TableDefinition t, String sql) {
        if (securityFilter == null) {
            return sql;
        }
        DBSecurityFilterBuilder builder = new DBSecurityFilterBuilder(t);
        // Only the lowercase text " where " with spaces around it is detected.
        return sql + (sql.contains(" where ") ? builder.andSQL(securityFilter, t.getTableName()) : builder.whereSQL(securityFilter, t.getTableName()));
    }

    private String getOperationSQL(QueryOperation qo) {
        // The session's dialect must be an AbstractDBDialect; a null qo yields "".
        return ((AbstractDBDialect) m_s.getDialect()).getOperationSQL(qo);
    }

    private String getQuerySQL(TableDefinition t, int[] cols, QBFParameters parameters, QueryOperation qo) {
        // Order is base select, filter, security clause, then ORDER BY and LIMIT, e.g. "select id
        // from T where a = ? and ... order by id limit 10 offset 20".
        return secured(t, getBaseListSQL(t, cols) + QBFBuilder.getFilterSQL(parameters)) + getOperationSQL(qo);
    }

    private String getCountSQL(TableDefinition t, QBFParameters parameters) {
        // Count with filter and security clause but no ordering or paging.
        return secured(t, "select count(*) from " + t.getTableName() + QBFBuilder.getFilterSQL(parameters));
    }

    /**
     * A list that always binds the given parameters, for callers that call list() with none.
     */
    private static SentenceList bound(final PreparedSentence sentence, final Object params) {
        // list(Object) ignores its argument; both forms bind the values fixed here.
        return new SentenceList() {
            public List list() throws BasicException {
                return sentence.list(params);
            }

            public List list(Object ignored) throws BasicException {
                return sentence.list(params);
            }
        };
    }

    public SentenceList getListSentence(TableDefinition t) {
        return getListSentence(t, t.getSerializerReadBasic());
    }

    public SentenceList getListSentence(TableDefinition t, SerializerRead read) {
        return getListSentence(t, read, t.getAllFields());
    }

    public SentenceList getListSentence(TableDefinition t, SerializerRead read, int[] cols) {
        return getListSentence(t, read, cols, null);
    }

    public SentenceList getListWithTimeSentence(TableDefinition t, SerializerRead read, Date begin, Date end) {
        return getListWithTimeSentence(t, read, begin, end, null);
    }

    public SentenceList getLisBySelectSentence(Select select, SerializerRead read) {
        // The Select is itself the parameter that QBFBuilder.WRITER binds, so list() works without
        // one.
        return bound(new PreparedSentence(m_s, m_s.getDialect().getSQL(select), QBFBuilder.WRITER, read), select);
    }

    public SentenceFind getFindSentence(TableDefinition t) {
        return getFindSentence(t, t.getSerializerReadBasic());
    }

    public SentenceFind getFindSentence(TableDefinition t, SerializerRead read) {
        return getFindSentence(t, read, t.getSerializerExistBasic());
    }

    public SentenceFind getFindSentence(TableDefinition t, SerializerRead read, SerializerWrite idwriter) {
        return getFindSentence(t, read, idwriter, t.getAllFields());
    }

    public SentenceFind getFindSentence(TableDefinition t, SerializerRead read, SerializerWrite idwriter, int[] keyIndex) {
        // Returns the keyIndex columns (all fields by default) but always matches on the idinx key
        // columns.
        return new PreparedSentence(m_s, getBaseListSQL(t, keyIndex) + getKeyWhere(t), idwriter, read);
    }

    public SentenceExec getDeleteSentence(TableDefinition t) {
        return getDeleteSentence(t, t.getSerializerDeleteBasic());
    }

    public SentenceExec getDeleteSentence(TableDefinition t, SerializerWrite idwrite) {
        // Delete, clear, insert and update SQL carry no security clause.
        return new PreparedSentence(m_s, "delete from " + t.getTableName() + getKeyWhere(t), idwrite);
    }

    public SentenceExec getClearSentence(TableDefinition t) {
        return new PreparedSentence(m_s, "delete from " + t.getTableName(), null);
    }

    public SentenceExec getInsertSentence(TableDefinition t) {
        return getInsertSentence(t, t.getAllFields());
    }

    public SentenceExec getInsertSentence(TableDefinition t, int[] cols) {
        return getInsertSentence(t, cols, t.getSerializerInsertBasic(cols));
    }

    public SentenceExec getInsertSentence(TableDefinition t, SerializerWrite datawriter) {
        return getInsertSentence(t, t.getAllFields(), datawriter);
    }

    private SentenceExec getInsertSentence(TableDefinition t, int[] cols, SerializerWrite datawriter) {
        StringBuilder values = new StringBuilder();
        // One '?' per column: three columns give "?, ?, ?".
        for (int i = 0; i < cols.length; i++) {
            values.append(i > 0 ? ", ?" : "?");
        }
        return new PreparedSentence(m_s, "insert into " + t.getTableName() + " (" + getColumns(t, cols) + ") values (" + values + ")", datawriter);
    }

    /**
     * The value is bound as a String.
     */
    public SentenceFind getFindByFieldIndexSentence(TableDefinition t, int column) {
        // The value is matched as a string whatever the column's type.
        return new PreparedSentence(m_s, getBaseListSQL(t) + " where " + t.getFields()[column] + " = ?",
                new SerializerWriteBasic(Datas.STRING), t.getSerializerReadBasic());
    }

    public SentenceExec getCountSentence(TableDefinition t) {
        // No parameters and no writer; the count is read as an int.
        return new PreparedSentence(m_s, getCountSQL(t, null), null, OdbO.READER.INT);
    }

    public SentenceFind getCountSentence(TableDefinition t, QBFParameters parameters) {
        return new PreparedSentence(m_s, getCountSQL(t, parameters), QBFBuilder.WRITER, OdbO.READER.INT);
    }

    public SentenceFind getCountSentence(TableDefinition t, QBFParameter parameters) {
        return getCountSentence(t, new QBFParameters(parameters));
    }

    public SentenceFind getExistSentence(TableDefinition t, SerializerWrite idwriter) {
        // Counts rows matching the key, bound by idwriter in idinx order.
        return new PreparedSentence(m_s, "select count(*) from " + t.getTableName() + getKeyWhere(t), idwriter, OdbO.READER.INT);
    }

    public SentenceFind getExistSentence(TableDefinition t, String[] fieldnames) {
        // The names become column indexes, and getSerializerWriteBase binds values for the same
        // names.
        return new PreparedSentence(m_s, "select count(*) from " + t.getTableName() + " where "
                + getEquals(t, t.getFieldsIndex(fieldnames), " and "), t.getSerializerWriteBase(fieldnames), OdbO.READER.INT);
    }

    /**
     * Sets every field not marked updateIgnore, the key included.
     */
    private static int[] getUpdateFields(TableDefinition t) {
        // getUpdateColumnCount must equal the number of fields not ignored for the array to be
        // filled exactly; e.g. four fields with updateIgnoreField {false, true, false, false} give
        // {0, 2, 3}.
        int[] cols = new int[t.getUpdateColumnCount()];
        for (int i = 0, j = 0; i < t.getColumnCount(); i++) {
            if (t.updateIgnoreField == null || !t.updateIgnoreField[i]) {
                cols[j++] = i;
            }
        }
        return cols;
    }

    public SentenceExec getUpdateSentence(TableDefinition t) {
        return getUpdateSentence(t, getUpdateFields(t));
    }

    public SentenceExec getUpdateSentence(TableDefinition t, int[] cols) {
        return getUpdateSentence(t, cols, t.getSerializerUpdateBasic(cols));
    }

    public SentenceExec getUpdateSentence(TableDefinition t, int[] updatecols, SerializerWrite idwriter) {
        // The SET values come before the key values: "update T set id = ?, name = ? where id = ?"
        // needs the writer to bind three values in that order.
        return new PreparedSentence(m_s, "update " + t.getTableName() + " set " + getEquals(t, updatecols, ", ") + getKeyWhere(t), idwriter);
    }

    public SentenceExec getUpdateSentence(TableDefinition t, SerializerWrite idwriter) {
        return getUpdateSentence(t, getUpdateFields(t), idwriter);
    }

    public SentenceList getQuerySentence(TableDefinition t, QBFParameters parameters, SerializerRead idwriter) {
        return getQuerySentence(t, parameters, idwriter, null);
    }

    public SentenceExec getDeleteSentence(TableDefinition t, QBFParameters parameters) {
        // Deletes every row the filter matches, with no security clause.
        return new PreparedSentence(m_s, "delete from " + t.getTableName() + QBFBuilder.getFilterSQL(parameters), QBFBuilder.WRITER);
    }

    public SentenceList getListByParentSentence(TableDefinition t, I_ParentNode parent, Class parentClass, SerializerRead read) {
        return getListByParentSentence(t, parent, parentClass, read, null);
    }

    public SentenceList getListSentence(TableDefinition t, QueryOperation qo) {
        return getListSentence(t, t.getSerializerReadBasic(), qo);
    }

    public SentenceList getListSentence(TableDefinition t, SerializerRead read, QueryOperation qo) {
        return getListSentence(t, read, t.getAllFields(), qo);
    }

    public SentenceList getListSentence(TableDefinition t, SerializerRead read, int[] cols, QueryOperation qo) {
        // No filter parameters, so there is no writer.
        return new PreparedSentence(m_s, getQuerySQL(t, cols, null, qo), null, read);
    }

    /**
     * Rows whose date field lies between begin and end, both included.
     */
    public SentenceList getListWithTimeSentence(TableDefinition t, SerializerRead read, Date begin, Date end, QueryOperation qo) {
        // Both bounds are included through >= and <=; begin and end bind as timestamps in that
        // order.
        String sql = getBaseListSQL(t) + " where " + t.getDateFieldName() + " >= ? and " + t.getDateFieldName() + " <= ?";
        sql = secured(t, sql) + getOperationSQL(qo);
        // begin and end are fixed here, so any argument given to list is ignored.
        return bound(new PreparedSentence(m_s, sql, new SerializerWriteBasic(Datas.TIMESTAMP, Datas.TIMESTAMP), read), new Object[]{begin, end});
    }

    /**
     * Rows whose parent column, found through parentRefMap, equals the key given to list.
     */
    public SentenceList getListByParentSentence(TableDefinition t, I_ParentNode parent, Class parentClass, SerializerRead read, QueryOperation qo) {
        // The parent column is found by the field name the table maps to parentClass.
        final int column = t.getFieldIndex(t.getParentFieldName(parentClass));
        final Datas datas = t.getDatas(column);
        String sql = getBaseListSQL(t) + " where " + t.getFields()[column] + " = ?";
        sql = secured(t, sql) + getOperationSQL(qo);
        // The key given to list binds as parameter 1 using the parent column's own type.
        return new PreparedSentence(m_s, sql, (dw, key) -> datas.setValue(dw, 1, key), read);
    }

    public SentenceList getQuerySentence(TableDefinition t, QBFParameters parameters, SerializerRead idwriter, QueryOperation qo) {
        return getQuerySentence(t, t.getAllFields(), parameters, idwriter, qo);
    }

    public SentenceList getQuerySentence(TableDefinition t, int[] cols, QBFParameters parameters, SerializerRead idwriter) {
        return getQuerySentence(t, cols, parameters, idwriter, null);
    }

    public SentenceList getQuerySentence(TableDefinition t, int[] cols, QBFParameters parameters, SerializerRead idwriter, QueryOperation qo) {
        // QBFBuilder.WRITER binds the '?' values that the filter SQL holds.
        return new PreparedSentence(m_s, getQuerySQL(t, cols, parameters, qo), QBFBuilder.WRITER, idwriter);
    }
}
