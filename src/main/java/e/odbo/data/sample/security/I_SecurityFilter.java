/*
 * Contract for security filters. AbstractTableSecurityManager supplies the permission lookup, and
 * NoScuritySupportManager returns null throughout.
 */
package e.odbo.data.sample.security;

/**
 * 获取特定情况下的安全过滤接口
 */
public interface I_SecurityFilter {
	public String getSecurityFilter ();
	public UserTablePermission getUserTablePermission(String tableClass);
	
	
	public String getUserID();
	
	public CustomFilterBean getUserCustomFilter(String tableClass);
}
