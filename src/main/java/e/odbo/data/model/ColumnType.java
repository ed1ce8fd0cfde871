/*
 * Describes a column's SQL type: the type name, an optional length and second size, the Datas and
 * Formats used for values, a dialect name, and an optional default value or default generator. The
 * class is abstract, so the shared static constants are anonymous subclasses, and VARCHAR(int)
 * builds a new one on each call. defaultV, defaultGenerator, clone and union return new instances
 * and leave the receiver unchanged, which keeps column definitions from altering the shared
 * constants. buildTypeString renders SQL text such as VARCHAR(255).
 */
package e.odbo.data.model;

import com.telvozo.data.loader.serialize.Datas;

import e.odbo.data.format.Formats;
import e.odbo.data.generator.I_Generator;

import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.util.Date;

public abstract class ColumnType<T> {

	/**
	 * Dialect name carried by every type built here; Column.dialectType keys its map by this name.
	 */
	public static final String DIALECT_Default = "sample";

	public static ColumnType INT = new ColumnType<Integer>("INT", Datas.INT, Formats.INT) {
	};

	public static ColumnType SMALLINT = new ColumnType<Float>("SMALLINT", Datas.SHORT, Formats.INT) {
	};

	/**
	 * One shared instance of length 255, used by Column.name(...).
	 */
	public static ColumnType VARCHAR = VARCHAR(255);

	/**
	 * 可用长度变长，默认值255，如需更高，可自定义
	 */
	public static ColumnType VARCHAR(int length) {
		return new ColumnType<String>("VARCHAR", length, Datas.STRING, Formats.STRING) {
		};
	}

	public static ColumnType BOOLEAN = new ColumnType<Boolean>("BOOLEAN", Datas.BOOLEAN, Formats.BOOLEAN) {
	};

	public static ColumnType DOUBLE = new ColumnType<Double>("DOUBLE", Datas.DOUBLE, Formats.DOUBLE) {
	};
	
	public static ColumnType LONG = new ColumnType<Long>("LONG", Datas.LONG, Formats.DOUBLE) {
	};

	public static ColumnType TIMESTAMP = new ColumnType<Date>("TIMESTAMP", Datas.TIMESTAMP, Formats.TIMESTAMP) {
	};
	
	public static ColumnType BIT = new ColumnType<Boolean>("BIT", Datas.BOOLEAN, Formats.BOOLEAN) {
	};
	
	public static ColumnType CLOB = new ColumnType<Clob>("CLOB", Datas.CLOB, Formats.NULL) {
	};
	
	public static ColumnType BLOB = new ColumnType<Blob>("BLOB", Datas.BLOB, Formats.NULL) {
	};
	
	/**
	 * Its SQL name is NUMERIC, and with no length set buildTypeString prints the bare "NUMERIC".
	 */
	public static ColumnType BIGDECIMAL = new ColumnType<BigDecimal>("NUMERIC", Datas.BIGDECIMAL, Formats.BIGDECIMAL) {
	};

	protected String dialectName = DIALECT_Default,type;

	protected Datas dataType;

	protected Formats format;
	protected T defaultValue = null;

	protected I_Generator<T> defaultGenerator = null;
	protected boolean lengthSupport = false;

	/**
	 * A value of -1 means not given. The three- and four-argument constructors set both to -1, and
	 * the length constructors set size2 to -1.
	 */
	protected int length, size2;

	public ColumnType() {
		super();
	}
	
	
	public ColumnType(String type, int length, int size2, Datas dataType, Formats format) {
		super();
		this.type = type;
		this.length = length;
		this.size2 = size2;
		this.dataType = dataType;
		this.format = format;
		// lengthSupport is true whenever a length other than -1 is passed. Constructors without a
		// length leave it false, so INT renders as just "INT".
		lengthSupport = length != -1;
	}

	public ColumnType(String type, int length, int size2, Datas dataType, Formats format, T defaultV) {
		super();
		this.type = type;
		this.length = length;
		this.dataType = dataType;
		this.size2 = size2;
		defaultValue = defaultV;
		this.format = format;
		lengthSupport = length != -1;
	}

	public ColumnType(String type, int length, Datas dataType, Formats format) {
		super();
		this.type = type;
		this.length = length;
		this.dataType = dataType;
		size2 = -1;
		this.format = format;
		lengthSupport = length != -1;
	}

	public ColumnType(String type, int length, Datas dataType, Formats format, T defaultV) {
		super();
		this.type = type;
		this.length = length;
		this.dataType = dataType;
		size2 = -1;
		defaultValue = defaultV;
		this.format = format;
		lengthSupport = length != -1;
	}

	public ColumnType(String type, Datas dataType, Formats format) {
		super();
		this.type = type;
		this.dataType = dataType;
		size2 = length = -1;
		this.format = format;
	}

	public ColumnType(String type, Datas dataType, Formats format, T defaultV) {
		super();
		this.type = type;
		this.dataType = dataType;
		size2 = length = -1;
		defaultValue = defaultV;
		this.format = format;
	}

	@Override
	public ColumnType<T> clone() {
		// Copies through the five-argument constructor, so lengthSupport is recomputed from
		// length, while dialect, default value and generator are assigned by reference.
		ColumnType<T> columnType = new ColumnType<T>(type, length, size2, dataType, format) {
		};
		columnType.dialectName = dialectName;
		columnType.defaultValue = defaultValue;
		columnType.defaultGenerator = defaultGenerator;
		return columnType;
	}
	
	public ColumnType<T> union(ColumnType<T> source) {
		// Takes the type name, Datas, Formats and lengthSupport from source, but keeps this
		// object's length, size2, dialect and defaults. For example, VARCHAR(20).union(INT) gives
		// type INT with length 20 and lengthSupport false, which renders as "INT".
		ColumnType<T> columnType = new ColumnType<T>(source.getType(), length, size2, source.getDataType(), source.getFormat()) {
		};
		columnType.lengthSupport = source.lengthSupport;
		columnType.dialectName = dialectName;
		columnType.defaultValue = defaultValue;
		columnType.defaultGenerator = defaultGenerator;
		return columnType;
	}

	public String getType() {
		return type;
	}

	/**
	 * With length 20 and size2 -1 this gives "VARCHAR(20)", and with 10 and 2 it gives
	 * "type(10,2)". When lengthSupport is true but length is -1, which only union can produce, the
	 * bare name is returned.
	 */
	public String buildTypeString() {
		if (lengthSupport) {
			if (length != -1 && size2 != -1) {
				return type+"("+length+","+size2+")";
			}
			if (length != -1) {
				return type+"("+length+")";
			} 
			return type;
		} else  {
			return type;
		}
	}

	public int getLength() {
		return length;
	}

	public int getSize2() {
		return size2;
	}

	public Datas getDataType() {
		return dataType;
	}

	public T getDefaultValue() {
		return defaultValue;
	}
	
	/**
	 * Returns a new type with the default value set and the dialect kept, but without any default
	 * generator.
	 */
	public ColumnType defaultV(T defaultValue) {
		ColumnType<T> columnType = new ColumnType<T>(type, length, size2, dataType, format, defaultValue) {
		};
		columnType.dialectName = dialectName;
		return columnType;
	}
	
	/**
	 * Returns a new type with the generator but without any default value, so when defaultV and
	 * defaultGenerator are chained, only the last one applied survives.
	 */
	public ColumnType defaultGenerator(I_Generator<T> gen) {
		ColumnType<T> columnType = new ColumnType<T>(type, length, size2, dataType, format) {
		};
		columnType.dialectName = dialectName;
		columnType.defaultGenerator = gen;
		return columnType;
	}

	public String getDialectName() {
		return dialectName;
	}

	public Formats getFormat() {
		return format;
	}
	
	public I_Generator<T> getDefaultGenerator() {
		return defaultGenerator;
	}
	
	
	
}
