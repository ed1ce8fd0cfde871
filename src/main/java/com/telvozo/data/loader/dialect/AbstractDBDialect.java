/*
 * getSQL writes a Select clause by clause in a fixed order: select list, FROM with subselects and
 * aliases, joins, filter, GROUP BY, HAVING, union, then ordering and paging. Subselects and unions
 * are rendered by calling getSQL recursively. getOperationSQL is public so table sentences can
 * append the same ordering and paging. getColumnSQL turns each column function into its SQL call.
 */
package com.telvozo.data.loader.dialect;

import e.odbo.data.dsl.ColumnFunction;
import e.odbo.data.dsl.Join;
import e.odbo.data.dsl.Select;
import e.odbo.data.dsl.func.FORMATFunction;
import e.odbo.data.dsl.func.MIDFunction;
import e.odbo.data.dsl.func.ROUNDFunction;
import e.odbo.data.dsl.operation.Order;
import e.odbo.data.dsl.operation.Page;
import e.odbo.data.dsl.operation.QueryOperation;

import com.telvozo.data.loader.sqlbuilder.QBFBuilder;

import java.util.Map;

/**
 * A dialect with a DDL factory. The Select SQL it writes (LIMIT/OFFSET paging) is read by both
 * H2 and MySQL; values of WHERE and HAVING are '?' parameters that QBFBuilder.WRITER binds.
 */
public abstract class AbstractDBDialect implements SessionDialect {
    private final String name;
    private final DDLFactory ddlFactory;

    protected AbstractDBDialect(String name) {
        this.name = name;
        this.ddlFactory = new DDLFactory(this);
    }

    public String getName() {
        return name;
    }

    public DDLFactory getDDLFactory() {
        return ddlFactory;
    }

    public String getSQL(Select select) {
        StringBuilder sql = new StringBuilder("select ");
        if (select.isDistinct()) {
            sql.append("distinct ");
        }
        Object[] columns = select.getSelectColumns();
        for (int i = 0; i < columns.length; i++) {
            sql.append(i > 0 ? ", " : "").append(getColumnSQL(columns[i]));
        }
        sql.append(" from ");
        Select.Table[] tables = select.getTables();
        for (int i = 0; i < tables.length; i++) {
            Select.Table t = tables[i];
            // A subselect is rendered recursively and wrapped in parentheses.
            sql.append(i > 0 ? ", " : "").append(t.getSubSelect() != null ? "(" + getSQL(t.getSubSelect()) + ")" : t.getTableName());
            if (t.getAlise() != null) {
                sql.append(" ").append(t.getAlise());
            }
        }
        for (Join join : select.getJoins()) {
            sql.append(" ").append(join.getJoinType().getName()).append(" ").append(join.getTable());
            // The first pair opens with " on " and later ones with " and ": {a.id: b.aid, a.x:
            // b.x} gives " on a.id = b.aid and a.x = b.x". Join values are column text, not
            // parameters; an empty map writes no ON.
            String on = " on ";
            for (Map.Entry<String, String> pair : join.getQbf().entrySet()) {
                sql.append(on).append(pair.getKey()).append(" = ").append(pair.getValue());
                on = " and ";
            }
        }
        sql.append(QBFBuilder.getFilterSQL(select.getQbfParameters()));
        if (select.getGroups() != null) {
            sql.append(" group by ");
            for (int i = 0; i < select.getGroups().length; i++) {
                sql.append(i > 0 ? ", " : "").append(select.getGroups()[i]);
            }
        }
        String having = QBFBuilder.getConditionSQL(select.getHaving());
        // HAVING is written only when the condition text is not empty.
        if (!having.isEmpty()) {
            sql.append(" having ").append(having);
        }
        if (select.getUnionSelect() != null) {
            // The union is appended before this select's ordering and paging, so those follow the
            // whole union.
            sql.append(" union ").append(getSQL(select.getUnionSelect()));
        }
        return sql.append(getOperationSQL(select.getQueryOperation())).toString();
    }

    /**
     * ORDER BY from the orders, then the page as LIMIT and OFFSET; "" when qo is null or empty.
     */
    public String getOperationSQL(QueryOperation qo) {
        StringBuilder sql = new StringBuilder();
        if (qo == null) {
            return "";
        }
        for (int i = 0; i < qo.orders.size(); i++) {
            Order order = qo.orders.get(i);
            // The first order opens " order by" and later ones are joined with ", "; " desc" is
            // added only for descending orders.
            sql.append(i > 0 ? ", " : " order by ").append(order.getColumn()).append(order.isDesc() ? " desc" : "");
        }
        Page page = qo.page;
        if (page != null) {
            // pageIndex counts from 0: index 2 with size 10 gives " limit 10 offset 20". Paging is
            // written even when there are no orders.
            sql.append(" limit ").append(page.getPageSize()).append(" offset ").append(page.getPageIndex() * page.getPageSize());
        }
        return sql.toString();
    }

    private String getColumnSQL(Object column) {
        if (!(column instanceof ColumnFunction)) {
            return String.valueOf(column);
        }
        ColumnFunction f = (ColumnFunction) column;
        String sql;
        // The type name "column" means a plain column with no function.
        if ("column".equals(f.typeName())) {
            sql = f.getColumnName();
        } else if (f instanceof MIDFunction) {
            MIDFunction mid = (MIDFunction) f;
            // A length of -1 runs to the end: SUBSTRING(name, 2) instead of SUBSTRING(name, 2, 3).
            sql = "SUBSTRING(" + f.getColumnName() + ", " + mid.getStart() + (mid.getLength() == -1 ? "" : ", " + mid.getLength()) + ")";
        } else if (f instanceof FORMATFunction) {
            // The format pattern is a '?' parameter left for the writer to bind.
            sql = "FORMAT(" + f.getColumnName() + ", ?)";
        } else if (f instanceof ROUNDFunction) {
            sql = "ROUND(" + f.getColumnName() + ", " + ((ROUNDFunction) f).getDecimals() + ")";
        } else {
            // LEN is written as LENGTH and other names as they are; a null column gives empty
            // parentheses, e.g. COUNT().
            sql = ("LEN".equals(f.typeName()) ? "LENGTH" : f.typeName()) + "(" + (f.getColumnName() == null ? "" : f.getColumnName()) + ")";
        }
        return f.getAlise() == null ? sql : sql + " as " + f.getAlise();
    }
}
