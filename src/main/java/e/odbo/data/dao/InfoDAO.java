/*
 * A read-only view over chosen columns of another DAO's table. Each list, find and query call asks
 * the base DAO's table builder for a sentence, passes this object as the row reader along with the
 * stored column indexes, and then runs it. The base DAO also supplies the session and the key
 * writer used by find. It must therefore be fully built before this constructor runs.
 */
package e.odbo.data.dao;

import com.telvozo.data.basic.BasicException;

import e.odbo.data.bean.IKeyed;
import e.odbo.data.dsl.operation.QueryOperation;
import e.odbo.data.dsl.query.QBFParameters;

import java.util.List;

public abstract class InfoDAO<T extends IKeyed, V extends BaseDAO> extends ViewDAO<T> {

    protected V base;
    protected int[] columnIndexs;

    public InfoDAO(V base) {
        // When no indexes are given, every field of the base table is used.
        this(base, base.getTableBuilderWarp().getTable().getAllFields());
    }

    public InfoDAO(EntityManager manager, V base, int[] columnIndexs) {
        this(base, columnIndexs);
        // Registration happens after the delegated constructor, so base and the column indexes are
        // already set when the manager receives this object.
        manager.addDaoToMap(this);
    }

    public InfoDAO(V base, int[] columnIndexs) {
        super(base.s);
        this.base = base;
        this.columnIndexs = columnIndexs;
    }

    @Override
    public List<T> list() throws BasicException {
        return base.getTableBuilderWarp().getListSentence(this, columnIndexs).list();
    }

    public T find(IKeyed key) throws BasicException {
        // Find binds the key through the base DAO's key writer, not through one of this class.
        return (T) base.getTableBuilderWarp().getFindSentence(this, base.getKeySerializerWrite(), columnIndexs).find(key);
    }


    @Override
    public List<T> list(QueryOperation qo) throws BasicException {
        return base.getTableBuilderWarp().getListSentence(this, columnIndexs, qo).list();
    }

    @Override
    public List<T> query(QBFParameters qbf) throws BasicException {
        return base.getTableBuilderWarp().getQuerySentence(this, columnIndexs, qbf).list(qbf);
    }

    @Override
    public List<T> query(QBFParameters qbf, QueryOperation qo) throws BasicException {
        return base.getTableBuilderWarp().getQuerySentence(this, columnIndexs, qbf, qo).list(qbf);
    }
}
