/*
 * String key contract that also allows the key to be replaced through setKey.
 */
package e.odbo.data.bean;

public interface I_AutoGeneratorStringKey extends IKeyed<String> {
	public void setKey(String key);
}
