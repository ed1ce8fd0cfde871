/*
 * Keeps a registry of DAOs keyed by the exact bean class each supports and routes entity
 * operations to the matching one. On registration a DAO goes into one of three maps: BaseDAO,
 * InfoDAO or plain ViewDAO. Write, existence and table-definition calls look only in the BaseDAO
 * map, while list, query, count and select search view, then info, then base. Each BaseDAO is
 * initialised when it is registered, receiving the builder and a snapshot of the interceptors that
 * accept its class. Class-name entry points resolve the name with Class.forName and raise
 * BasicException when the class is missing.
 */
package e.odbo.data.dao;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.I_Session;

import e.odbo.data.bean.IKeyed;
import e.odbo.data.bean.I_BaseBean;
import e.odbo.data.bean.I_ViewBean;
import e.odbo.data.bean.key.KeyBuilder;
import e.odbo.data.dao.interceptor.AutoGeneratorUUIDInterceptor;
import e.odbo.data.dao.interceptor.CreateDateInterceptor;
import e.odbo.data.dao.interceptor.ModifiedLogInterceptor;
import e.odbo.data.dao.table.I_TableSentenceBuilder;
import e.odbo.data.dao.table.TableDefinition;
import e.odbo.data.dsl.Select;
import e.odbo.data.dsl.query.QBFParameter;
import e.odbo.data.dsl.query.QBFParameters;
import e.odbo.data.sample.security.I_SecurityFilter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EntityManager{
    public static final Logger logger = LoggerFactory.getLogger(EntityManager.class);
    /**
     * BaseDAOs by supported class; this is the only map used for insert, update, delete, existence
     * checks, clear and table definitions.
     */
    protected Map<Class, BaseDAO> daoMap;
    /**
     * InfoDAOs by supported class; find uses this map when no BaseDAO matches.
     */
    protected Map<Class, InfoDAO> infoDaoMap;
    /**
     * DAOs that are neither BaseDAO nor InfoDAO; getDao checks this map first.
     */
    protected Map<Class, ViewDAO> viewDaoMap;
    /**
     * Maps a parent class to a substitute class that listByParent presents to the DAO; filled by
     * setTransParentClass.
     */
    private HashMap<Class, Class> transParentClassHashMap;
    /**
     * Ordered interceptor list; addDaoToMap passes the matching entries to each BaseDAO at
     * registration time.
     */
    protected List<I_DAOInterceptor> interceptorList;
    private I_Session s;
    private I_TableSentenceBuilder builder;
    protected I_SecurityFilter securityFilter;



    /**
     * builder must not be null, because its filter is read here; the default interceptors are
     * added last so that every DAO registered afterwards can receive them.
     */
    public EntityManager(I_Session s, I_TableSentenceBuilder builder) {
        this.daoMap = new HashMap<>();
        this.infoDaoMap = new HashMap<>();
        this.viewDaoMap = new HashMap<>();
        this.transParentClassHashMap = new HashMap<>();
        this.interceptorList = new ArrayList<>();
        this.s = s;
        this.builder = builder;
        this.securityFilter = builder.getSecurityFilter();
        addDefaultInterceptor();


    }

    /**
     * Only DAOs registered after this call see the new interceptor, since registration hands each
     * DAO an array built at that moment.
     */
    public void addDAOInterceptor(I_DAOInterceptor interceptor) {
        interceptorList.add(interceptor);
    }

    /**
     * Removes the first equal element only; arrays already given to DAOs keep the interceptor.
     */
    public void removeDAOInterceptor(I_DAOInterceptor interceptor) {
        interceptorList.remove(interceptor);
    }

    /**
     * Returns null, not an empty array, when the list is empty; otherwise an array, possibly
     * empty, of the accepting interceptors in list order. With the three defaults, a class
     * accepted only by the create-date and UUID interceptors gives a two-element array in that
     * order.
     */
    public I_DAOInterceptor[] getDAOInterceptor(Class clazz){
        if(interceptorList.isEmpty())
            return null;
        List<I_DAOInterceptor> result=new ArrayList<>();
        for(I_DAOInterceptor entity:interceptorList){
            if(entity.interceptorAble(clazz)){
                result.add(entity);
            }
        }

        return result.toArray(new I_DAOInterceptor[result.size()]);
    }

    /**
     * The resulting arrays keep this order: create-date, modified-log, then UUID.
     */
    private void addDefaultInterceptor() {
        interceptorList.add(new CreateDateInterceptor());
        interceptorList.add(new ModifiedLogInterceptor());
        interceptorList.add(new AutoGeneratorUUIDInterceptor());

    }

    /**
     * BaseDAO is tested before InfoDAO, and only BaseDAOs are initialised. A second DAO of the
     * same kind for a class replaces the first in its map, but DAOs of other kinds for that class
     * stay in their own maps, so getDao's search order decides which one serves reads.
     */
    public void addDaoToMap(ViewDAO dao) {

        if (dao instanceof BaseDAO) {

            BaseDAO dao1 = (BaseDAO) dao;
            dao1.init(builder,getDAOInterceptor(dao1.getSuportClass()));

            daoMap.put(dao.getSuportClass(), dao1);
        } else if (dao instanceof InfoDAO) {
            infoDaoMap.put(dao.getSuportClass(), (InfoDAO) dao);
        } else {
            viewDaoMap.put(dao.getSuportClass(), dao);
        }

    }

    /**
     * Search order is view, info, base. For a class registered as both a ViewDAO and a BaseDAO,
     * reads get the ViewDAO while writes still use the BaseDAO. Returns null when nothing matches.
     */
    public ViewDAO getDao(Class clazz) {
        ViewDAO dao = viewDaoMap.get(clazz);
        if (dao == null)
            dao = infoDaoMap.get(clazz);
        if (dao == null)
            dao = daoMap.get(clazz);
        return dao;
    }

    public int insert(I_BaseBean obj) throws BasicException {
        // Lookup uses the bean's exact runtime class, so an instance of a subclass of a registered
        // class finds no DAO and throws.
        BaseDAO dao = daoMap.get(obj.getClass());
        if (dao == null)
            throw new BasicException("DAO no suport insert:" + obj.getClass());
        return dao.insert(obj);
    }

    /**
     * The key is read from the bean after the insert, so one assigned during insert is returned.
     */
    public IKeyed insertAutoGenerator(I_BaseBean obj) throws BasicException {
        insert(obj);
        return KeyBuilder.getBeanKey(obj);
    }



    /**
     * Stores the new filter here and also passes it to the builder.
     */
    public void setSecurityFilter(I_SecurityFilter securityFilter){
        this.securityFilter=securityFilter;
        builder.setSecurityFilter(securityFilter);
    }


    public int update(I_BaseBean obj) throws BasicException {
        BaseDAO dao = daoMap.get(obj.getClass());
        if (dao == null)
            throw new BasicException("DAO no suport update:" + obj.getClass());
        return dao.update(obj);


    }

    public int delete(I_BaseBean obj) throws BasicException {
        BaseDAO dao = daoMap.get(obj.getClass());
        if (dao == null)
            throw new BasicException("DAO no suport delete:" + obj.getClass());
        return dao.delete(obj);
    }

    /**
     * An empty list returns 1 without looking up any DAO. Otherwise the DAO is chosen by the first
     * element's class and the whole list goes to it in one call, so the list should hold only that
     * class.
     */
    public int deleteObjs(List<I_BaseBean> objs) throws BasicException {
        if (objs.isEmpty())
            return 1;
        BaseDAO dao = daoMap.get(objs.get(0).getClass());
        if (dao == null)
            throw new BasicException("DAO no suport list delete:" + objs.get(0).getClass());
        return dao.delete((List) objs);
    }

    /**
     * Same empty-list result and first-element DAO choice as deleteObjs.
     */
    public int insertObjs(List objs) throws BasicException {
        if (objs.isEmpty())
            return 1;
        BaseDAO dao = daoMap.get(objs.get(0).getClass());
        if (dao == null)
            throw new BasicException("DAO no suport list insert:" + objs.get(0).getClass());

        return dao.insert(objs);
    }

    /**
     * Same empty-list result and first-element DAO choice as deleteObjs.
     */
    public int updateObjs(List objs) throws BasicException {
        if (objs.isEmpty())
            return 1;
        BaseDAO dao = daoMap.get(objs.get(0).getClass());
        if (dao == null)
            throw new BasicException("DAO no suport list update:" + objs.get(0).getClass());

        return dao.update(objs);
    }

    /**
     * Same empty-list result and first-element DAO choice as deleteObjs; whether each item is
     * inserted or updated is left to the DAO.
     */
    public int insertOrUpdate(List objs) throws BasicException {
        if (objs.isEmpty())
            return 1;
        BaseDAO dao = daoMap.get(objs.get(0).getClass());
        if (dao == null)
            throw new BasicException("DAO no suport list update:" + objs.get(0).getClass());

        return dao.insertOrUpdate(objs);
    }

    /**
     * Uses getDao, so view and info DAOs can count as well as base DAOs.
     */
    public int count(Class clazz, QBFParameters filters) throws BasicException {
        ViewDAO dao = getDao(clazz);
        if (dao == null)
            throw new BasicException("DAO no suport count:" + clazz);
        return dao.count(filters);
    }

    public int count(Class clazz) throws BasicException {
        ViewDAO dao = getDao(clazz);
        if (dao == null)
            throw new BasicException("DAO no suport count:" + clazz);
        return dao.count();
    }


    /**
     * The DAO is looked up first only to call exist; insert and update then look it up again.
     */
    public int insertOrUpdate(I_BaseBean obj) throws BasicException {
        BaseDAO dao = daoMap.get(obj.getClass());
        if (dao == null)
            throw new BasicException("DAO no suport update:" + obj.getClass());
        // A null key always means insert, and otherwise dao.exist decides. For example, a bean
        // with key 5 that is absent is inserted, and one with key 5 that is present is updated.
        if (obj.getKey() == null || !dao.exist(obj)) {

            return insert(obj);
        } else {

            return update(obj);
        }
    }


    public int deleteByIKeyed(Class clazz, IKeyed key) throws BasicException {
        BaseDAO dao = daoMap.get(clazz);
        if (dao == null)
            throw new BasicException("DAO no suport delete:" + clazz);
        return dao.delete(key);
    }

    public int deleteByQBFParameters(Class clazz, QBFParameters filters) throws BasicException {
        BaseDAO dao = daoMap.get(clazz);
        if (dao == null)
            throw new BasicException("DAO no suport list delete:" + clazz);
        return dao.delete(filters);
    }


    /**
     * The base map is checked before the info map. A class registered only as a plain ViewDAO
     * cannot be found by key and throws.
     */
    public I_ViewBean find(Class clazz, IKeyed key) throws BasicException {
        if (daoMap.containsKey(clazz))
            return daoMap.get(clazz).find(key);
        else if (infoDaoMap.containsKey(clazz))
            return (I_ViewBean) infoDaoMap.get(clazz).find(key);
        else
            throw new BasicException("DAO no suport find:" + clazz);
    }

    public I_ViewBean findByStringId(Class clazz, String key) throws BasicException {
        return find(clazz, KeyBuilder.getKey(key));
    }

    public I_ViewBean findByIntId(Class clazz, int key) throws BasicException {
        return find(clazz, KeyBuilder.getKey(key));
    }

    /**
     * Limited to BaseDAOs and returns the single bean the DAO yields for the filters.
     */
    public I_BaseBean find(Class clazz,QBFParameters filters) throws BasicException{
        BaseDAO dao = daoMap.get(clazz);
        if (dao == null)
            throw new BasicException("DAO no suport find by QBFParameters:" + clazz);
        return dao.find(filters);
    }

    public List list(Class clazz) throws BasicException {
        ViewDAO dao = getDao(clazz);
        if (dao == null)
            throw new BasicException("DAO no suport list:" + clazz);
        return dao.list();
    }

    public List query(Class clazz, QBFParameters filters) throws BasicException {
        ViewDAO dao = getDao(clazz);
        if (dao == null)
            throw new BasicException("DAO no suport query by filters:" + clazz);
        return dao.query(filters);
    }

    public List queryByQBFParameter(Class clazz, QBFParameter filter) throws BasicException {
        ViewDAO dao = getDao(clazz);
        if (dao == null)
            throw new BasicException("DAO no suport query by filter:" + clazz);
        return dao.query(filter);
    }


    /**
     * Only BaseDAOs support this. The caller's node is wrapped, and the parent-class mapping is
     * read on each getParentClass call, so a later setTransParentClass is seen. For example, after
     * setTransParentClass(A, B), a node with parent A is presented as B, while an unmapped parent
     * class passes through unchanged.
     */
    public List listByParent(Class clazz, final I_ParentNode parentNode) throws BasicException {
        if (daoMap.containsKey(clazz)) {
            return daoMap.get(clazz).list(new I_ParentNode<String>() {
                @Override
                public IKeyed<String> getParentKey() {
                    return parentNode.getParentKey();
                }

                @Override
                public Class getParentClass() {
                    Class result= transParentClassHashMap.get(parentNode.getParentClass());
                    return result==null?parentNode.getParentClass():result;

                }
            });

        } else
            throw new BasicException("DAO no suport list:" + clazz);

    }

    /**
     * Builds a key from parentId on each getParentKey call and routes through listByParent, so the
     * parent-class mapping applies here too.
     */
    public List list(Class clazz, final Class parentClass, final String parentId) throws BasicException {
        return listByParent(clazz, new I_ParentNode<String>() {
            @Override
            public IKeyed<String> getParentKey() {
                return KeyBuilder.getKey(parentId);
            }

            @Override
            public Class getParentClass() {
                return parentClass;
            }
        });

    }


    /**
     * The DAO is found by the runtime class of the key object itself, not by a bean class.
     */
    public int updateByFieldWithIKeyed(IKeyed key, String field, Object newValue) throws BasicException {
        BaseDAO dao = daoMap.get(key.getClass());
        if (dao == null)
            throw new BasicException("DAO no suport updateByField:" + key.getClass());
        return dao.updateByField(key, field, newValue);

    }

    public int updateByField(Class clazz, IKeyed key, String field, Object newValue) throws BasicException {
        BaseDAO dao = daoMap.get(clazz);
        if (dao == null)
            throw new BasicException("DAO no suport updateByField:" + key.getClass());
        return dao.updateByField(key, field, newValue);

    }

    /**
     * Returns null rather than throwing when no BaseDAO is registered for the class.
     */
    public TableDefinition getTableDefinition(Class clazz) {
        BaseDAO dao = daoMap.get(clazz);
        return dao != null ? dao.getTable() : null;
    }

    public int clear(Class clazz) throws BasicException {
        BaseDAO dao = daoMap.get(clazz);
        if (dao == null)
            throw new BasicException("DAO no suport delete:" + clazz);
        return dao.clear();
    }

    /**
     * An unknown class name becomes a BasicException; a known class then follows list's view,
     * info, base search order.
     */
    public List listWithClassName(String name) throws BasicException {
        Class c = null;
        try {
            c = Class.forName(name);
        } catch (ClassNotFoundException e) {

            throw new BasicException("DAO no suport updateByField:" + name);

        }
        return list(c);
    }

    /**
     * Both names are resolved before any listing, and if either is missing the exception carries
     * only the child name.
     */
    public List listWithParentClassAndKey(String name, String parentClassName, String key) throws BasicException {
        Class c = null;
        Class c1 = null;
        try {
            c = Class.forName(name);
            c1 = Class.forName(parentClassName);
        } catch (ClassNotFoundException e) {

            throw new BasicException("DAO no suport updateByField:" + name);

        }
        return list(c, c1, key);
    }

    public List queryByQBFParameters(String name, QBFParameters qbfParameters) throws BasicException {
        Class c = null;
        try {
            c = Class.forName(name);
        } catch (ClassNotFoundException e) {

            throw new BasicException("DAO no suport updateByField:" + name);

        }
        return query(c, qbfParameters);
    }

    @SuppressWarnings("unchecked")
    public List listWithDateTime(Class clazz, Date start, Date end) throws BasicException {
        I_DataTimeListSuport daTimeListSuport = null;
        if (daoMap.containsKey(clazz)) {
            BaseDAO dao = daoMap.get(clazz);
            if (dao instanceof I_DataTimeListSuport)
                daTimeListSuport = (I_DataTimeListSuport) dao;
            else
                return dao.list();
        } else if (infoDaoMap.containsKey(clazz)) {
            InfoDAO dao = infoDaoMap.get(clazz);
            if (dao instanceof I_DataTimeListSuport)
                daTimeListSuport = (I_DataTimeListSuport) dao;
            else
                return dao.list();
        } else if (viewDaoMap.containsKey(clazz)) {
            ViewDAO dao = viewDaoMap.get(clazz);
            if (dao instanceof I_DataTimeListSuport)
                daTimeListSuport = (I_DataTimeListSuport) dao;
            else
                return dao.list();
        }
        if (daTimeListSuport == null) {
            throw new BasicException("DAO no suport operation:" + clazz);
        }

        return daTimeListSuport.listWithTime(start, end);
    }

    public List listWithDateTimeByClassName(String name, Date start, Date end) throws BasicException {

        Class c = null;
        try {
            c = Class.forName(name);
        } catch (ClassNotFoundException e) {

            throw new BasicException("DAO no suport updateByField:" + name);

        }
        return listWithDateTime(c, start, end);
    }

    public boolean isExistByField(Class clazz, String field, Object value) throws BasicException {
        BaseDAO dao = daoMap.get(clazz);
        if (dao == null)
            throw new BasicException("DAO no suport delete:" + clazz);
        return dao.isExistByField(field, value);
    }

    public boolean isExistByFields(Class clazz, String[] fields, Object[] value) throws BasicException {
        BaseDAO dao = daoMap.get(clazz);
        if (dao == null)
            throw new BasicException("DAO no suport delete:" + clazz);
        return dao.isExistByFields(fields, value);
    }
    /**
     * Limited to BaseDAOs; true when the DAO reports a match for the filters.
     */
    public boolean isExist(Class clazz,QBFParameters qbfParameters) throws BasicException {
        BaseDAO dao = daoMap.get(clazz);
        if (dao == null)
            throw new BasicException("DAO no suport delete:" + clazz);
        return dao.isExist(qbfParameters);
    }

    /**
     * A later call for the same source replaces the earlier target, and listByParent picks up the
     * change on its next getParentClass call.
     */
    public void setTransParentClass(Class source, Class target) {
        transParentClassHashMap.put(source, target);
    }

    public I_TableSentenceBuilder getBuilder() {
        return builder;
    }

    public I_Session getSession() {
        return s;
    }

    /**
     * Uses getDao, so a ViewDAO registered for the class takes precedence over info and base DAOs.
     */
    public List listBySelect(Class clazz, Select select) throws BasicException {
        ViewDAO dao = getDao(clazz);
        if (dao == null)
            throw new BasicException("DAO no suport operation:" + clazz);

        return dao.listBySelect(select);
    }


}
