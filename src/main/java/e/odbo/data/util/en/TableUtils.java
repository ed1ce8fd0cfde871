/*
 * Turns a Table model into text and prints it to standard output. The output can be a Markdown
 * structure section, Java source for a bean class, a BaseDAO subclass with its TableDefinition, a
 * TableData builder call, or i18n entries taken from table and column comments. Each print method
 * builds into a fresh StringBuilder through its matching build method, then prints it. The class
 * builders gather import names into one list as they go, adding each name once, and insert the
 * import block at the front only after the body is complete. Generated code addresses columns by
 * their position in table.getColumns().
 */
package e.odbo.data.util.en;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.I_Session;
import com.telvozo.data.loader.serialize.DataRead;
import com.telvozo.data.loader.serialize.DataWrite;
import com.telvozo.data.loader.serialize.Datas;

import e.odbo.data.OdbOContent;
import e.odbo.data.bean.I_BaseBean;
import e.odbo.data.dao.BaseDAO;
import e.odbo.data.dao.table.Field;
import e.odbo.data.dao.table.TableDefinition;
import e.odbo.data.generator.Generator;
import e.odbo.data.model.Column;
import e.odbo.data.model.ColumnType;
import e.odbo.data.model.Table;
import e.odbo.data.model.TableData;
import e.odbo.data.model.TableForeignKey;
import e.odbo.data.util.ArrayUtils;
import e.odbo.data.util.ClassUtils;
import e.odbo.data.util.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TableUtils {

	/**
	 * Shared formatter that stamps the build time into the header of each generated
	 * TableDefinition.
	 */
	private static DateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	public static void printColumnAndType(Table table){
		System.out.print(buildColumnAndType(table));
	};
	
	/**
	 * Writes a plain-text box with one row per column: its index, its name and the Java class of
	 * its data. getColumnNames() and getColumnDatas() are read as parallel arrays, and the datas
	 * array sets the row count. For example, column 2 named ID holding a String renders its index
	 * as "  2" and its type as java.lang.String.
	 */
	public static String buildColumnAndType(Table table){
		StringBuilder sb=new StringBuilder("/**start table:\t"+table.getName()+"\n");
		sb.append("-----v--------------------v-----------------\n");
		String[] cols=table.getColumnNames();
		sb.append("index|     columnName     | type\n");
		sb.append("  -  |           -        | -\n");
		Datas[] ds=table.getColumnDatas();
		for(int i=0;i<ds.length;i++){
			sb.append(String.format("%3d  |%15s     |\t%s\n", i,cols[i],ds[i].getClassValue().getName()));
		}
		sb.append("-----^--------------------^-----------------**/\n");
		return sb.toString();
	};
	
	public static void printTableStruct(Table table){
		StringBuilder sb=new StringBuilder();
		buildTableStruct(table,sb);
		System.out.print(sb.toString());
	};
	
	/**
	 * Writes a Markdown section with a heading (plus the table comment in parentheses when
	 * present), the column table, and a memo block. The memo holds per-column extras, indexes and
	 * foreign keys, and the section ends with a link back to the OdbOContent.MakeDownDOC_Title
	 * anchor.
	 */
	public static void buildTableStruct(Table table,StringBuilder sb){
		sb.append(String.format("## %s", table.getName()));
		if(table.getComment()!=null){
			sb.append("("+table.getComment()+")");
		}
		sb.append("\n\n");
		

		Column[] cols=table.getColumns();
		// colmemo must exist before the column rows are built, because the per-column helper
		// appends extras to it. The legend line means the memo is always emitted, even when
		// nothing else is added.
		final StringBuilder colmemo=new StringBuilder("MEMO:    ~:Forerign Key; A:AUTO INC; N:NOT NULL\n\n");
		buildTableStruct(cols,sb,colmemo);
		if(!table.getIndexs().isEmpty()){
			colmemo.append("    Index:");
			for(Map.Entry<String, String[]> index:table.getIndexs().entrySet()){
				// Each index renders as a tab followed by name(columns); an index idx_a on A and B
				// gives "\tidx_a(A,B)".
				colmemo.append(String.format("\t%s(%s)", index.getKey(),StringUtils.join(index.getValue(),',')));
			}
			colmemo.append("\n");
		}
		
		if(!table.getForeignKeys().isEmpty()){			
			colmemo.append("    ForeignKeys:");
			for(TableForeignKey fk:table.getForeignKeys()){
				buildTableStruct(fk,colmemo);
			}
			colmemo.append("\n");
		}
	
		// The closing rule is added to the memo before the memo is appended to sb.
		sb.append(colmemo.append("-----\n\n"));
		sb.append("[-> Home](#"+OdbOContent.MakeDownDOC_Title+") \n");
	};
	
	
	/**
	 * Emits the two Markdown header rows, then one row per column, passing each column's position
	 * so that memo lines can refer back to it.
	 */
	public static void buildTableStruct(Column[] cols,StringBuilder sb,final StringBuilder colmemo){
		sb.append("|index|   columnName   |      type      |     sqltype     |  memo\n");
		sb.append("|  -  |         -      | -              |  -              |-\n");
		for(int i=0;i<cols.length;i++){
			buildTableStruct(i,cols[i],sb,colmemo);
		}
		sb.append("\n");
	};
	/**
	 * Writes the column's table row. Dialect types, the default value and the generator class are
	 * gathered in tmp, and they reach colmemo only when tmp is non-empty. A column PRICE at index
	 * 3 with default 0 adds the line "    (3)PRICE:\tdefalue->0".
	 */
	private static void buildTableStruct(int i,Column col,StringBuilder sb,StringBuilder colmemo){
		StringBuilder tmp=new StringBuilder();
		// ctype is the short name of the value class held by the column's data type; sqlt is the
		// SQL type text built from the column type.
		String ctype=ClassUtils.getPackageBaseClassName( col.getColumnType().getDataType().getClassValue() );
		String sqlt=col.getColumnType().buildTypeString();
		
		sb.append(String.format("|%3d  |%16s|%16s|%17s|%s\n", i,getColumnNameWithFlag(col),ctype,sqlt,col.getComment()==null?"-":col.getComment()));
		Collection<ColumnType> dctys=col.getDialectColumnTypes();
		if(dctys!=null){
			for(ColumnType cty:dctys){
				tmp.append(String.format("\t%10s:%s", cty.getDialectName(),cty.buildTypeString()));
			}
		}
			
		if(col.getColumnType().getDefaultValue()!=null){
			tmp.append( "\tdefalue->"+col.getColumnType().getDefaultValue() );
		}
		
		if(col.getColumnType().getDefaultGenerator()!=null){
			tmp.append( "\tGenerator Class:"+ClassUtils.getPackageBaseClassName(col.getColumnType().getDefaultGenerator().getClass()) );
		}
		
		if(!tmp.toString().isEmpty()){
			colmemo.append( "    ("+i+")"+col.getName()+":" );	
			colmemo.append( tmp );
			colmemo.append( "\n" );
		}
	};
	
	public static void buildTableStruct(TableForeignKey fk,StringBuilder sb){
		// Renders table(cols)->[ref](#ref) (refcols), so the referenced table becomes a link to
		// the anchor named after it. Delete and update rules are appended only when their flags
		// are set.
		sb.append(String.format("\t%s(%s)->[%s](#%s) (%s)", fk.getTable(),StringUtils.join(fk.getColumns(),','),fk.getRefTable(),fk.getRefTable(),StringUtils.join(fk.getRefColumns(),',')));
		if(fk.isCascadeFlag_del())
			sb.append("\t on delete "+fk.getCascadeFlag_del().getName()+"\t");
		if(fk.isCascadeFlag_update())
		sb.append("\t on update "+fk.getCascadeFlag_update().getName()+"\t");
	};
	
	/**
	 * PK and (N) are exclusive, so not-null is only flagged on columns outside the key. (~) and
	 * (A) can add to either, so an auto-increment key column renders as ID(PK)(A).
	 */
	private static String getColumnNameWithFlag(Column col){
		String name=col.getName();
		if(col.isPK())
			name+="(PK)";
		else if(col.isNoNull())
			name+="(N)";
		if(col.isRefColumn())
			name+="(~)";
		if(col.isAutoGreater())
			name+="(A)";
		return name;
	};
	
	/**
	 * Prints a Java snippet: TableData.C with the table name and the columns chosen by
	 * TableData.C(table, true), then .types(...), then one .autoValueColumn call per generated
	 * column. A trailing comment line lists each column's value type with its key, not-null and
	 * reference flags.
	 */
	public static void printTableDataStruct(Table table){		
		StringBuilder sb=new StringBuilder("insert tableData table:\t"+table.getName()+"\n\n");
		sb.append("TableData "+table.getName().toLowerCase()+"TableData=TableData.C(\""+table.getName()+"\"");
		TableData td=TableData.C(table, true);
		String[] scols=td.getColumn();		
		for(String name:scols){
			sb.append(",\""+name+"\"");
		}
		sb.append(" )\n\t\t\t\t\t\t.types(");
		// Columns are fetched in td's column order, so the types line up with the names emitted
		// above.
		Column[] cols=table.getColumns(td.getColumn());
		for(int i=0;i<cols.length;i++){
			if(i>0)
				sb.append(" , ");
			// In .types(...) this names the class of the data type object itself, while the
			// comment line further down names the value class it holds.
			sb.append(ClassUtils.getPackageBaseClassName(cols[i].getColumnType().getDataType().getClass()));
		}
		sb.append(")");
		
		for(TableData.GenerateColumn gc:td.getGenerateColumns()){
			Column col=table.getColumn(gc.getColumn());
			String valuebuilderName=ClassUtils.getPackageBaseClassName(col.getColumnType().getDataType().getClass());
			sb.append(".autoValueColumn(\""+col.getName()+"\","+valuebuilderName+",");
			// With a default value, the generated code wraps that value in Generator.DEFAULT, cast
			// to the column's value class. Otherwise it passes the column's default generator.
			// Both read the column from a variable named after the lowercased table name.
			if(col.getColumnType().getDefaultValue()!=null)
				sb.append("Generator.DEFAULT(("+ClassUtils.getPackageBaseClassName(col.getColumnType().getDataType().getClassValue())+")"+table.getName().toLowerCase()+".getColumn(\""+col.getName()+"\").getColumnType().getDefaultValue())");
			else
				sb.append(table.getName().toLowerCase()+".getColumn(\""+col.getName()+"\").getColumnType().getDefaultGenerator()");	 
			sb.append(")");
		}
		sb.append(";");
		
		sb.append("\n\t\t\t\t//types: ");
		for(int i=0;i<cols.length;i++){
			if(i>0)
				sb.append(" , ");
			String cname=cols[i].getColumnType().getDataType().getClassValue().getName();
			// Keeps the text after the last dot, so java.lang.String becomes String; a name with
			// no dot gives lastIndexOf -1 and is kept whole.
			sb.append(cname.substring(cname.lastIndexOf(".")+1));
			if(cols[i].isPK())
				sb.append("(PK)");
			else if(cols[i].isNoNull()){
				sb.append("(notNull)");
			}
			if(cols[i].isRefColumn()){
				sb.append("(->:"+cols[i].getRefTable()+"-"+cols[i].getRefColumn()+")");
			}
		}
		sb.append(";");
		sb.append("\n");
		System.out.print(sb.toString());
	};
	
	public static void printTableDAO(Table table){
		StringBuilder sb=new StringBuilder();
		buildTableDAOClass(table,sb);
		System.out.print(sb.toString());	
	};
	
	/**
	 * The generated class is named ClassUtils.getClassName(table name) plus "DAO". It has an
	 * I_Session constructor, getSuportClass(), the getTable() method from buildTableDefinition,
	 * and the write and read methods. Every import is gathered first and inserted at the front
	 * once the body is complete.
	 */
	public static void buildTableDAOClass(Table table,StringBuilder sb){
		List<String> importnames=new ArrayList<String>();
		// The imports needed by buildTableDefinition's output are gathered by this method, not by
		// buildTableDefinition.
		buildTableDefinitionClassImport(table, importnames);
		sb.append("\n\n");	
		sb.append("public class "+ClassUtils.getClassName(table.getName())+"DAO "+getExtendsDAOClass(table,importnames));	
		sb.append("{\n\n    public "+ClassUtils.getClassName(table.getName())+"DAO(I_Session s) {\n        super(s);\n    }");
		sb.append("\n\n");
		sb.append("    public Class getSuportClass() {\n        return "+ClassUtils.getClassName(table.getName())+".class;\n    }\n\n");
		addImportClass(I_Session.class,importnames);
		addImportClass(BasicException.class,importnames);
		buildTableDefinition(table,sb,importnames);
		sb.append("\n\n");
		buildTableDAOGeterAndSeter(table, sb, importnames);
		sb.append("\n\n");
		
		StringBuilder ism=new StringBuilder();
		for(String s:importnames)
			ism.append("import "+s+";\n");
		// Inserting at 0 places the import lines ahead of any text the caller already had in sb.
		sb.insert(0, ism.toString());
		sb.append("}");
	};
	
	/**
	 * Generates writeInsertValues, which copies bean getters into DataWrite setters, and
	 * readValues, which fills a bean (newly created when obj is null) from DataRead getters. The
	 * typed get/set method names come from each column's value class.
	 */
	private static void buildTableDAOGeterAndSeter(Table table,StringBuilder sb,List<String> importClasses){		
		String beanName=ClassUtils.getClassName(table.getName());
		StringBuilder writes=new StringBuilder("@Override\n    public void writeInsertValues(DataWrite dp,"+beanName+" obj) throws BasicException {\n");
		StringBuilder reads=new StringBuilder("public "+beanName+" readValues(DataRead dr,"+ClassUtils.getClassName(table.getName())+" obj) throws BasicException {\n");
		reads.append( "\t\tif(obj==null)\n        \t   obj = new "+beanName+"();\n");
		Column[] cols=table.getColumns();
		for(int i=0;i<cols.length;i++){	
			// Column positions in the read and write calls follow table.getColumns() order, so the
			// generated code depends on that order matching the query's column order.
			// DataRead and DataWrite positions are 1-based, so column i maps to index i + 1.
			reads.append("\t\tobj."+ClassUtils.getFieldMethodSeter(cols[i].getName())+"(dr.get"+ClassUtils.getPackageBaseClassName( cols[i].getColumnType().getDataType().getClassValue() )+"("+(i+1)+"));\n" );
			writes.append("\t\tdp.set"+ClassUtils.getPackageBaseClassName( cols[i].getColumnType().getDataType().getClassValue() )+"("+(i+1)+",obj."+ClassUtils.getFieldMethodGeter(cols[i].getName())+"());\n");
			// Adds a blank line after every column whose index is a nonzero multiple of 5, so the
			// first break follows the sixth column.
			if(i>0&&i%5==0){
				reads.append("\n");
				writes.append("\n");
			}
		}
		reads.append("\t\treturn obj;\n\t}\n");
		writes.append("\t}\n");
		
		sb.append(writes);
		sb.append("\n\n");
		sb.append(reads);		
		addImportClass(DataWrite.class,importClasses);
		addImportClass(DataRead.class,importClasses);
	};
	

	
	
	
	
	public static void printTableDefinition(Table table){
		StringBuilder sb=new StringBuilder();
		buildTableDefinition(table,sb,new ArrayList<String>());
		System.out.print(sb.toString());	
	};
	
	/**
	 * Generates getTable(): a TableDefinition named after the lowercased table, one Field per
	 * column and an int array of key positions. Each Field references the bean's uppercased name
	 * constant from buildStaticTableFields, the data type class, the format class and, for
	 * reference columns, the referenced bean class.
	 */
	public static void buildTableDefinition(Table table,StringBuilder sb,List<String> importClasses){
		// The header embeds the current time, so the output differs on every run.
		sb.append("// tableDefinition table:\t"+table.getName()+" \tbuild time :"+dateFormat.format(new Date())+"\n\n");	
		sb.append("\t\t@Override\n");
		sb.append("public TableDefinition getTable() {\n");
		sb.append("    TableDefinition "+table.getName().toLowerCase()+"TableDefinition=new TableDefinition(\""+table.getName().toLowerCase()+"\"");		
		sb.append(" ,new Field[]{\n");		
		Column[] cols=table.getColumns();
		List<Integer> pks=new ArrayList<Integer>();
		String beanName=ClassUtils.getClassName(table.getName());
		for(int i=0;i<cols.length;i++){
			sb.append("                    new Field("+beanName+"."+cols[i].getName().toUpperCase()+"");
			sb.append(","+ClassUtils.getPackageBaseClassName(cols[i].getColumnType().getDataType().getClass()));
			sb.append(","+ClassUtils.getPackageBaseClassName(cols[i].getColumnType().getFormat().getClass()));	
			if(cols[i].isRefColumn()){
				sb.append(","+ClassUtils.getClassName(cols[i].getRefTable())+".class");
			}
			sb.append(")");
			// A comma goes only between fields. The trailing // comment stays on the same line,
			// after the comma.
			if(i<cols.length-1)
			sb.append(",");
			
			sb.append("//");
			
			if(cols[i].isPK()){
				sb.append("(PK)");
				pks.add(i);
			}else if(cols[i].isNoNull()){
				sb.append("(notNull)");
			}
			
			if(cols[i].isRefColumn()){
				sb.append("ref to:"+cols[i].getRefTable()+"/"+cols[i].getRefColumn());
			}		
			sb.append("\n");
				
		}
		// Key positions collected above are emitted in column order; keys at 0 and 2 give "new
		// int[] {0,2}", and a table with no key gets an empty array.
		sb.append("       }, new int[] {"+StringUtils.join(pks.iterator(),",")+"}\n");
		sb.append("    );\n");
		sb.append("    return "+table.getName().toLowerCase()+"TableDefinition;\n");
		sb.append("}");
	};
	
	/**
	 * Adds TableDefinition, Field, and each column's data type and format classes. addImportClass
	 * skips duplicates, so columns sharing a type yield one import.
	 */
	public static void buildTableDefinitionClassImport(Table table,List<String> importClasses){
		addImportClass(TableDefinition.class,importClasses);
		addImportClass(Field.class,importClasses);
		Column[] cols=table.getColumns();
		for(int i=0;i<cols.length;i++){			
			addImportClass(cols[i].getColumnType().getDataType().getClass(),importClasses);
			addImportClass(cols[i].getColumnType().getFormat().getClass(),importClasses);
		}	
	};
	
	/**
	 * Emits one constant per column, uppercasing both name and value (price becomes
	 * PRICE="PRICE"). These are the constants that the generated Field entries refer to.
	 */
	public static void buildStaticTableFields(Table table,StringBuilder sb){
		Column[] cols=table.getColumns();
		for(int i=0;i<cols.length;i++){
			sb.append("public final static String "+cols[i].getName().toUpperCase()+"=\""+cols[i].getName().toUpperCase()+"\";");
			if(cols[i].getComment()!=null)
				sb.append("//"+cols[i].getComment());
			sb.append("\n");
		}
	};
	
	
	

	
	/**
	 * Duplicates are caught by a linear contains check, and first-insertion order is kept, which
	 * becomes the order of the import lines.
	 */
	private static void addImportClass(@SuppressWarnings("rawtypes") Class packageClass,List<String> importClasses){
		String cls=ClassUtils.getImportClassName(packageClass);
		if(!importClasses.contains(cls))
			importClasses.add(cls);
	};
	
	public static void printTableBean(Table table){
		StringBuilder sb=new StringBuilder();
		buildTableBean(table, sb);
		System.out.print(sb.toString());
	};
	
	/**
	 * Builds the bean: an optional implements clause, name constants, protected fields, a no-arg
	 * constructor, then accessors, getKey() when applicable, and toString().
	 */
	public static void buildTableBean(Table table,StringBuilder sb){
		List<String> importClasses=new ArrayList<String>();
		sb.append("\n\n");	
		sb.append("public class "+ClassUtils.getClassName(table.getName())+" "+getBeanExtendsClass(table,importClasses));	
		sb.append("{\n\n");
		// The serialVersionUID line is emitted commented out, with a value from
		// Generator.LONG.generator().
		sb.append("//private static final long serialVersionUID ="+Generator.LONG.generator()+"L;\n\n");	
		buildStaticTableFields(table,sb);
		sb.append("\n");
		buildBeanProperty(table, sb, importClasses);
		sb.append( "\n    public " + ClassUtils.getClassName(table.getName()) + "() {\n        super();\n    }");
		sb.append("\n\n");
		buildBeanPropertyGeterAndSeter(table, sb,importClasses);
		
		StringBuilder sbImportCross=new StringBuilder();
		for(String ima:importClasses){
			sbImportCross.append("import "+ima+";\n");
		};
		// Imports go in front only after the body is built, ahead of any text the caller already
		// had in sb.
		sb.insert(0, sbImportCross.toString());
		
		sb.append("}");
	};
	
	private static void buildBeanProperty(Table table,StringBuilder sb,List<String> importClasses){		
		Column[] cols=table.getColumns();
		for(int i=0;i<cols.length;i++){	
			Class<?> type = cols[i].getColumnType().getDataType().getClassValue();
			// Types in java.lang need no import, so they are left out of the list.
			if(!type.getPackage().getName().equals("java.lang"))
				addImportClass(type,importClasses);
			String cname = ClassUtils.getPackageBaseClassName( type );
			sb.append( " protected  "+cname+" "+ClassUtils.getFieldName(cols[i].getName()) +";\n");	
		}	
	};
	
	/**
	 * Emits a getter and setter per column in sb, while the toString body is built separately in
	 * tsb and appended last.
	 */
	private static void buildBeanPropertyGeterAndSeter(Table table,StringBuilder sb,List<String> importClasses){		
		Column[] cols=table.getColumns();	
		StringBuilder tsb=new StringBuilder("public String toString() {\n");
		tsb.append( "     return ");
		for(int i=0;i<cols.length;i++){
			String cname = ClassUtils.getPackageBaseClassName( cols[i].getColumnType().getDataType().getClassValue() );
			String fName=ClassUtils.getFieldName(cols[i].getName());
			sb.append( "public "+cname+" "+ClassUtils.getFieldMethodGeter(cols[i].getName()) +"() {\n");
			sb.append( "        return "+fName+";\n");
			sb.append( "  }\n\n" );
					
			sb.append( " public void "+ClassUtils.getFieldMethodSeter(cols[i].getName()) +"("+cname+" "+fName+") {\n");
			sb.append( "       this."+fName+" = "+fName+";\n");
			sb.append( "  }\n\n" );
			
			// The first column starts the toString expression with no leading "+", and the ";"
			// closes it after the last column; with zero columns the return has no operand.
			if(i>0)
				tsb.append("\t\t\t+\","+fName+"=\"+"+fName);
			else
				tsb.append("\""+fName+"=\"+"+fName);
			// For columns a and b the result is: return "a="+a, then a new line, then +",b="+b;
			// and the semicolon lands only after the last column.
			tsb.append(i==cols.length-1?";":"\n");
		}
		
		// A single-column key gets the getKey() of I_BaseBean, as getBeanExtendsClass declares it.
		List<Column> pks=table.getPKColumns();
		if(pks.size()==1)
			sb.append("@Override\npublic "+ClassUtils.getPackageBaseClassName(pks.get(0).getColumnType().getDataType().getClassValue())
					+" getKey() {\n        return "+ClassUtils.getFieldName(pks.get(0).getName())+";\n  }\n\n");
		// Closes the toString method after any getKey() method has already been written to sb.
		tsb.append("\n\t}\n");
		sb.append("\n\n");
		sb.append(tsb);
	};
	
	/**
	 * format receives two arguments, the i18n key and the comment text, and each platform variant
	 * passes its own pattern.
	 */
	public static void printBuildI18n(Table table,String i18nType,String format){
		StringBuilder sb=new StringBuilder();
		buildI18nUseColumnComment(table, sb, i18nType,format);
		
		System.out.print(sb.toString());
	};
	
	public static void printBuildI18nWithJava(Table table,String i18nType){
		printBuildI18n(table, i18nType, "%s=%s");
	};
	
	public static void printBuildI18nWithAndroid(Table table,String i18nType){
		printBuildI18n(table, i18nType, "<string name=\"%s\">%s</string>");
	};

	public static void printBuildI18nWithJavaScript(Table table,String i18nType){
		printBuildI18n(table, i18nType, "%s='%s'");
	};
	
	public static void printBuildI18nWithJson(Table table){
		StringBuilder sb=new StringBuilder();

		// JSON "key":"value" entries; comments are inserted without escaping.
		buildI18nJsonUseColumnComment(table, sb, "\"%s\":\"%s\"");
		
		System.out.print(sb.toString());
	};

	
	/**
	 * The table comment is keyed by getI18NString(i18nType, table name), and each column by
	 * getI18NString(i18nType, table name, column name). The table check looks only for null, so an
	 * empty table comment still yields an entry, while columns with null or empty comments are
	 * skipped.
	 */
	public static void buildI18nUseColumnComment(Table table,StringBuilder sb,String i18nType,String format){
		Column[] cols=table.getColumns();
		if(table.getComment()!=null){	
			sb.append(String.format(format, ClassUtils.getI18NString(i18nType, table.getName()), table.getComment())+"\n");
		}	
		for(int i=0;i<cols.length;i++){
			if(cols[i].getComment()!=null&&!cols[i].getComment().isEmpty()){	
				sb.append(String.format(format, ClassUtils.getI18NString(i18nType, table.getName(), cols[i].getName()), cols[i].getComment())+"\n");
			}
		}	
		sb.append("\n");
	};
	
	
	/**
	 * Emits "TableName":{ ... } with no outer braces and no trailing newline. The table entry gets
	 * a comma only when column entries follow, and every column entry but the last gets one, so no
	 * trailing comma is left.
	 */
	public static void buildI18nJsonUseColumnComment(Table table,StringBuilder sb,String format){
		
		// The comparator is used only as a filter test, where 0 means keep; columns with a null or
		// empty comment are removed.
		List<Column> cols=ArrayUtils.filter(table.getColumns(),
				new Comparable<Column>(){
						@Override
						public int compareTo(Column col) {
							return col.getComment()!=null&&!col.getComment().isEmpty()?0:1;
						}
					}
		);

		sb.append("\t\""+table.getName()+"\":"+"{\n");
		
		if(table.getComment()!=null){	
			sb.append("\t\t"+String.format(format, table.getName(), table.getComment())+(cols.isEmpty()?"":",")+"\n");
		}	
		
		for(int i=0;i<cols.size();i++){
			Column col=cols.get(i);
			String key=col.getName();
			sb.append("\t\t"+String.format(format, key, col.getComment()));
			if(i<cols.size()-1)
				sb.append(",");
			sb.append("\n");
		}
		
		sb.append("\t"+"}");
		
		
	};
	
	
	
	/**
	 * Joins type and names with underscores; ("label","T","C") gives "label_T_C", and no names
	 * give type alone.
	 */
	protected static String buildNameKey(String type,String ...names){
		StringBuilder sb=new StringBuilder(type);
		for(String name:names){
			sb.append("_"+name);
		}
		return sb.toString();
	};
	
	
	
	/**
	 * A bean with a single-column key implements I_BaseBean of that key's type, so that it fits
	 * BaseDAO; any other bean implements nothing.
	 */
	private static String getBeanExtendsClass(Table table,List<String> importClasses){
		List<Column> pks=table.getPKColumns();
		if(pks.size()!=1)
			return "";
		addImportClass(I_BaseBean.class,importClasses);
		// A single Integer key column, for example, gives "implements I_BaseBean<Integer> ".
		return "implements I_BaseBean<"+ClassUtils.getPackageBaseClassName(pks.get(0).getColumnType().getDataType().getClassValue())+"> ";
	};
	
	
	/**
	 * Every generated DAO extends BaseDAO of the bean class named from the table, and the BaseDAO
	 * import is recorded here.
	 */
	private static String getExtendsDAOClass( Table table,List<String> importClasses){
		addImportClass(BaseDAO.class,importClasses);
		return "extends BaseDAO<"+ClassUtils.getClassName(table.getName())+"> ";
	};
	
}
