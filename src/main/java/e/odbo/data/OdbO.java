package e.odbo.data;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.serialize.DataRead;
import com.telvozo.data.loader.serialize.serializer.SerializerRead;

import java.util.regex.Pattern;

/**
 * Shared readers and patterns of the library.
 */
public class OdbO {

    public static class READER {
        /**
         * Reads column 1 as a String.
         */
        public static final SerializerRead<String> STRING = new SerializerRead<String>() {
            public String readValues(DataRead dr) throws BasicException {
                // Only the first column is read; any others are ignored.
                return dr.getString(1);
            }
        };
        /**
         * Reads column 1 as an Integer, such as a count.
         */
        public static final SerializerRead<Integer> INT = new SerializerRead<Integer>() {
            public Integer readValues(DataRead dr) throws BasicException {
                return dr.getInteger(1);
            }
        };
    }

    public static class PATTERN {
        /**
         * Versions such as 1.0.2.
         */
        public static final Pattern VER_3_2_1_Pattern = Pattern.compile("\\d+(\\.\\d+)*");
        /**
         * Versions such as 2018-08-01.
         */
        public static final Pattern VER_2018_08_01_Pattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");
    }
}
