package e.odbo.data.sample.security;

import java.util.HashMap;

/**
 * Keeps one UserTablePermission per table class. A second permission for the same class replaces
 * the first.
 */
public abstract class AbstractTableSecurityManager implements I_SecurityFilter {
	HashMap<Class, UserTablePermission> tablePermissions = new HashMap<Class, UserTablePermission>();

	@Override
	public UserTablePermission getUserTablePermission(String tableClass) {
		return tablePermissions.get(tableClass);
	}

	/**
	 * Keyed by perm.tableClass.
	 */
	public void addUserTablePerssion(UserTablePermission perm) {
		this.tablePermissions.put(perm.tableClass, perm);
	}
}
