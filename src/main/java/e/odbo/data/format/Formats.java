package e.odbo.data.format;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * How a column's value is shown as text. Each constant is an instance of a nested class named
 * after it (Formats.STRING is a FormatsSTRING), so generated source can name it as Formats.STRING.
 */
public class Formats {
    /**
     * The constants are single shared instances, used from any caller at once.
     */
    public static final Formats INT = new FormatsINT();
    public static final Formats STRING = new FormatsSTRING();
    public static final Formats BOOLEAN = new FormatsBOOLEAN();
    public static final Formats DOUBLE = new FormatsDOUBLE();
    public static final Formats TIMESTAMP = new FormatsTIMESTAMP();
    public static final Formats NULL = new FormatsNULL();
    public static final Formats BIGDECIMAL = new FormatsBIGDECIMAL();

    /**
     * A null value gives an empty text.
     */
    public String formatValue(Object value) {
        // Other values use their own toString.
        return value == null ? "" : value.toString();
    }

    public static class FormatsINT extends Formats {
    }

    public static class FormatsSTRING extends Formats {
    }

    public static class FormatsBOOLEAN extends Formats {
    }

    public static class FormatsDOUBLE extends Formats {
    }

    public static class FormatsBIGDECIMAL extends Formats {
    }

    public static class FormatsTIMESTAMP extends Formats {
        @Override
        public String formatValue(Object value) {
            // A new SimpleDateFormat per call, because one is not safe to share across threads. A
            // non-Date value throws ClassCastException, and the default time zone applies.
            return value == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value);
        }
    }

    /**
     * For values that have no text form, such as BLOBs.
     */
    public static class FormatsNULL extends Formats {
        @Override
        public String formatValue(Object value) {
            return "";
        }
    }
}
