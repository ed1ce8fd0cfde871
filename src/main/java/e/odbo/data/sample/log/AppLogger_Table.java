/*
 * Defines APP_LOGER as a String primary key plus seven columns for user, host, time, type, change
 * text, and the changed object's class and id.
 */
package e.odbo.data.sample.log;

import e.odbo.data.model.Column;
import e.odbo.data.model.ColumnType;
import e.odbo.data.model.Table;
import e.odbo.data.model.smaple.PK;

/**
 * Declares the APP_LOGER table that AppLoggerDAO maps, in its field order.
 */
public class AppLogger_Table extends Table {
	public static String NAME = "APP_LOGER";

	public AppLogger_Table() {
		super(NAME);
		// The key column comes from PK.PK_String, not from addColumn.
		implement(PK.PK_String);
		addColumn(Column.c("USERID", ColumnType.VARCHAR(255)),
				Column.c("HOSTNAME", ColumnType.VARCHAR(255)),
				Column.c("CURDATE", ColumnType.TIMESTAMP),
				Column.c("LOGTYPE", ColumnType.INT),
				Column.c("CHANGEVALUE", ColumnType.VARCHAR(2000)),
				Column.c("OBJCLASS", ColumnType.VARCHAR(255)),
				Column.c("OBJID", ColumnType.VARCHAR(255)));
	}
}
