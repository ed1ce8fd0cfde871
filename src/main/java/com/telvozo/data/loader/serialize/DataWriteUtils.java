package com.telvozo.data.loader.serialize;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HexFormat;

/**
 * Writes a value as an SQL literal, for script text where no parameter can be bound.
 */
public class DataWriteUtils {

    public static String getSQLValue(Object value) {
        if (value == null) {
            return "NULL";
        }
        // Boolean gives true or false, which H2 and MySQL both take as literals.
        if (value instanceof Number || value instanceof Boolean) {
            return value.toString();
        }
        if (value instanceof byte[]) {
            // A hex literal in lowercase: bytes {0x0A, 0xFF} give X'0aff'.
            return "X'" + HexFormat.of().formatHex((byte[]) value) + "'";
        }
        if (value instanceof Date) {
            // A Date becomes Timestamp text in the JVM's time zone, fraction kept.
            value = new Timestamp(((Date) value).getTime());
        }
        // Single quotes are doubled: it's becomes 'it''s'.
        return "'" + value.toString().replace("'", "''") + "'";
    }
}
