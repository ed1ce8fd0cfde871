/*
 * A table DAO that answers time-range listing: it asks its table builder for a sentence bounded by
 * the start and end dates, then runs it with no further parameters.
 */
package e.odbo.data.dao;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.I_Session;

import e.odbo.data.bean.I_BaseBean;

import java.util.Date;
import java.util.List;

@Deprecated
public abstract class ModifiedLogDAO<T extends I_BaseBean> extends BaseDAO<T> implements I_DataTimeListSuport {

	public ModifiedLogDAO(I_Session session) {
		super(session);
	}

	@Override
	public List listWithTime(Date startTime, Date endTime) throws BasicException {
		return getTableBuilderWarp().getListWithTimeSentence(this, startTime, endTime).list();
	}
}
