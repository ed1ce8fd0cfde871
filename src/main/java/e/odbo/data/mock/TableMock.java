/*
 * Builds sample Table models, mostly with an integer key from PK.PK_Int plus name, age and sex
 * columns. getAllTables returns five tables, and one demo instance is shared by the plain entry
 * and by the two tables that reference it as an object. demo2 instead points at "demo" by name
 * through a column. getClobTable stands apart, with a string key and a CLOB column.
 */
package e.odbo.data.mock;

import e.odbo.data.generator.Generator;
import e.odbo.data.model.Column;
import e.odbo.data.model.ColumnFlag;
import e.odbo.data.model.ColumnType;
import e.odbo.data.model.Table;
import e.odbo.data.model.smaple.PK;
import e.odbo.data.model.smaple.TimeLogAble;

public class TableMock {

	
	
	public static Table getDemo() {
		return new Table("demo").implement(PK.PK_Int)
				.Column("name", ColumnType.VARCHAR(255))
				.Column("age", ColumnType.INT)
				.Column("sex", ColumnType.BOOLEAN);
	}
	
	/**
	 * Same columns as getDemo under any table name; DemoDatabase_1_0_2 uses it for demo6.
	 */
	public static Table getDemo(String name) {
		return new Table(name).implement(PK.PK_Int)
				.Column("name", ColumnType.VARCHAR(255))
				.Column("age", ColumnType.INT)
				.Column("sex", ColumnType.BOOLEAN);
	}

	public static Table getDemoWithComment() {
		return new Table("demo1").implement(PK.PK_Int)
				.Column("name", ColumnType.VARCHAR(255), "姓名")
				.Column("age", ColumnType.INT, "年龄")
				.Column("sex", ColumnType.BOOLEAN, "性别")
				.comment("示例2");

	}
	
	/**
	 * refdemo names "demo"."ID" as plain strings, and ref(String,String) leaves both cascade
	 * actions NO_SET.
	 */
	public static Table getDemoWithRefDemoTable() {
		Column refdemo = Column.c("refdemo", ColumnType.INT).ref("demo", "ID");

		return new Table("demo2").implement(PK.PK_Int)
				.Column("name", ColumnType.VARCHAR(255))
				.Column("age", ColumnType.INT)
				.Column("sex", ColumnType.BOOLEAN)
				.addColumn(refdemo);

	}
	
	public static Table getDemoWithRefDemoTable(Table ref,boolean cascadeDel) {
		return new Table("demo3").implement(PK.PK_Int)
				.Column("name", ColumnType.VARCHAR(255))
				.Column("age", ColumnType.INT)
				.Column("sex", ColumnType.BOOLEAN)
				.ref(ref, cascadeDel);
	}

	/**
	 * The sex flags combine by OR, NotNull 2 | Index 8 = 10, and BOOLEAN.defaultV(true) returns a
	 * copy, leaving the shared BOOLEAN untouched.
	 */
	public static Table getDemoWithALL(Table demo) {
		return new Table("demoWithAll").implement(PK.PK_Int, TimeLogAble.Instance)
				.Column("name", ColumnType.VARCHAR(255), "姓名")
				.Column("age", ColumnType.INT, "年龄")
				.Column("sex", ColumnType.BOOLEAN.defaultV(true), ColumnFlag.NotNull|ColumnFlag.Index)
				.addColumn(Column.c("addr", ColumnType.VARCHAR(500)).NotNull().comment("地址"),
						Column.c("addr1", ColumnType.VARCHAR(500)).comment("地址1"),
						Column.c("tel", ColumnType.VARCHAR(20).defaultGenerator(Generator.TELEPHONE),"电话"))
				.ref(demo, true).comment("全功能示列表");
	}
	
	/**
	 * demo is built once, so demo3 and demoWithAll reference the very object placed first in the
	 * array.
	 */
	public static Table[] getAllTables() {
		Table demo = getDemo();
		return new Table[] {
				demo, getDemoWithComment(), getDemoWithRefDemoTable(),
				getDemoWithRefDemoTable(demo, false), getDemoWithALL(demo)
		};
	}
	
	/**
	 * Not included in getAllTables; all three columns are NotNull.
	 */
	public static Table getClobTable() {
		Table clobTable = new Table("theme_ui").implement(PK.PK_String);
		clobTable.addColumn(
				Column.c("name", ColumnType.VARCHAR(30), "样式名称").NotNull(), 
				Column.c("clock_type", ColumnType.INT, "数字0，模似1").NotNull(), 
				Column.c("config_text", ColumnType.CLOB, "jsons格式设置").NotNull()
				);
		return clobTable;
	}
	
	
}
