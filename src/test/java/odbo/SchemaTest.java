/*
 * Runs each test twice, selected by the parameter: on a new H2 in-memory database, or on the local
 * MySQL-protocol server's test schema emptied first. shop builds two versions of one model.
 * Version 1.0.0 carries sample rows; the later version describes the target tables and registers a
 * Migration from 1.0.0 listing the steps to reach them. Tests install and check these versions,
 * upgrade between them and diff them. After setup, model gives the DB the table definitions that
 * insert, query, count, update and delete rely on.
 */
package odbo;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.dialect.H2.H2;
import com.telvozo.data.loader.dialect.MySQL.MySQL;
import com.telvozo.data.loader.dialect.MySQL.MySQL8;
import com.telvozo.data.loader.sentence.batch.BatchSentenceScript;
import com.telvozo.data.loader.serialize.Datas;
import com.telvozo.data.loader.serialize.serializer.read.SerializerReadBasic;

import e.odbo.data.dsl.Select;
import e.odbo.data.dsl.operation.QOP;
import e.odbo.data.dsl.query.QBF;
import e.odbo.data.mock.DemoDatabase_1_0_0;
import e.odbo.data.mock.DemoDatabase_1_0_2;
import e.odbo.data.mock.TableMock;
import e.odbo.data.model.Column;
import e.odbo.data.model.ColumnFlag;
import e.odbo.data.model.ColumnType;
import e.odbo.data.model.DataBase;
import e.odbo.data.model.ForeignKeyFlag;
import e.odbo.data.model.Index;
import e.odbo.data.model.Migration;
import e.odbo.data.model.Table;
import e.odbo.data.model.TableData;
import e.odbo.data.model.TableForeignKey;
import e.odbo.data.model.smaple.PK;
import e.odbo.data.util.ArrayUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Install, upgrade and table operations, on H2 in memory and on the MariaDB of 127.0.0.1:3306.
 */
@RunWith(Parameterized.class)
public class SchemaTest {
    /**
     * Numbers the H2 databases so that each emptyDB call gets a new one. It is static, so the
     * numbering continues across both parameter instances.
     */
    private static int count = 0;

    /**
     * The {0} pattern puts the kind into each test's name.
     */
    @Parameterized.Parameters(name = "{0}")
    public static Collection<Object[]> databases() {
        return Arrays.asList(new Object[][]{{"h2"}, {"mysql"}});
    }

    private final String kind;

    public SchemaTest(String kind) {
        this.kind = kind;
    }

    /**
     * An empty database: a new H2 memory one, or MariaDB's test with its tables dropped.
     */
    private DB emptyDB() throws BasicException {
        if (kind.equals("h2")) {
            return H2.mem("schema" + count++, "sa", "");
        }
        // The MySQL branch reuses one schema, so it drops every table found there. Foreign key
        // checks are off during the drops so tables can go in any order despite references. They
        // are switched back on so the tests still see constraint errors.
        DB db = MySQL.connectLocal("root", "", "test");
        db.exec("SET FOREIGN_KEY_CHECKS = 0");
        List tables = db.select(Select.c("table_name").from("information_schema.tables")
                .where(QBF.S.eq("table_schema", "test")), new SerializerReadBasic(new Datas[]{Datas.STRING}));
        for (Object t : tables) {
            db.exec("DROP TABLE `" + ((Object[]) t)[0] + "`");
        }
        db.exec("SET FOREIGN_KEY_CHECKS = 1");
        return db;
    }

    /**
     * implement(PK.PK_Int) puts ID first, so rows read as ID, name, vip, score, and then note in
     * 1.0.0 or email in the later version.
     */
    static Table customer(boolean v2) {
        Table t = new Table("customer").implement(PK.PK_Int)
                .addColumn(Column.c("name", ColumnType.VARCHAR(50)).NotNull().Unique(),
                        Column.c("vip", ColumnType.BOOLEAN.defaultV(false)),
                        Column.c("score", ColumnType.LONG));
        return v2 ? t.addColumn(Column.c("email", ColumnType.VARCHAR(80))) : t.addColumn(Column.c("note", ColumnType.VARCHAR(20)));
    }

    /**
     * The first flag applies on delete, so deleting a customer cascades to its orders. The later
     * version widens amount from INT to LONG.
     */
    static Table orders(boolean v2) {
        return new Table("orders").implement(PK.PK_Int)
                .addColumn(Column.c("customer_ID", ColumnType.INT).ref("customer", "ID", ForeignKeyFlag.CASCADE, ForeignKeyFlag.NO_SET),
                        Column.c("amount", v2 ? ColumnType.LONG : ColumnType.INT).Index(),
                        Column.c("created", ColumnType.TIMESTAMP));
    }

    static Table product(boolean v2) {
        Table t = new Table("product").implement(PK.PK_Int).Column("price", ColumnType.BIGDECIMAL)
                .Column("spec", ColumnType.CLOB).Column("image", ColumnType.BLOB);
        // Only 1.0.0 has maker_ID referencing customer; the later version drops it.
        return v2 ? t : t.addColumn(Column.c("maker_ID", ColumnType.INT).ref("customer", "ID", ForeignKeyFlag.NO_SET, ForeignKeyFlag.NO_SET));
    }

    /**
     * Any version string other than "1.0.0" builds the later model.
     */
    static DataBase shop(String version) {
        DataBase db = new DataBase("shop", version);
        if (version.equals("1.0.0")) {
            db.addTable(customer(false), orders(false), new Table("legacy").implement(PK.PK_String), product(false));
            db.addData("product", "ID", "price", "spec", "image").types(Datas.INT, Datas.BIGDECIMAL, Datas.CLOB, Datas.BLOB)
                    .value(1, new BigDecimal("12.50"), "a long text", new byte[]{1, 2, 3});
            db.addData("customer", "ID", "name", "note").types(Datas.INT, Datas.STRING, Datas.STRING)
                    .value(1, "ann", "x").value(2, "bob", null).value(3, "cy's", "z");
            db.addData("orders", "ID", "customer_ID", "amount").types(Datas.INT, Datas.INT, Datas.INT)
                    .value(1, 1, 10).value(2, 1, 30).value(3, 3, 5);
            return db;
        }
        db.addTable(customer(true), orders(true), new Table("coupon").implement(PK.PK_Int).Column("customer_ID", ColumnType.INT), product(true));
        // The foreign key on product.maker_ID is removed before the column itself. The data steps
        // add coupon 1 for customer 3, delete customer 2, and set a new name and email on customer
        // 1.
        db.registerMigration(new Migration("1.0.0", "1.0.1")
                .add(new Table("coupon").implement(PK.PK_Int).Column("customer_ID", ColumnType.INT))
                .removeTable("legacy")
                .add("customer", Column.c("email", ColumnType.VARCHAR(80)))
                .remveColumn("customer", "note")
                .removeTableForiegnKey("product", "maker_ID").remveColumn("product", "maker_ID")
                .aliteColumn("orders", Column.c("amount", ColumnType.LONG))
                .addIndex(new Index("customer", "email"))
                .addTableForeignKey(new TableForeignKey("coupon", new String[]{"customer_ID"}, "customer", new String[]{"ID"}))
                .addData(TableData.C("coupon", "ID", "customer_ID").types(Datas.INT, Datas.INT).value(1, 3))
                .removeData(TableData.C("customer", "ID").types(Datas.INT).value(2))
                .update(TableData.C("customer", "ID").value(1), TableData.C("customer", "name", "email").value("ann b", "a@b.c")));
        return db;
    }

    @Test
    public void installsThenUpgradesByVersion() throws BasicException {
        DB db = emptyDB();
        db.setup(shop("1.0.0"));
        // A second model, extra, is installed in the same database and keeps its own version,
        // checked after the upgrade.
        db.setup(new DataBase("extra", "1.0.0", true));
        assertEquals(DB.DatabaseState.INSTALLED, db.check(shop("1.0.0")));
        assertEquals(DB.DatabaseState.UPDATEABLE, db.check(shop("1.0.1")));
        db.model(shop("1.0.0"));
        assertEquals(3, db.count("customer"));
        // vip was not given in the sample rows, so column 2 reads back as its default, FALSE.
        assertEquals(Boolean.FALSE, ((Object[]) db.query("customer", QBF.S.eq("ID", 3)).get(0))[2]);
        try {
            // "ann" already exists and name is unique.
            db.insert("customer", new Object[]{4, "ann", false, null, null});
            fail("name is unique");
        } catch (BasicException expected) {
        }
        // ann owned orders 1 and 2; the cascade removes both and leaves order 3.
        db.exec("delete from customer where ID = 1");
        assertEquals(1, db.count("orders"));

        // Upgrading runs the registered migration. Customer 1 was deleted above, so the update
        // step changes nothing, and removing customer 2 leaves only customer 3.
        db.setup(shop("1.0.1"));
        assertEquals(DB.DatabaseState.INSTALLED, db.check(shop("1.0.1")));
        assertEquals("1.0.1", db.getCurrentDataBaseVersion("shop"));
        assertEquals("1.0.0", db.getCurrentDataBaseVersion("extra"));
        db.model(shop("1.0.1"));
        assertEquals(1, db.count("customer"));
        assertArrayEquals(new Object[]{3, "cy's", false, null, null},
                (Object[]) db.query("customer", QBF.all()).get(0));
        // 5000000000 is above Integer.MAX_VALUE, so it fits only after amount was altered to LONG.
        db.insert("orders", new Object[]{9, 3, 5000000000L, null});
        assertEquals(5000000000L, ((Object[]) db.select("orders", new String[]{"amount"}, QBF.S.eq("ID", 9)).get(0))[0]);
        assertEquals(1, db.count("coupon"));
        try {
            // Customer 99 does not exist, so the foreign key added by the migration rejects the
            // row.
            db.insert("coupon", new Object[]{2, 99});
            fail("coupon.customer_ID references customer");
        } catch (BasicException expected) {
        }
        try {
            db.exec("delete from legacy");
            fail("legacy was dropped");
        } catch (BasicException expected) {
        }
        try {
            // With 1.0.1 stored, checking against 1.0.0 throws instead of returning a state.
            db.check(shop("1.0.0"));
            fail("stored version is above the model's");
        } catch (BasicException expected) {
        }
        // extra is stored as 1.0.0, so the 0.9.0 model is refused and its fresh table is never
        // created.
        DataBase older = new DataBase("extra", "0.9.0", true);
        older.addTable(new Table("fresh").implement(PK.PK_Int));
        try {
            db.setup(older);
            fail("stored version is above the model's");
        } catch (BasicException expected) {
        }
        try {
            db.exec("delete from fresh");
            fail("an older model installs nothing");
        } catch (BasicException expected) {
        }
    }

    @Test
    public void installsTheDemoModelAndSamples() throws BasicException {
        DB db = emptyDB();
        DemoDatabase_1_0_2 demo = new DemoDatabase_1_0_2();
        db.setup(demo);
        assertEquals(DB.DatabaseState.INSTALLED, db.check(demo));
        db.model(demo);
        // The 8 rows come from the demo model's own data, installed by setup.
        assertEquals(8, db.count("demo1"));
        // The sample row gives seven values, with column 1 null, yet the stored row has a Date in
        // column 1 and an eleven-digit string starting with 1 in column 8, so installSample fills
        // these itself.
        db.installSample(TableData.C(TableMock.getDemoWithALL(TableMock.getDemo()), true).value(1, null, "x", 3, "addr", "a1", null));
        List rows = db.query("demoWithAll", QBF.S.eq("ID", 1));
        Object[] row = (Object[]) rows.get(0);
        assertTrue(row[1] instanceof java.util.Date);
        assertTrue(((String) row[8]).matches("1\\d{10}"));
        ColumnFlag sex = TableMock.getDemoWithALL(TableMock.getDemo()).getColumn("sex").getColumnFlag();
        assertTrue(ColumnFlag.isNotNull(sex) && ColumnFlag.isIndex(sex));

        // Installing 1.0.0 and then upgrading must end in the same state and row count as
        // installing the demo model directly.
        db = emptyDB();
        db.setup(new DemoDatabase_1_0_0());
        db.setup(demo);
        assertEquals(DB.DatabaseState.INSTALLED, db.check(demo));
        assertEquals(8, db.model(demo).count("demo1"));
    }

    @Test
    public void tableOperationsAndSelect() throws Exception {
        DB db = emptyDB();
        db.setup(shop("1.0.0"));
        db.model(shop("1.0.0"));
        // The array replaces every column of the matching row, which makes bob's vip true.
        assertEquals(1, db.update("customer", new Object[]{2, "bobby", true, 7L, "n"}, QBF.S.eq("ID", 2)));
        java.util.Map<String, Object> change = new java.util.LinkedHashMap<>();
        change.put("note", "vip");
        // The map changes only note. After the previous update only customers 1 and 3 have vip
        // false, giving 2 rows.
        assertEquals(2, db.update("customer", change, QBF.c().eq("vip", false).build()));
        assertEquals(2, db.count("customer", QBF.S.eq("note", "vip")));
        assertEquals(1, db.delete("orders", 3));
        // Orders 1 and 2 remain and both amounts are at least 0.
        assertEquals(2, db.delete("orders", QBF.S.ge("amount", 0)));
        assertEquals(0, db.count("orders"));
        db.insert("orders", new Object[]{1, 1, 10, null}, new Object[]{2, 1, 30, null}, new Object[]{3, 2, 5, null}, new Object[]{4, 3, 1, null});
        // true sorts descending and page takes a zero-based page index and a size. The names cy's,
        // bobby, ann, split into pages of two, leave page 1 as ann alone.
        List byName = db.select("customer", new String[]{"name"}, QBF.c().geVeq("ID", 1).build(), QOP.c().order("name", true).page(1, 2));
        assertEquals("ann", ((Object[]) byName.get(0))[0]);
        assertEquals(1, byName.size());
        assertEquals("bobby", ((Object[]) db.find("customer", QBF.S.eq("ID", 2), new SerializerReadBasic(db.tables.get("customer").getColumnDatas())))[1]);

        // Order 4 (amount 1, customer 3) fails the amount filter. ann totals 10 + 30 = 40 and
        // bobby 5, ordered by descending total on page 0 of size 2.
        Select totals = Select.c("c.name", Select.SUM("o.amount").AS("total")).from(Select.TABLE("customer").AS("c"))
                .join("orders o").on("o.customer_ID", "c.ID").l()
                .where(QBF.S.ge("o.amount", 2)).groupBy("c.name").orderBy("total", true).page(0, 2);
        List rows = db.select(totals, new SerializerReadBasic(new Datas[]{Datas.STRING, Datas.LONG}));
        assertEquals(2, rows.size());
        assertArrayEquals(new Object[]{"ann", 40L}, (Object[]) rows.get(0));
        assertArrayEquals(new Object[]{"bobby", 5L}, (Object[]) rows.get(1));
        assertNull(db.find("customer", QBF.S.eq("ID", 99), new SerializerReadBasic(new Datas[]{Datas.INT})));
        // The sum over all four orders is 10 + 30 + 5 + 1 = 46, which passes the HAVING test of at
        // least 40.
        Select total = Select.c(Select.SUM("amount")).from("orders").having(QBF.S.ge("SUM(amount)", 40));
        assertArrayEquals(new Object[]{46L}, (Object[]) db.select(total, new SerializerReadBasic(new Datas[]{Datas.LONG})).get(0));
        Select names = Select.c("name").from("customer").where(QBF.S.eq("ID", 1)).orderBy("name", true);
        // The result lists cy's before ann, which matches a descending order by name applied to
        // the combined rows.
        names.UNION(Select.c("name").from("customer").where(QBF.S.eq("ID", 3)));
        List union = db.select(names, new SerializerReadBasic(new Datas[]{Datas.STRING}));
        assertEquals("cy's", ((Object[]) union.get(0))[0]);
        assertEquals("ann", ((Object[]) union.get(1))[0]);

        Object[] product = (Object[]) db.query("product", QBF.all()).get(0);
        // compareTo ignores scale, so the check holds whatever scale the database returns.
        assertEquals(0, new BigDecimal("12.50").compareTo((BigDecimal) product[1]));
        assertEquals("a long text", product[2]);
        // The BLOB comes back as java.sql.Blob, whose getBytes starts at position 1.
        assertArrayEquals(new byte[]{1, 2, 3}, ((java.sql.Blob) product[3]).getBytes(1, 3));
        db.insert("orders", new Object[]{5, 1, 1, new java.sql.Timestamp(1700000000123L)});
        // The 123 milliseconds must survive the round trip.
        assertEquals(1700000000123L, ((java.util.Date) ((Object[]) db.select("orders", new String[]{"created"}, QBF.S.eq("ID", 5)).get(0))[0]).getTime());
        // Running the generated DDL twice must succeed over existing tables. The empty customer
        // table afterwards shows the tables are recreated.
        for (int i = 0; i < 2; i++) {
            new BatchSentenceScript(db.getDbSession(), db.generateTablesDDL()).exec();
        }
        assertEquals(0, db.count("customer"));
    }

    @Test
    public void connectsEveryWay() throws Exception {
        if (kind.equals("h2")) {
            // Covers an embedded file database in a temporary directory, and a TCP server on a
            // free port (port 0) whose -ifNotExists option lets the client create the mem:tcp
            // database.
            java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("h2");
            H2.embeddedDir(dir.toString(), "file", "sa", "").exec("create table t (a int)");
            org.h2.tools.Server server = org.h2.tools.Server.createTcpServer("-tcpPort", "0", "-ifNotExists").start();
            try {
                DB db = H2.connect("localhost:" + server.getPort(), "mem:tcp", "sa", "");
                db.exec("create table t (a int)");
                assertEquals(1, db.exec("insert into t values (1)"));
            } finally {
                server.stop();
            }
            return;
        }
        // Every connection style must run a statement; SET changes no rows, so exec returns 0.
        for (DB db : new DB[]{MySQL.connectLocal("root", "", "test"), MySQL8.connectLocal("root", "", "test"),
                MySQL8.connect("127.0.0.1", 3306, "test", "root", ""),
                MySQL.C().characterEncoding("utf8").maxReconnects(2).open("127.0.0.1", "test", "root", ""),
                MySQL8.C().serverTimezone("UTC").open("127.0.0.1", "test", "root", "")}) {
            assertEquals(0, db.exec("SET @a = 1"));
        }
    }

    @Test
    public void migrateGivesTheDifferenceOfTwoModels() {
        // migrate(old) computes the steps from the given older model to this one.
        Migration m = shop("1.0.1").migrate(shop("1.0.0"));
        assertEquals("1.0.0", m.getOldVersion());
        assertEquals("coupon", m.getAddTable().get(0).getName());
        assertEquals(Arrays.asList("legacy"), m.getRemoveTable());
        assertEquals("email", m.getAddColumn().get("customer")[0].getName());
        assertArrayEquals(new String[]{"note"}, m.getRemoveColumn().get("customer"));
        // Only customer gains columns; the new coupon table counts as an added table, not as added
        // columns.
        assertEquals(1, m.getAddColumn().size());
        assertEquals(0, shop("1.0.1").getMigrationsUP("1.0.0", "1.0.0").length);
        // Version parts compare as integers, and the version with the extra part is greater: 1.0.1
        // is above 1.0.
        assertTrue(ArrayUtils.compareUseInteger(new String[]{"1", "0", "1"}, new String[]{"1", "0"}) > 0);
    }
}
