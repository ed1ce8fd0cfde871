/*
 * Maps OdbOAttach beans to and from odbo_attach rows for BaseDAO. getTable lists seven fields, and
 * writeInsertValues and readValues move each bean property by the 1-based position of its field in
 * that list.
 */
package e.odbo.data.sample.attach;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.serialize.DataRead;
import com.telvozo.data.loader.serialize.DataWrite;
import com.telvozo.data.loader.serialize.Datas;

import e.odbo.data.dao.BaseDAO;
import e.odbo.data.dao.EntityManager;
import e.odbo.data.dao.table.Field;
import e.odbo.data.dao.table.TableDefinition;
import e.odbo.data.format.Formats;

public class OdbOAttachDAO extends BaseDAO<OdbOAttach> {
	

	public OdbOAttachDAO(EntityManager em) {
		super(em);
	}

	@Override
	public TableDefinition getTable(){
		// The table name repeats Attach_Table.NAME as a literal, so a rename must change both; the
		// int array holds index 0, the ID field.
		return new TableDefinition("odbo_attach", new Field[]{
		 new Field("ID", Datas.STRING, Formats.STRING),
		 new Field("CURDATE", Datas.TIMESTAMP, Formats.TIMESTAMP),
		 new Field("LASTMODIFIED", Datas.TIMESTAMP, Formats.TIMESTAMP),
		 new Field("OWNER", Datas.STRING, Formats.STRING),
		 new Field("ATTACHTYPE", Datas.INT, Formats.INT),
		 new Field("ATTACH", Datas.BLOB, Formats.NULL),
		 new Field("MEMO", Datas.STRING, Formats.STRING)
		}, new int[]{0});
	}
	
	/**
	 * Position n here and in readValues is field n-1 of getTable, for example 6 is ATTACH, so
	 * adding a field means renumbering both methods.
	 */
	public void writeInsertValues(DataWrite dp, OdbOAttach r) throws BasicException {
		
		dp.setString(1, r.getId());
		dp.setTimestamp(2, r.getCurdate());
		dp.setTimestamp(3, r.getLastmodified());
		dp.setString(4, r.getOwner());
		dp.setInteger(5, r.getAttachtype());
		dp.setBlob(6, r.getAttach());
		dp.setString(7, r.getMemo());
	}

	@Override
	public Class getSuportClass() {
		return OdbOAttach.class;
	}

	@Override
	public OdbOAttach readValues(DataRead dr, OdbOAttach r) throws BasicException {
	    // Fills a passed-in bean in place, or a new one when given null.
	    if(r==null) r = new OdbOAttach();
		r.setId(dr.getString(1));
		r.setCurdate(dr.getTimestamp(2));
		r.setLastmodified(dr.getTimestamp(3));
		r.setOwner(dr.getString(4));
		r.setAttachtype(dr.getInteger(5));
		r.setAttach(dr.getBlob(6));
		r.setMemo(dr.getString(7));
		return r;
	}
	


}
