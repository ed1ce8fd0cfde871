/*
 * Exercises the loader on named H2 in-memory databases. newDB creates a two-column person table
 * and registers its model, so insert can map arrays and maps onto columns. name reads a single
 * value back through a raw StaticSentence. The tests cover batch inserts, rollback of a failed
 * transaction, a script seen by a global interceptor, per-DB against global config, and a session
 * that reads from one database and writes to another.
 */
package odbo;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.I_Session;
import com.telvozo.data.loader.sentence.I_DBExecInterceptor;
import com.telvozo.data.loader.sentence.SentenceExecTransaction;
import com.telvozo.data.loader.sentence.StaticSentence;
import com.telvozo.data.loader.sentence.batch.BatchSentenceScript;
import com.telvozo.data.loader.serialize.serializer.read.SerializerReadBasic;
import com.telvozo.data.loader.serialize.Datas;
import com.telvozo.data.loader.dialect.H2.H2;

import e.odbo.data.AbstractConfigEntry;
import e.odbo.data.OdbO;
import e.odbo.data.loader.SlaveSession;
import e.odbo.data.model.Column;
import e.odbo.data.model.ColumnType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class LoaderTest {

    /**
     * Each test passes its own name so that no two tests share an in-memory database.
     */
    static DB newDB(String name) throws BasicException {
        DB db = H2.mem(name, "sa", "");
        db.exec("create table person (ID int primary key, name varchar(20))");
        return db.model("person", Column.c("ID", ColumnType.INT), Column.c("name", ColumnType.VARCHAR(20)));
    }

    /**
     * The id is concatenated into the SQL. find gives null both for a missing row (ID 9) and for a
     * NULL name (ID 4).
     */
    static String name(I_Session s, int id) throws BasicException {
        return (String) new StaticSentence(s, "select name from person where ID = " + id, null, OdbO.READER.STRING).find();
    }

    @Test
    public void insertsRowsAndReadsThemBack() throws BasicException {
        DB db = newDB("loader1");
        // An array is taken in column order. A map is matched by column name, so bob's entries can
        // come name first. Several arrays return one count per row.
        assertEquals(1, db.insert("person", new Object[]{1, "ann"}));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("name", "bob");
        row.put("ID", 2);
        assertEquals(1, db.insert("person", row));
        assertArrayEquals(new int[]{1, 1}, db.insert("person", new Object[]{3, "cy"}, new Object[]{4, null}));
        assertEquals("bob", name(db.getDbSession(), 2));
        assertNull(name(db.getDbSession(), 4));
        assertNull(name(db.getDbSession(), 9));
    }

    @Test
    public void failedTransactionLeavesNothing() throws BasicException {
        DB db = newDB("loader2");
        final I_Session s = db.getDbSession();
        try {
            // The second insert repeats key 1. Its SQLException arrives as the cause of a
            // BasicException, the first insert is rolled back, and the session is no longer in a
            // transaction.
            new SentenceExecTransaction(s) {
                protected int execInTransaction(Object params) throws BasicException {
                    new StaticSentence(s, "insert into person values (1, 'ann')").exec();
                    return new StaticSentence(s, "insert into person values (1, 'dup')").exec();
                }
            }.exec();
            fail();
        } catch (BasicException e) {
            assertTrue(e.getCause() instanceof java.sql.SQLException);
        }
        assertNull(name(s, 1));
        assertEquals(false, s.isTransaction());
    }

    @Test
    public void scriptRunsEveryStatementAndInterceptorSeesThem() throws BasicException {
        DB db = newDB("loader3");
        final List<String> seen = new ArrayList<>();
        // The interceptor is registered on DB statically, so the finally block removes it to keep
        // later tests out of this list.
        I_DBExecInterceptor interceptor = seen::add;
        DB.addDBExecInterrupt(interceptor);
        try {
            // The script mixes a comment line, a semicolon inside quotes, a blank line and a
            // statement split across two lines. Three statements are seen: the second keeps its
            // newline but loses its semicolon, and 'a;b' is stored whole.
            new BatchSentenceScript(db.getDbSession(), "-- seed\ninsert into person values (1, 'a;b');\n\n"
                    + "insert into person\n values (2, 'b');\ninsert into person values (3, 'c');\n").exec();
        } finally {
            DB.removeDBExecInterrupt(interceptor);
        }
        assertEquals(3, seen.size());
        assertEquals("insert into person\n values (2, 'b')", seen.get(1));
        assertEquals("a;b", name(db.getDbSession(), 1));
        assertEquals(3, db.count("person"));
    }

    static AbstractConfigEntry entry(String name, Object value) {
        return new AbstractConfigEntry() {
            public String getEntryName() {
                return name;
            }

            public Object getValue() {
                return value;
            }
        };
    }

    @Test
    public void eachDBKeepsItsConfigOverTheGlobalOne() throws BasicException {
        // Each DB keeps its own entry even after a global value is set; only a DB without an entry
        // falls back to the global 3. The global value stays set for any later test in the same
        // JVM.
        DB a = newDB("loader4").config(entry("size", 1));
        DB b = newDB("loader5").config(entry("size", 2));
        DB.globalConfig(entry("size", 3));
        assertEquals(1, a.getConfig("size"));
        assertEquals(2, b.getConfig("size"));
        assertEquals(3, newDB("loader6").getConfig("size"));
    }

    @Test
    public void slaveSessionReadsFromSlaveAndWritesToMaster() throws BasicException {
        DB master = newDB("loaderMaster");
        DB slave = newDB("loaderSlave");
        slave.insert("person", new Object[]{1, "fromSlave"});
        // The slave already holds row 1. The select returns only that row, and the insert of row 2
        // lands in the master alone.
        SlaveSession s = new SlaveSession(master.getDbSession(), slave.getDbSession());
        DB db = DB.getInstance(s).model("person", Column.c("ID", ColumnType.INT), Column.c("name", ColumnType.VARCHAR(20)));
        db.insert("person", new Object[]{2, "toMaster"});
        List rows = db.select(e.odbo.data.dsl.Select.c("ID", "name").from("person"), new SerializerReadBasic(new Datas[]{Datas.INT, Datas.STRING}));
        assertEquals(1, rows.size());
        assertEquals("fromSlave", ((Object[]) rows.get(0))[1]);
        assertEquals("toMaster", name(master.getDbSession(), 2));
        assertNull(name(slave.getDbSession(), 2));
    }
}
