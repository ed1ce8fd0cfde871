/*
 * Defines the "demoDatabase" model holding every table that TableMock.getAllTables returns.
 */
package e.odbo.data.mock;

import e.odbo.data.model.DataBase;

public class DemoDatabase_1_0_0 extends DataBase {

	public DemoDatabase_1_0_0() {
		super("demoDatabase");
		addTable(TableMock.getAllTables());
	}

}
