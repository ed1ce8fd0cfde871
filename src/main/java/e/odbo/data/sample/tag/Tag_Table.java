/*
 * Table model whose constructor passes the static name odbo_tag to Table.
 */
package e.odbo.data.sample.tag;

import e.odbo.data.model.Table;

public class Tag_Table extends Table {

	public static String NAME = "odbo_tag";

	public Tag_Table() {
		super(NAME);
	}
}
