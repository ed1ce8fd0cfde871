package e.odbo.data;

/**
 * One named configuration value, as DB.config and DB.globalConfig store it.
 */
public abstract class AbstractConfigEntry {

    /**
     * The name under which getValue is stored.
     */
    public abstract String getEntryName();

    public abstract Object getValue();
}
