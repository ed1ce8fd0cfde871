/*
 * Pairs a table class with hidden field names; the array is kept as passed.
 */
package e.odbo.data.sample.security;

public class UserTablePermission {
	Class tableClass; // 用户被控制的表
	String hideFields[]; // 用户不可见的字段

	public UserTablePermission(Class tableClass, String[] hideFields) {
		this.tableClass = tableClass;
		this.hideFields = hideFields;
	}
}
