package e.odbo.data.model;

/**
 * The action of a foreign key on delete or update; getName gives its SQL words, empty for NO_SET.
 */
public enum ForeignKeyFlag {
    NO_SET(""),
    RESTRICT("RESTRICT"),
    SET_NULL("SET NULL"),
    CASCADE("CASCADE");

    private final String name;

    ForeignKeyFlag(String name) {
        this.name = name;
    }

    /**
     * Use this, not name(): SET_NULL gives "SET NULL".
     */
    public String getName() {
        return name;
    }
}
