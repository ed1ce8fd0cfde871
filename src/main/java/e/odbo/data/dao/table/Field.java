/*
 * Describes one column for a TableDefinition: its name, display label, data type, format, three
 * flags, an update-ignore flag and an optional parent class. Every constructor ends in the
 * nine-argument one. Constructors without a labeltran reuse label as the display text, and flags
 * they leave out become false. TableDefinition copies these values into its parallel arrays and
 * records parentClass against label for parent lookups.
 */
package e.odbo.data.dao.table;

import com.telvozo.data.loader.serialize.Datas;

import e.odbo.data.format.Formats;

public class Field {
	private String label;
	private String labeltran;
	private Datas data;
	private Formats format;
	private boolean searchable;
	private boolean comparable;
	private boolean title;
	private Class parentClass;
	private boolean updateIgnore;

	public Field(String label, Datas data, Formats format) {
		// Passes through the six-argument constructor, so labeltran becomes label and parentClass
		// stays null.
		this(label, data, format, false, false, false);
	}

	public Field(String label, Datas data, Formats format, Class parentClass) {
		this(label, data, format, label, false, false, false,parentClass, false);
	}

	public Field(String label, Datas data, Formats format, boolean updateIgnore) {
		this(label, data, format, label, false, false, false, null, updateIgnore);
	}

	public Field(String label, Datas data, Formats format, Class parentClass, boolean updateIgnore) {
		this(label, data, format, label, false, false, false,parentClass, updateIgnore);
	}

	public Field(String label, Datas data, Formats format, String labeltran) {
		this(label, data, format, labeltran, false, false, false, null, false);
	}

	public Field(String label, Datas data, Formats format, boolean title, boolean searchable, boolean comparable) {
		this(label, data, format, label, title, searchable, comparable, null, false);
	}
	
	/**
	 * Metodo constructor
	 * @param label
	 * @param data
	 * @param format
	 * @param labeltran
	 * @param title
	 * @param searchable
	 * @param comparable
	 * @param parentClass
	 * @param updateIgnore
	 */
	public Field(String label, Datas data, Formats format, String labeltran, boolean title, boolean searchable, boolean comparable, Class parentClass, boolean updateIgnore) {
		this.label = label;
		this.labeltran = labeltran;
		this.data = data;
		this.format = format;
		this.title = title;
		this.searchable = searchable;
		this.comparable = comparable;
		// parentClass may be null; TableDefinition records a parent reference only when it is not.
		this.parentClass = parentClass;
		this.updateIgnore = updateIgnore;
	}

	public String getLabel() {
		return label;
	}

	public Formats getFormat() {
		return format;
	}

	public Datas getData() {
		return data;
	}

	public boolean isSearchable() {
		return searchable;
	}

	public boolean isComparable() {
		return comparable;
	}

	public boolean isTitle() {
		return title;
	}

	public String getLabeltran() {
		return labeltran;
	}

	/**
	 * A TableDefinition already built from this Field keeps the old string in its own array, so
	 * this setter does not reach it.
	 */
	public void setLabeltran(String labeltran) {
		this.labeltran = labeltran;
	}

	public Class getParentClass(){
		return this.parentClass;
	}

	@Override
	public String toString() {
		// A Field shown in a list renders as labeltran, which is null if a null labeltran was
		// passed in.
		return labeltran;
	}

	public boolean isUpdateIgnore() {
		return updateIgnore;
	}

	/**
	 * TableDefinition reads this flag once, when the field is copied in, so later changes do not
	 * reach an existing definition.
	 */
	public void setUpdateIgnore(boolean updateIgnore) {
		this.updateIgnore = updateIgnore;
	}
}
