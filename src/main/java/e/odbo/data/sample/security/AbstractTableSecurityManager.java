/*
 * Keeps table permissions in a map keyed by table class name, and leaves the other three
 * I_SecurityFilter methods to subclasses.
 */
package e.odbo.data.sample.security;

import java.util.HashMap;

public abstract class AbstractTableSecurityManager implements I_SecurityFilter {
	HashMap<String, UserTablePermission> tablePermissions = new HashMap<String, UserTablePermission>();

	@Override
	public UserTablePermission getUserTablePermission(String tableClass) {
		// Callers must pass the Class.getName form, for example e.odbo.X for class X in package
		// e.odbo.
		return tablePermissions.get(tableClass);
	}

	/**
	 * Keyed by the name of perm.tableClass.
	 */
	public void addUserTablePerssion(UserTablePermission perm) {
		// A second permission for the same class replaces the first.
		this.tablePermissions.put(perm.tableClass.getName(), perm);
	}
}
