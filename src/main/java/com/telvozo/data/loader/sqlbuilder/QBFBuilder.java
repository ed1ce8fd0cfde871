/*
 * Builds SQL conditions from QBFParameters and binds their values in the same order.
 * getConditionSQL walks the entries and writes text with '?' placeholders. addValues walks the
 * same entries in the same order and collects one value per placeholder, so the two switches must
 * stay in step or values land on the wrong parameters. writeValues collects the values, and for a
 * Select also those of FORMAT columns, subselects, HAVING and UNION, then binds them all as
 * VARCHAR.
 */
package com.telvozo.data.loader.sqlbuilder;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.serialize.DataWrite;
import com.telvozo.data.loader.serialize.serializer.SerializerWrite;

import e.odbo.data.dsl.Select;
import e.odbo.data.dsl.func.FORMATFunction;
import e.odbo.data.dsl.query.QBFParameter;
import e.odbo.data.dsl.query.QBFParameters;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Turns QBFParameters into SQL with a '?' for each value, and binds those values in the same
 * order. Conditions are read left to right: a(and)b(or)c means (a and b) or c.
 */
public class QBFBuilder {

    /**
     * Binds the values of a QBFParameters or QBFParameter, or of a Select's FORMAT columns, subselects, WHERE,
     * HAVING and UNION, in the order the SQL holds their '?'.
     */
    public static final SerializerWrite<Object> WRITER = new SerializerWrite<Object>() {
        public void writeValues(DataWrite dp, Object params) throws BasicException {
            // Offset 0 makes the first value parameter 1.
            QBFBuilder.writeValues(dp, 0, params);
        }
    };

    /**
     * Binds the values as WRITER does, from parameter offset + 1 on.
     */
    public static void writeValues(DataWrite dp, int offset, Object params) throws BasicException {
        List<Object> values = new ArrayList<>();
        // Anything other than a Select or QBFParameter is cast to QBFParameters; null passes that
        // cast and binds nothing.
        if (params instanceof Select) {
            addValues((Select) params, values);
        } else if (params instanceof QBFParameter) {
            // A single parameter is wrapped as a one-entry group so it takes the same walk.
            addValues(new QBFParameters((QBFParameter) params), values);
        } else {
            addValues((QBFParameters) params, values);
        }
        for (int i = 0; i < values.size(); i++) {
            // Each value is bound with VARCHAR as target type, whatever its Java type; with offset
            // 2, the third value (i = 2) goes to parameter 5.
            dp.setObject(offset + i + 1, values.get(i), Types.VARCHAR);
        }
    }

    /**
     * The WHERE clause with its keyword and a leading space, or "" when nothing is filtered.
     */
    public static String getFilterSQL(QBFParameters parameters) {
        String condition = getConditionSQL(parameters);
        return condition.isEmpty() ? "" : " where " + condition;
    }

    /**
     * The conditions without a keyword, or "" when there are none.
     */
    public static String getConditionSQL(QBFParameters parameters) {
        String sql = "";
        if (parameters == null) {
            return sql;
        }
        for (QBFParameters.Entry entry : parameters.getEntries()) {
            String condition = entry.condition instanceof QBFParameters
                    ? getConditionSQL((QBFParameters) entry.condition)
                    : getConditionSQL((QBFParameter) entry.condition);
            // Conditions that render empty, such as COMP_ALL and COMP_NONE, are dropped together
            // with their and/or word, so the next kept condition may become the first.
            if (condition.isEmpty()) {
                continue;
            }
            if (entry.condition instanceof QBFParameters) {
                // Brackets keep a nested group's own or/and inside it.
                condition = "(" + condition + ")";
            }
            if (sql.isEmpty()) {
                sql = condition;
            } else if (entry.or) {
                // Bracketing everything so far gives the left-to-right reading: a, or b, and c
                // becomes "(a or b) and c", not SQL's a or (b and c).
                sql = "(" + sql + " or " + condition + ")";
            } else {
                sql = sql + " and " + condition;
            }
        }
        return sql;
    }

    private static String getConditionSQL(QBFParameter p) {
        String field = p.getFieldName();
        switch (p.getQbf()) {
            case COMP_ISNULL:
                return field + " is null";
            case COMP_ISNOTNULL:
                return field + " is not null";
            case COMP_RE:
                return field + " like ?";
            case COMP_EQUALS:
                return field + " = ?";
            case COMP_DISTINCT:
                return field + " <> ?";
            case COMP_GREATER:
                return field + " > ?";
            case COMP_LESS:
                return field + " < ?";
            case COMP_GREATEROREQUALS:
                return field + " >= ?";
            case COMP_LESSOREQUALS:
                return field + " <= ?";
            case COMP_IN:
                StringBuilder in = new StringBuilder(field).append(" in (");
                // One '?' per element: a three-element collection gives "F in (?, ?, ?)"; the
                // value must be a Collection.
                for (int i = 0; i < ((Collection) p.getValue()).size(); i++) {
                    in.append(i == 0 ? "?" : ", ?");
                }
                return in.append(")").toString();
            // COMP_ALL and COMP_NONE reach here and give an empty string, which the caller skips.
            default:
                return "";
        }
    }

    /**
     * Subselect values come before the outer WHERE values, and the union's come last, all in one
     * flat list.
     */
    static void addValues(Select select, List<Object> values) {
        for (Object column : select.getSelectColumns()) {
            if (column instanceof FORMATFunction) {
                values.add(((FORMATFunction) column).getFormat());
            }
        }
        for (Select.Table table : select.getTables()) {
            if (table.getSubSelect() != null) {
                addValues(table.getSubSelect(), values);
            }
        }
        addValues(select.getQbfParameters(), values);
        addValues(select.getHaving(), values);
        if (select.getUnionSelect() != null) {
            addValues(select.getUnionSelect(), values);
        }
    }

    static void addValues(QBFParameters parameters, List<Object> values) {
        if (parameters == null) {
            return;
        }
        for (QBFParameters.Entry entry : parameters.getEntries()) {
            if (entry.condition instanceof QBFParameters) {
                // Nested groups are flattened in place, keeping the left-to-right order in which
                // getConditionSQL writes their placeholders.
                addValues((QBFParameters) entry.condition, values);
                continue;
            }
            QBFParameter p = (QBFParameter) entry.condition;
            switch (p.getQbf()) {
                // These write no '?' in getConditionSQL, so they add no value.
                case COMP_ALL:
                case COMP_NONE:
                case COMP_ISNULL:
                case COMP_ISNOTNULL:
                    break;
                case COMP_IN:
                    // Elements are added in iteration order, one for each '?' of the IN list.
                    values.addAll((Collection) p.getValue());
                    break;
                default:
                    // Every other comparison writes one '?', so its value is added even when null.
                    values.add(p.getValue());
            }
        }
    }
}
