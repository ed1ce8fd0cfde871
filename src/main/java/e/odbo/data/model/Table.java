/*
 * Builds one table's schema fluently: columns in declaration order, composite indexes, explicit
 * foreign keys and OR-ed table flags. Column flags drive the derived views: getIndexs adds
 * single-column indexes for index-flagged columns, getForeignKeys adds keys for columns that carry
 * a reference, and getPKColumns picks the primary-key columns. The static helpers turn the column
 * list into parameterised SQL whose ? placeholders follow column order. getColumnDatas and
 * getColumnFormats give per-column types and formats in that same order. Name lookups ignore case
 * and return the first match.
 */
package e.odbo.data.model;

import com.telvozo.data.loader.serialize.Datas;

import e.odbo.data.format.Formats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Table
{
    /**
     * Changed only by rename; explicit foreign keys copy the name when they are created.
     */
    private String name;
    private String comment;
    /**
     * A list, not a map: it keeps declaration order, which fixes the placeholder order in the SQL
     * helpers, and it allows duplicate names.
     */
    private List<Column> columnsMap = new ArrayList<>();
    /*
    索引，可统一的索引
    String: 全部的列名称
    String[] 组合索引列
     */
    private HashMap<String, String[]> muxIndexs = new HashMap<>();
    /*
    外键关联
     */
    private ArrayList<TableForeignKey> foreignKeys = new ArrayList<>();
    /*
    附加特性
     */
    private int tableFlags = 0;


    public Table(String tableName)
    {
        this.name = tableName;
    }

    /**
     * Adds the given columns in order; no name check is made.
     */
    public Table(String tableName, Column... columns)
    {
        this.name = tableName;
        for (Column c :
                columns)
        {
            this.columnsMap.add(c);
        }

    }

    /**
     * Static factory equivalent to new Table(tableName), for starting a chain.
     */
    public static Table name(String tableName)
    {
        return new Table(tableName);
    }

    /**
     * Each Column overload appends one column built by Column.c and returns this; later calls come
     * later in column order.
     */
    public Table Column(String columnName, ColumnType columnType, ColumnFlag columnFlag)
    {
        this.columnsMap.add(Column.c(columnName, columnType, columnFlag));
        return this;
    }

    public Table Column(String columnName, ColumnType columnType, ColumnFlag columnFlag, String comment)
    {
        this.columnsMap.add(Column.c(columnName, columnType, columnFlag, comment));
        return this;
    }

    /**
     * The int variants turn a flag bitmask into a ColumnFlag through ColumnFlag.build before
     * building the column.
     */
    public Table Column(String columnName, ColumnType columnType, int columnFlags)
    {
        this.columnsMap.add(Column.c(columnName, columnType, ColumnFlag.build(columnFlags)));
        return this;
    }

    public Table Column(String columnName, ColumnType columnType, int columnFlags, String comment)
    {
        this.columnsMap.add(Column.c(columnName, columnType, ColumnFlag.build(columnFlags), comment));
        return this;
    }

    public Table Column(String columnName, ColumnType columnType)
    {
        this.columnsMap.add(Column.c(columnName, columnType));
        return this;
    }

    public Table Column(String columnName, ColumnType columnType, String comment)
    {
        this.columnsMap.add(Column.c(columnName, columnType, comment));
        return this;
    }

    public Table addColumn(Column... columns)
    {
        for (Column column :
                columns)
        {
            this.columnsMap.add(column);
        }
        return this;
    }

    public Table comment(String comment)
    {
        this.comment = comment;
        return this;
    }

    /**
     * true uses CASCADE for both delete and update; false uses NO_SET for both.
     */
    public Table ref(Table table, boolean cascade_always)
    {
        if (cascade_always)
        {
            this.ref(table, ForeignKeyFlag.CASCADE, ForeignKeyFlag.CASCADE);
        } else
        {
            this.ref(table, ForeignKeyFlag.NO_SET, ForeignKeyFlag.NO_SET);
        }
        return this;
    }

    /**
     * Adds one column per primary-key column of the target, named target_pk with the same type.
     * With one key column, for example user.id, it adds user_id carrying the reference itself,
     * which getForeignKeys turns into a key later. With no key columns nothing is added.
     */
    public Table ref(Table table, ForeignKeyFlag delFlag, ForeignKeyFlag upFlag)
    {
        List<Column> pk = table.getPKColumns();
        //没有pk无法引用
        if (pk.isEmpty())
        {
            return this;
        }
        if (pk.size() == 1)
        {
            this.addColumn(Column.c(table.getName() + "_" + pk.get(0).getName(),
                    pk.get(0).getColumnType())
                    .ref(table.getName(), pk.get(0).getName()));
            return this;
        } else
        {
            // Composite case: target t with key (a, b) adds columns t_a and t_b, then one
            // ForeignKey from [t_a, t_b] to t [a, b] using the given flags.
            int index = 0;
            String[] from = new String[pk.size()];
            String[] to = new String[pk.size()];
            for (Column c :
                    pk)
            {
                String cName = table.getName() + "_" + c.getName();
                this.Column(cName, c.getColumnType());
                from[index] = cName;
                to[index] = c.getName();
                index++;
            }
            this.ForeignKey(from, table.getName(), to, delFlag, upFlag);
        }
        return this;
    }

    /**
     * Foreign keys added through ForeignKey before the rename keep the old name; those that
     * getForeignKeys builds from column references use the new one.
     */
    public Table rename(String newName)
    {
        this.name = newName;
        return this;
    }

    public String getName()
    {
        return name;
    }

    public String getComment()
    {
        return comment;
    }

    /**
     * Returns a new array on each call, so reordering it does not affect the table, but the Column
     * objects are shared.
     */
    public Column[] getColumns()
    {
        return this.columnsMap.toArray(new Column[0]);
    }

    /**
     * The result follows the order of names; a name with no matching column leaves null in that
     * slot.
     */
    public Column[] getColumns(String[] names)
    {
        Column[] out = new Column[names.length];
        for (int i = 0; i < names.length; i++)
        {
            out[i] = getColumn(names[i]);
        }
        return out;
    }

    /**
     * Compares ignoring case and returns the first column found, or null.
     */
    public Column getColumn(String name)
    {
        for (Column c :
                columnsMap)
        {
            if (c.getName().equalsIgnoreCase(name))
            {
                return c;
            }
        }
        return null;
    }

    /**
     * Keyed by the joined names with commas turned into underscores, so INDEX("a","b") is stored
     * as "a_b"; a repeated set of names replaces the earlier entry.
     */
    public Table INDEX(String... index)
    {
        muxIndexs.put(String.join(",", index).replace(',', '_'), index);
        return this;
    }

    /**
     * The foreign key takes the table's current name as its source table.
     */
    public Table ForeignKey(String[] from, String toTable, String[] to)
    {
        foreignKeys.add(new TableForeignKey(name, from, toTable, to));
        return this;
    }

    public Table ForeignKey(String[] from, String toTable, String[] to, boolean cascade)
    {
        if (cascade)
        {
            foreignKeys.add(new TableForeignKey(name, from, toTable, to, ForeignKeyFlag.CASCADE, ForeignKeyFlag.CASCADE));
        } else
        {
            foreignKeys.add(new TableForeignKey(name, from, toTable, to));
        }
        return this;
    }

    public Table ForeignKey(String[] from, String toTable, String[] to, ForeignKeyFlag delF, ForeignKeyFlag updateF)
    {
        foreignKeys.add(new TableForeignKey(name, from, toTable, to, delF, updateF));
        return this;
    }

    /**
     * Returns the live map of composite indexes only, without the column-flag ones.
     */
    public Map<String, String[]> getMuxIndexs()
    {
        return muxIndexs;
    }

    /**
     * Copies the composite indexes, then adds one entry per index-flagged column keyed by its
     * name. A column named "x" therefore replaces an INDEX("x") entry, which has the same content.
     */
    public Map<String, String[]> getIndexs()
    {
        HashMap<String, String[]> out = new HashMap<>(muxIndexs);
        for (Column c :
                getColumns())
        {
            if (ColumnFlag.isIndex(c.getColumnFlag()))
            {
                out.put(c.getName(), new String[]{c.getName()});
            }
        }
        return out;
    }

    /**
     * Builds a new list each call: the explicit keys first, then one single-column key per
     * reference column. The cascade flags are passed only when isRefCascade is true; otherwise the
     * shorter TableForeignKey constructor is used.
     */
    public ArrayList<TableForeignKey> getForeignKeys()
    {
        ArrayList<TableForeignKey> out = new ArrayList<>(this.foreignKeys);
        for (Column c :
                getColumns())
        {
            if (c.isRefColumn())
            {
                if (c.isRefCascade())
                {
                    out.add(new TableForeignKey(name,
                            new String[]{c.getName()},
                            c.getRefTable(),
                            new String[]{c.getRefColumn()},
                            c.getRefCascade_del(),
                            c.getRefCascade_update()));
                } else
                {
                    out.add(new TableForeignKey(name,
                            new String[]{c.getName()},
                            c.getRefTable(),
                            new String[]{c.getRefColumn()}));
                }
            }
        }
        return out;
    }

    /**
     * Key columns in declaration order; ref and the SQL helpers depend on this order.
     */
    public List<Column> getPKColumns()
    {
        List<Column> out = new ArrayList<>();
        for (Column e :
                getColumns())
        {
            if (ColumnFlag.isPK(e.getColumnFlag()))
            {
                out.add(e);
            }
        }
        return out;
    }

    /**
     * For each gatherer, ORs its table flags into tableFlags and appends its columns after those
     * already present, so the call position decides where those columns appear.
     */
    public Table implement(I_ColumnGather... columns)
    {
        for (I_ColumnGather cg :
                columns)
        {
            this.tableFlags |= cg.addTableFlags();
            for (Column c :
                    cg.getColumns())
            {
                columnsMap.add(c);
            }
        }
        return this;
    }

    /**
     * Parallel to getColumns: entry i is the data type of column i.
     */
    public Datas[] getColumnDatas()
    {
        Column[] columns = getColumns();
        Datas[] types = new Datas[columns.length];
        for (int i = 0; i < columns.length; i++)
        {
            types[i] = columns[i].getColumnType().getDataType();
        }
        return types;
    }

    /**
     * Parallel to columnNames, resolved through getColumns(String[]).
     */
    public Datas[] getColumnDatas(String[] columnNames)
    {
        Column[] columns = getColumns(columnNames);
        Datas[] types = new Datas[columns.length];
        for (int i = 0; i < columns.length; i++)
        {
            types[i] = columns[i].getColumnType().getDataType();
        }
        return types;
    }

    /**
     * The format comes from each column type's format field, in column order.
     */
    public Formats[] getColumnFormats()
    {
        Column[] columns = getColumns();
        Formats[] formats = new Formats[columns.length];
        for (int i = 0; i < columns.length; i++)
        {
            formats[i] = columns[i].getColumnType().format;
        }
        return formats;
    }

    public Formats[] getColumnFormats(String[] columnNames)
    {
        Column[] columns = getColumns(columnNames);
        Formats[] formats = new Formats[columns.length];
        for (int i = 0; i < columns.length; i++)
        {
            formats[i] = columns[i].getColumnType().format;
        }
        return formats;
    }

    /*static function*/
    public static String getListSQL(Table table)
    {
        // Example: columns id and name in table t give "select id, name from t".
        StringBuffer sql = new StringBuffer().append("select ");
        Column[] columns = table.getColumns();
        for (int i = 0; i < columns.length; i++)
        {
            if (i > 0)
            {
                sql.append(", ");
            }
            sql.append(columns[i].getName());
        }
        return sql.append(" from ").append(table.name).toString();
    }

    /**
     * Names come from the stored Column, so requesting "ID" for a column declared "id" writes
     * "id".
     */
    public static String getListSQL(Table table, String[] columnNames)
    {
        StringBuffer sql = new StringBuffer().append("select ");
        Column[] columns = table.getColumns(columnNames);
        for (int i = 0; i < columns.length; i++)
        {
            if (i > 0)
            {
                sql.append(", ");
            }
            sql.append(columns[i].getName());
        }
        return sql.append(" from ").append(table.name).toString();
    }

    /**
     * Example: columns id and name give "insert into t (id, name) values (?, ?)", with one
     * placeholder per column in column order.
     */
    public static String getInsertSQL(Table table)
    {
        StringBuffer sql = new StringBuffer();
        StringBuffer vals = new StringBuffer();

        sql.append("insert into ");
        sql.append(table.name);
        sql.append(" (");

        Column[] columns = table.getColumns();
        for (int i = 0; i < columns.length; i++)
        {
            if (i > 0)
            {
                sql.append(", ");
                vals.append(", ");
            }
            sql.append(columns[i].getName());
            vals.append("?");
        }
        return sql.append(") values (").append(vals.toString()).append(")").toString();
    }

    /**
     * The same as the full insert, but only for the named columns, in the order given.
     */
    public static String getInsertSQL(Table table, String[] columnNames)
    {
        StringBuffer sql = new StringBuffer();
        StringBuffer vals = new StringBuffer();

        sql.append("insert into ");
        sql.append(table.name);
        sql.append(" (");

        Column[] columns = table.getColumns(columnNames);
        for (int i = 0; i < columns.length; i++)
        {
            if (i > 0)
            {
                sql.append(", ");
                vals.append(", ");
            }
            sql.append(columns[i].getName());
            vals.append("?");
        }
        return sql.append(") values (").append(vals.toString()).append(")").toString();
    }

    /**
     * Non-key columns go into the set list and key columns into the where clause. For example, id
     * (PK), name and age give "update t set name = ?, age = ? where id = ?". The parameters are
     * bound as non-key columns in order, then key columns.
     */
    public static String getUpdateSQL(Table table)
    {
        StringBuffer sql = new StringBuffer();
        StringBuffer condsql = new StringBuffer();

        Column[] columns = table.getColumns();
        for (int i = 0; i < columns.length; i++)
        {
            if (ColumnFlag.isPK(columns[i].getColumnFlag()))
            {
                if (condsql.length() == 0)
                {
                    condsql.append(" where ");
                } else
                {
                    condsql.append(" and ");
                }
                condsql.append(columns[i].getName()).append(" = ?");
            } else
            {
                if (sql.length() > 0)
                {
                    sql.append(", ");
                }
                sql.append(columns[i].getName()).append(" = ?");
            }
        }
        // Both buffers start empty, so their length tells whether a separator or "where" is
        // needed.
        return "update " + table.name + " set " + sql + condsql;
    }

    /**
     * Example: key columns a and b give "delete from t where a = ? and b = ?".
     */
    public static String getDeleteSQL(Table table)
    {
        StringBuffer condsql = new StringBuffer();

        Column[] columns = table.getColumns();
        for (int i = 0; i < columns.length; i++)
        {
            if (ColumnFlag.isPK(columns[i].getColumnFlag()))
            {
                if (condsql.length() == 0)
                {
                    condsql.append(" where ");
                } else
                {
                    condsql.append(" and ");
                }
                condsql.append(columns[i].getName()).append(" = ?");
            }
        }
        return "delete from " + table.name + condsql;
    }

    /**
     * Stops at the first primary-key column, giving the same answer as !getPKColumns().isEmpty()
     * without building a list.
     */
    public boolean isPK()
    {
        for (Column c :
                this.columnsMap)
        {
            if (ColumnFlag.isPK(c.getColumnFlag()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Names in declaration order, matching getColumns index for index.
     */
    public String[] getColumnNames()
    {
        String[] out = new String[this.columnsMap.size()];
        for (int i = 0; i < this.columnsMap.size(); i++)
        {
            out[i] = this.columnsMap.get(i).getName();
        }
        return out;
    }
}
