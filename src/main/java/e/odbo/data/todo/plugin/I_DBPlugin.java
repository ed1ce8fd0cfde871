package e.odbo.data.todo.plugin;

import odbo.DB;

/**
 * Plugin tied to one DB instance.
 */
public interface I_DBPlugin {
    /**
     * 配合特定的 DB
     */
    public void init(DB db);

    /**
     * enable /disable the plugin
     */
    public void able(boolean enable);

    /**
     * close/destroy this plugin
     */
    public void exit();
}
