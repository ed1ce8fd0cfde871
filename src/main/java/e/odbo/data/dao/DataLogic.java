/*
 * Provides a deprecated facade over an EntityManager, and most of its methods pass straight
 * through to it. Both constructors end up holding an EntityManager, and the session and security
 * filter fields are copied from it once, at construction. insertAutoGenerator and the string or
 * int find variants are built on this class's own insert and find. The two class-name methods
 * resolve the name here, turn a missing class into a BasicException, and then call the Class-based
 * method. Each concrete subclass must implement transParentClass.
 */
package e.odbo.data.dao;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.I_Session;

import e.odbo.data.bean.IKeyed;
import e.odbo.data.bean.I_BaseBean;
import e.odbo.data.bean.I_ViewBean;
import e.odbo.data.bean.key.KeyBuilder;
import e.odbo.data.dao.table.I_TableSentenceBuilder;
import e.odbo.data.dao.table.TableDefinition;
import e.odbo.data.dsl.Select;
import e.odbo.data.dsl.query.QBFParameter;
import e.odbo.data.dsl.query.QBFParameters;
import e.odbo.data.sample.security.I_SecurityFilter;

import java.util.Date;
import java.util.List;

@Deprecated
public abstract class DataLogic<D extends BaseDAO> implements I_DataLogic {


    /**
     * Session read from the entity manager at construction and handed back unchanged by
     * getSession.
     */
    protected I_Session s;
    /**
     * Delegate that owns the DAO registry; most calls in this class forward to it without extra
     * logic.
     */
    EntityManager entityManager;
    /**
     * Captured once from the builder's filter, so a later EntityManager.setSecurityFilter call
     * does not change this field.
     */
    protected I_SecurityFilter securityFilter;

    /**
     * Creates a new EntityManager, whose constructor registers its default interceptors, so DAOs
     * added through this object receive those that accept their class.
     */
    public DataLogic(I_Session s, I_TableSentenceBuilder builder) {
        this(new EntityManager(s, builder));
    }

    /**
     * Shares the given manager, so DAOs registered through this object or directly on the manager
     * are visible to both.
     */
    public DataLogic(EntityManager entityManager) {
        this.s = entityManager.getSession();
        this.entityManager = entityManager;
        this.securityFilter = entityManager.getBuilder().getSecurityFilter();
    }


    public void addDaoToMap(ViewDAO dao) {
        entityManager.addDaoToMap(dao);
    }

    public ViewDAO getDao(Class clazz) {
        return entityManager.getDao(clazz);
    }

    public int insert(I_BaseBean obj) throws BasicException {
        return entityManager.insert(obj);
    }

    /**
     * Inserts first and only then reads the key from the bean, so a key filled in during the
     * insert is the one returned.
     */
    public IKeyed insertAutoGenerator(I_BaseBean obj) throws BasicException {
        insert(obj);
        return KeyBuilder.getBeanKey(obj);
    }



    public int update(I_BaseBean obj) throws BasicException {
        return entityManager.update(obj);
    }

    public int delete(I_BaseBean obj) throws BasicException {
        return entityManager.delete(obj);
    }

    public int insertOrUpdate(I_BaseBean obj) throws BasicException {
        return entityManager.insertOrUpdate(obj);
    }


    public int deleteByIKeyed(Class clazz, IKeyed key) throws BasicException {
        return entityManager.deleteByIKeyed(clazz, key);
    }

    public int deleteObjs(List objs) throws BasicException {
        return entityManager.deleteObjs(objs);
    }

    public int deleteByQBFParameters(Class clazz, QBFParameters filters) throws BasicException {
        return entityManager.deleteByQBFParameters(clazz, filters);
    }


    public int insertObjs(List objs) throws BasicException {
        return entityManager.insertObjs(objs);
    }


    public int updateObjs(List objs) throws BasicException {
        return entityManager.updateObjs(objs);
    }

    public int insertOrUpdate(List objs) throws BasicException {
        return entityManager.insertOrUpdate(objs);
    }


    public I_ViewBean find(Class clazz, IKeyed key) throws BasicException {
        return entityManager.find(clazz, key);
    }

    /**
     * Wraps the string in a key and goes through find, so only classes registered as base or info
     * DAOs are found.
     */
    public I_ViewBean findByStringId(Class clazz, String key) throws BasicException {
        return find(clazz, KeyBuilder.getKey(key));
    }

    /**
     * Same path as findByStringId, with the int turned into a key by KeyBuilder.
     */
    public I_ViewBean findByIntId(Class clazz, int key) throws BasicException {
        return find(clazz, KeyBuilder.getKey(key));
    }


    public List list(Class clazz) throws BasicException {
        return entityManager.list(clazz);
    }

    public List query(Class clazz, QBFParameters filters) throws BasicException {
        return entityManager.query(clazz, filters);
    }

    public List queryByQBFParameter(Class clazz, QBFParameter filter) throws BasicException {
        return entityManager.queryByQBFParameter(clazz, filter);
    }


    public List listByParent(Class clazz, I_ParentNode parentNode) throws BasicException {

        return entityManager.listByParent(clazz, parentNode);
    }

    public List list(Class clazz, Class parentClass, String parentId) throws BasicException {
        return entityManager.list(clazz, parentClass, parentId);
    }

    public List listBySelect(Class clazz, Select select) throws BasicException {
        return entityManager.listBySelect(clazz, select);
    }

    public int updateByFieldWithIKeyed(IKeyed key, String field, Object newValue) throws BasicException {
        return entityManager.updateByFieldWithIKeyed(key, field, newValue);
    }


    public int updateByField(Class clazz, IKeyed key, String field, Object value) throws BasicException {
        return entityManager.updateByField(clazz, key, field, value);
    }

    public TableDefinition getTableDefinition(Class className){
        return entityManager.getTableDefinition(className);
    }
    public I_Session getSession() {
        return s;
    }

    public int clear(Class clazz) throws BasicException {
        return entityManager.clear(clazz);
    }

    /**
     * Each concrete subclass must implement this hook.
     */
    abstract public Class transParentClass(Class clazz);

    public List listWithClassName(String name) throws BasicException {
        return entityManager.listWithClassName(name);
    }

    public List listWithParentClassAndKey(String name, String parentClassName, String key) throws BasicException {
        return entityManager.listWithParentClassAndKey(name,parentClassName,key);
    }

    /**
     * Class.forName needs a fully qualified name visible to this class's loader; an unknown name
     * becomes a BasicException and no query runs.
     */
    public List queryByQBFParameters(String name,QBFParameters qbfParameters) throws BasicException {
        Class c=null;
        try {
            c= Class.forName(name);
        } catch (ClassNotFoundException e) {

            throw new BasicException("DAO no suport updateByField:" + name);

        }
        return query(c,qbfParameters);
    }



    /**
     * Falls back to the DAO's full, unfiltered list when that DAO does not implement
     * I_DataTimeListSuport.
     */
    public List listWithDateTime(Class clazz, Date start, Date end) throws BasicException {
        return entityManager.listWithDateTime(clazz,start,end);
    }
    /**
     * Resolves the name as queryByQBFParameters does, then uses listWithDateTime, so a DAO without
     * time support ignores start and end.
     */
    public List listWithDateTimeByClassName(String name, Date start, Date end) throws BasicException {

        Class c=null;
        try {
            c= Class.forName(name);
        } catch (ClassNotFoundException e) {

            throw new BasicException("DAO no suport updateByField:" + name);

        }
        return listWithDateTime(c, start,end);
    }

    public boolean isExistByField(Class clazz, String field, Object value) throws BasicException {
        return entityManager.isExistByField(clazz, field, value);
    }

    /**
     * fields and value are passed on as parallel arrays, one value per field position.
     */
    public boolean isExistByFields(Class clazz, String[] fields, Object[] value) throws BasicException {
        return entityManager.isExistByFields(clazz, fields, value);
    }
}
