/*
 * Maps AppLogger beans to APP_LOGER rows of eight fields for BaseDAO. It reads and writes each
 * bean property at the 1-based position of its field in getTable.
 */
package e.odbo.data.sample.log;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.serialize.DataRead;
import com.telvozo.data.loader.serialize.DataWrite;
import com.telvozo.data.loader.serialize.Datas;

import e.odbo.data.dao.BaseDAO;
import e.odbo.data.dao.EntityManager;
import e.odbo.data.dao.table.Field;
import e.odbo.data.dao.table.TableDefinition;
import e.odbo.data.format.Formats;

public class AppLoggerDAO extends BaseDAO<AppLogger> {

	public AppLoggerDAO(EntityManager dba) {
		super(dba);
	}

	@Override
	public TableDefinition getTable(){
		// The trailing comma after OBJID is legal Java and adds no element, so the array has eight
		// fields; the int array holds index 0, the ID field.
		return new TableDefinition("APP_LOGER", new Field[]{
		 new Field("ID", Datas.STRING, Formats.STRING),
		 new Field("USERID", Datas.STRING, Formats.STRING),
		 new Field("HOSTNAME", Datas.STRING, Formats.STRING),
		 new Field("CURDATE", Datas.TIMESTAMP, Formats.TIMESTAMP),
		 new Field("LOGTYPE", Datas.INT, Formats.INT),
		 new Field("CHANGEVALUE", Datas.STRING, Formats.STRING),
		 new Field("OBJCLASS", Datas.STRING, Formats.STRING),
		 new Field("OBJID", Datas.STRING, Formats.STRING),
		}, new int[]{0});
	}
	
	/**
	 * The CURDATE column fills the bean's create date. Positions here match writeInsertValues, so
	 * both methods must be renumbered together.
	 */
	public AppLogger readValues(DataRead dr, AppLogger r) throws BasicException {
	    if(r==null) r = new AppLogger();
		r.setId(dr.getString(1));
		r.setUserId(dr.getString(2));
		r.setHostName(dr.getString(3));
		r.setCreateDate(dr.getTimestamp(4));
		r.setType(dr.getInt(5));
		r.setChangeValue(dr.getString(6));
		r.setObjClass(dr.getString(7));
		r.setObjId(dr.getString(8));
		return r;
	}

	/**
	 * Writes in field order; for example position 5 is LOGTYPE, carried from getType with setInt.
	 */
	public void writeInsertValues(DataWrite dp, AppLogger r) throws BasicException {
		dp.setString(1, r.getId());
		dp.setString(2, r.getUserId());
		dp.setString(3, r.getHostName());
		dp.setTimestamp(4, r.getCreateDate());
		dp.setInt(5, r.getType());
		dp.setString(6, r.getChangeValue());
		dp.setString(7, r.getObjClass());
		dp.setString(8, r.getObjId());
	}
	

    @Override
	public Class getSuportClass() {
		return AppLogger.class;
	}

}
