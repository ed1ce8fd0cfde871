/*
 * Declares the deprecated data-access contract that DataLogic implements, taking classes or class
 * names to choose the DAO for each call.
 */
package e.odbo.data.dao;

import com.telvozo.data.basic.BasicException;

import e.odbo.data.bean.IKeyed;
import e.odbo.data.bean.I_BaseBean;
import e.odbo.data.bean.I_ViewBean;
import e.odbo.data.dsl.Select;
import e.odbo.data.dsl.query.QBFParameter;
import e.odbo.data.dsl.query.QBFParameters;

import java.util.Date;
import java.util.List;

@Deprecated
public interface I_DataLogic {
    //for view dao
    List list(Class clazz) throws BasicException;
    List query(Class clazz, QBFParameters filters) throws BasicException;
    List queryByQBFParameter(Class clazz,QBFParameter filter) throws BasicException;
    /**
     * Takes a class name, for callers that have only the name and not a Class object.
     */
    List queryByQBFParameters(String className, QBFParameters qbfParameters) throws BasicException;
    List listBySelect(Class clazz, Select select) throws BasicException;
    I_ViewBean find(Class clazz, IKeyed key) throws BasicException;
    I_ViewBean findByStringId(Class clazz, String key) throws BasicException;
    I_ViewBean findByIntId(Class clazz, int key) throws BasicException;
    List listWithClassName(String name) throws BasicException;

    //for base dao
    int insert(I_BaseBean obj) throws BasicException;
    /**
     * Returns the bean's key after the insert, so a key generated during insert reaches the
     * caller.
     */
    IKeyed insertAutoGenerator(I_BaseBean obj) throws BasicException;
    int insertObjs(List objs) throws BasicException;
    int update(I_BaseBean obj) throws BasicException;
    int updateObjs(List objs) throws BasicException;
    /**
     * Chooses between insert and update for a single bean.
     */
    int insertOrUpdate(I_BaseBean obj) throws BasicException;
    int delete(I_BaseBean obj) throws BasicException;
    int deleteByIKeyed(Class clazz, IKeyed key) throws BasicException;
    int deleteByQBFParameters(Class clazz, QBFParameters filters) throws BasicException;
    /**
     * A single call for a list of beans, meant to share one bean class.
     */
    int deleteObjs(List objs) throws BasicException;
    int clear(Class clazz) throws BasicException;
    int updateByField(Class clazz, IKeyed key, String field, Object value) throws BasicException;
    int updateByFieldWithIKeyed(IKeyed key, String field, Object newValue) throws BasicException;
    /**
     * List form of insertOrUpdate, declared alongside the single-bean form.
     */
    int insertOrUpdate(List objs) throws BasicException;
    boolean isExistByField(Class clazz, String field, Object value) throws BasicException;
    /**
     * fields and value are parallel arrays, matched by position.
     */
    boolean isExistByFields(Class clazz, String[] fields, Object[] value) throws BasicException;





    //for info dao
    List listByParent(Class clazz, I_ParentNode parentNode) throws BasicException;
    /**
     * Shortcut for listByParent when the parent is given as a class and a string id.
     */
    List list(Class clazz, Class parentClass, String parentId) throws BasicException;
    /**
     * Lists rows between two dates where the DAO supports it.
     */
    List listWithDateTime(Class clazz, Date start, Date end) throws BasicException;
    List listWithDateTimeByClassName(String name, Date start, Date end) throws BasicException;

    /**
     * Name-based form of the parent-and-id listing.
     */
    List listWithParentClassAndKey(String name, String parentClassName, String key) throws BasicException;


}
