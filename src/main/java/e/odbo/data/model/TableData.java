/*
 * Holds seed rows for one table, plus the columns whose values are produced rather than supplied.
 * Rows added through value and values store only the caller's values, while each GenerateColumn
 * pairs a column name and type with a generator. getAllColumn, getAllTypes and getAllValue put the
 * explicit columns first and the generated ones after them, in registration order, so index i
 * lines up across all three. The static C factories and the fluent setters build the instance, and
 * endData hands control back to the owning Migration when one was given.
 */
package e.odbo.data.model;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.serialize.Datas;

import e.odbo.data.generator.Generator;
import e.odbo.data.generator.I_Generator;
import e.odbo.data.util.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

public class TableData {
    List<Row> datas = new ArrayList<>();
    List<GenerateColumn> generateColumns = new ArrayList<>();
    String table;
    String[] column;
    Datas[] types;
    /**
     * Returned by endData. It is null when a factory or constructor without a Migration was used.
     */
    Migration parent;
    public static class GenerateColumn<T>{
        String column;
        I_Generator<T> generator;
        Datas<T> type;
        public GenerateColumn(String column, Datas<T> type, I_Generator<T> generator) {
            this.column = column;
            this.generator = generator;
            this.type = type;
        }
        /**
         * Calls the wrapped generator again on every invocation, so each row can get its own
         * value.
         */
        public T generator(){
            return generator.generator();
        }
        public String getColumn() {
            return column;
        }
        public Datas<T> getType() {
            return type;
        }
    }

    public static TableData C(String table,String... columns){
        return new TableData(table,columns);
    }
    public static TableData C(String table,String[] columns, Migration migration){
        return new TableData(table,columns,migration);
    }

    public static TableData C(Table table){
        return new TableData(table);
    }
    public static TableData C(Table table,Migration migration){
        TableData tableData = new TableData(table.getName(), table.getColumnNames(),migration);
        tableData.types = table.getColumnDatas();
        return tableData;
    }

    /**
     * With autoIdGenerate, each column is routed by its ColumnType. A default generator makes it a
     * generated column. Otherwise a default value makes it a generated column yielding that value.
     * Only a column with neither stays explicit. For example, an ID with Generator.UUID, a FLAG
     * defaulting to false and a NAME with nothing give explicit {NAME} and generated ID then FLAG.
     * No migration is attached, so endData returns null.
     */
    public static TableData C(Table table,boolean autoIdGenerate){
        if(!autoIdGenerate)return C(table);
        TableData tableData = new TableData(table.getName());

        List<String> column = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        List<Datas> types = new ArrayList<>();

        for (Column column1 : table.getColumns()) {
            if(column1.getColumnType().getDefaultGenerator()==null){
                if(column1.getColumnType().getDefaultValue()!=null){
                    tableData.autoValueColumn(column1.getName(),column1.getColumnType().getDataType(),
                            Generator.DEFAULT(column1.getColumnType().getDefaultValue()));
                }else{
                    column.add(column1.getName());
                    types.add(column1.getColumnType().dataType);
                }
            }else{
                tableData.autoValueColumn(column1.getName(), column1.getColumnType().getDataType(),
                        column1.getColumnType().getDefaultGenerator());
            }
        }

        tableData.columns(column.toArray(new String[0])).types(types.toArray(new Datas[]{}));

        return tableData;
    }
    protected TableData(String table) {
        this.table = table;
    }

    public TableData(String table, String[] column) {
        this.table = table;
        this.column = column;
    }

    public TableData(String table, String[] column,Migration p) {
        this.table = table;
        this.column = column;
        this.parent = p;
    }

    public TableData(Table table) {
        this.table = table.getName();
        this.column = table.getColumnNames();
        this.types = table.getColumnDatas();
    }


    public TableData columns(String... column){
        this.column = column;
        return this;
    }

    public TableData types(Datas... types){
        this.types = types;
        return this;
    }
    public TableData values(Object[]... values){
        for (Object[] value : values) {
            datas.add(Row.C(value));
        }
        return this;
    }
    public TableData value(Object... value){
        this.datas.add(Row.C(value));
        return this;
    }

    public <T> TableData  autoValueColumn(String column, Datas<T> type,I_Generator<T> generator){
        generateColumns.add(new GenerateColumn(column,type,generator));
        return this;
    }
    /**
     * Chooses the generator in order: the type's default generator, else one returning its default
     * value, else Generator.InstanceForClass for the data type's class.
     */
    public <T> TableData autoValueColumn(String column, ColumnType<T> columnType){
        I_Generator defaultGenerator = columnType.getDefaultGenerator();
        if(defaultGenerator==null){
            if(columnType.defaultValue!=null){
                defaultGenerator = Generator.DEFAULT(columnType.defaultValue);
            }
        }
        defaultGenerator = defaultGenerator==null? Generator.InstanceForClass(columnType.dataType.getClassValue(), 8):defaultGenerator;
        return autoValueColumn(column,columnType.dataType,defaultGenerator);

    }

    public  List<Row> getDatas() {
        return datas;
    }

    public Migration endData(){    return parent; }

    public String getTable() {
        return table;
    }

    public String[] getColumn() {
        return column;
    }
    public Datas[] getTypes() {
        return types;
    }


    public List<GenerateColumn> getGenerateColumns() {
        return generateColumns;
    }

    /**
     * Requires types to be set with one entry per value. A null value passes any type; any other
     * value must be an instance of its type's class, or a BasicException names the index. After
     * C(table, columns) types is null, so this throws until types is called.
     */
    public void check(Object... values) throws BasicException {
        if(types==null||types.length!=values.length)throw new BasicException("data type check error.type not set or type.length!=values.length");
        for (int i = 0; i < types.length; i++) {
            Class classValue = types[i].getClassValue();
            if(values[i]!=null&&!classValue.isInstance(values[i])){
                throw new BasicException("data index:"+i+" check type error,req:"+classValue.toString()+" ,but input :"+values[i].getClass().toString()+" mock value:"+values[i].toString());
            }
        }
    }

    /**
     * Returns the column array itself when nothing is generated. Otherwise it builds a new array,
     * e.g. {NAME} plus a generated ID gives {NAME, ID}.
     */
    public String[] getAllColumn(){
        if(generateColumns.isEmpty())return column;
        String[] strings = new String[generateColumns.size()];
        for (int i = 0; i < generateColumns.size(); i++) {
            strings[i]=generateColumns.get(i).getColumn();
        }
        return ArrayUtils.concatAll(column,strings);
    }

    public Datas[] getAllTypes(){
        if(generateColumns.isEmpty())return types;
        Datas[] datas = new Datas[generateColumns.size()];

        for (int i = 0; i < generateColumns.size(); i++) {
            datas[i]=generateColumns.get(i).getType();
        }
        return ArrayUtils.concatAll(types,datas);
    }

    /**
     * Appends freshly generated values after the given row, e.g. {"a"} with a UUID column gives
     * {"a", newUuid}. Call it once per row so each row gets its own generated values.
     */
    public Object[] getAllValue(Object[] value){
        if(generateColumns.isEmpty())return value;
        Object[] objects = new Object[generateColumns.size()];
        for (int i = 0; i < generateColumns.size(); i++) {
            objects[i]=generateColumns.get(i).generator();
        }
        return ArrayUtils.concatAll(value,objects);
    }
}
