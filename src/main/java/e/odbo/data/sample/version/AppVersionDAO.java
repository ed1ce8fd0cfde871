/*
 * Maps AppVersion beans onto the table described by DataBase.versionTable. The model name goes at
 * position 1 and the version at position 2. readValues fills a supplied bean, or a new one when
 * given null, and reads back in the same order that writeInsertValues writes, so changing one
 * order means changing the other.
 */
package e.odbo.data.sample.version;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.I_Session;
import com.telvozo.data.loader.serialize.DataRead;
import com.telvozo.data.loader.serialize.DataWrite;

import e.odbo.data.dao.BaseDAO;
import e.odbo.data.dao.table.I_TableSentenceBuilder;
import e.odbo.data.dao.table.TableDefinition;
import e.odbo.data.model.DataBase;

public class AppVersionDAO extends BaseDAO<AppVersion> {

	public AppVersionDAO(I_Session s, I_TableSentenceBuilder tb) {
		super(s, tb);
	}

	@Override
	public TableDefinition getTable() {
		return new TableDefinition(DataBase.versionTable);
	}

	@Override
	public void writeInsertValues(DataWrite dp, AppVersion o)
			throws BasicException {
		dp.setString(1, o.getModelName());
		dp.setString(2, o.getVersion());
	}

	@Override
	public Class getSuportClass() {
		return AppVersion.class;
	}

	@Override
	public AppVersion readValues(DataRead dr, AppVersion o)
			throws BasicException {

		if (o == null) {
			o = new AppVersion();
		}

		o.setModelName(dr.getString(1));
		o.setVersion(dr.getString(2));

		return o;
	}
}
