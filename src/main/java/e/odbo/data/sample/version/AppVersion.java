package e.odbo.data.sample.version;

import e.odbo.data.bean.BaseBean;

/**
 * One odbo_version row: the model's name, which is its ID and key, and its installed version.
 */
public class AppVersion extends BaseBean<String> {
	protected String modelName;
	protected String version;

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String getKey() {
		// The model name is the key, so one row per model.
		return modelName;
	}
}
