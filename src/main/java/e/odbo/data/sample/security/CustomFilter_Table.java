/*
 * Defines APP_CUSTOM_FILTER with its key from PK.PK_UUID and four VARCHAR columns: the user, the
 * target table name and its description at 255 characters, and VALUE1 at 2000.
 */
package e.odbo.data.sample.security;

import e.odbo.data.model.Column;
import e.odbo.data.model.ColumnType;
import e.odbo.data.model.Table;
import e.odbo.data.model.smaple.PK;

/**
 * Declares the APP_CUSTOM_FILTER table that CustomFilterBeanDAO maps, in its field order.
 */
public class CustomFilter_Table extends Table {
	public static String NAME = "APP_CUSTOM_FILTER";

	public CustomFilter_Table() {
		super(NAME);
		implement(PK.PK_UUID);
		addColumn(Column.c("USERID", ColumnType.VARCHAR(255)),
				Column.c("OBJECTTABLENAME", ColumnType.VARCHAR(255)),
				Column.c("OBJECTTABLENAMEDESC", ColumnType.VARCHAR(255)),
				Column.c("VALUE1", ColumnType.VARCHAR(2000)));
	}
}
