/*
 * Base for read-only DAOs that turn result rows into objects through readValues. It holds the
 * session and an optional security filter. The single-parameter query forms wrap their parameter
 * in a parameter set, and the no-argument list passes a null operation, so subclasses only need to
 * override the set-based methods. Every list, query, select and count method here throws until a
 * subclass overrides it.
 */
package e.odbo.data.dao;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.I_Session;
import com.telvozo.data.loader.serialize.DataRead;
import com.telvozo.data.loader.serialize.serializer.SerializerRead;

import e.odbo.data.dsl.Select;
import e.odbo.data.dsl.operation.QueryOperation;
import e.odbo.data.dsl.query.QBFParameter;
import e.odbo.data.dsl.query.QBFParameters;
import e.odbo.data.sample.security.I_SecurityFilter;

import java.util.List;

public abstract class ViewDAO<T> implements SerializerRead<T> {

	protected I_Session s;
	I_SecurityFilter filter;

	public ViewDAO(I_Session session) {
		// This constructor leaves the filter null until setSecurityFilter is called.
		this.s = session;
	}

	public ViewDAO(I_Session session, I_SecurityFilter filter) {
		this.s = session;
		this.filter = filter;
	}

	public List<T> list() throws BasicException {
		// A subclass that overrides only list(QueryOperation) also gets this method working, with
		// a null operation.
		return list(null);
	}

	public List<T> query(QBFParameter qbfb) throws BasicException {
		return query(new QBFParameters(qbfb));
	}

	public List<T> query(QBFParameter qbfb, QueryOperation qo) throws BasicException {
		return query(new QBFParameters(qbfb), qo);
	}

	@Override
	public T readValues(DataRead dr) throws BasicException {
		// Reading with no prior object passes null as old to the two-argument form.
		return readValues(dr, null);
	}

	public void setSecurityFilter(I_SecurityFilter filter) {
		this.filter = filter;
	}

	public List<T> list(QueryOperation qo) throws BasicException {
		throw new BasicException("not supported in this ViewDAO");
	}

	public List<T> query(QBFParameters qbf) throws BasicException {
		throw new BasicException("not supported in this ViewDAO");
	}

	public List<T> query(QBFParameters qbf, QueryOperation qo) throws BasicException {
		throw new BasicException("not supported in this ViewDAO");
	}

	public List<T> listBySelect(Select select) throws BasicException {
		throw new BasicException("not supported in this ViewDAO");
	}

	public int count() throws BasicException {
		throw new BasicException("not supported in this ViewDAO");
	}

	public int count(QBFParameters qbf) throws BasicException {
		throw new BasicException("not supported in this ViewDAO");
	}
	public abstract T readValues(DataRead dr, T old) throws BasicException;

	public abstract Class getSuportClass();
}
