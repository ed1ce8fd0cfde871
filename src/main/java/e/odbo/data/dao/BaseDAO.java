/*
 * Generic table DAO for beans keyed through IKeyed: a subclass supplies the TableDefinition and
 * writes the bean's column values, and this class turns them into statement sentences for find,
 * exist, list, query, insert, update and delete. Every sentence comes from one
 * TableSentenceBuilderWarp that is built lazily from getTable() and the table builder. The table
 * builder must therefore be set by a constructor, init or setTableBuilder before the first
 * sentence is requested. Single-item insert, update and delete pass the bean or key through the
 * interceptors before and after the statement. The list variants loop over those single calls
 * inside a SentenceExecTransaction on the inherited session.
 */
package e.odbo.data.dao;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.I_Session;
import com.telvozo.data.loader.sentence.SentenceExec;
import com.telvozo.data.loader.sentence.SentenceExecTransaction;
import com.telvozo.data.loader.sentence.SentenceFind;
import com.telvozo.data.loader.sentence.SentenceList;
import com.telvozo.data.loader.serialize.DataParams;
import com.telvozo.data.loader.serialize.DataWrite;
import com.telvozo.data.loader.serialize.Datas;
import com.telvozo.data.loader.serialize.serializer.SerializerWrite;
import com.telvozo.data.loader.serialize.serializer.write.SerializerWriteParams;
import com.telvozo.data.user.I_ListProvider;
import com.telvozo.data.user.I_SaveProvider;
import com.telvozo.data.user.ListProviderCreator;
import com.telvozo.data.user.SaveProvider;

import e.odbo.data.bean.CompositeKey;
import e.odbo.data.bean.IKeyed;
import e.odbo.data.bean.I_BaseBean;
import e.odbo.data.dao.table.I_TableSentenceBuilder;
import e.odbo.data.dao.table.TableDefinition;
import e.odbo.data.dao.table.TableSentenceBuilderWarp;
import e.odbo.data.dsl.Select;
import e.odbo.data.dsl.operation.QueryOperation;
import e.odbo.data.dsl.query.QBF;
import e.odbo.data.dsl.query.QBFParameters;

import java.util.List;

/**
 * @category 配合bean使用 非编辑器操作
 */
public abstract class BaseDAO<T extends I_BaseBean> extends ViewDAO<T>{
    
    /**
     * Passed to TableSentenceBuilderWarp.getInstance on the first getTableBuilderWarp call;
     * setting it after that has no effect on the cached wrapper.
     */
    protected I_TableSentenceBuilder tableBuilder;
    
    /**
     * Filled from getTable() on the first getTableBuilderWarp call when still null.
     */
    protected TableDefinition table;
    /**
     * Cached wrapper that every sentence getter goes through; it is created once and never
     * rebuilt.
     */
    TableSentenceBuilderWarp tableWarp;
    
    /**
     * Starts as an empty array, and setInterceptorList turns null into an empty array, so the hook
     * loops need no null check.
     */
    protected I_DAOInterceptor[] interceptorList = new I_DAOInterceptor[0];
    
    /**
     * Sentences cached by their getters on first use; queryOp, field-based and QBF sentences are
     * built fresh on each call instead.
     */
    SentenceList listSentence;
    SentenceExec insertSentence;
    SentenceExec deleteSentence;
    SentenceExec updateSentence;
    SentenceFind findSentence;
    SentenceFind existSentence;

    
    
    /**
     * Must run before the first sentence is built, because the wrapper captures the builder only
     * once.
     */
    public void init( I_TableSentenceBuilder table,I_DAOInterceptor[] interceptorList){
        setTableBuilder(table);
        setInterceptorList(interceptorList);
    }
    
    /**
     * Leaves the table builder null; init or setTableBuilder has to supply it before any data
     * call.
     */
    public BaseDAO(I_Session session) {
        super(session);
    }
    
    public BaseDAO(I_Session session,I_TableSentenceBuilder tableBuilder){
        super(session);
        this.setTableBuilder(tableBuilder);
    }
    
    /**
     * Registers this DAO with the manager during construction; the table builder still has to be
     * set afterwards.
     */
    public BaseDAO(EntityManager entityManager) {
        super(entityManager.getSession());
        entityManager.addDaoToMap(this);
    }
    

    public void setInterceptorList(I_DAOInterceptor[] interceptorList) {
        if(interceptorList == null) {
            this.interceptorList = new I_DAOInterceptor[0];
        } else {
            this.interceptorList = interceptorList;
        }
    }
    
    /**
     * [根据key查询实体bean]
     * @param key
     * @return
     */
    public T find(IKeyed key ) throws BasicException{
        // Runs the cached find sentence, whose parameters are written by getKeySerializerWrite;
        // the result is cast unchecked to T.
        return (T) getFindSentence().find(key);
    }

    /**
     * [是否key对应记录是否存在 ]
     * @param key
     * @return
    
     */
    public boolean exist(IKeyed key ) throws BasicException{
        // The exist sentence yields an Integer match count, and any count above zero means the
        // record exists.
        return ((Integer) getExistSentence().find(key)).intValue() > 0;
    }

    /**
     * [列出该表所有记录 ]
     * @return
     * @throws BasicException
    
     */
    @Override
    public List<T> list() throws BasicException{
        return getListSentence().list();
    }
    
    @Override
    public List<T> list(QueryOperation queryOp) throws BasicException{
        // Builds a new list sentence for every call, because the operation differs from call to
        // call.
        return getListSentence(queryOp).list();
    }

    /**
     * [根据父节点查询实体bean集合]
     * @param parentKey
     * @return
    
     */
    public  List list(I_ParentNode parentKey) throws BasicException{
        // transClass lets subclasses map the parent class before the parent field name is looked
        // up.
        Class parentClass = transClass(parentKey.getParentClass());
        String fieldName = getTableBuilderWarp().getTable().getParentFieldName(parentClass);
        List list = null;	//返回的列表
        // Returns null, not an empty list, when the table has no field for the parent class or the
        // parent key is not a String.
        if (fieldName!=null) {
            if (parentKey.getParentKey().getKey() instanceof String) {
                list = getTableBuilderWarp().getListByParentSentence(parentKey, parentClass, this)
                		.list(parentKey.getParentKey().getKey());
            }
        }
        return list;
    }
    
    /**
     * Identity mapping by default; subclasses may override it to translate a parent class.
     */
    public Class transClass(Class parentClass) {
        return parentClass;
    }

    /**
     * [list方法]
     * @return
     * @throws BasicException
    
     */
    @Override
    public  List<T> query(QBFParameters qbf) throws BasicException{
        // The query sentence is built per call from qbf, and the same qbf then supplies its
        // parameter values.
        return getTableBuilderWarp().getQuerySentence(qbf, this)
        	.list(qbf);
    }

	@Override
	public List<T> query(QBFParameters qbf, QueryOperation queryOp)
			throws BasicException {
		return getTableBuilderWarp().getQuerySentence(qbf, this, queryOp)
        	.list(qbf);
	}

    
    /**
     * [插入 ]
     * @param bean
     * @return
     * @throws BasicException
    
     */
    public int insert(final T bean) throws BasicException {
    	// Each interceptor must approve; the first one that returns false stops the loop with a
    	// BasicException naming its class, before anything is written.
    	for (I_DAOInterceptor daoInterceptor : interceptorList) {
            if(!daoInterceptor.beforeInsert(bean)) {
            	throw new BasicException("interceptor insert false:" + daoInterceptor.getClass().getName());
            }
    	}
    	
        // The value returned is whatever the insert sentence's exec reports; the after-hooks run
        // only if exec returns without throwing.
        int va = getInsertSentence().exec(bean);
        
        for (I_DAOInterceptor daoInterceptor : interceptorList) {
            daoInterceptor.afterInsert(bean);
        }
        
        return va;
    }

    /**
     * [更新 ]
     * @param bean
     * @return
     * @throws BasicException
    
     */
    public int update(final T bean) throws BasicException  {
    	// Same veto rule as insert: one false from beforeUpdate aborts with a BasicException
    	// before the statement runs.
    	for (I_DAOInterceptor daoInterceptor : interceptorList) {
            if(!daoInterceptor.beforeUpdate(bean)) {
            	throw new BasicException("interceptor update false:" + daoInterceptor.getClass().getName());
            }
    	}
    	
    	int va = getUpdateSentence().exec(bean);

    	for (I_DAOInterceptor daoInterceptor : interceptorList) {
            daoInterceptor.afterUpdate(bean);
        }
    	
        return va;
    }

    /**
     * [删除 ]
     * @param key
     * @return
     * @throws BasicException
    
     */
    public  int delete(final IKeyed key ) throws BasicException {
    	// Same veto rule: a false from beforeDelete aborts with a BasicException naming the
    	// interceptor, and no delete is executed.
    	for (I_DAOInterceptor daoInterceptor : interceptorList) {
    		if(!daoInterceptor.beforeDelete(key)) {
    			throw new BasicException("interceptor delete false:" + daoInterceptor.getClass().getName());
    		}
    	}
    	
        int va = getDeleteSentence().exec(key);
        	
        for (I_DAOInterceptor daoInterceptor : interceptorList) {
    		daoInterceptor.afterDelete(key);
    	}
        
        return va;
    }

    
    /**
     * [删除 ]
     * @param keyList
     * @return
     * @throws BasicException
    
     */
    public  int delete(final List<IKeyed> keyList ) throws BasicException {
        // Calls the single delete for each key, so the interceptors run per key. The result is the
        // last delete's value only, and an empty list returns 0.
        return new SentenceExecTransaction(s) {
            public int execInTransaction(Object params) throws BasicException {
                int result = 0;
                for (IKeyed key : keyList) {
                    result = BaseDAO.this.delete(key);
                }
                return result;
            }
        }.exec();
    }

    /**
     * [更新 ]
     * @param beanList
     * @return
     * @throws BasicException
    
     */
    public int update(final List<T> beanList) throws BasicException {
    	// Calls the single update for each bean inside one SentenceExecTransaction; it returns the
    	// last update's result, or 0 for an empty list.
    	return new SentenceExecTransaction(s) {
            public int execInTransaction(Object params) throws BasicException {
                int result = 0;
                for (I_BaseBean bean : beanList) {
                    result = BaseDAO.this.update((T)bean);
                }
                return result;
            }
        }.exec();
    }

    /**
     * [插入]
     * @param beanList
     * @return
     * @throws BasicException
    
     */
    public int insert(final List<T> beanList) throws BasicException {
        // Calls the single insert for each bean inside one SentenceExecTransaction; it returns the
        // last insert's result, or 0 for an empty list.
        return new SentenceExecTransaction(s) {
            public int execInTransaction(Object params) throws BasicException {
                int result = 0;
                for (I_BaseBean bean : beanList) {
                    result = BaseDAO.this.insert((T)bean);
                }
                return result;
            }
        }.exec();
    }
    
    /**
     * [插入或更新] 当实现IKeyed接口时 需要判断记录是否存在
     * @param bean
     * @return
     * @throws BasicException
    
     */
    public int insertOrUpdate(T bean) throws BasicException {
        // A null key goes straight to insert without querying. Otherwise the exist query decides:
        // key "A7" with no matching row is inserted, and an existing row is updated.
        if (bean instanceof IKeyed && (bean.getKey() == null || !exist(bean))) {
            return insert(bean);
        } else {
            return update(bean);
        }
    }
    
    /**
     * [插入或修改] 当实现IKeyed接口时 需要判断记录是否存在
     * @param beanList
     * @return
     * @throws BasicException
    
     */
    public int insertOrUpdate(final List<T> beanList) throws BasicException {
    	// Decides insert or update separately for each bean inside one SentenceExecTransaction; it
    	// returns the last result.
    	return new SentenceExecTransaction(s) {
            public int execInTransaction(Object params) throws BasicException {
                int result = 0;
                for (T bean : beanList) {
                    result = BaseDAO.this.insertOrUpdate(bean);
                }
                return result;
            }
        }.exec();
    }

    public int clear() throws BasicException {
        // Built from the wrapper on each call and not cached; it takes no parameters.
        return getTableBuilderWarp().getClearSentence().exec();
    }

    /**
     * Order matters here: the table is resolved first because the wrapper is created from it
     * together with the current tableBuilder.
     */
    public TableSentenceBuilderWarp getTableBuilderWarp() {
        if( table == null){
             table = getTable();
        }
        if( tableWarp == null){
            tableWarp = TableSentenceBuilderWarp.getInstance(table, tableBuilder);
       }
        return tableWarp;
    }
    
    public I_TableSentenceBuilder getTableBuilder() {
        return tableBuilder;
    }

    public void setTableBuilder(I_TableSentenceBuilder tableBulder) {
        this.tableBuilder = tableBulder;
    }
    
    public SerializerWrite<IKeyed> getKeySerializerWrite() {
        return getKeySerializerWrite(0);
    }
    
    /**
     * Key parameters start at baseIndex+1. With baseIndex 0, a String key fills position 1, and a
     * two-part CompositeKey fills positions 1 and 2. With baseIndex 1, they move to 2 and 3. Key
     * types other than String, Integer or CompositeKey write nothing. Composite parts of another
     * type are skipped but still use up their position number.
     */
    public SerializerWrite<IKeyed> getKeySerializerWrite(final int baseIndex) {
        return new SerializerWrite<IKeyed>() {
            public void writeValues(DataWrite dp, IKeyed i) throws BasicException {
                Object key = i.getKey();
                if( key instanceof String ){
                    dp.setString(baseIndex+1, (String)key);
                } else if (key instanceof Integer){
                    dp.setInt(baseIndex+ 1,(Integer)key);
                } else if( key instanceof CompositeKey){
                   CompositeKey ckey = (CompositeKey)i.getKey();
                   for (int j = 1; j < ckey.size() + 1; j++) {
                     Object tmpkey = ckey.getKey(j - 1).getKey();
                     if( tmpkey instanceof String ){
                         dp.setString(baseIndex + j, (String)tmpkey);
                     } else if (tmpkey instanceof Integer){
                         dp.setInt(baseIndex + j, (Integer)tmpkey);
                     }
                }
            }
            }
        };
    }
    /**
     * Delegates to the subclass's writeInsertValues, which fills the column parameters.
     */
    public SerializerWrite<T> getInsertSerializerWrite() {
        return new SerializerWrite<T>() {
            
            public void writeValues(DataWrite dp, T b) throws BasicException {
            	  writeInsertValues(dp,b);
            }
        };
    }
    
    
    /**
     * Delegates to writeUpdateValues, which writes the column values followed by the key
     * parameters.
     */
    public SerializerWrite<T> getUpdateSerializerWrite() {
        return new SerializerWrite<T>() {
            
            public void writeValues(DataWrite dp, T b) throws BasicException {
                writeUpdateValues(dp, b); 
            }
        };
    }
    
	/**
	 * By default, updates write the same values as inserts; override this when the update columns
	 * differ from the insert columns.
	 */
	public void writeUpdateRealValues(DataWrite dp, T b) throws BasicException {
		writeInsertValues(dp,b);
	}

	/**
	 * Writes the column values first, then appends the key parameters after the last update
	 * column.
	 */
	public void writeUpdateValues(DataWrite dp, T b) throws BasicException {
		writeUpdateRealValues(dp, b);
		if (b instanceof IKeyed) {
			Object key = ((IKeyed) b).getKey();
			// 主键参数位于更新字段之后
			int columnSize = getTableBuilderWarp().getTable().getUpdateColumnCount() + 1;
			
			
			 // Example: if getUpdateColumnCount() returns 4, a String or Integer key goes to
			 // parameter 5, and a two-part CompositeKey goes to 5 and 6.
			 if( key instanceof String ){
				dp.setString(columnSize, (String)key);
			} else if (key instanceof Integer){
				dp.setInt(columnSize,(Integer)key);
			} else if( key instanceof CompositeKey){
				CompositeKey ckey = (CompositeKey)key;
			   // Indexing here is zero-based, so part j lands at columnSize + j.
			   for (int j = 0; j < ckey.size(); j++) {
				 Object tmpkey = ckey.getKey(j).getKey();
				 if( tmpkey instanceof String ){
					 dp.setString(columnSize + j, (String)tmpkey);
				 } else if (tmpkey instanceof Integer){
					 dp.setInt(columnSize + j, (Integer)tmpkey);
				}
			 }
		  }
		}
	}
  
    
    /**
     * Wraps the cached full-table list sentence for list-provider consumers.
     */
    public I_ListProvider getQuery() {
        return new ListProviderCreator(getListSentence());
    }
    
    public I_ListProvider getQuery(QueryOperation queryOp )  {
        return new ListProviderCreator(getListSentence(queryOp));
    }
    
    /**
     * Built once with the key serializer, so the delete parameters are the key columns starting at
     * position 1.
     */
    public SentenceExec getDeleteSentence() {
       if( deleteSentence == null){
           deleteSentence = getTableBuilderWarp().getDeleteSentence(getKeySerializerWrite());
       }
       return deleteSentence;
    }
    
    public SentenceFind getFindSentence() {
        if( findSentence == null){
            // This DAO is passed in so the sentence can read result rows back into beans.
            findSentence = getTableBuilderWarp().getFindSentence(this, getKeySerializerWrite());
        }
        return findSentence;
    }
    
    /**
     * Not cached; a sentence is built for each field index requested.
     */
    public SentenceFind getFindByFieldIndexSentence(int fieldIndex) {
        return getTableBuilderWarp().getFindByFieldIndexSentence(fieldIndex);
    }
    
    public SentenceExec getInsertSentence() {
        if( insertSentence == null){
            insertSentence = getTableBuilderWarp().getInsertSentence(getInsertSerializerWrite());
        }
        return insertSentence;
    }
    
    public SentenceList getListSentence() {
        if( listSentence == null){
            listSentence = getTableBuilderWarp().getListSentence(this);
        }
        return listSentence;
    }
    
    public SentenceList getListSentence(QueryOperation queryOP) {
        return getTableBuilderWarp().getListSentence(this, queryOP);
    }

    /**
     * Cached like the others; its parameters come from writeUpdateValues, so the key follows the
     * update columns.
     */
    public SentenceExec getUpdateSentence() {
        if( updateSentence == null){
            updateSentence = getTableBuilderWarp().getUpdateSentence(getUpdateSerializerWrite());
        }
        return updateSentence;
    }
    
    public SentenceFind getExistSentence() {
        if( existSentence == null){
            existSentence = getTableBuilderWarp().getExistSentence(getKeySerializerWrite());
        }
        return existSentence;
    }
    
    /**
     * Not cached; the field names decide the exist condition on each call.
     */
    public SentenceFind getExistSentence(String[] names) {
        return getTableBuilderWarp().getExistSentence(names);
    }



    /**
     * Called once, from getTableBuilderWarp, while the table field is still null.
     */
    public abstract TableDefinition getTable();
    /**
     * Writes the bean's column values for insert; the default update path also reuses it through
     * writeUpdateRealValues.
     */
    abstract public void writeInsertValues(DataWrite dp, T b) throws BasicException ;

    /**
     * Hands the cached sentences themselves to the SaveProvider, so the interceptor hooks of
     * insert, update and delete are not part of this path.
     */
    public I_SaveProvider getSaveProvider() {
        return new SaveProvider(
                getUpdateSentence(),
                getInsertSentence(),
                getDeleteSentence()
                );
    }
    /**
     * Building the sentence is a side effect; the result is false only if the wrapper returns no
     * sentence.
     */
    public boolean canUpdate() {
        return getUpdateSentence() != null;
    }
    public boolean canInsert() {
        return getInsertSentence() != null;
    }    
    public boolean canDelete() {
        return getDeleteSentence() != null;
    }
    
    public int updateByField(final IKeyed key, String fieldName, final Object newValue) throws BasicException {
        // A field name the table does not know comes back as -1 and is rejected before any
        // sentence is built.
        final int fieldIndex = getTableBuilderWarp().getTable().getFieldIndex(fieldName);
        if (fieldIndex == -1) {
            throw new BasicException("no find this field:" + fieldName);
        }
        return getTableBuilderWarp().getUpdateSentence(new int[]{fieldIndex}, SerializerWriteParams.INSTANCE)
                .exec(new DataParams() {
            @Override
            public void writeValues() throws BasicException {
                // The new value is written through the column's Datas at position 1, and the key
                // follows from position 2 because the base index is 1.
                BaseDAO.this.getTableBuilderWarp().getTable().getDatas(fieldIndex).setValue(dw, 1, newValue);
                BaseDAO.this.getKeySerializerWrite(1).writeValues(dw, key);
            }
        });
    }
    
    public int updateByFields(final IKeyed key, String[] fieldNames, final Object[] newValues) throws BasicException {
        // Each field name needs exactly one value; a length mismatch fails with "arg error" before
        // anything is written.
        if (fieldNames.length != newValues.length) {
            throw new BasicException("arg error");
        }
        final int[] fieldIndexs = getTableBuilderWarp().getTable().getFieldsIndex(fieldNames);
        return getTableBuilderWarp().getUpdateSentence(fieldIndexs, SerializerWriteParams.INSTANCE).exec(new DataParams() {
            @Override
            public void writeValues() throws BasicException {
                for (int i = 0; i < fieldIndexs.length; i++) {
                    Datas datas = BaseDAO.this.getTableBuilderWarp().getTable().getDatas(fieldIndexs[i]);
                    // Values take positions 1..n in field order. With two fields, the key then
                    // starts at position 3 (base index 2).
                    datas.setValue(dw, i + 1, newValues[i]);
                }
                // 主键参数位于更新字段之后
                BaseDAO.this.getKeySerializerWrite(fieldIndexs.length).writeValues(dw, key);
            }
        });
    }
    
    /**
     * Deletes by condition straight through the wrapper, so no interceptor is consulted.
     */
    public int delete(QBFParameters qbf) throws BasicException {
        return getTableBuilderWarp().getDeleteSentence(qbf).exec(qbf);
    }
    
    public boolean isExistByField(String fieldName, Object value) throws BasicException {
        // One-field form of the exist check; the value array lines up with the single field name.
        return ((Integer) getExistSentence(new String[]{fieldName}).find(new Object[]{value})).intValue() > 0;
    }
    
    public boolean isExistByFields(String[] fieldNames, Object[] values) throws BasicException {
        if (fieldNames.length != values.length) {
            throw new BasicException("arg error");
        }
        // Values must line up with fieldNames by position; the count decides existence as in
        // exist.
        return ((Integer) getExistSentence(fieldNames).find(values)).intValue() > 0;
    }
    
    public boolean isExist(QBFParameters qbf) throws BasicException {
        return count(qbf) > 0;
    }
    
    @Override
    public int count(QBFParameters qbf) throws BasicException {
        // The count sentence is built from qbf, and the same qbf supplies its parameters; the
        // Integer result is unboxed.
        return (Integer) getTableBuilderWarp().getCountSentence(qbf).find(qbf);
    }
    
    @Override
    public int count() throws BasicException {
        // QBF.all() supplies the condition for counting every row.
        return count(QBF.all());
    }
    
    /**
     * Returns null when nothing matches and throws when two or more rows match; exactly one match
     * is returned.
     */
    public T find(QBFParameters qbf) throws BasicException {
        List<T> list = query(qbf);
        if (list == null || list.isEmpty()) {
            return null;
        }
        if (list.size() > 1) {
            throw new BasicException("Find too more...");
        }
        return (T) list.get(0);
    }
    
    public Object findObjectPropVal(String fieldName, String value) throws BasicException {
        // The field name is turned into its column index, and the value is passed as a one-element
        // parameter array.
        return getFindByFieldIndexSentence(getTableBuilderWarp().getTable().getFieldIndex(fieldName)).find(new Object[]{value});
    }
    
    
    @Override
    public List<T> listBySelect( Select parentSelectSent) throws BasicException {
        // Lists rows selected by the given parent Select, built fresh on each call.
        return getTableBuilderWarp().getLisBySelectSentence(parentSelectSent, this).list();
    }
    

}
