/*
 * Models a database schema: its tables, seed rows, foreign keys, indexes, per-table column
 * changes, and the registered migrations between versions. Unless built as a sub-model, a new
 * instance first gets three system tables for version, id generation and locking; every instance,
 * sub-model or not, seeds a version row holding its name and version. A subclass can defer
 * building its structure with lazyInit; each list or map getter calls lazyInitCheck first, which
 * runs initDataBaseStruct once. migrate diffs this model against an installed one, while
 * getMigrationsUP and getMigrationsDown walk registered migrations chained by version.
 */
package e.odbo.data.model;

import com.telvozo.data.loader.serialize.Datas;

import e.odbo.data.model.comparable.VersionComparable;
import e.odbo.data.model.smaple.PK;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataBase
{

    /*
    版本表，用于记录版本，分数据库记录
        有表名 odbo_version，包含以下几个字段：
            ID,唯一标识
            version,当前数据库版本号
     */
    public static final Table versionTable = new Table("odbo_version")
            .implement(PK.PK_String)
            .Column("version",ColumnType.VARCHAR(20),ColumnFlag.NotNull);
    /*
    表ID生成表，包含表的自增ID生成数据
     */
    public static final Table tableIdGeneratorTable = new Table("odbo_table_id_generator")
            .implement(PK.PK_String)
            .Column("next_id_int",ColumnType.INT,ColumnFlag.NotNull)
            .Column("next_id_long",ColumnType.LONG,ColumnFlag.NotNull)
            ;
    /*
    表锁数据表，用于作为数据锁使用
     */
    public static final Table lockTable = new Table("odbo_lock")
            .implement(PK.PK_String)
            .Column("lock_owner",ColumnType.VARCHAR(50))
            .Column("lock_time",ColumnType.TIMESTAMP);

    /**
     * Every constructor chains into the four-argument one, which overwrites this default with the
     * version passed in.
     */
    String version = "1.0.0";
    /**
     * Tables in the order they were added, with no duplicate check; migrate and findTable use the
     * first table whose name matches ignoring case.
     */
    protected List<Table> tables = new ArrayList<>();
    protected List<TableData> initData = new ArrayList<>();
    protected List<TableForeignKey> addForeignKeys = new ArrayList<>();
    protected List<Index> addIndex = new ArrayList<>();
    protected List<VersionComparable> versionComparables = new ArrayList<>();
    /**
     * These three maps are keyed by table name, so a second call for the same table replaces the
     * earlier array. add, remveColumn and aliteColumn fill them only when subModel is true.
     */
    protected Map<String, Column[]> addColumn = new HashMap<>();
    protected Map<String, String[]> removeColumn = new HashMap<>();
    protected Map<String, Column[]> alterColumn = new HashMap<>();
    /**
     * True while initDataBaseStruct has not yet run; lazyInitCheck clears it.
     */
    protected boolean lazyInit = false;
    /**
     * Keyed by each migration's starting version (getSupportVersion). Registering two migrations
     * from the same version keeps only the last one, and lookups here are case-sensitive.
     */
    public Map<String, Migration> migrations = new HashMap<>();
    String name;
    /**
     * When true, the system tables are left out and the column change calls are recorded.
     */
    boolean subModel;

    /**
     * Uses version "1.0.0", not a sub-model and not lazy.
     */
    public DataBase(String name)
    {
        this(name, "1.0.0");
    }

    public DataBase(String name, String version)
    {
        this(name, version, false);
    }

    public DataBase(String name, String version, boolean subModel)
    {
        this(name, version, subModel,false);
    }

    public DataBase(String name, String version, boolean subModel, boolean lazyInit)
    {
        this.version = version;
        this.name = name;
        this.subModel = subModel;
        // The three system tables are static, so every non-sub model adds the same Table
        // instances; changing one of them through its builder methods changes it for all models.
        if (!subModel)
        {
            //增加系统需要的数据表
            addTable(versionTable);
            addTable(tableIdGeneratorTable);
            addTable(lockTable);
        }
        //增加数据
        {
            //增加初始数据
            addData(versionTable.getName(), "ID", "version")
                    .types(Datas.STRING, Datas.STRING)
                    .value(name, version);
        }
        //版本比较
        addVersionComparable(VersionComparable.VER_3_2_1(version));
        // Added after VER_3_2_1, so getVersionComparable returns this one only when the earlier
        // entry does not match the version.
        addVersionComparable(VersionComparable.VER_2018_08_01(version));
        // Set last and never acted on here. initDataBaseStruct, an empty hook for subclasses, runs
        // only from a later getter through lazyInitCheck, so an override can rely on subclass
        // fields being set. A non-lazy subclass never has the hook called and must build its
        // structure in its own constructor.
        this.lazyInit = lazyInit;
    }

    /*
    If lazyInit,the method should be call lazyInitCheck first.
     */
    protected void initDataBaseStruct()
    {
    }

    /*
    check lazy init and do it if need.
     */
    public void lazyInitCheck()
    {
        // The flag is cleared only after initDataBaseStruct returns, so if the hook throws, the
        // next getter runs it again.
        if (!lazyInit)
        {
            return;
        }
        initDataBaseStruct();
        lazyInit = false;
    }

    /**
     * Appends in argument order; the order is kept in getTables.
     */
    public void addTable(Table... tables)
    {
        for (Table t :
                tables)
        {
            this.tables.add(t);
        }
    }

    public void addIndex(Index... indexs)
    {
        for (Index i :
                indexs)
        {
            addIndex.add(i);
        }
    }

    public void addTableForeignKey(TableForeignKey... keys)
    {
        for (TableForeignKey k :
                keys)
        {
            addForeignKeys.add(k);
        }
    }

    /**
     * Returns the new TableData rather than this, so the caller can chain types and value onto it,
     * as the constructor does for the version row.
     */
    public TableData addData(String tableName, String... columnNames)
    {
        TableData td = TableData.C(tableName, columnNames);
        this.initData.add(td);
        return td;
    }

    /**
     * Unlike the other addData overload, this returns the model so calls can be chained.
     */
    public DataBase addData(TableData data)
    {
        this.initData.add(data);
        return this;
    }

    /**
     * Scans in insertion order and returns the first comparable whose match accepts this.version,
     * or null when none does.
     */
    public VersionComparable getVersionComparable()
    {
        for (VersionComparable vc :
                this.versionComparables)
        {
            if (vc.match(this.version))
            {
                return vc;
            }
        }
        return null;
    }

    public void addVersionComparable(VersionComparable comparable)
    {
        this.versionComparables.add(comparable);
    }

    public String getVersion()
    {
        return version;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Returns the live list, so changes made by the caller change the model.
     */
    public List<Table> getTables()
    {
        lazyInitCheck();
        return tables;
    }

    public List<TableData> getAddData()
    {
        lazyInitCheck();
        return initData;
    }

    public List<TableForeignKey> getAddForeignKeys()
    {
        lazyInitCheck();
        return addForeignKeys;
    }

    public List<Index> getAddIndex()
    {
        lazyInitCheck();
        return addIndex;
    }

    public boolean isSubModel()
    {
        return subModel;
    }

    public Map<String, Column[]> getAddColumn()
    {
        lazyInitCheck();
        return addColumn;
    }

    public Map<String, String[]> getRemoveColumn()
    {
        lazyInitCheck();
        return removeColumn;
    }

    public Map<String, Column[]> getAlterColumn()
    {
        lazyInitCheck();
        return alterColumn;
    }

    /**
     * Replaces any migration already registered for the same starting version.
     */
    public void registerMigration(Migration migration)
    {
        migrations.put(migration.getSupportVersion(), migration);
    }

    /**
     * Follows the chain from oldVersion, each step looking up the migration that starts at the
     * previous step's target. An unknown oldVersion gives an empty array. A gap in the chain stops
     * early and returns the partial path. Equal old and new versions give an empty array. A cycle
     * that never reaches newVersion does not end.
     */
    public Migration[] getMigrationsUP(String oldVersion, String newVersion)
    {
        lazyInitCheck();
        Migration par = migrations.get(oldVersion);
        if (par == null || oldVersion.equalsIgnoreCase(newVersion))
        {
            return new Migration[0];
        }
        List<Migration> out = new ArrayList<>();
        out.add(par);
        // Example: with 1.0→1.1 and 1.1→1.2 registered, UP("1.0","1.2") takes the 1.0 migration,
        // sees 1.1 is not 1.2, looks up "1.1", gets 1.2 and stops, giving both steps. The end test
        // ignores case, but the next-step lookup does not.
        while (!par.getCurrentVersion().equalsIgnoreCase(newVersion))
        {
            par = migrations.get(par.getCurrentVersion());
            if (par == null)
            {
                break;
            }
            out.add(par);
        }
        return out.toArray(new Migration[0]);
    }

    /**
     * Builds the upward path from newVersion to oldVersion and reverses it. For example,
     * Down("1.2","1.0") calls UP("1.0","1.2") = [1.0→1.1, 1.1→1.2] and returns [1.1→1.2, 1.0→1.1].
     * The entries are the same upward Migration objects.
     */
    public Migration[] getMigrationsDown(String oldVersion, String newVersion)
    {
        lazyInitCheck();
        Migration[] res = getMigrationsUP(newVersion, oldVersion);
        Migration[] upside_down = new Migration[res.length];
        for (int i = 0; i < res.length; i++)
        {
            upside_down[i] = res[res.length - i - 1];
        }
        return upside_down;
    }

    public Collection<Migration> getMigrations()
    {
        lazyInitCheck();
        return migrations.values();
    }

    /**
     * Ignored unless this is a sub-model, but it returns this either way so chains keep working.
     */
    public DataBase add(String tableName, Column... columns)
    {
        if (this.subModel)
        {
            addColumn.put(tableName, columns);
        }
        return this;
    }

    public DataBase remveColumn(String tableName, String... columnNames)
    {
        if (this.subModel)
        {
            removeColumn.put(tableName, columnNames);
        }
        return this;
    }

    public DataBase aliteColumn(String tableName, Column... columns)
    {
        if (this.subModel)
        {
            alterColumn.put(tableName, columns);
        }
        return this;
    }

    /**
     * The migration from the installed model's version to this one: the tables this model adds
     * and drops, and, per common table, the columns it adds and drops. Names match ignoring case.
     */
    public Migration migrate(DataBase InstalledDb)
    {
        // Both models are lazily initialised first, so deferred tables take part. Example: this
        // model has A(id, name); the installed one has A(id, age) and B. The result adds column
        // name to A, drops age from A and drops table B. Only column presence by name is compared,
        // so a changed type or flag produces no entry.
        InstalledDb.lazyInitCheck();
        lazyInitCheck();
        Migration migration = new Migration(InstalledDb.getVersion(), version);
        for (Table table : tables)
        {
            Table installed = findTable(InstalledDb.tables, table.getName());
            if (installed == null)
            {
                migration.add(table);
                continue;
            }
            List<Column> added = new ArrayList<>();
            for (Column c : table.getColumns())
            {
                if (installed.getColumn(c.getName()) == null) added.add(c);
            }
            if (!added.isEmpty()) migration.add(table.getName(), added.toArray(new Column[0]));
            List<String> removed = new ArrayList<>();
            for (Column c : installed.getColumns())
            {
                if (table.getColumn(c.getName()) == null) removed.add(c.getName());
            }
            if (!removed.isEmpty()) migration.remveColumn(table.getName(), removed.toArray(new String[0]));
        }
        for (Table installed : InstalledDb.tables)
        {
            if (findTable(tables, installed.getName()) == null) migration.removeTable(installed.getName());
        }
        return migration;
    }

    /**
     * Returns the first table whose name equals name ignoring case, or null.
     */
    private static Table findTable(List<Table> tables, String name)
    {
        for (Table t : tables)
        {
            if (t.getName().equalsIgnoreCase(name)) return t;
        }
        return null;
    }
}
