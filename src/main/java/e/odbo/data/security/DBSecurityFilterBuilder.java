/*
 * Builds an optional SQL filter fragment for one table from an I_SecurityFilter. It can combine a
 * prefix match on the security column, an equality match on the user column and a per-table custom
 * filter, joined with " and ". The constructor decides once, from the table's fields, which column
 * checks are enabled. andSQL and whereSQL differ only in the leading keyword they pass in.
 */
package e.odbo.data.security;

import e.odbo.data.dao.table.TableDefinition;
import e.odbo.data.sample.security.CustomFilterBean;
import e.odbo.data.sample.security.I_SecurityFilter;

import java.util.Arrays;

public class DBSecurityFilterBuilder {

	boolean permissionFilterAble = false;
	boolean userFilterAble = false;
	TableDefinition tableDefinition;

	public DBSecurityFilterBuilder(TableDefinition td) {
		this.tableDefinition = td;
		permissionFilterAble = Arrays.asList(td.getFields()).contains("security");
		userFilterAble = Arrays.asList(td.getFields()).contains("user");
	}

	public String andSQL(I_SecurityFilter sf, String tableAlise) {
		return builderFilterString(" and ", sf, tableAlise);
	}

	public String whereSQL(I_SecurityFilter sf, String tableAlise) {
		return builderFilterString(" where ", sf, tableAlise);
	}

	/**
	 * Worked example with both checks enabled: alias "t", security filter "A1", user "u'1" and no
	 * custom filter give " where t.security like 'A1%' and t.user = 'u''1'". When no part applies,
	 * the empty string comes back without a prefix, so callers can append the result whatever it
	 * holds.
	 */
	private String builderFilterString(String prefix, I_SecurityFilter sf, String tableAlise) {

		String where = "";

		if (permissionFilterAble && sf.getSecurityFilter() != null && !sf.getSecurityFilter().isEmpty()) {
			String securityQBF = tableAlise != null ? tableAlise + ".security" : "security";
			securityQBF += " like " + quoteLiteral(sf.getSecurityFilter() + "%");
			where = securityQBF;
		}

		if (userFilterAble && sf.getUserID() != null && !sf.getUserID().isEmpty()) {
			String secondsFilter = "";
			if (!where.isEmpty())
				secondsFilter += " and ";
			secondsFilter += tableAlise != null ? tableAlise + ".user" : "user";
			secondsFilter += " = " + quoteLiteral(sf.getUserID());
			// .. 字段按字符串常量转义处理，当非字符串的时候需要处理
			where += secondsFilter;
		}

		// 默认都增加下该表的 user custom filter,区别是是否为空
		CustomFilterBean cf = sf.getUserCustomFilter(tableDefinition.getTableName());

		if (cf != null) {
			if (!where.isEmpty()) {
				where += " and ";
			}
			String cusFil = cf.getValue();
			// With no alias, the table name itself fills the placeholder, and this happens only
			// after the security and user parts are already built.
			if (tableAlise == null) {
				tableAlise = tableDefinition.getTableName();
			}
			// substitute the ${alise} placeholder with the table alias
			cusFil = cusFil.replace("${alise}", tableAlise);
			where += cusFil;
		}

		if (!where.isEmpty()) {
			where = prefix + where;
		}

		return where;

	}

	/**
	 * Wraps the value in single quotes and doubles each embedded quote, so it's becomes 'it''s'.
	 */
	private static String quoteLiteral(String value) {
		return "'" + value.replace("'", "''") + "'";
	}
}
