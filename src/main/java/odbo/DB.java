/*
 * Wraps an I_Session and its dialect to keep a per-instance map of Table models by name, and uses
 * those models to build and run SQL. It covers DDL generation, version-checked install or
 * migration of a DataBase, and insert, update, delete, count, find and select through prepared or
 * static sentences. Name-based data methods look their Table up in the map, so tables must be
 * registered with model(...) first. Config lookups try instance entries, then a static map shared
 * by all instances; the exec interceptor list is static and shared too. setup chains
 * getCurrentDataBaseVersion, check and the install or update helpers.
 */
package odbo;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.I_Session;
import com.telvozo.data.loader.TableDBSentenceBuilder;
import com.telvozo.data.loader.dialect.AbstractDBDialect;
import com.telvozo.data.loader.sentence.I_DBExecInterceptor;
import com.telvozo.data.loader.sentence.PreparedSentence;
import com.telvozo.data.loader.sentence.StaticSentence;
import com.telvozo.data.loader.sentence.batch.BatchSentenceScript;
import com.telvozo.data.loader.serialize.SerializableRead;
import com.telvozo.data.loader.serialize.serializer.SerializerRead;
import com.telvozo.data.loader.serialize.serializer.SerializerWrite;
import com.telvozo.data.loader.serialize.serializer.read.SerializerReadBasic;
import com.telvozo.data.loader.serialize.serializer.write.SerializerWriteBasic;
import com.telvozo.data.loader.sqlbuilder.QBFBuilder;

import e.odbo.data.AbstractConfigEntry;
import e.odbo.data.OdbO;
import e.odbo.data.dao.BaseDAO;
import e.odbo.data.dao.table.I_TableSentenceBuilder;
import e.odbo.data.dsl.Select;
import e.odbo.data.dsl.operation.QueryOperation;
import e.odbo.data.dsl.query.QBF;
import e.odbo.data.dsl.query.QBFParameter;
import e.odbo.data.dsl.query.QBFParameters;
import e.odbo.data.model.Column;
import e.odbo.data.model.DataBase;
import e.odbo.data.model.Migration;
import e.odbo.data.model.Table;
import e.odbo.data.model.TableData;
import e.odbo.data.model.comparable.VersionComparable;
import e.odbo.data.todo.plugin.I_DBPlugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DB {
    /**
     * Used by setup to log a version-read failure at debug level.
     */
    public static final Logger logger = LoggerFactory.getLogger(DB.class);
    /**
     * Static, so interceptors are shared by every DB instance; stays null until the first add.
     */
    private static List<I_DBExecInterceptor> dbExecInterrupts = null;

    /**
     * Creates the list on first use; adding the same interceptor twice stores it twice.
     */
    public static void addDBExecInterrupt(I_DBExecInterceptor setDBExecInterrupt) {
        if (dbExecInterrupts == null) dbExecInterrupts = new ArrayList<>();
        dbExecInterrupts.add(setDBExecInterrupt);
    }

    /**
     * Does nothing if nothing was ever added; otherwise remove drops the first equal entry only.
     */
    public static void removeDBExecInterrupt(I_DBExecInterceptor setDBExecInterrupt) {
        if (dbExecInterrupts == null) return;
        dbExecInterrupts.remove(setDBExecInterrupt);
    }

    /**
     * Returns the list itself, which is null before any add, so callers should test with
     * isDBExecInterrupts first.
     */
    public static List<I_DBExecInterceptor> getDBExecInterrupts() {
        return DB.dbExecInterrupts;
    }

    /**
     * False both before any add and after every interceptor has been removed again.
     */
    public static boolean isDBExecInterrupts() {
        return dbExecInterrupts != null && dbExecInterrupts.size() != 0;
    }

    /**
     * Works only when the DAO's builder is a TableDBSentenceBuilder; the SQL is built from the
     * DAO's table and the given indexes, and any other builder type throws.
     */
    public static String getListSQL(BaseDAO dao, int[] indexes) throws BasicException {
        I_TableSentenceBuilder sentenceBuilder = dao.getTableBuilder();
        if (sentenceBuilder instanceof TableDBSentenceBuilder) {
            TableDBSentenceBuilder builder = (TableDBSentenceBuilder) sentenceBuilder;
            return TableDBSentenceBuilder.getBaseListSQL(dao.getTable(), indexes);
        }
        throw new BasicException("just db support!");
    }

    /**
     * Same guard as above; lists the table with no index or key restriction.
     */
    public static String getListSQL(BaseDAO dao) throws BasicException {
        I_TableSentenceBuilder sentenceBuilder = dao.getTableBuilder();
        if (sentenceBuilder instanceof TableDBSentenceBuilder) {
            TableDBSentenceBuilder builder = (TableDBSentenceBuilder) sentenceBuilder;
            return TableDBSentenceBuilder.getBaseListSQL(dao.getTable());
        }
        throw new BasicException("just db support!");
    }

    /**
     * Same guard as above; the SQL is built from the table and the key value.
     */
    public static String getListSQL(BaseDAO dao, String keyValue) throws BasicException {
        I_TableSentenceBuilder sentenceBuilder = dao.getTableBuilder();
        if (sentenceBuilder instanceof TableDBSentenceBuilder) {
            TableDBSentenceBuilder builder = (TableDBSentenceBuilder) sentenceBuilder;
            return TableDBSentenceBuilder.getBaseListSQL(dao.getTable(), keyValue);
        }
        throw new BasicException("just db support!");
    }

    /**
     * Static and keyed by entry name, so a later globalConfig call with the same name replaces the
     * earlier value for every instance.
     */
    public static Map<String, Object> globalConfigs = new HashMap<>();

    public static void globalConfig(AbstractConfigEntry configEntry) {
        globalConfigs.put(configEntry.getEntryName(), configEntry.getValue());
    }

    /**
     * This instance's own entries; globalConfigs is shared by all.
     */
    public Map<String, Object> configs = new HashMap<>();


    /**
     * Returns this so several config calls can be chained.
     */
    public DB config(AbstractConfigEntry configEntry) {
        configs.put(configEntry.getEntryName(), configEntry.getValue());
        return this;
    }

    public Object getConfig(String entryName) {
        // containsKey is used instead of a null test, so an instance entry set to null still hides
        // the global one: with global x=1 and instance x=null, the result is null.
        if (configs.containsKey(entryName)) {
            return configs.get(entryName);
        }
        return globalConfigs.get(entryName);
    }

    /**
     * Result of check, which setup uses to choose between install, migration or nothing.
     */
    public static enum DatabaseState {
        INSTALLED,
        UPDATEABLE,
        NOSETUP
    }

    /**
     * Table models keyed by name; registering a second table under the same name replaces the
     * first.
     */
    Map<String, Table> tables = new HashMap<String, Table>();
    I_Session dbSession;
    AbstractDBDialect dbDialect;

    public DB(I_Session dbSession) {
        this.dbSession = dbSession;
        // The session's dialect must be an AbstractDBDialect, or this cast throws
        // ClassCastException.
        this.dbDialect = (AbstractDBDialect) dbSession.getDialect();
    }

    public I_Session getDbSession() {
        return dbSession;
    }

    public AbstractDBDialect getDbDialect() {
        return dbDialect;
    }

    /**
     * Makes a new DB each call, with its own tables and configs; only the static members are
     * shared.
     */
    public static DB getInstance(I_Session session) {
        return new DB(session);
    }

    public DB model(Table... table) {
        // A null array is ignored, but a null element throws NullPointerException at getName.
        if (table == null) return this;
        for (Table t : table) {
            tables.put(t.getName(), t);
        }
        return this;
    }

    public DB model(DataBase dataBase) {
        // Copies the DataBase's tables into this instance's map by name.
        return model(dataBase.getTables().toArray(new Table[dataBase.getTables().size()]));
    }

    /**
     * Builds the Table from the given columns and registers it, replacing any table with that
     * name.
     */
    public DB model(String name, Column... column) {
        tables.put(name, new Table(name, column));
        return this;
    }

    public void use(I_DBPlugin plugin) {
        // The plugin receives this DB and may register models or settings on it.
        plugin.init(this);
    }

    public String generateTablesDDL() {
        // Order follows HashMap iteration, not registration order; the script drops each table
        // before creating it.
        Collection<Table> ts = tables.values();
        return dbDialect.getDDLFactory().createTablesDropFirst(ts.toArray(new Table[ts.size()]));
    }

    public String generateDataBaseDDL(DataBase dataBase) {
        return dbDialect.getDDLFactory().getScript(dataBase);
    }

    public String generateDataBaseUpDDL(DataBase dataBase) throws BasicException {
        // Reads the stored version first; the DataBase supplies the migration steps from that
        // version up to its own.
        String currentV = getCurrentDataBaseVersion(dataBase.getName());
        Migration[] migrationUps = dataBase.getMigrationsUP(currentV, dataBase.getVersion());
        // A null result means no migration path exists between the two versions.
        if (migrationUps == null) {
            throw new BasicException("Migration no find for:" + currentV + " to :" + dataBase.getVersion());
        }
        return dbDialect.getDDLFactory().getMigrationUpScript(dataBase.getName(), migrationUps);
    }

    /**
     * A version table that cannot be read is only logged at debug level and leaves the state
     * NOSETUP, so a full install is attempted; a version mismatch or a stored version newer than
     * the model fails.
     */
    public void setup(DataBase dataBase) throws BasicException {
        DatabaseState state = DatabaseState.NOSETUP;
        String currentV = null;
        try {
            currentV = getCurrentDataBaseVersion(dataBase.getName());
        } catch (BasicException e) {
            logger.debug(e.getMessage());
        }
        // check is reached only when a version was read; it reads the version again. For example,
        // stored 1.0 and model 1.1 with compareTo > 0 give UPDATEABLE.
        if (currentV != null) {
            state = check(dataBase);
        }
        // INSTALLED means the versions are equal, so nothing runs.
        switch (state) {
            case NOSETUP:
                installDataBase(dataBase);
                break;
            case UPDATEABLE:
                updateDataBase(dataBase);
                break;
            case INSTALLED:
                break;
        }
    }


    private void installDataBase(DataBase dataBase) throws BasicException {
        // Runs the full generated script as one batch.
        String ddl = generateDataBaseDDL(dataBase);
        new BatchSentenceScript(dbSession, ddl).exec();
    }

    private void updateDataBase(DataBase dataBase) throws BasicException {
        // Runs only the migration script from the stored version up to the model version.
        String ddl = generateDataBaseUpDDL(dataBase);
        new BatchSentenceScript(dbSession, ddl).exec();
    }

    public void installSample(TableData... data) throws BasicException {
        // Concatenates the insert statements for all TableData into one script and runs it once;
        // with no arguments an empty script is run.
        StringBuilder sql = new StringBuilder();
        for (TableData d : data) {
            sql.append(dbDialect.getDDLFactory().insert(d));
        }
        new BatchSentenceScript(dbSession, sql.toString()).exec();
    }

    public DatabaseState check(DataBase dataBase) throws BasicException {
        return check(dataBase.getName(), dataBase.getVersionComparable());
    }

    /**
     * Maps the stored version to a state. No version gives NOSETUP, and a missing comparable or a
     * failed match throws. Otherwise the sign of compareTo decides: positive is UPDATEABLE,
     * negative throws because the database is newer than the model, and zero is INSTALLED.
     */
    public DatabaseState check(String dataBaseName, VersionComparable versionComparable) throws BasicException {
        String currentV = getCurrentDataBaseVersion(dataBaseName);
        if (currentV == null) {
            return DatabaseState.NOSETUP;
        }
        if (versionComparable == null) {
            throw new BasicException("not support version Comparable,are you set.");
        } else {
            if (!versionComparable.match(currentV)) {
                throw new BasicException(" check version Comparable no eq.");
            } else {
                int i = versionComparable.compareTo(currentV);
                if (i > 0) {
                    return DatabaseState.UPDATEABLE;
                } else if (i < 0) {
                    throw new BasicException(" current version:" + versionComparable.getCurrentVersion() + " less then old version:" + currentV);
                } else {
                    return DatabaseState.INSTALLED;
                }
            }
        }
    }

    public String getCurrentDataBaseVersion(String name) throws BasicException {
        // quotes are doubled so the name cannot break out of the SQL literal
        String sql = "select version from " + DataBase.versionTable.getName() + " where ID='" + String.valueOf(name).replace("'", "''") + "'";
        // Reads a single string; check and setup treat a null result as not installed.
        return (String) new StaticSentence(dbSession, sql, null, OdbO.READER.STRING).find();
    }

    public int exec(String statement) throws BasicException {
        // Returns the count reported by the statement's exec.
        return new StaticSentence(dbSession, statement).exec();
    }

    public List execPrepared(String statement, SerializableRead reader, SerializerWrite writer) throws BasicException {
        throw new BasicException("no suport now");
    }

    public int insert(String table, Object[] data) throws BasicException {//todo only suport db
        // Writes every column in getColumnDatas order, so data must hold one value per column in
        // that order; the table must be registered.
        Table t = tables.get(table);
        return new PreparedSentence(
                dbSession,
                Table.getInsertSQL(t),
                new SerializerWriteBasic(t.getColumnDatas())
        ).exec(data);
    }

    public int insert(String table, Map data) throws BasicException {//todo only suport db
        Table t = tables.get(table);
        // The keySet and values of the same unmodified map iterate in matching order, which pairs
        // each column with its value.
        String[] columns = (String[]) data.keySet().toArray(new String[0]);
        return new PreparedSentence(
                dbSession,
                Table.getInsertSQL(t, columns),
                new SerializerWriteBasic(t.getColumnDatas(columns)))
                .exec(data.values().toArray());
    }

    public int[] insert(String table, Object[]... datas) throws BasicException {//todo only suport db
        Table t = tables.get(table);
        // One prepared sentence is reused for every row; each result is stored at the row's index,
        // and with no rows an empty array comes back.
        PreparedSentence sets = new PreparedSentence(dbSession, Table.getInsertSQL(t), new SerializerWriteBasic(t.getColumnDatas()));
        int[] res = new int[datas.length];
        for (int i = 0; i < datas.length; i++) {
            res[i] = sets.exec(datas[i]);
        }
        return res;
    }

    /**
     * Sets every column, in the order of getColumnDatas, on the rows that match filter.
     */
    public int update(String table, Object[] data, QBFParameters filter) throws BasicException {
        Table t = tables.get(table);
        // Passes all column names, so the set clause names every column.
        return update(t, t.getColumnNames(), data, filter);
    }

    public int update(String table, Map data, QBFParameters filter) throws BasicException {
        // Map keys become the set clause's columns and the values its parameters, taken in the
        // same iteration order.
        String[] columns = (String[]) data.keySet().toArray(new String[0]);
        return update(tables.get(table), columns, data.values().toArray(), filter);
    }

    private int update(Table t, String[] columns, Object[] data, QBFParameters filter) throws BasicException {
        // For columns {a, b} this builds "update T set a = ?, b = ?" before the filter SQL is
        // appended.
        StringBuilder sql = new StringBuilder("update ").append(t.getName()).append(" set ");
        for (int i = 0; i < columns.length; i++) {
            sql.append(i > 0 ? ", " : "").append(columns[i]).append(" = ?");
        }
        SerializerWriteBasic dataWriter = new SerializerWriteBasic(t.getColumnDatas(columns));
        // The writer fills the set placeholders from data first, then writes the filter values
        // starting at index columns.length, so they follow the set placeholders.
        return new PreparedSentence(dbSession, sql + QBFBuilder.getFilterSQL(filter), (dw, row) -> {
            dataWriter.writeValues(dw, data);
            QBFBuilder.writeValues(dw, columns.length, filter);
        }).exec(data);
    }


    public int delete(String table, Object pkIdvalue) throws BasicException {
        Table t = tables.get(table);
        // The key value is typed by the first primary-key column only.
        return new PreparedSentence(dbSession, Table.getDeleteSQL(t),
                new SerializerWriteBasic(t.getPKColumns().get(0).getColumnType().getDataType())).exec(new Object[]{pkIdvalue});
    }

    public int delete(String table, QBFParameters filter) throws BasicException {
        // The filter both shapes the where clause and serves as the exec parameter written by
        // QBFBuilder.WRITER.
        return new PreparedSentence(dbSession, "delete from " + tables.get(table).getName() + QBFBuilder.getFilterSQL(filter), QBFBuilder.WRITER)
                .exec(filter);
    }

    public int count(String table) throws BasicException {
        // QBF.all() is the filter that counts every row.
        return count(table, QBF.all());
    }

    public int count(String table, QBFParameters filter) throws BasicException {
        // The single count(*) value is read as INT and cast to Integer.
        return (Integer) new PreparedSentence(dbSession, "select count(*) from " + tables.get(table).getName() + QBFBuilder.getFilterSQL(filter),
                QBFBuilder.WRITER, OdbO.READER.INT).find(filter);
    }

    public <T> T find(String table, QBFParameter filter, SerializerRead<T> reader) throws BasicException {
        // Wraps one parameter into a QBFParameters joined with and.
        return find(table, QBF.c().and(filter).build(), reader);
    }

    public <T> T find(String table, QBFParameters filter, SerializerRead<T> reader) throws BasicException {
        Table t = tables.get(table);
        // Lists all the table's columns under the filter; the reader decides how the found row
        // becomes T.
        return (T) new StaticSentence(dbSession, Table.getListSQL(t) + QBFBuilder.getFilterSQL(filter), QBFBuilder.WRITER, reader).find(filter);

    }

    public List query(String table, QBFParameter filter) throws BasicException {
        return query(table, QBF.c().and(filter).build());
    }

    public List query(String table, QBFParameters filter) throws BasicException {
        // Selects every column of the registered table, in getColumnNames order.
        return select(table, tables.get(table).getColumnNames(), filter);
    }

    public List select(String table, String[] columns, QBFParameter filter) throws BasicException {
        return select(table, columns, QBF.c().and(filter).build());
    }

    public List select(String table, String[] columns, QBFParameters filter) throws BasicException {
        // A null operation adds no extra clause from the dialect.
        return select(table, columns, filter, null);
    }

    /**
     * Each row is an Object[] of the chosen columns, read with their Datas.
     */
    public List select(String table, String[] columns, QBFParameters filter, QueryOperation operation) throws BasicException {
        Table t = tables.get(table);
        // The SQL is built in three parts: the column list, the filter, and then the dialect's
        // text for the operation.
        String sql = Table.getListSQL(t, columns) + QBFBuilder.getFilterSQL(filter) + dbDialect.getOperationSQL(operation);
        return new PreparedSentence(dbSession, sql, QBFBuilder.WRITER, new SerializerReadBasic(t.getColumnDatas(columns))).list(filter);
    }

    public List select(Select select, SerializerRead reader) throws BasicException {
        // The session's dialect renders the Select to SQL, and the same Select is passed as the
        // parameter.
        return new StaticSentence(dbSession, dbSession.getDialect().getSQL(select), QBFBuilder.WRITER, reader).list(select);
    }

}
