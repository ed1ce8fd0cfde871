/*
 * Turns a database model into SQL script text: create scripts, drop-then-create scripts, ordered
 * migration scripts and INSERT rows. The public methods share private helpers that append into one
 * StringBuilder. The only state is the dialect, whose name picks H2 syntax or the MySQL forms used
 * for every other dialect. Inside createTables every CREATE TABLE comes before any index or
 * foreign key, so a key may point at a table later in the same array. Each statement fits on one
 * line, the shape BatchSentenceScript splits on.
 */
package com.telvozo.data.loader.dialect;

import com.telvozo.data.loader.dialect.H2.H2;
import com.telvozo.data.loader.serialize.DataWriteUtils;

import e.odbo.data.model.Column;
import e.odbo.data.model.ColumnFlag;
import e.odbo.data.model.ColumnType;
import e.odbo.data.model.DataBase;
import e.odbo.data.model.ForeignKeyFlag;
import e.odbo.data.model.Index;
import e.odbo.data.model.Migration;
import e.odbo.data.model.Row;
import e.odbo.data.model.Table;
import e.odbo.data.model.TableData;
import e.odbo.data.model.TableForeignKey;

import java.util.List;
import java.util.Map;

/**
 * Writes the DDL and data scripts of a dialect, one statement a line ending with ';'. Index and
 * foreign key names come from the table and its columns (IDX_table_a_b, FK_table_a_b), so a
 * migration can drop them by the same names. Data rows are written as literals, since a script
 * binds no parameters.
 */
public class DDLFactory {
    private final AbstractDBDialect dialect;

    public DDLFactory(AbstractDBDialect dialect) {
        this.dialect = dialect;
    }

    /**
     * Any name other than H2.NAME, MySQL or not, gets the MySQL forms throughout.
     */
    private boolean isH2() {
        return H2.NAME.equals(dialect.getName());
    }

    /**
     * Drops in any order: H2 cascades, MySQL has its foreign key checks off around the drops.
     */
    public String createTablesDropFirst(Table[] tables) {
        // Non-H2 scripts switch FOREIGN_KEY_CHECKS off before the drops and back on before
        // createTables runs.
        StringBuilder sql = new StringBuilder(isH2() ? "" : "SET FOREIGN_KEY_CHECKS = 0;\n");
        // Walks the array from its end, and IF EXISTS lets the script run on a database that lacks
        // some of the tables.
        for (int i = tables.length - 1; i >= 0; i--) {
            sql.append("DROP TABLE IF EXISTS ").append(tables[i].getName()).append(isH2() ? " CASCADE" : "").append(";\n");
        }
        sql.append(isH2() ? "" : "SET FOREIGN_KEY_CHECKS = 1;\n");
        createTables(sql, tables);
        return sql.toString();
    }

    /**
     * Orders creation as tables with their own indexes and keys, then the model's extra indexes
     * and keys, then data, so rows are inserted after every constraint exists.
     */
    public String getScript(DataBase dataBase) {
        StringBuilder sql = new StringBuilder();
        createTables(sql, dataBase.getTables().toArray(new Table[0]));
        for (Index index : dataBase.getAddIndex()) {
            createIndex(sql, index.getTable(), index.getColumns());
        }
        for (TableForeignKey key : dataBase.getAddForeignKeys()) {
            addForeignKey(sql, key);
        }
        for (TableData data : dataBase.getAddData()) {
            sql.append(insert(data));
        }
        return sql.toString();
    }

    /**
     * The steps of each migration, foreign keys and indexes dropped before columns and tables, then
     * the version row of dataBaseName moved on.
     */
    public String getMigrationUpScript(String dataBaseName, Migration[] migrations) {
        StringBuilder sql = new StringBuilder();
        for (Migration m : migrations) {
            sql.append("-- ").append(m.getOldVersion()).append(" -> ").append(m.getVersion()).append('\n');
            // New tables come first, so foreign keys and data later in the same migration can name
            // them.
            createTables(sql, m.getAddTable().toArray(new Table[0]));
            for (Map.Entry<String, String[]> remove : m.getRemoveForeignKeys().entrySet()) {
                // The name is rebuilt with getName, so only keys named the way addForeignKey names
                // them are found; H2 drops them as constraints, MySQL as foreign keys.
                sql.append("ALTER TABLE ").append(remove.getKey()).append(isH2() ? " DROP CONSTRAINT " : " DROP FOREIGN KEY ")
                        .append(getName("FK_", remove.getKey(), remove.getValue())).append(";\n");
            }
            for (Index index : m.getRemoveIndex()) {
                // MySQL's DROP INDEX needs ON table, H2's does not.
                sql.append("DROP INDEX ").append(getName("IDX_", index.getTable(), index.getColumns()))
                        .append(isH2() ? "" : " ON " + index.getTable()).append(";\n");
            }
            for (String table : m.getRemoveTable()) {
                sql.append("DROP TABLE ").append(table).append(";\n");
            }
            for (Map.Entry<String, Column[]> add : m.getAddColumn().entrySet()) {
                for (Column c : add.getValue()) {
                    sql.append("ALTER TABLE ").append(add.getKey()).append(" ADD COLUMN ").append(getColumnSQL(c)).append(";\n");
                }
            }
            for (Map.Entry<String, String[]> remove : m.getRemoveColumn().entrySet()) {
                for (String c : remove.getValue()) {
                    sql.append("ALTER TABLE ").append(remove.getKey()).append(" DROP COLUMN ").append(c).append(";\n");
                }
            }
            for (Map.Entry<String, Column[]> alter : m.getAlterColumn().entrySet()) {
                for (Column c : alter.getValue()) {
                    sql.append("ALTER TABLE ").append(alter.getKey()).append(isH2() ? " ALTER COLUMN " : " MODIFY COLUMN ")
                            .append(getColumnSQL(c)).append(";\n");
                }
            }
            for (Index index : m.getAddIndex()) {
                createIndex(sql, index.getTable(), index.getColumns());
            }
            for (TableForeignKey key : m.getAddForeignKeys()) {
                addForeignKey(sql, key);
            }
            // Deletes run before updates and inserts, so a row removed and added again under the
            // same key does not clash.
            for (TableData data : m.getRemoveData()) {
                for (Row row : data.getDatas()) {
                    sql.append("DELETE FROM ").append(data.getTable())
                            .append(getWhereSQL(data.getColumn(), row.getValue())).append(";\n");
                }
            }
            for (Map.Entry<TableData, TableData> update : m.getUpdateData().entrySet()) {
                TableData from = update.getKey();
                TableData to = update.getValue();
                // Rows of from and to pair by position: from row r gives the WHERE values, to row
                // r the SET values. Example: on table T, from columns {ID} row {5} and to columns
                // {NAME} row {"x"} write UPDATE T SET NAME = 'x' WHERE ID = 5;
                for (int r = 0; r < from.getDatas().size(); r++) {
                    Object[] values = to.getDatas().get(r).getValue();
                    sql.append("UPDATE ").append(to.getTable()).append(" SET ");
                    for (int i = 0; i < values.length; i++) {
                        sql.append(i > 0 ? ", " : "").append(to.getColumn()[i]).append(" = ").append(DataWriteUtils.getSQLValue(values[i]));
                    }
                    sql.append(getWhereSQL(from.getColumn(), from.getDatas().get(r).getValue())).append(";\n");
                }
            }
            for (TableData data : m.getAddData()) {
                sql.append(insert(data));
            }
            // Last step of each migration; the version and dataBaseName go through getSQLValue, so
            // a String version is quoted and a numeric one is not.
            sql.append("UPDATE ").append(DataBase.versionTable.getName()).append(" SET version = ")
                    .append(DataWriteUtils.getSQLValue(m.getVersion())).append(" WHERE ID = ")
                    .append(DataWriteUtils.getSQLValue(dataBaseName)).append(";\n");
        }
        return sql.toString();
    }

    /**
     * One INSERT a row, the generated columns after the given ones.
     */
    public String insert(TableData data) {
        StringBuilder sql = new StringBuilder();
        // The column list is built once and repeated for every row; getAllValue must give its
        // values in that order.
        String columns = String.join(", ", data.getAllColumn());
        // No rows gives an empty string. Example: table T, columns {A, B} and row {1, "x"} give
        // INSERT INTO T (A, B) VALUES (1, 'x');
        for (Row row : data.getDatas()) {
            Object[] values = data.getAllValue(row.getValue());
            sql.append("INSERT INTO ").append(data.getTable()).append(" (").append(columns).append(") VALUES (");
            for (int i = 0; i < values.length; i++) {
                sql.append(i > 0 ? ", " : "").append(DataWriteUtils.getSQLValue(values[i]));
            }
            sql.append(");\n");
        }
        return sql.toString();
    }

    /**
     * Three passes: every CREATE TABLE, then every table's indexes, then every foreign key.
     */
    private void createTables(StringBuilder sql, Table[] tables) {
        for (Table table : tables) {
            sql.append("CREATE TABLE ").append(table.getName()).append(" (");
            Column[] columns = table.getColumns();
            for (int i = 0; i < columns.length; i++) {
                sql.append(i > 0 ? ", " : "").append(getColumnSQL(columns[i]));
            }
            // The PRIMARY KEY clause appears only when the table has key columns; several of them
            // join into one composite key.
            List<Column> pk = table.getPKColumns();
            if (!pk.isEmpty()) {
                sql.append(", PRIMARY KEY (");
                for (int i = 0; i < pk.size(); i++) {
                    sql.append(i > 0 ? ", " : "").append(pk.get(i).getName());
                }
                sql.append(")");
            }
            sql.append(");\n");
        }
        for (Table table : tables) {
            // Only the column arrays of getIndexs are used; each index is named from its table and
            // columns.
            for (String[] index : table.getIndexs().values()) {
                createIndex(sql, table.getName(), index);
            }
        }
        for (Table table : tables) {
            for (TableForeignKey key : table.getForeignKeys()) {
                addForeignKey(sql, key);
            }
        }
    }

    private void createIndex(StringBuilder sql, String table, String[] columns) {
        sql.append("CREATE INDEX ").append(getName("IDX_", table, columns)).append(" ON ").append(table)
                .append(" (").append(String.join(", ", columns)).append(");\n");
    }

    private void addForeignKey(StringBuilder sql, TableForeignKey key) {
        sql.append("ALTER TABLE ").append(key.getTable()).append(" ADD CONSTRAINT ").append(getName("FK_", key.getTable(), key.getColumns()))
                .append(" FOREIGN KEY (").append(String.join(", ", key.getColumns())).append(") REFERENCES ").append(key.getRefTable())
                .append(" (").append(String.join(", ", key.getRefColumns())).append(")");
        // ON DELETE and ON UPDATE are written only for flags other than NO_SET, using the flag's
        // own name text.
        if (key.getCascadeFlag_del() != ForeignKeyFlag.NO_SET) {
            sql.append(" ON DELETE ").append(key.getCascadeFlag_del().getName());
        }
        if (key.getCascadeFlag_update() != ForeignKeyFlag.NO_SET) {
            sql.append(" ON UPDATE ").append(key.getCascadeFlag_update().getName());
        }
        sql.append(";\n");
    }

    /**
     * Example: getName("IDX_", "ORDERS", {"A", "B"}) gives IDX_ORDERS_A_B.
     */
    private static String getName(String prefix, String table, String[] columns) {
        return prefix + table + "_" + String.join("_", columns);
    }

    /**
     * Returns text with a leading space. A null value becomes IS NULL because = NULL matches no
     * row in SQL. Example: columns {A, B} and values {1, null} give " WHERE A = 1 AND B IS NULL".
     * columns needs at least as many entries as values.
     */
    private static String getWhereSQL(String[] columns, Object[] values) {
        StringBuilder sql = new StringBuilder(" WHERE ");
        for (int i = 0; i < values.length; i++) {
            sql.append(i > 0 ? " AND " : "").append(columns[i]).append(values[i] == null ? " IS NULL" : " = " + DataWriteUtils.getSQLValue(values[i]));
        }
        return sql.toString();
    }

    /**
     * name type [DEFAULT v] [NOT NULL] [UNIQUE] [auto-increment]; the column's type for this
     * dialect wins over the mapped general one.
     */
    private String getColumnSQL(Column c) {
        // A type set for this dialect is used as given and skips getTypeName; only the general
        // type is mapped.
        ColumnType type = c.getDialectColumnType(dialect.getName());
        if (type == null) {
            type = c.getColumnType();
            String mapped = getTypeName(type);
            if (mapped != null) {
                // The mapped name goes into a new ColumnType with the general type's data type and
                // format, combined with the general type by union.
                type = type.union(new ColumnType(mapped, type.getDataType(), type.getFormat()) {
                });
            }
        }
        StringBuilder sql = new StringBuilder(c.getName()).append(' ').append(type.buildTypeString());
        // The default comes from the resolved type, so a dialect type's default is used when one
        // is set.
        if (type.getDefaultValue() != null) {
            sql.append(" DEFAULT ").append(DataWriteUtils.getSQLValue(type.getDefaultValue()));
        }
        if (c.isNoNull()) {
            sql.append(" NOT NULL");
        }
        if (ColumnFlag.isUnique(c.getColumnFlag())) {
            sql.append(" UNIQUE");
        }
        if (c.isAutoGreater()) {
            sql.append(isH2() ? " GENERATED BY DEFAULT AS IDENTITY" : " AUTO_INCREMENT");
        }
        return sql.toString();
    }

    /**
     * The dialect's name for a general type it does not take, or null to keep the type. A decimal
     * without a length keeps four decimals, and MySQL's DATETIME keeps milliseconds.
     */
    private String getTypeName(ColumnType type) {
        switch (type.getType()) {
            case "NUMERIC":
                // Example: NUMERIC with length -1 becomes NUMERIC(19,4); NUMERIC with a set length
                // keeps its own.
                return type.getLength() == -1 ? "NUMERIC(19,4)" : null;
            case "LONG":
                return "BIGINT";
            case "BIT":
                // Example: BIT becomes BOOLEAN on H2 but stays BIT elsewhere, while CLOB, BLOB and
                // TIMESTAMP are mapped only off H2.
                return isH2() ? "BOOLEAN" : null;
            case "CLOB":
                return isH2() ? null : "LONGTEXT";
            case "BLOB":
                return isH2() ? null : "LONGBLOB";
            case "TIMESTAMP":
                return isH2() ? null : "DATETIME(3)";
            default:
                return null;
        }
    }
}
