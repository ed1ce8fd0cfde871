/*
 * Maps OdbOLock beans to odbo_lock rows of ID, owner and time, and adds a conditional UPDATE that
 * lets only one of several callers change a row's owner.
 */
package e.odbo.data.sample.lock;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.I_Session;
import com.telvozo.data.loader.sentence.PreparedSentence;
import com.telvozo.data.loader.serialize.DataRead;
import com.telvozo.data.loader.serialize.DataWrite;
import com.telvozo.data.loader.serialize.Datas;
import com.telvozo.data.loader.serialize.serializer.write.SerializerWriteBasic;

import e.odbo.data.dao.BaseDAO;
import e.odbo.data.dao.table.Field;
import e.odbo.data.dao.table.I_TableSentenceBuilder;
import e.odbo.data.dao.table.TableDefinition;
import e.odbo.data.format.Formats;

public class OdbOLockDAO extends BaseDAO<OdbOLock> {

	/**
	 * Unlike the other DAOs here, it hands BaseDAO a sentence builder as well as the session.
	 */
	public OdbOLockDAO(I_Session connection,I_TableSentenceBuilder sentenceBuilder) {
		super(connection,sentenceBuilder);
	}
	
	@Override
	public Class getSuportClass() {
		return OdbOLock.class;
	}	

	@Override
	public TableDefinition getTable(){
		return new TableDefinition("odbo_lock", new Field[]{
		 new Field("ID", Datas.STRING, Formats.STRING),
		 new Field("LOCK_OWNER", Datas.STRING, Formats.STRING),
		 new Field("LOCK_TIME", Datas.TIMESTAMP, Formats.TIMESTAMP)
		}, new int[]{0});
	}
	
	public void writeInsertValues(DataWrite dp, OdbOLock r) throws BasicException {
		dp.setString(1, r.getId());
		dp.setString(2, r.getLockOwner());
		dp.setTimestamp(3, r.getLockTime());
	}
	public OdbOLock readValues(DataRead dr, OdbOLock r) throws BasicException {
		if(r==null) r = new OdbOLock();
		r.setId(dr.getString(1));
		r.setLockOwner(dr.getString(2));
		r.setLockTime(dr.getTimestamp(3));
		return r;
	}

	/**
	 * Writes r's owner and time only while the row is free or still has readOwner, so of two
	 * callers that read the same row one takes it; returns the number of rows changed.
	 */
	public int updateOwner(OdbOLock r, String readOwner) throws BasicException {
		// Parameters bind in the order owner, time, ID, readOwner. Example: row A is owned by x,
		// and two callers both read x and call with readOwner x; the first sets owner y and gets
		// 1, the second then finds owner y and gets 0. An unknown ID also gives 0, and a null
		// readOwner matches only a free row, since LOCK_OWNER = NULL is never true in SQL.
		return new PreparedSentence(s, "UPDATE odbo_lock SET LOCK_OWNER = ?, LOCK_TIME = ? WHERE ID = ? AND (LOCK_OWNER IS NULL OR LOCK_OWNER = ?)",
				new SerializerWriteBasic(Datas.STRING, Datas.TIMESTAMP, Datas.STRING, Datas.STRING))
				.exec(new Object[]{r.getLockOwner(), r.getLockTime(), r.getId(), readOwner});
	}


}
