/*
 * Defines version 1.0.2 of "demoDatabase" with the same TableMock tables. It adds a migration from
 * 1.0.0 that brings in table demo6, two new columns on demo, an index on demo2's refdemo and eight
 * demo1 rows. The constructor then seeds eight matching demo1 rows as base data through initData.
 * Both row sets take their IDs from the static ID_INT generator.
 */
package e.odbo.data.mock;

import com.telvozo.data.loader.serialize.Datas;

import e.odbo.data.generator.Generator;
import e.odbo.data.generator.I_Generator;
import e.odbo.data.model.Column;
import e.odbo.data.model.ColumnType;
import e.odbo.data.model.DataBase;
import e.odbo.data.model.Index;
import e.odbo.data.model.Migration;
import e.odbo.data.model.TableData;
import e.odbo.data.util.TableUtils;

public class DemoDatabase_1_0_2 extends DataBase {
	
	/**
	 * Static, so one generator serves every instance and both row batches; each generator() call
	 * yields the ID of one row.
	 */
	public static I_Generator<Integer> ID_INT = Generator.INCREMENT_INT(0);
	
	public DemoDatabase_1_0_2() {
		super("demoDatabase", "1.0.2");
		addTable(TableMock.getAllTables());
		// migrationFromV1_0_0 is already built here because field initializers run right after
		// super(...); the calls below then fill that same object after it is registered.
		registerMigration(migrationFromV1_0_0);

		migrationFromV1_0_0
		.add(TableMock.getDemo("demo6"))
		.add("demo", 
				Column.c("aliteColumn", ColumnType.VARCHAR(20)), 
				Column.c("valuea", ColumnType.BOOLEAN, "是Boolean"))
		.addIndex(new Index("demo2", "refdemo"));
		
		TableData tds = TableData.C("demo1", "ID", "name", "age", "sex")
				.types(Datas.INT, Datas.STRING, Datas.INT, Datas.BOOLEAN);
		tds
		.value(ID_INT.generator(), "name2", 20, false)
		.value(ID_INT.generator(), "dfads", 6, true)
		.value(ID_INT.generator(), "asdfsa", 35, false)
		.value(ID_INT.generator(), "asdfasf", 7, true)
		.value(ID_INT.generator(), "as", 16, false)
		.value(ID_INT.generator(), "asf", 11, false)
		.value(ID_INT.generator(), "nasdfme2", 68, false)
		.value(ID_INT.generator(), "naasfme2", 8, false);
		
		// These rows belong to the migration, not to the base data added by initData.
		migrationFromV1_0_0.addData(tds);

		// Seeds the same names and ages again, with IDs drawn from ID_INT after the eight calls
		// above.
		initData();

	}
	
	Migration migrationFromV1_0_0 = new Migration("1.0.0", "1.0.2")
			.comment("这是一个试例，见到我就对了。。");


	//demo1数据填充
	public void initData() {
		TableData tds = TableData.C("demo1", "ID", "name", "age", "sex")
				.types(Datas.INT, Datas.STRING, Datas.INT, Datas.BOOLEAN);
		tds
		.value(ID_INT.generator(), "name2", 20, false)
		.value(ID_INT.generator(), "dfads", 6, true)
		.value(ID_INT.generator(), "asdfsa", 35, false)
		.value(ID_INT.generator(), "asdfasf", 7, true)
		.value(ID_INT.generator(), "as", 16, false)
		.value(ID_INT.generator(), "asf", 11, false)
		.value(ID_INT.generator(), "nasdfme2", 68, false)
		.value(ID_INT.generator(), "naasfme2", 8, false);
		addData(tds);
	}


	/**
	 * Prints the structure of the commented demo1 table from getDemoWithComment.
	 */
	public static void main(String[] args) {
		
		TableUtils.printTableDataStruct(TableMock.getDemoWithComment());
	}

}
