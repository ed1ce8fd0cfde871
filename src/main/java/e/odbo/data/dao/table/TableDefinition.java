/*
 * Holds a table's column metadata as parallel arrays indexed by column position: names, labels,
 * data types, formats and update-ignore flags. It also keeps the key positions in idinx and the
 * position of a LASTMODIFIED column in dateindex. It can be built from a model Table, from Field
 * descriptors or from ready-made arrays. Its factory methods turn index arrays into serializers,
 * key getters, vectorers and comparators over those same positions, so every index array handed in
 * must use them. addField grows all arrays together, and getInfoTableDefinition derives a narrower
 * definition with keys remapped to new positions.
 */
package e.odbo.data.dao.table;

import com.telvozo.data.loader.ComparatorCreator;
import com.telvozo.data.loader.ComparatorCreatorBasic;
import com.telvozo.data.loader.IRenderString;
import com.telvozo.data.loader.RenderStringBasic;
import com.telvozo.data.loader.Vectorer;
import com.telvozo.data.loader.VectorerBasic;
import com.telvozo.data.loader.serialize.Datas;
import com.telvozo.data.loader.serialize.serializer.SerializerRead;
import com.telvozo.data.loader.serialize.serializer.SerializerWrite;
import com.telvozo.data.loader.serialize.serializer.read.SerializerReadBasic;
import com.telvozo.data.loader.serialize.serializer.read.SerializerReadBasicExt;
import com.telvozo.data.loader.serialize.serializer.write.SerializerWriteBasic;
import com.telvozo.data.loader.serialize.serializer.write.SerializerWriteBasicExt;

import e.odbo.data.bean.key.IKeyGetter;
import e.odbo.data.bean.key.KeyGetterBasic;
import e.odbo.data.bean.key.KeyGetterFirst;
import e.odbo.data.format.Formats;
import e.odbo.data.model.Column;
import e.odbo.data.model.ColumnFlag;
import e.odbo.data.model.Table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableDefinition {
	/**
	 * dateindex holds this value when no column is named LASTMODIFIED; getDateFieldName tests
	 * against it.
	 */
	public static int UPDATEDATE_NoSuport = -1;

	/**
	 * Maps a parent class to the name of the column that references it; a later field with the
	 * same class replaces the earlier entry.
	 */
	public Map<Class, String> parentRefMap = new HashMap<Class, String>();

	public String tablename;
	
	/**
	 * Position i in each of these arrays describes the same column, and idinx and dateindex index
	 * into them.
	 */
	public String[] fieldname;
	public String[] fieldtran;
	public Datas[] fielddata;
	public Formats[] fieldformat;
	public boolean[] updateIgnoreField;

	public int dateindex;
	/**
	 * Key column positions, read by the key getter, the delete and exist writers, and the update
	 * writer.
	 */
	public int[] idinx;

	/**
	 * Leaves every array null; they must be assigned before any method that reads them is called.
	 */
	public TableDefinition() {
	}

	/**
	 * dateindex stays UPDATEDATE_NoSuport when no LASTMODIFIED column exists.
	 */
	public TableDefinition(Table t){
		tablename=t.getName();
		dateindex=UPDATEDATE_NoSuport;
		Column[] cols=t.getColumns();
		fieldname=new String[cols.length];
		fieldtran=new String[cols.length];
		fielddata=new Datas[cols.length];
		fieldformat=new Formats[cols.length];
		updateIgnoreField = new boolean[cols.length];
		List<Integer> ids=new ArrayList();
		for(int i=0;i<cols.length;i++){
			fieldname[i]=cols[i].getName();
			fieldtran[i]= cols[i].getComment();
			fielddata[i]= cols[i].getColumnType().getDataType();
			fieldformat[i]=cols[i].getColumnType().getFormat();
			updateIgnoreField[i] = false;
			// If several columns match, the last one wins.
			if(cols[i].getName().equalsIgnoreCase("LASTMODIFIED")){
				dateindex=i;
			}
			// Keys are collected in column order, so idinx comes out ascending.
			if(ColumnFlag.isPK(cols[i].getColumnFlag())){
				ids.add(i);
			}
		}
		idinx=new int[ids.size()];
		for(int i=0;i<ids.size();i++){
			idinx[i]=ids.get(i);
		}
	}

	/**
	 * Unlike the Table constructor, key positions come from id and not from column flags, and
	 * parentRefMap gets one entry for each Field with a parent class.
	 */
	public TableDefinition(String tablename,Field[] l,int[] id) {
		this.tablename = tablename;
		this.fieldname = new String[l.length];
		this.fieldtran = new String[l.length];
		this.fielddata = new Datas[l.length];
		this.fieldformat = new Formats[l.length];
		this.updateIgnoreField = new boolean[l.length];
		
		this.dateindex = UPDATEDATE_NoSuport;

		for (int i = 0; i < l.length; i++) {
			this.fieldname[i] = l[i].getLabel();
			this.fieldtran[i] = l[i].getLabeltran();
			this.fielddata[i] = l[i].getData();
			this.fieldformat[i] = l[i].getFormat();
			this.updateIgnoreField[i] = l[i].isUpdateIgnore();
			if(l[i].getParentClass() != null){
				parentRefMap.put(l[i].getParentClass(), l[i].getLabel());
			}
			// Compared ignoring case; the last matching field sets dateindex.
			if(l[i].getLabel().equalsIgnoreCase("LASTMODIFIED")){
				dateindex = i;
			}
		}

		this.idinx = id;
	}

	public TableDefinition(String tablename, String[] fieldname, String[] fieldtran,
			Datas[] fielddata, Formats[] fieldformat,
			int[] idinx,int dateindex) {

		this.tablename = tablename;
		this.fieldname = fieldname;
		this.fieldtran = fieldtran;
		this.fielddata = fielddata;
		this.fieldformat = fieldformat;
		this.idinx = idinx;
		this.dateindex = dateindex;
		// Null means no column is skipped on update; getUpdateColumnCount and addField handle it.
		this.updateIgnoreField = null;
	}

	public TableDefinition(String tablename, String[] fieldname, String[] fieldtran,
			Datas[] fielddata, Formats[] fieldformat,
			int[] idinx) {

		this(tablename, fieldname, fieldtran, fielddata, fieldformat, idinx, UPDATEDATE_NoSuport);
	}

	/**
	 * Reuses the names as display labels.
	 */
	public TableDefinition(String tablename, String[] fieldname, Datas[] fielddata, Formats[] fieldformat, int[] idinx) {
		this(tablename, fieldname, fieldname, fielddata, fieldformat, idinx);
	}

	/**
	 * Shortcut for a single key: wraps id in a one-element array.
	 */
	public TableDefinition(String tablename, Field[] l,int id) {
		this(tablename, l, new int[]{id});
	}

	public int getColumnCount() {
		return fieldname.length;
	}

	/**
	 * Total columns minus those flagged to be skipped; for example, 5 columns with flags set at
	 * positions 1 and 3 gives 3.
	 */
	public int getUpdateColumnCount() {
		int columnCount = this.getColumnCount();
		if(updateIgnoreField == null) {
			return columnCount;
		}else{
			int len = updateIgnoreField.length;
			for (int i = 0; i < len; i++) {
				if(updateIgnoreField[i]) {
					columnCount--;
				}
			}
		}
		return columnCount;
	}

	public String getTableName() {
		return tablename;
	}

	public Formats[] getFieldformat(){
		return fieldformat;
	}

	public String[] getFields() {
		return fieldname;
	}

	/**
	 * Names in idinx order; for example, idinx {0,2} over names {ID,NAME,CODE} gives {ID,CODE}.
	 */
	public String[] getKeyFields() {
		String[] rs=new String[idinx.length];
		for(int i=0;i<idinx.length;i++){
			rs[i]=fieldname[idinx[i]];
		}
		return rs;
	}

	public Vectorer getVectorerBasic(int[] cols) {
		return new VectorerBasic(fieldtran, fieldformat, cols);
	}

	public IRenderString getRenderStringBasic(int[] cols) {
		return new RenderStringBasic(fieldformat, cols);
	}

	public ComparatorCreator getComparatorCreator(int[] cols) {
		return new ComparatorCreatorBasic(fieldtran, fielddata, cols);
	}

	/**
	 * A single key uses KeyGetterFirst; any other count, zero included, uses KeyGetterBasic.
	 */
	public IKeyGetter getKeyGetterBasic() {
		return idinx.length == 1 ? new KeyGetterFirst(idinx) : new KeyGetterBasic(idinx);
	}

	/**
	 * Linear search ignoring case; returns the first match, or -1 when no name matches.
	 */
	public int getFieldIndex(String fieldname) {

		for (int i = 0; i < getColumnCount(); i++) {
			if (this.fieldname[i].equalsIgnoreCase(fieldname))
				return i;
		}
		return -1;
	}

	/**
	 * Each requested name is matched ignoring case, and the first matching column is kept.
	 */
	public int[] getFieldsIndex(String[] fieldnames) {
		int[] fieldindex = new int[fieldnames.length];
		for (int i = 0; i < fieldnames.length; i++) {
			for (int j = 0; j < getColumnCount(); j++) {
				if (this.fieldname[j].equalsIgnoreCase(fieldnames[i])) {
					fieldindex[i] = j;
					break;
				}
			}
		}
		return fieldindex;
	}

	public Datas getDatas(int index) {
		return fielddata[index];
	}

	/**
	 * Appends the column at the end of every parallel array, so existing positions, idinx and
	 * dateindex keep their meaning.
	 */
	public void addField(Field field) {
		int fl = fieldname.length; // index of the new field
		fieldname = Arrays.copyOf(fieldname, fl+1);
		fieldname[fl] = field.getLabel();
		fieldtran = Arrays.copyOf(fieldtran, fl+1);
		fieldtran[fl] = field.getLabeltran();
		fielddata = Arrays.copyOf(fielddata, fl+1);
		fielddata[fl] = field.getData();
		fieldformat = Arrays.copyOf(fieldformat, fl+1);
		fieldformat[fl] = field.getFormat();
		// A null flag array from the array constructors is first replaced by fl false flags, so
		// the result always has fl+1 entries.
		updateIgnoreField = Arrays.copyOf(updateIgnoreField == null ? new boolean[fl] : updateIgnoreField, fl+1);
		updateIgnoreField[fl] = field.isUpdateIgnore();

		if(field.getParentClass() != null){
			parentRefMap.put(field.getParentClass(), field.getLabel());
		}
	}

	/**
	 * The rebuilt Fields carry only name, data, format and label; flags, update-ignore and parent
	 * classes are not carried over.
	 */
	public Field[] getTableFields(){
		Field[] fields = new Field[fieldname.length];
		for(int i=0;i<fieldname.length;i++){
			fields[i] = new Field(fieldname[i], fielddata[i], fieldformat[i], fieldtran[i]);
		}
		return fields;
	}

	public SerializerRead getSerializerReadBasic() {
		return new SerializerReadBasic(fielddata);
	}

	public SerializerRead getSerializerReadBasic(int[] colindex) {
		return new SerializerReadBasicExt(fielddata, colindex);
	}

	public SerializerWrite getSerializerInsertBasic(int[] cols) {
		return new SerializerWriteBasicExt(fielddata, cols);
	}

	/**
	 * Writes only the key columns, in idinx order; getSerializerExistBasic below builds the same
	 * layout.
	 */
	public SerializerWrite getSerializerDeleteBasic() {
		return new SerializerWriteBasicExt(fielddata, this.idinx);
	}

	public SerializerWrite getSerializerExistBasic() {
		return new SerializerWriteBasicExt(fielddata, this.idinx);
	}

	public SerializerWrite getSerializerUpdateBasic(int[] updatedatas) {
		// 更新列在前，键列在后
		int[] sw = new int[updatedatas.length + this.idinx.length];
		// Example: updatedatas {1,3} with idinx {0} gives {1,3,0}, so values bind as columns 1 and
		// 3 and then key column 0.
		System.arraycopy(updatedatas, 0, sw, 0, updatedatas.length);
		System.arraycopy(this.idinx, 0, sw, updatedatas.length, this.idinx.length);
		return new SerializerWriteBasicExt(fielddata, sw);
	}

	// 生成所有字段的索引
	public int[] getAllFields() {
		int[] colindex = new int[fieldname.length];
		for (int i = 0; i < fieldname.length; i++) {
			colindex[i] = i;
		}
		return colindex;
	}

	public String getDateFieldName(){
		// Null when the table has no date column.
		return dateindex != UPDATEDATE_NoSuport ? fieldname[dateindex] : null;
	}

	// 生成仅包括所选列的定义
	public TableDefinition getInfoTableDefinition(int[] colindex) {
		// Example: idinx {2} with colindex {0,2} copies columns 0 and 2 and remaps the key to
		// position 1, giving skeyindex {1}. The result uses the array constructor, so its
		// dateindex is UPDATEDATE_NoSuport and its update-ignore flags are null.
		String[] sfieldname = new String[colindex.length];
		String[] sfieldtran = new String[colindex.length];
		Datas[] sfielddata = new Datas[colindex.length];
		Formats[] sfieldformat = new Formats[colindex.length];

		// 根据键码重定义键码属性
		int[] skeyindex = new int[idinx.length];
		for (int i = 0; i < colindex.length; i++) { // 根据选择列确定字段的属性
			sfieldname[i] = fieldname[colindex[i]];
			sfieldtran[i] = fieldtran[colindex[i]];
			sfielddata[i] = fielddata[colindex[i]];
			sfieldformat[i] = fieldformat[colindex[i]];

			for (int j = 0; j < idinx.length; j++) { // 根据键码依次确定选择列重的信息索引
				if (idinx[j] == colindex[i]) { // 选择列索引相同就要重定向
					skeyindex[j] = i; // 设置为i
				}
			}
		}
		// 字段的名称等定义都要重新设定一下
		return new TableDefinition(tablename, sfieldname, sfieldtran, sfielddata, sfieldformat, skeyindex);
	}

	/**
	 * Null for a class that no field registered.
	 */
	public String getParentFieldName(Class clsid) {
		return parentRefMap.get(clsid);
	}

	public Datas[] getDatas() {
		return fielddata;
	}

	public int[] getIdinx() {
		return idinx;
	}

	/**
	 * Matches case-sensitively, unlike getFieldIndex; an unknown name gives index -1, and the
	 * array access throws ArrayIndexOutOfBoundsException.
	 */
	public Datas getSerializerWriteData(String fieldname) {
		return this.fielddata[Arrays.asList(this.fieldname).indexOf(fieldname)];
	}

	/**
	 * 新的SerializerWrite(写入数据使用)
	 * @param fieldnames
	 * @return
	 */
	public SerializerWrite getSerializerWriteBase(String[] fieldnames) {
		// A single name uses the single-Datas writer; otherwise the Datas array follows the order
		// of fieldnames.
		if (fieldnames.length == 1) {
			return new SerializerWriteBasic(getSerializerWriteData(fieldnames[0]));
		} else {
			Datas[] datas = new Datas[fieldnames.length];
			for (int i = 0; i < fieldnames.length; i++) {
				datas[i] = getSerializerWriteData(fieldnames[i]);
			}
			return new SerializerWriteBasic(datas);
		}
	}

	public String getDefaultListOrder(String fieldname){
		// Returns an empty string for any field name.
		return "";
	}
}
