/*
 * Pairs each column value type with its Java class and java.sql.Types code, and reads or binds a
 * value of that type through DataRead and DataWrite. Readers such as SerializerReadBasic hold an
 * array of these constants in select order. By default a value is read with getObject for its
 * class and bound with setObject for its type. TIMESTAMP and CLOB override the read, and BLOB
 * overrides both read and write.
 */
package com.telvozo.data.loader.serialize;

import com.telvozo.data.basic.BasicException;

import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Types;
import java.util.Date;

/**
 * The value types a column can hold. Each constant is an instance of a nested class named after
 * it (Datas.STRING is a DatasSTRING), so generated source can name it as Datas.STRING.
 */
public class Datas<T> {
    /**
     * Shared instances; the nested classes have package-private constructors, so code outside this
     * package uses these constants.
     */
    public static final Datas<Integer> INT = new DatasINT();
    public static final Datas<Short> SHORT = new DatasSHORT();
    public static final Datas<String> STRING = new DatasSTRING();
    public static final Datas<Boolean> BOOLEAN = new DatasBOOLEAN();
    public static final Datas<Double> DOUBLE = new DatasDOUBLE();
    public static final Datas<Long> LONG = new DatasLONG();
    public static final Datas<Date> TIMESTAMP = new DatasTIMESTAMP();
    public static final Datas<Clob> CLOB = new DatasCLOB();
    public static final Datas<Blob> BLOB = new DatasBLOB();
    public static final Datas<BigDecimal> BIGDECIMAL = new DatasBIGDECIMAL();

    private final Class<T> classValue;
    /**
     * Passed to DataWrite.setObject, which uses it only to type a null.
     */
    private final int sqlType;

    protected Datas(Class<T> classValue, int sqlType) {
        this.classValue = classValue;
        this.sqlType = sqlType;
    }

    public Class<T> getClassValue() {
        return classValue;
    }

    /**
     * Leaves conversion to the driver through getObject(index, classValue); SQL NULL gives null.
     */
    public Object getValue(DataRead dr, int index) throws BasicException {
        return dr.getObject(index, classValue);
    }

    /**
     * The value is not checked against classValue; whatever is given goes on to setObject.
     */
    public void setValue(DataWrite dw, int index, Object value) throws BasicException {
        dw.setObject(index, value, sqlType);
    }

    public static class DatasINT extends Datas<Integer> {
        DatasINT() {
            super(Integer.class, Types.INTEGER);
        }
    }

    public static class DatasSHORT extends Datas<Short> {
        DatasSHORT() {
            super(Short.class, Types.SMALLINT);
        }
    }

    public static class DatasSTRING extends Datas<String> {
        DatasSTRING() {
            super(String.class, Types.VARCHAR);
        }
    }

    public static class DatasBOOLEAN extends Datas<Boolean> {
        DatasBOOLEAN() {
            super(Boolean.class, Types.BOOLEAN);
        }
    }

    public static class DatasDOUBLE extends Datas<Double> {
        DatasDOUBLE() {
            super(Double.class, Types.DOUBLE);
        }
    }

    public static class DatasLONG extends Datas<Long> {
        DatasLONG() {
            super(Long.class, Types.BIGINT);
        }
    }

    public static class DatasTIMESTAMP extends Datas<Date> {
        DatasTIMESTAMP() {
            super(Date.class, Types.TIMESTAMP);
        }

        /**
         * Reads through getTimestamp instead of getObject with java.util.Date, so the value is a
         * java.sql.Timestamp.
         */
        @Override
        public Object getValue(DataRead dr, int index) throws BasicException {
            return dr.getTimestamp(index);
        }
    }

    public static class DatasCLOB extends Datas<Clob> {
        DatasCLOB() {
            super(Clob.class, Types.CLOB);
        }

        /**
         * The text, as both H2 and MySQL serve it.
         */
        @Override
        public Object getValue(DataRead dr, int index) throws BasicException {
            // The value is a String despite Datas<Clob>; writes still go through setObject with
            // Types.CLOB.
            return dr.getString(index);
        }
    }

    public static class DatasBLOB extends Datas<Blob> {
        DatasBLOB() {
            super(Blob.class, Types.BLOB);
        }

        @Override
        public Object getValue(DataRead dr, int index) throws BasicException {
            return dr.getBlob(index);
        }

        /**
         * Casts value to Blob, so a byte[] passed here raises ClassCastException.
         */
        @Override
        public void setValue(DataWrite dw, int index, Object value) throws BasicException {
            dw.setBlob(index, (Blob) value);
        }
    }

    public static class DatasBIGDECIMAL extends Datas<BigDecimal> {
        DatasBIGDECIMAL() {
            super(BigDecimal.class, Types.NUMERIC);
        }
    }
}
