/*
 * Exercises sample services on a fresh in-memory H2 database for each test, built from a model
 * with attach, logger and custom filter tables and shared through one session, sentence builder
 * and EntityManager. The lock tests drive two or more OdbOLockService instances over one
 * OdbOLockDAO, so they compete for the same stored lock rows. The id generator needs a key's lock
 * before it counts, and the attach service writes a file's bytes as a row. The remaining tests
 * round-trip rows through the sample DAOs and check a table permission lookup.
 */
package e.odbo.data.service;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.I_Session;
import com.telvozo.data.loader.TableDBSentenceBuilder;
import com.telvozo.data.loader.dialect.H2.H2;

import e.odbo.data.bean.key.KeyBuilder;
import e.odbo.data.dao.EntityManager;
import e.odbo.data.dsl.query.QBF;
import e.odbo.data.model.DataBase;
import e.odbo.data.sample.attach.Attach_Table;
import e.odbo.data.sample.attach.OdbOAttach;
import e.odbo.data.sample.attach.OdbOAttachDAO;
import e.odbo.data.sample.lock.OdbOLock;
import e.odbo.data.sample.lock.OdbOLockDAO;
import e.odbo.data.sample.log.AppLogger;
import e.odbo.data.sample.log.AppLoggerDAO;
import e.odbo.data.sample.log.AppLogger_Table;
import e.odbo.data.sample.security.AbstractTableSecurityManager;
import e.odbo.data.sample.security.CustomFilterBean;
import e.odbo.data.sample.security.CustomFilterBeanDAO;
import e.odbo.data.sample.security.CustomFilter_Table;
import e.odbo.data.sample.security.NoScuritySupportManager;
import e.odbo.data.sample.security.UserTablePermission;
import e.odbo.data.sample.tableid.TableIdGeneratorDAO;
import e.odbo.data.sample.version.AppVersion;
import e.odbo.data.sample.version.AppVersionDAO;
import e.odbo.data.service.attach.impl.OdbOAttachService;
import e.odbo.data.service.id.impl.OdbOIdGeneratorService;
import e.odbo.data.service.lock.LockedListener;
import e.odbo.data.service.lock.impl.OdbOLockService;

import odbo.DB;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class ServiceTest {
    /**
     * Gives each test's database a unique name, so rows from one test never reach another.
     */
    private static int count = 0;
    private I_Session s;
    private TableDBSentenceBuilder builder;
    private EntityManager em;

    @Before
    public void setUp() throws BasicException {
        DB db = H2.mem("service" + count++, "sa", "");
        DataBase model = new DataBase("services");
        model.addTable(new Attach_Table(), new AppLogger_Table(), new CustomFilter_Table());
        db.setup(model);
        s = db.getDbSession();
        builder = new TableDBSentenceBuilder(s, new NoScuritySupportManager());
        em = new EntityManager(s, builder);
    }

    @Test
    public void lockIsHeldUntilUnlockedOrTimedOut() throws Exception {
        OdbOLockDAO dao = new OdbOLockDAO(s, builder);
        OdbOLockService first = new OdbOLockService(dao, 2, 300);
        OdbOLockService second = new OdbOLockService(dao, 2, 300);
        // While first holds "a", second is refused until first unlocks it.
        assertTrue(first.lock("a"));
        assertFalse(second.lock("a"));
        first.unLock("a");
        assertTrue(second.lock("a"));
        second.unLock("a");
        assertTrue(first.lock("b"));
        // The 400 ms sleep outlasts the 300 passed to both services, after which the unreleased
        // lock on "b" can be taken by second.
        Thread.sleep(400);
        assertTrue(second.lock("b"));
        final boolean[] ran = {false};
        // locked() runs before lock returns, and "c" is free again afterwards, since second can
        // take it at once.
        first.lock("c", new LockedListener() {
            public void locked() {
                ran[0] = true;
            }

            public void onError(Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(ran[0]);
        assertTrue(second.lock("c"));
        OdbOLockService racer = new OdbOLockService(dao, 1, 300) {
            // Between reading the lock row and writing it, second takes the same key, so racer's
            // own attempt must fail rather than take a lock that another holder already has.
            protected OdbOLock preLock(String key) throws BasicException {
                OdbOLock read = super.preLock(key);
                assertTrue(second.lock(key));
                return read;
            }
        };
        assertFalse(racer.lock("d"));
    }

    @Test
    public void idCountersCountPerKeyAndKind() throws BasicException {
        OdbOLockDAO locks = new OdbOLockDAO(s, builder);
        OdbOIdGeneratorService ids = new OdbOIdGeneratorService(new TableIdGeneratorDAO(s, builder), new OdbOLockService(locks));
        // Each key counts from 1 on its own, so interleaving "u" does not disturb "t".
        assertEquals(1, ids.next_int("t"));
        assertEquals(2, ids.next_int("t"));
        assertEquals(3, ids.next_int("t"));
        assertEquals(1, ids.next_long("u"));
        assertEquals(2, ids.next_long("u"));
        assertEquals(4, ids.next_int("t"));
        // Takes the lock on "v" and never releases it.
        assertTrue(new OdbOLockService(locks).lock("v"));
        try {
            // The generator's lock service cannot get "v" within its limits, so next_int throws
            // BasicException instead of counting.
            new OdbOIdGeneratorService(new TableIdGeneratorDAO(s, builder), new OdbOLockService(locks, 1, 60000)).next_int("v");
            fail("the key's lock is held by another");
        } catch (BasicException expected) {
        }
    }

    @Test
    public void tablePermissionIsFoundByTheTableClassName() {
        AbstractTableSecurityManager manager = new AbstractTableSecurityManager() {
            public String getSecurityFilter() {
                return null;
            }

            public String getUserID() {
                return "u1";
            }

            public CustomFilterBean getUserCustomFilter(String tableClass) {
                return null;
            }
        };
        UserTablePermission permission = new UserTablePermission(AppLogger.class, new String[]{"OBJID"});
        manager.addUserTablePerssion(permission);
        // The lookup by the class's name returns the very instance that was registered.
        assertSame(permission, manager.getUserTablePermission(AppLogger.class.getName()));
    }

    @Test
    public void attachStoresTheFileBytes() throws Exception {
        OdbOAttachDAO dao = new OdbOAttachDAO(em);
        File file = File.createTempFile("attach", ".txt");
        // The zero byte in the middle checks that the content is kept byte for byte.
        Files.write(file.toPath(), new byte[]{1, 2, 3, 0, 9});
        new OdbOAttachService(dao).attach("u1", file);
        OdbOAttach row = dao.query(QBF.S.eq("OWNER", "u1")).get(0);
        assertEquals(36, row.getId().length());
        assertEquals(Integer.valueOf(2), row.getAttachtype());
        assertEquals(file.getName(), row.getMemo());
        // Positions start at 1, so this reads all five stored bytes.
        assertArrayEquals(new byte[]{1, 2, 3, 0, 9}, row.getAttach().getBytes(1, 5));
        assertTrue(row.getCreateDate().getTime() <= System.currentTimeMillis());
    }

    @Test
    public void sampleDAOsStoreAndReadTheirRows() throws BasicException {
        AppLoggerDAO logs = new AppLoggerDAO(em);
        AppLogger log = new AppLogger();
        log.setId("l1");
        log.setUserId("u1");
        log.setType(3);
        log.setCreateDate(new Date(1000));
        log.setObjId("o1");
        logs.insert(log);
        AppLogger read = logs.find(KeyBuilder.getKey("l1"));
        assertEquals(Integer.valueOf(3), read.getType());
        // The timestamp comes back as the same 1000 ms.
        assertEquals(1000, read.getCreateDate().getTime());
        assertEquals("o1", read.getObjId());

        AppVersionDAO versions = new AppVersionDAO(s, builder);
        // Database setup recorded version "1.0.0" under the model name "services", so inserting
        // "other" brings the count to 2.
        assertEquals("1.0.0", versions.find(KeyBuilder.getKey("services")).getVersion());
        AppVersion v = new AppVersion();
        v.setModelName("other");
        v.setVersion("2.0.0");
        versions.insert(v);
        assertEquals(2, versions.count());

        CustomFilterBeanDAO filters = new CustomFilterBeanDAO(s);
        // The DAO is registered with the EntityManager like the others, while the inserts below go
        // through the DAO directly.
        em.addDaoToMap(filters);
        for (String[] f : new String[][]{{"u1", "t1", "a"}, {"u1", "t2", "b"}, {"u2", "t1", "c"}}) {
            CustomFilterBean bean = new CustomFilterBean();
            bean.setUserId(f[0]);
            bean.setObjTableName(f[1]);
            bean.setValue(f[2]);
            filters.insert(bean);
        }
        // u1 has one row for t1 and one for t2, so filtering on both user and table returns one;
        // u2 has no t2 row.
        assertEquals(1, filters.listCustomFilterBeanByUserAndTableName("u1", "t1").size());
        assertEquals("c", filters.listCustomFilterBeanByUserAndTableName("u2", "t1").get(0).getValue());
        assertTrue(filters.listCustomFilterBeanByUserAndTableName("u2", "t2").isEmpty());
    }
}
