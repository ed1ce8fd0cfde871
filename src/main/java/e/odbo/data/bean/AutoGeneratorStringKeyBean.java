/*
 * String-keyed bean whose key can be assigned later through setKey.
 */
package e.odbo.data.bean;

public class AutoGeneratorStringKeyBean extends BaseBean<String> implements I_AutoGeneratorStringKey {

    @Override
	public void setKey(String key) {
		this.key = key;
	}
}
