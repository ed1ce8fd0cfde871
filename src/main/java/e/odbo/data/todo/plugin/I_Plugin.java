package e.odbo.data.todo.plugin;

/**
 * plugin for ODB
 */
public interface I_Plugin {
    /**
     * Called once before the plugin is used.
     */
    public void init();
}
