/*
 * Maps TableIdGenerator beans onto the odbo_table_id_generator table and hands out per-table
 * sequence numbers from it. getTable lays out ID, NEXT_ID_INT and NEXT_ID_LONG in that order, and
 * writeInsertValues and readValues use positions 1 to 3 in the same order, so the three must stay
 * aligned. next_id_int and next_id_long each look up the row for a table name, insert it on first
 * use, and otherwise bump their own counter and update it.
 */
package e.odbo.data.sample.tableid;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.I_Session;
import com.telvozo.data.loader.serialize.DataRead;
import com.telvozo.data.loader.serialize.DataWrite;
import com.telvozo.data.loader.serialize.Datas;

import e.odbo.data.bean.key.KeyBuilder;
import e.odbo.data.dao.BaseDAO;
import e.odbo.data.dao.table.Field;
import e.odbo.data.dao.table.I_TableSentenceBuilder;
import e.odbo.data.dao.table.TableDefinition;
import e.odbo.data.format.Formats;

public class TableIdGeneratorDAO extends BaseDAO<TableIdGenerator> {

	public TableIdGeneratorDAO(I_Session s, I_TableSentenceBuilder tb) {
		super(s, tb);
	}

	@Override
	public Class getSuportClass() {
		return TableIdGenerator.class;
	}

	@Override
	public TableDefinition getTable() {
		// The int array { 0 } marks the first field, ID, as the key column.
		return new TableDefinition("odbo_table_id_generator",
				new Field[] {
						new Field(TableIdGenerator.ID, Datas.STRING,
								Formats.STRING),
						new Field(TableIdGenerator.NEXT_ID_INT, Datas.INT,
								Formats.INT),
						new Field(TableIdGenerator.NEXT_ID_LONG, Datas.LONG,
								Formats.DOUBLE) },
				new int[] { 0 });
	}

	@Override
	public void writeInsertValues(DataWrite dp, TableIdGenerator o)
			throws BasicException {
		dp.setString(1, o.getId());
		dp.setInteger(2, o.getNextIdInt());
		dp.setLong(3, o.getNextIdLong());
	}

	@Override
	public TableIdGenerator readValues(DataRead dr, TableIdGenerator o)
			throws BasicException {

		// A null target gets a fresh bean, while a non-null one is filled in place and returned.
		if (o == null) {
			o = new TableIdGenerator();
		}
		o.setId(dr.getString(1));
		o.setNextIdInt(dr.getInteger(2));
		o.setNextIdLong(dr.getLong(3));

		return o;
	}

	/**
	 * Example: the first call for "orders" inserts a row and returns 1. The next call finds that
	 * row, raises nextIdInt to 2, updates it and returns 2. The long counter in the same row is
	 * written back unchanged.
	 */
	public int next_id_int(String tableName) throws BasicException {
		TableIdGenerator idg = this.find(KeyBuilder.getKey(tableName));
		if (idg == null) {
			// The new row is keyed by tableName and returns the default 1.
			idg = new TableIdGenerator(tableName);
			this.insert(idg);
		} else {
			idg.nextIdInt++;
			this.update(idg);
		}
		return idg.nextIdInt;
	}

	/**
	 * Same find-or-insert flow as next_id_int, but only nextIdLong advances, so the two counters
	 * of one table name move independently.
	 */
	public long next_id_long(String tableName) throws BasicException {
		TableIdGenerator idg = this.find(KeyBuilder.getKey(tableName));
		if (idg == null) {
			idg = new TableIdGenerator(tableName);
			this.insert(idg);
		} else {
			idg.nextIdLong++;
			this.update(idg);
		}
		return idg.nextIdLong;
	}

}
