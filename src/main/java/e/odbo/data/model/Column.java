/*
 * Describes one table column: its name, comment, base ColumnType, optional per-dialect type
 * overrides, a bit-flag set and an optional foreign-key reference. The static c(...) and name(...)
 * methods create columns, and the setters return this so that a definition chains as one
 * expression. Flag setters such as PK and NotNull OR bits into the ColumnFlag in place, and the
 * is... getters test those bits through ColumnFlag.
 */
package e.odbo.data.model;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Column {

	private String name;

	private String comment;

	private ColumnType columnType;
	/**
	 * Each column gets its own ColumnFlag from build, which matters because PK(), NotNull() and
	 * the other flag setters change the object in place.
	 */
	private ColumnFlag columnFlag = ColumnFlag.build(ColumnFlag.BASE);
	
	private Map<String, ColumnType> dialectTypeMap = new HashMap<>();
	
	private String refTable = null;
	private String refColumn = null;
	private ForeignKeyFlag refCascade_del = ForeignKeyFlag.NO_SET, refCascade_update = ForeignKeyFlag.NO_SET;

	public Column(String name, ColumnType columnType) {
		this.name = name;
		this.columnType = columnType;
	}

	/**
	 * The given ColumnFlag is stored by reference, so later flag setters on this column also
	 * change it for any other holder.
	 */
	public Column(String name, ColumnType columnType, ColumnFlag columnFlag) {
		this.name = name;
		this.columnType = columnType;
		this.columnFlag = columnFlag;
	}

	public static Column c(String name, ColumnType columnType) {
		return new Column(name, columnType);
	}

	public static Column c(String name, ColumnType columnType, String comment) {
		return new Column(name, columnType).comment(comment);
	}

	public static Column c(String name, ColumnType columnType, ColumnFlag columnFlag) {
		return new Column(name, columnType, columnFlag);
	}

	public static Column c(String name, ColumnType columnType, ColumnFlag columnFlag, String comment) {
		return new Column(name, columnType, columnFlag).comment(comment);
	}

	/**
	 * Starts with the shared static VARCHAR of length 255; type(...) replaces it.
	 */
	public static Column name(String name) {
		return new Column(name, ColumnType.VARCHAR);
	}

	public Column type(ColumnType type) {
		this.columnType = type;
		return this;
	}

	public String getName() {
		return name;
	}

	public ColumnType getColumnType() {
		return columnType;
	}

	public ColumnFlag getColumnFlag() {
		return columnFlag;
	}
	
	public ColumnType getDialectColumnType(String dia) {
		return dialectTypeMap.get(dia);
	}
	
	public Collection<ColumnType> getDialectColumnTypes() {
		// Returns null rather than an empty collection when no dialect type was added; otherwise
		// it returns a view of the map's values.
		if(dialectTypeMap.isEmpty())return null;
		return dialectTypeMap.values();
	}
	
	public Column ref(String refTable, String refColumn) {
		this.refTable = refTable;
		this.refColumn = refColumn;
		return this;
	}
	
	/**
	 * Sets both the delete and update actions to CASCADE, where ref(String,String) leaves them
	 * NO_SET.
	 */
	public Column refCascade(String refTable, String refColumn) {
		this.refTable = refTable;
		this.refColumn = refColumn;
		refCascade_del = ForeignKeyFlag.CASCADE;
		refCascade_update = ForeignKeyFlag.CASCADE;
		return this;
	}
	
	public Column ref(String refTable, String refColumn, ForeignKeyFlag refCascade_del, ForeignKeyFlag refCascade_update) {
		this.refTable = refTable;
		this.refColumn = refColumn;
		this.refCascade_del = refCascade_del;
		this.refCascade_update = refCascade_update;
		return this;
	}

	/**
	 * PK is NotNull | 1, that is 2 | 1 = 3, so marking a primary key also makes isNoNull true.
	 */
	public Column PK() {
		columnFlag.and(ColumnFlag.PK);
		return this;
	}
	
	
	public Column NotNull() {
		columnFlag.and(ColumnFlag.NotNull);
		return this;
	}
	
	public Column AutoGreater() {
		columnFlag.and(ColumnFlag.AutoGreater);
		return this;
	}
	
	public Column Index() {
		columnFlag.and(ColumnFlag.Index);
		return this;
	}
	
	public Column Unique() {
		columnFlag.and(ColumnFlag.Unique);
		return this;
	}

	public Column comment(String comment) {
		this.comment = comment;
		return this;
	}

	public String getComment() {
		return comment;
	}
	
	/**
	 * Keyed by each type's dialect name, so a later type with the same dialect replaces an earlier
	 * one. Types derived from the statics carry "sample".
	 */
	public Column dialectType(ColumnType... columnTypes) {
		for(ColumnType columnType:columnTypes) {
			dialectTypeMap.put(columnType.getDialectName(), columnType);
		}
		return this;
	}

	/**
	 * Needs both a table and a column name; a ref call with a null argument leaves the column
	 * unreferenced.
	 */
	public boolean isRefColumn() {
		return refTable!=null&&refColumn!=null;
	}
	
	public String getRefTable() {
		return refTable;
	}

	public String getRefColumn() {
		return refColumn;
	}

	/**
	 * Checks only the delete action, so a column with just an update action set reports false.
	 */
	public boolean isRefCascade() {
		return refCascade_del!=ForeignKeyFlag.NO_SET;
	}

	public ForeignKeyFlag getRefCascade_del() {
		return refCascade_del;
	}

	public ForeignKeyFlag getRefCascade_update() {
		return refCascade_update;
	}

	public boolean isPK() {
		return ColumnFlag.isPK(columnFlag);
	}
	
	public boolean isNoNull() {
		return ColumnFlag.isNotNull(columnFlag);
	}
	
	public boolean isAutoGreater() {
		return ColumnFlag.isAutoGreater(columnFlag);
	}

}
