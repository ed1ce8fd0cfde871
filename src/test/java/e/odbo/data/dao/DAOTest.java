/*
 * Runs the DAO layer against a fresh in-memory H2 database for each test, and in one test also
 * against a second, locally connected database. setUp builds a model with the custom filter table
 * and the note table, seeds three CustomFilterBean rows through the JDBCDataManager, and keeps the
 * filter DAO that most tests query. Note and NoteDAO add a second entity with a PARENT reference
 * to CustomFilterBean and a LASTMODIFIED column. The later tests use them for parent listing, time
 * windows, partial column views, composite keys and a per-user security filter.
 */
package e.odbo.data.dao;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.DBSession;
import com.telvozo.data.loader.TableDBSentenceBuilder;
import com.telvozo.data.loader.dialect.H2.H2;
import com.telvozo.data.loader.dialect.MySQL.MySQL;
import com.telvozo.data.loader.sentence.batch.BatchSentenceScript;
import com.telvozo.data.loader.serialize.DataRead;
import com.telvozo.data.loader.serialize.DataWrite;
import com.telvozo.data.loader.serialize.Datas;

import e.odbo.data.JDBCDataManager;
import e.odbo.data.bean.CompositeKey;
import e.odbo.data.bean.IKeyed;
import e.odbo.data.bean.I_BaseBean;
import e.odbo.data.bean.ModifiedLogAble;
import e.odbo.data.bean.key.KeyBuilder;
import e.odbo.data.dao.table.Field;
import e.odbo.data.dao.table.TableDefinition;
import e.odbo.data.dsl.operation.QOP;
import e.odbo.data.dsl.query.QBF;
import e.odbo.data.dsl.query.QBFParameter;
import e.odbo.data.format.Formats;
import e.odbo.data.model.ColumnType;
import e.odbo.data.model.DataBase;
import e.odbo.data.model.Table;
import e.odbo.data.model.smaple.PK;
import e.odbo.data.sample.security.CustomFilterBean;
import e.odbo.data.sample.security.CustomFilterBeanDAO;
import e.odbo.data.sample.security.CustomFilter_Table;
import e.odbo.data.sample.security.NoScuritySupportManager;

import odbo.DB;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DAOTest {
    /**
     * Incremented in each setUp, so every test opens a differently named in-memory database
     * holding only the seeded rows.
     */
    private static int count = 0;
    private DBSession session;
    private JDBCDataManager manager;
    private CustomFilterBeanDAO filters;

    /**
     * A note of a user, child of a custom filter bean (its PARENT column).
     */
    public static class Note implements I_BaseBean<String>, ModifiedLogAble {
        /**
         * The field order matches the DAO's columns: ID, user, PARENT, TEXT, LASTMODIFIED.
         */
        String id, user, parent, text;
        Date lastModified;

        /**
         * Used by readValues when no bean is passed in.
         */
        Note() {
        }

        Note(String id, String user, String parent, String text) {
            this.id = id;
            this.user = user;
            this.parent = parent;
            this.text = text;
        }

        public String getKey() {
            return id;
        }

        public Date getLastModified() {
            return lastModified;
        }

        public void setLastModified(Date date) {
            lastModified = date;
        }
    }

    public static class NoteDAO extends ModifiedLogDAO<Note> {
        public NoteDAO(EntityManager em) {
            super(em.getSession());
            // Registering with the EntityManager lets it find this DAO by the Note class, as
            // listWithDateTime does later.
            em.addDaoToMap(this);
        }

        public TableDefinition getTable() {
            // The final {0} marks ID as the key; the PARENT field names CustomFilterBean.class as
            // its parent, which lets a ParentNode of that class filter on this column.
            return new TableDefinition("note", new Field[]{new Field("ID", Datas.STRING, Formats.STRING),
                    new Field("user", Datas.STRING, Formats.STRING), new Field("PARENT", Datas.STRING, Formats.STRING, CustomFilterBean.class),
                    new Field("TEXT", Datas.STRING, Formats.STRING), new Field("LASTMODIFIED", Datas.TIMESTAMP, Formats.TIMESTAMP)}, new int[]{0});
        }

        public void writeInsertValues(DataWrite dp, Note n) throws BasicException {
            // Parameter indexes are 1-based and follow the field order of getTable.
            dp.setString(1, n.id);
            dp.setString(2, n.user);
            dp.setString(3, n.parent);
            dp.setString(4, n.text);
            dp.setTimestamp(5, n.lastModified);
        }

        public Note readValues(DataRead dr, Note n) throws BasicException {
            // Fills the given bean when one is passed, otherwise a new one; the column indexes
            // match writeInsertValues.
            n = n == null ? new Note() : n;
            n.id = dr.getString(1);
            n.user = dr.getString(2);
            n.parent = dr.getString(3);
            n.text = dr.getString(4);
            n.lastModified = dr.getTimestamp(5);
            return n;
        }

        public Class getSuportClass() {
            return Note.class;
        }
    }

    /**
     * The ID key column comes from PK.PK_String, and the other column names match NoteDAO's table
     * definition, so the generated table and the DAO agree.
     */
    static final Table NOTE = new Table("note").implement(PK.PK_String).Column("user", ColumnType.VARCHAR(20))
            .Column("PARENT", ColumnType.VARCHAR(255)).Column("TEXT", ColumnType.VARCHAR(50)).Column("LASTMODIFIED", ColumnType.TIMESTAMP);

    @Before
    public void setUp() throws BasicException {
        // NON_KEYWORDS=USER lets H2 accept "user" as a plain column name, which the note table
        // needs.
        DB db = H2.mem("dao" + count++ + ";NON_KEYWORDS=USER", "sa", "");
        DataBase model = new DataBase("dao");
        model.addTable(new CustomFilter_Table(), NOTE);
        db.setup(model);
        session = (DBSession) db.getDbSession();
        manager = new JDBCDataManager(session);
        filters = new CustomFilterBeanDAO(session);
        manager.addDaoToMap(filters);
        // Each row is {USERID, OBJECTTABLENAME, VALUE1}: two rows for u1, one for u2, and two
        // naming "note".
        for (String[] f : new String[][]{{"u1", "note", "a"}, {"u1", "orders", "b"}, {"u2", "note", "c"}}) {
            CustomFilterBean bean = new CustomFilterBean();
            bean.setUserId(f[0]);
            bean.setObjTableName(f[1]);
            bean.setValue(f[2]);
            manager.insert(bean);
        }
    }

    private CustomFilterBean byValue(String value) throws BasicException {
        return filters.find(QBF.S.eq("VALUE1", value));
    }

    @Test
    public void findsUpdatesAndDeletesByKey() throws BasicException {
        CustomFilterBean a = byValue("a");
        // The insert gave the bean a generated 36-character string key, which find, exist and
        // update then use.
        assertEquals(36, a.getId().length());
        assertEquals("u1", filters.find(KeyBuilder.getKey(a.getId())).getUserId());
        assertTrue(filters.exist(a));
        assertFalse(filters.exist(KeyBuilder.getKey("none")));
        a.setObjTableNameDesc("notes");
        assertEquals(1, filters.update(a));
        // Each update returns the number of rows changed; updateByFields pairs names and values by
        // position.
        assertEquals(1, filters.updateByField(a, "VALUE1", "a2"));
        assertEquals(1, filters.updateByFields(a, new String[]{"USERID", "OBJECTTABLENAMEDESC"}, new Object[]{"u9", "d"}));
        CustomFilterBean stored = filters.find(a);
        assertEquals("a2", stored.getValue());
        assertEquals("u9", stored.getUserId());
        assertEquals("d", stored.getObjTableNameDesc());
        assertEquals("u2", byValue("c").getUserId());
        // find returns null when no row matches.
        assertNull(byValue("none"));
        CustomFilterBean fresh = new CustomFilterBean();
        fresh.setValue("d");
        // The first call inserts the new bean; the second, once it has a key, updates the same
        // row, so the count is 4 rather than 5.
        assertEquals(1, filters.insertOrUpdate(fresh));
        fresh.setUserId("u3");
        assertEquals(1, filters.insertOrUpdate(fresh));
        assertEquals("u3", byValue("d").getUserId());
        assertEquals(4, filters.count());
        assertTrue(filters.isExistByField("USERID", "u3"));
        assertTrue(filters.isExistByFields(new String[]{"USERID", "VALUE1"}, new Object[]{"u2", "c"}));
        // Both fields must match: u2's row has VALUE1 "c", not "a2".
        assertFalse(filters.isExistByFields(new String[]{"USERID", "VALUE1"}, new Object[]{"u2", "a2"}));
        assertEquals(1, filters.delete(fresh));
        // Removes only the u2 row, leaving the u9 row and u1's "b", which clear then deletes.
        assertEquals(1, filters.delete(QBF.S.eq("USERID", "u2")));
        assertEquals(2, filters.count());
        assertEquals(2, filters.clear());
        assertEquals(0, filters.count());
    }

    @Test
    public void definitionsWithoutDateColumnOrIgnoreFlags() {
        // The custom filter table has no date column, while NOTE's LASTMODIFIED is found as its
        // date field.
        assertNull(new TableDefinition(new CustomFilter_Table()).getDateFieldName());
        assertEquals("LASTMODIFIED", new TableDefinition(NOTE).getDateFieldName());
        TableDefinition t = new TableDefinition("t", new String[]{"ID"}, new Datas[]{Datas.STRING}, new Formats[]{Formats.STRING}, new int[]{0});
        t.addField(new Field("NAME", Datas.STRING, Formats.STRING, true));
        // A field added with the extra true flag is left out of the update columns, so of ID and
        // NAME only one is counted.
        assertEquals(1, t.getUpdateColumnCount());
    }

    @Test
    public void queriesBindTheirValuesInOrder() throws BasicException {
        // The seeds give u1 two rows, and "no%" matches the two "note" rows.
        assertEquals(2, filters.query(QBF.S.eq("USERID", "u1")).size());
        assertEquals(2, filters.query(QBF.S.like("OBJECTTABLENAME", "no%")).size());
        assertEquals(2, filters.query(QBF.S.in("VALUE1", Arrays.asList("a", "c"))).size());
        assertEquals(1, filters.query(QBF.S.ge("VALUE1", "b")).size());
        // No seeded row sets OBJECTTABLENAMEDESC, so the null test returns all three.
        assertEquals(3, filters.query(QBF.S.nul("OBJECTTABLENAMEDESC")).size());
        assertEquals(3, filters.query(QBF.all()).size());
        // (USERID = u2 or VALUE1 = b) and OBJECTTABLENAME = orders: the or groups what came before it
        assertEquals(1, filters.query(QBF.c().eq("USERID", "u2").or(new QBFParameter("VALUE1").equal("b"))
                .eq("OBJECTTABLENAME", "orders").build()).size());
        // u1 or u2 covers every seeded row.
        assertEquals(3, filters.query(QBF.c().eq("USERID", "u1").or(QBF.S.eq("USERID", "u2")).build()).size());
        // u9 matches nothing, leaving u1's two rows.
        assertEquals(2, filters.count(QBF.c().in("USERID", Arrays.asList("u1", "u9")).build()));
        // Only the row "a" has user u1 and table "note".
        assertEquals("a", filters.listCustomFilterBeanByUserAndTableName("u1", "note").get(0).getValue());
        List<CustomFilterBean> page = filters.list(QOP.c().order("VALUE1", true).page(1, 2));
        assertEquals(1, page.size());
        assertEquals("a", page.get(0).getValue());
        List<IKeyed> keys = new ArrayList<>();
        keys.add(byValue("a"));
        keys.add(KeyBuilder.getKey("none"));
        assertEquals(0, filters.delete(keys));
        assertEquals(2, filters.count());
    }

    @Test
    public void failedDeleteListRollsBack() throws BasicException {
        List<IKeyed> keys = new ArrayList<>();
        keys.add(byValue("a"));
        keys.add(KeyBuilder.getKey(null));
        // The interceptor refuses the delete of the null key while the key of "a" passes;
        // interceptorAble returning true applies it to every class.
        filters.setInterceptorList(new I_DAOInterceptor[]{new e.odbo.data.dao.interceptor.AbstractDAOInterceptor() {
            public boolean beforeDelete(IKeyed key) {
                return key.getKey() != null;
            }

            public boolean interceptorAble(Class clazz) {
                return true;
            }
        }});
        try {
            filters.delete(keys);
        } catch (BasicException refused) {
            // All three rows remain, so the delete of "a", done before the refusal, was rolled
            // back.
            assertEquals(3, filters.count());
            return;
        }
        // Reached only if no exception was thrown.
        throw new AssertionError("the second delete is refused");
    }

    @Test
    public void notesByParentTimeInfoSectionKeyAndSecurity() throws BasicException {
        // Reuses the filter DAO's sentence builder for the note DAO.
        EntityManager em = new EntityManager(session, filters.getTableBuilder());
        NoteDAO notes = new NoteDAO(em);
        notes.insert(new Note("n1", "u1", "p1", "one"));
        notes.insert(new Note("n2", "u2", "p1", "two"));
        notes.insert(new Note("n3", "u1", "p2", "three"));
        // The insert itself stamped lastModified, though none was set on the bean.
        assertNotNull(notes.find(KeyBuilder.getKey("n1")).lastModified);
        // n1 and n2 have PARENT "p1".
        assertEquals(2, notes.list(new ParentNode(KeyBuilder.getKey("p1"), CustomFilterBean.class)).size());
        Date now = new Date();
        // Every note was just stamped, so a window of the last 60 seconds holds all three, while
        // the first second of the epoch holds none.
        assertEquals(3, em.listWithDateTime(Note.class, new Date(now.getTime() - 60000), now).size());
        assertEquals(0, notes.listWithTime(new Date(0), new Date(1000)).size());

        // {0, 3} selects ID and TEXT, so readValues sees them as columns 1 and 2 and user stays
        // null.
        InfoDAO<Note, NoteDAO> info = new InfoDAO<Note, NoteDAO>(notes, new int[]{0, 3}) {
            public Note readValues(DataRead dr, Note n) throws BasicException {
                return new Note(dr.getString(1), null, null, dr.getString(2));
            }

            public Class getSuportClass() {
                return Note.class;
            }
        };
        assertEquals("two", info.find(KeyBuilder.getKey("n2")).text);
        // Queries on this view may still filter on a selected column such as TEXT.
        assertEquals(1, info.query(QBF.S.eq("TEXT", "three")).size());
        assertNull(info.list().get(0).user);

        SectionDAO<Note, NoteDAO> section = new SectionDAO<Note, NoteDAO>(em, notes, new int[]{0, 3}) {
            public void writeInsertValues(DataWrite dp, Note n) throws BasicException {
                dp.setString(1, n.id);
                dp.setString(2, n.text);
            }

            public Note readValues(DataRead dr, Note n) throws BasicException {
                return new Note(dr.getString(1), null, null, dr.getString(2));
            }

            public Class getSuportClass() {
                return String.class;
            }
        };
        // Only ID and TEXT are written, so n1's text changes while its PARENT "p1" stays.
        assertEquals(1, section.update(new Note("n1", null, null, "uno")));
        Note n1 = notes.find(KeyBuilder.getKey("n1"));
        assertEquals("uno", n1.text);
        assertEquals("p1", n1.parent);

        KeyedViewDAO<Note, String> keyed = new KeyedViewDAO<Note, String>(session) {
            public String getFindSQL() {
                // The two placeholders bind the two parts of a CompositeKey in order, ID then
                // PARENT.
                return "select ID, user, PARENT, TEXT, LASTMODIFIED from note where ID = ? and PARENT = ?";
            }

            public String getListSQL() {
                return null;
            }

            public String getListParentSql() {
                return "select ID, user, PARENT, TEXT, LASTMODIFIED from note where PARENT = ?";
            }

            public String getKey() {
                return null;
            }

            public Note readValues(DataRead dr, Note n) throws BasicException {
                return notes.readValues(dr, n);
            }

            public Class getSuportClass() {
                return Note.class;
            }
        };
        // The lambda supplies the key; n2 has parent p1, so the pair (n2, p2) finds nothing.
        assertEquals("two", keyed.find(() -> CompositeKey.instance("n2", "p1")).text);
        assertNull(keyed.find(() -> CompositeKey.instance("n2", "p2")));
        // Only n3 has PARENT "p2".
        assertEquals(1, keyed.list(new ParentNode(KeyBuilder.getKey("p2"), CustomFilterBean.class)).size());
    }

    /**
     * On H2 and on MariaDB, with a filter handed to the EntityManager after its DAO was made.
     */
    @Test
    public void securityFilterLimitsRowsToTheUser() throws BasicException {
        DB maria = MySQL.connectLocal("root", "", "test");
        // Creates the note table on the second database from the same NOTE model.
        new BatchSentenceScript(maria.getDbSession(), maria.model(NOTE).generateTablesDDL()).exec();
        for (DBSession s : new DBSession[]{session, (DBSession) maria.getDbSession()}) {
            EntityManager em = new EntityManager(s, new TableDBSentenceBuilder(s, new NoScuritySupportManager()));
            NoteDAO notes = new NoteDAO(em);
            notes.insert(new Note("n1", "u1", "p1", "one"));
            notes.insert(new Note("n2", "u2", "p1", "two"));
            notes.insert(new Note("n3", "u1", "p2", "three"));
            assertEquals(3, notes.count());
            // The filter is set after NoteDAO was made and still applies: from here only u1's rows
            // n1 and n3 are seen, so the p1 query returns n1 alone and the count drops from 3 to
            // 2.
            em.setSecurityFilter(new NoScuritySupportManager() {
                public String getUserID() {
                    return "u1";
                }
            });
            assertEquals(2, notes.list().size());
            assertEquals("one", notes.query(QBF.S.eq("PARENT", "p1")).get(0).text);
            assertEquals(1, notes.query(QBF.S.eq("PARENT", "p1")).size());
            assertEquals(2, notes.count());
        }
    }
}
