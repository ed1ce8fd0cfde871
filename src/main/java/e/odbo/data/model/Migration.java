/*
 * Records one schema step from oldVersion to version: tables, columns, rows, foreign keys and
 * indexes to add, remove, alter or update. Each builder method returns this for chaining, and each
 * getter returns the live collection. List-backed builders append, while the map-backed ones,
 * which are keyed by table name, replace an earlier entry for the same table. DataBase chains
 * steps by looking up the next migration under the previous one's getCurrentVersion.
 */
package e.odbo.data.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Migration
{
    /**
     * Free text set by comment(); null until then.
     */
    protected String comment;
    protected List<Table> addTable = new ArrayList<>();
    protected List<String> removeTable = new ArrayList<>();
    /**
     * addColumn, removeColumn and alterColumn hold one array per table name; calling add for "t"
     * twice keeps only the second array.
     */
    protected Map<String, Column[]> addColumn = new HashMap<>();
    protected Map<String, String[]> removeColumn = new HashMap<>();
    protected Map<String, Column[]> alterColumn = new HashMap<>();
    protected List<TableData> addData = new ArrayList<>();
    protected List<TableData> removeData = new ArrayList<>();
    /**
     * Maps each old row value to its replacement; it is keyed by the old TableData object.
     */
    protected Map<TableData, TableData> updateData = new HashMap<>();
    protected List<TableForeignKey> addForeignKeys = new ArrayList<>();
    /**
     * Column names whose foreign keys are to be dropped, per table; later calls for the same table
     * replace earlier ones.
     */
    protected Map<String, String[]> removeForeignKeys = new HashMap<>();
    protected List<Index> addIndex = new ArrayList<>();
    protected List<Index> removeIndex = new ArrayList<>();
    /**
     * oldVersion is the version this step starts from and version is the one it leads to.
     */
    protected String oldVersion;
    protected String version;

    public Migration(String oldVersion, String version)
    {
        this.oldVersion = oldVersion;
        this.version = version;
    }

    /**
     * Compares against the starting version, ignoring case.
     */
    public boolean isSupportVersion(String supportVersion)
    {
        return oldVersion.equalsIgnoreCase(supportVersion);
    }

    /**
     * Returns the same field as getOldVersion; DataBase.registerMigration uses it as the map key.
     */
    public String getSupportVersion()
    {
        return oldVersion;
    }

    /**
     * Returns the same field as getVersion; DataBase.getMigrationsUP looks up the next step under
     * this value.
     */
    public String getCurrentVersion()
    {
        return version;
    }

    public String getComment()
    {
        return comment;
    }

    public Migration comment(String comment)
    {
        this.comment = comment;
        return this;
    }

    /**
     * Appends whole tables to create, in argument order.
     */
    public Migration add(Table... tables)
    {
        for (Table t :
                tables)
        {
            this.addTable.add(t);
        }
        return this;
    }

    public Migration removeTable(String... names)
    {
        for (String s :
                names)
        {
            this.removeTable.add(s);
        }
        return this;
    }

    public Migration addData(TableData... datas)
    {
        for (TableData t :
                datas)
        {
            this.addData.add(t);
        }
        return this;
    }

    public Migration removeData(TableData... datas)
    {
        for (TableData t :
                datas)
        {
            this.removeData.add(t);
        }
        return this;
    }

    /**
     * Replaces any column array already stored for tableName instead of merging with it.
     */
    public Migration add(String tableName, Column... columns)
    {
        addColumn.put(tableName, columns);
        return this;
    }

    public Migration remveColumn(String tableName, String... columnNames)
    {
        removeColumn.put(tableName, columnNames);
        return this;
    }

    public Migration aliteColumn(String tableName, Column... columns)
    {
        alterColumn.put(tableName, columns);
        return this;
    }

    public Migration addIndex(Index... indexs)
    {
        for (Index i :
                indexs)
        {
            addIndex.add(i);
        }
        return this;
    }

    public Migration removeIndex(Index... indexs)
    {
        for (Index i :
                indexs)
        {
            removeIndex.add(i);
        }
        return this;
    }

    public Migration addTableForeignKey(TableForeignKey... keys)
    {
        for (TableForeignKey k :
                keys)
        {
            addForeignKeys.add(k);
        }
        return this;
    }

    /**
     * Keyed by table name; a second call for the same table replaces the first list of columns.
     */
    public Migration removeTableForiegnKey(String tableName, String... columnNames)
    {
        removeForeignKeys.put(tableName, columnNames);
        return this;
    }

    /**
     * Keeps the last replacement when the same old TableData key is used twice.
     */
    public Migration update(TableData oldVal, TableData newVal)
    {
        updateData.put(oldVal, newVal);
        return this;
    }

    public String getOldVersion()
    {
        return oldVersion;
    }

    public String getVersion()
    {
        return version;
    }

    /**
     * The getters below hand out the internal collections, not copies.
     */
    public List<Table> getAddTable()
    {
        return addTable;
    }

    public List<String> getRemoveTable()
    {
        return removeTable;
    }

    public Map<String, Column[]> getAddColumn()
    {
        return addColumn;
    }

    public Map<String, String[]> getRemoveColumn()
    {
        return removeColumn;
    }

    public Map<String, Column[]> getAlterColumn()
    {
        return alterColumn;
    }

    public List<TableData> getAddData()
    {
        return addData;
    }

    public List<TableData> getRemoveData()
    {
        return removeData;
    }

    public Map<TableData, TableData> getUpdateData()
    {
        return updateData;
    }

    public List<TableForeignKey> getAddForeignKeys()
    {
        return addForeignKeys;
    }

    public Map<String, String[]> getRemoveForeignKeys()
    {
        return removeForeignKeys;
    }

    public List<Index> getAddIndex()
    {
        return addIndex;
    }

    public List<Index> getRemoveIndex()
    {
        return removeIndex;
    }
}
