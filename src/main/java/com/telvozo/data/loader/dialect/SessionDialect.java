package com.telvozo.data.loader.dialect;

import e.odbo.data.dsl.Select;

/**
 * What a session's database needs to turn a Select into SQL.
 */
public interface SessionDialect {
    /**
     * Gives the SQL text of select for this database.
     */
    String getSQL(Select select);
}
