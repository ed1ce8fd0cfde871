/*
 * Returns null from all four I_SecurityFilter methods, and its override means permissions added
 * through addUserTablePerssion are never returned.
 */
package e.odbo.data.sample.security;

public class NoScuritySupportManager extends AbstractTableSecurityManager {

	@Override
	public String getSecurityFilter() {
		return null;
	}

	@Override
	public CustomFilterBean getUserCustomFilter(String tableClass) {
		return null;
	}

	@Override
	public String getUserID() {
		return null;
	}

	@Override
	public UserTablePermission getUserTablePermission(String tableClass) {
		return null;
	}
}
