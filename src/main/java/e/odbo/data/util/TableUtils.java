/*
 * Turns a Table model into text: markdown-style structure listings with a memo block of notes,
 * Java source for a bean class and for its DAO (including a TableDefinition and read/write
 * methods), a TableData builder statement, and i18n key/comment lines in several syntaxes. The
 * build methods append to a caller's StringBuilder, and each print method wraps one of them and
 * writes the result to standard output. The bean and DAO builders collect fully qualified import
 * names in a list while the body is appended. They then insert all import lines at position 0 of
 * the builder, so anything the caller had already written ends up after the imports. The only
 * shared state is the static timestamp formatter used by buildTableDefinition.
 */
package e.odbo.data.util;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.I_Session;
import com.telvozo.data.loader.serialize.DataRead;
import com.telvozo.data.loader.serialize.DataWrite;
import com.telvozo.data.loader.serialize.DataWriteUtils;
import com.telvozo.data.loader.serialize.Datas;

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
import e.odbo.data.util.en.DatabaseUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TableUtils {
	/**
	 * Shared by every call; only buildTableDefinition uses it, to stamp its output header with the
	 * current time to the millisecond.
	 */
	private static DateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

	/**
	 * 打印表的 column and type
	 *
	 * @param table
	 */
	public static void printColumnAndType(Table table) {
		System.out.print(buildColumnAndType(table));
	}

	/**
	 * 返回表的 column and type
	 *
	 * @param table
	 */
	public static String buildColumnAndType(Table table) {
		StringBuilder sb = new StringBuilder("/**start table:\t"
				+ table.getName() + "\n");
		sb.append("-----v--------------------v-----------------\n");
		// Names and data types are paired by index, so both arrays must have the same length and
		// order; a shorter names array would throw ArrayIndexOutOfBoundsException inside the loop.
		String[] columns = table.getColumnNames();
		sb.append("index|     columnName     | type\n");
		sb.append("  -  |           -        | -\n");
		Datas[] types = table.getColumnDatas();
		for (int i = 0; i < types.length; i++) {
			// %15s right-aligns names in 15 characters; a longer name widens its row rather than
			// being cut. For example, index 2 starts the row as "  2  |".
			sb.append(String.format("%3d  |%15s     |	%s\n", i, columns[i],
					types[i].getClassValue().getName()));
		}
		sb.append("-----^--------------------^-----------------**/\n");
		return sb.toString();
	}

	/**
	 * 打印表的表结构信息 table column columnType
	 *
	 * @param table
	 */

	public static void printTableStruct(Table table) {
		StringBuilder sb = new StringBuilder();
		// For example, a table named USER with comment Users gives the heading "## Users/USER".
		sb.append(String.format("## %s", buildTableName(table)));
		buildTableStruct(table, sb);
		System.out.print(sb.toString());
	}

	/**
	 * Writes the column grid first, then one memo block after it. The block holds the legend,
	 * per-column notes, the index line and the foreign-key line; the last two appear only when the
	 * table has indexes or keys. DatabaseUtils.toTOP is then applied to the whole builder.
	 */
	public static void buildTableStruct(Table table, StringBuilder sb) {
		Column[] columns = table.getColumns();
		// columns
		sb.append("\n\n");
		// Column notes are gathered here while the rows are written, so they appear after the grid
		// instead of breaking up the markdown table.
		StringBuilder memo = new StringBuilder(getTableMemoString());// 备注信息
		buildTableStruct(columns, sb, memo);
		// indexs
		if (!table.getIndexs().isEmpty()) {
			memo.append("    索引:");
			for (Map.Entry<String, String[]> inx : table.getIndexs().entrySet()) {
				// Each index is shown as name(col1,col2).
				memo.append(String.format("\t%s(%s)", inx.getKey(),
						StringUtils.join(inx.getValue(), ',')));
			}
			memo.append("\n");
		}
		// FK
		if (!table.getForeignKeys().isEmpty()) {
			memo.append("    外键:");
			for (TableForeignKey c : table.getForeignKeys()) {
				buildTableStruct(c, memo);
			}
			memo.append("\n");
		}

		// memo.append returns memo, so the separator ends the memo block before the whole block is
		// added to sb.
		sb.append(memo.append("-----\n\n"));

		// Acts on the entire builder, including any text the caller appended before this call.
		DatabaseUtils.toTOP(sb);

	}

	/**
	 * The zero-based row number written here is also used by the memo entries, shown as (i)name:,
	 * so each note can be matched to its row.
	 */
	public static void buildTableStruct(Column[] columns, StringBuilder sb, StringBuilder memo) {
		sb.append("|  序 |     列名称      |      类型       |    数据库类型    |  备注\n");
		sb.append("|  -  |         -      | -              |  -              |-\n");
		for (int i = 0; i < columns.length; i++) {
			buildTableStruct(i, columns[i], sb, memo);
		}
		sb.append("\n");
	}

	private static void buildTableStruct(int i, Column c, StringBuilder sb, StringBuilder memo) {
		StringBuilder sb2 = new StringBuilder();

		Class<?> cc = c.getColumnType().getDataType().getClassValue();
		String ctt = ClassUtils.getPackageBaseClassName(cc);
		String s = c.getColumnType().buildTypeString();
		// A null comment is shown as "-" so the last cell is never blank.
		sb.append(String.format("|%3d  |%16s|%16s|%17s|%s\n", i,
				getColumnNameWithFlag(c), ctt, s, c.getComment() == null ? "-" : c.getComment()));

		// sb2 collects the optional extras for this column: dialect-specific types, a default
		// value, and a default generator with a sample.
		Collection<ColumnType> dialectcs = c.getDialectColumnTypes();
		if (dialectcs != null) {
			for (ColumnType ctt2 : dialectcs) {
				sb2.append(String.format("\t%10s:%s", ctt2.getDialectName(),
						ctt2.buildTypeString()));
			}
		}
		if (c.getColumnType().getDefaultValue() != null) {
			sb2.append("\t默认值 -> "
					+ DataWriteUtils.getSQLValue(c.getColumnType().getDefaultValue()));
		}
		if (c.getColumnType().getDefaultGenerator() != null) {
			sb2.append("\t默认值生成类 : "
					+ c.getColumnType().getDefaultGenerator().getName() + " 示例 ："
					+ DataWriteUtils.getSQLValue(c.getColumnType().getDefaultGenerator().generator()));
		}
		// A memo entry is written only when at least one extra was found, so plain columns add
		// nothing to the memo.
		if (!sb2.toString().isEmpty()) {
			memo.append("    (" + i + ")" + c.getName() + ":");
			memo.append(sb2);
			memo.append("\n");
		}

	}

	public static void buildTableStruct(TableForeignKey key, StringBuilder sb) {
		// For example, a key from ORDERS.USER_ID to USERS.ID renders as
		// ORDERS(USER_ID)->USERS(ID); cascade clauses follow only when their flags are set.
		sb.append(String.format("\t%s(%s)->%s(%s)", key.getTable(),
				StringUtils.join(key.getColumns(), ','), key.getRefTable(),
				StringUtils.join(key.getRefColumns(), ',')));
		if (key.isCascadeFlag_del()) {
			sb.append("\t on delete " + key.getCascadeFlag_del().getName()
					+ "\t");
		}
		if (key.isCascadeFlag_update()) {
			sb.append("\t on update " + key.getCascadeFlag_update().getName()
					+ "\t");
		}
	}

	public static String buildTableName(Table table) {
		String comment = table.getComment();
		if (comment != null) {
			return comment + "/" + table.getName();
		}
		return table.getName();
	}

	/**
	 * Because of the else-if, (PK) hides (N). For example, an auto-increment key gives ID(PK)(A),
	 * and a required reference column gives USER_ID(N)(~).
	 */
	private static String getColumnNameWithFlag(Column c) {
		String columnName = c.getName();
		if (c.isPK()) {
			columnName += "(PK)";
		} else if (c.isNoNull()) {
			columnName += "(N)";
		}
		if (c.isRefColumn()) {
			columnName += "(~)";
		}
		if (c.isAutoGreater()) {
			columnName += "(A)";
		}
		return columnName;
	}

	/**
	 * 打印表的表定义类
	 * <p>
	 * 用于快速定义TableData
	 * </p>
	 *
	 * @param table
	 */
	public static void printTableDataStruct(Table table) {
		// Emits a Java statement that calls TableData.C with the table name and columns, then
		// .types(...) and one .autoValueColumn(...) per generated column. A trailing comment line
		// lists the simple type names with their flags.
		StringBuilder sb = new StringBuilder("insert tableData table:\t"
				+ table.getName() + "\n\n");

		sb.append("TableData " + table.getName().toLowerCase()
				+ "TableData=TableData.C(\"" + table.getName() + "\"");
		// The container built here decides which columns are listed and which are generated. The
		// types list below is fetched by the same names, so both lists share one order.
		TableData defContainer = TableData.C(table, true);

		String[] userColumns = defContainer.getColumn();
		for (String name : userColumns) {
			sb.append(",\"" + name + "\"");
		}

		sb.append(" )\n\t\t\t\t\t\t.types(");

		Column[] columns = table.getColumns(defContainer.getColumn());
		for (int i = 0; i < columns.length; i++) {
			// The separator goes only between entries, so the list has no leading or trailing
			// comma.
			if (i > 0) {
				sb.append(" , ");
			}
			sb.append(ClassUtils.getPackageBaseClassName(columns[i]
					.getColumnType().getDataType().getClass()));

		}
		sb.append(")");

		for (TableData.GenerateColumn gc : defContainer.getGenerateColumns()) {
			Column column = table.getColumn(gc.getColumn());
			String classsssName = ClassUtils.getPackageBaseClassName(column
					.getColumnType().getDataType().getClass());
			sb.append(".autoValueColumn(\"" + column.getName() + "\","
					+ classsssName + ",");
			// A column with a default value gets Generator.DEFAULT around a cast of that value;
			// otherwise its default generator is referenced. Both expressions use a variable named
			// after the lower-cased table name, which must exist wherever the snippet is pasted.
			if (column.getColumnType().getDefaultValue() != null) {
				sb.append("Generator.DEFAULT(("
						+ ClassUtils.getPackageBaseClassName(column.getColumnType().getDataType().getClassValue())
						+ ")" + table.getName().toLowerCase()
						+ ".getColumn(\""
						+ column.getName()
						+ "\").getColumnType().getDefaultValue())");
			} else {
				sb.append(table.getName().toLowerCase()
						+ ".getColumn(\""
						+ column.getName()
						+ "\").getColumnType().getDefaultGenerator()");
			}

			sb.append(")");
		}

		sb.append(";\n");

		sb.append("\t\t\t\t//types: ");
		for (int i = 0; i < columns.length; i++) {
			if (i > 0) {
				sb.append(" , ");
			}
			String name = columns[i].getColumnType().getDataType()
					.getClassValue().getName();
			// Keeps the text after the last dot. A name without a dot gives lastIndexOf -1, so the
			// whole name is kept.
			sb.append(name.substring(name.lastIndexOf(".") + 1));
			if (columns[i].isPK()) {
				sb.append("(PK)");
			} else if (columns[i].isNoNull()) {
				sb.append("(notNull)");
			}
			if (columns[i].isRefColumn()) {
				sb.append("(->:" + columns[i].getRefTable() + "-"
						+ columns[i].getRefColumn() + ")");
			}
		}

		sb.append(";\n");

		System.out.print(sb.toString());
	}

	/**
	 * 打印表的DAO类
	 *
	 * @param table
	 */
	public static void printTableDAO(Table table) {
		StringBuilder sb = new StringBuilder();
		buildTableDAOClass(table, sb);
		System.out.print(sb.toString());
	}

	/**
	 * Order matters: imports for the definition types are collected first and the class body is
	 * appended. Then every collected import line is inserted at index 0, and the closing brace is
	 * added last.
	 */
	public static void buildTableDAOClass(Table table, StringBuilder sb) {
		List<String> imps = new ArrayList<String>();
		buildTableDefinitionClassImport(table, imps);
		sb.append("\n\n");
		sb.append("public class " + ClassUtils.getClassName(table.getName())
				+ "DAO " + getExtendsDAOClass(table, imps));
		sb.append("{\n\n");
		sb.append("    public " + ClassUtils.getClassName(table.getName())
				+ "DAO(I_Session s) {\n        super(s);\n    }");
		sb.append("\n\n");
		// The generated getSuportClass returns the bean class, which has the same class name but
		// no DAO suffix.
		sb.append("    public Class getSuportClass() {\n        return " + ClassUtils.getClassName(table.getName())
				+ ".class;\n    }\n\n");
		addImportClass(I_Session.class, imps);
		addImportClass(BasicException.class, imps);
		// buildTableDefinition does not add to imps; the TableDefinition and Field imports come
		// from the call to buildTableDefinitionClassImport made earlier.
		buildTableDefinition(table, sb, imps);
		sb.append("\n\n");
		buildTableDAOGeterAndSeter(table, sb, imps);
		sb.append("\n\n");

		StringBuilder sb1 = new StringBuilder();
		for (String im : imps) {
			sb1.append("import " + im + ";\n");
		}
		sb.insert(0, sb1.toString());

		sb.append("}");
	}

	/**
	 * Both generated methods address columns by 1-based position (i+1) in table column order. For
	 * example, a String column at index 0 reads with dr.getString(1) and writes with
	 * dp.setString(1, ...).
	 */
	private static void buildTableDAOGeterAndSeter(Table table, StringBuilder sb, List<String> imps) {
		String className = ClassUtils.getClassName(table.getName());
		StringBuilder write = new StringBuilder("@Override\n    public void writeInsertValues(DataWrite dp,"
				+ className + " obj" + ") throws BasicException {\n");
		StringBuilder read = new StringBuilder("public "
				+ className + " readValues(DataRead dr,"
				+ ClassUtils.getClassName(table.getName()) + " obj)"
				+ " throws BasicException {\n");
		// The generated readValues fills the bean it is given, or a new one when it receives null.
		read.append("\t\tif(obj==null)\n        \t   obj = new "
				+ className + "();\n");

		Column[] columns = table.getColumns();

		for (int i = 0; i < columns.length; i++) {
			String setm = ClassUtils.getFieldMethodSeter(columns[i].getName());

			String t = ClassUtils.getPackageBaseClassName(columns[i]
					.getColumnType().getDataType().getClassValue());
			read.append("\t\tobj." + setm + "(dr.get" + t + "("
					+ (i + 1) + "));\n");
			write.append("\t\tdp.set"
					+ ClassUtils.getPackageBaseClassName(columns[i]
							.getColumnType().getDataType().getClassValue())
					+ "("
					+ (i + 1)
					+ ",obj."
					+ ClassUtils.getFieldMethodGeter(columns[i].getName())
					+ "());\n");
			// Adds a blank line after each column whose index is a nonzero multiple of 5, that is,
			// after the 6th, 11th and later columns.
			if (i > 0 && i % 5 == 0) {
				read.append("\n");
				write.append("\n");
			}
		}
		// Each builder is closed before being appended, and the write method comes before the read
		// method.
		sb.append(write.append("\t}\n"));
		sb.append("\n\n");
		sb.append(read.append("\t\treturn obj;\n").append("\t}\n"));

		addImportClass(DataWrite.class, imps);
		addImportClass(DataRead.class, imps);

	}

	/**
	 * 打印表的表定义类
	 * <p>
	 * 用于快速定义TableDefinition
	 * </p>
	 *
	 * @param table
	 */
	public static void printTableDefinition(Table table) {

		StringBuilder sb = new StringBuilder();
		buildTableDefinition(table, sb, new ArrayList<String>());
		System.out.print(sb.toString());
	}

	/**
	 * Emits a getTable() override that builds a TableDefinition named after the lower-cased table
	 * name, with one Field per column and an int[] of key column indexes.
	 */
	public static void buildTableDefinition(Table table, StringBuilder sb,
			List<String> imps) {

		sb.append("// tableDefinition table:\t"
				+ table.getName() + " " +
				"\tbuild time :"
				+ timestampFormat.format(new Date()) + "\n\n");

		sb.append("\t\t@Override\n");
		sb.append("public TableDefinition getTable() {\n");
		sb.append("    TableDefinition "
				+ table.getName().toLowerCase()
				+ "TableDefinition=new TableDefinition(\""
				+ table.getName().toLowerCase() + "\"");
		sb.append(" ,new Field[]{\n");
		{
			Column[] columns = table.getColumns();
			List<Integer> pks = new ArrayList<Integer>();
			String classsssName = ClassUtils.getClassName(table.getName());
			for (int i = 0; i < columns.length; i++) {
				// Each Field refers to the bean's upper-cased column-name constant, the same name
				// that buildStaticTableFields declares.
				sb.append("                    new Field(" + classsssName + "."
						+ columns[i].getName().toUpperCase());
				String t = ClassUtils.getPackageBaseClassName(columns[i]
						.getColumnType().getDataType().getClass());
				sb.append("," + t);
				t = ClassUtils.getPackageBaseClassName(columns[i].getColumnType()
						.getFormat().getClass());
				sb.append("," + t);
				if (columns[i].isRefColumn()) {
					// A reference column passes its referenced bean's class as a fourth Field
					// argument.
					t = ClassUtils.getClassName(columns[i].getRefTable());
					sb.append("," + t + ".class");
				}
				sb.append(")");

				// A comma follows every Field except the last, and then a // comment carries that
				// column's flags.
				if (i < columns.length - 1) {
					sb.append(",");
				}
				sb.append("//");
				if (columns[i].isPK()) {
					sb.append("(PK)");
					// Collects zero-based indexes. For example, keys at columns 0 and 2 give new
					// int[] {0,2}, and a table without keys gives an empty array.
					pks.add(i);
				} else if (columns[i].isNoNull()) {
					sb.append("(notNull)");
				}
				if (columns[i].isRefColumn()) {
					sb.append("ref to:" + columns[i].getRefTable() + "/"
							+ columns[i].getRefColumn());
				}
				sb.append("\n");
			}
			sb.append("       }, new int[] {"
					+ StringUtils.join(pks.iterator(), ",") + "}\n");

		}

		sb.append("    );\n");
		sb.append("    return " + table.getName().toLowerCase()
				+ "TableDefinition;\n");
		sb.append("}");

	}

	/**
	 * Adds TableDefinition, Field and each column's data-type and format classes; repeated classes
	 * are listed once by addImportClass.
	 */
	public static void buildTableDefinitionClassImport(Table table,
			List<String> imps) {
		addImportClass(TableDefinition.class, imps);
		addImportClass(Field.class, imps);
		Column[] columns = table.getColumns();
		for (int i = 0; i < columns.length; i++) {
			addImportClass(columns[i].getColumnType().getDataType().getClass(), imps);
			addImportClass(columns[i].getColumnType().getFormat().getClass(), imps);
		}

	}

	public static void buildStaticTableFields(Table table, StringBuilder sb) {
		Column[] columns = table.getColumns();
		for (int i = 0; i < columns.length; i++) {
			// Constant name and value are the same upper-cased column name; for example, user_id
			// becomes USER_ID="USER_ID".
			sb.append("public final static String "
					+ columns[i].getName().toUpperCase() + "=\""
					+ columns[i].getName().toUpperCase() + "\";");
			if (columns[i].getComment() != null) {
				sb.append("//" + columns[i].getComment());
			}
			sb.append("\n");
		}

	}

	/**
	 * Skips a name that is already present, so each import appears once and in first-seen order.
	 */
	private static void addImportClass(Class<?> c, List<String> imps) {
		String classICName = ClassUtils.getImportClassName(c);
		if (!imps.contains(classICName)) {
			imps.add(classICName);
		}
	}

	/**
	 * 打印表的Bean类
	 *
	 * @param table
	 */
	public static void printTableBean(Table table) {
		StringBuilder sb = new StringBuilder();
		buildTableBean(table, sb);
		System.out.print(sb.toString());
	}

	/**
	 * Writes the class header (which may add an I_BaseBean import), a commented-out
	 * serialVersionUID, the constants, fields, constructor and accessors. The collected imports
	 * are then prepended and the closing brace appended.
	 */
	public static void buildTableBean(Table table, StringBuilder sb) {
		List<String> imps = new ArrayList<String>();
		sb.append("\n\n");
		sb.append("public class " + ClassUtils.getClassName(table.getName())
				+ " " + getBeanExtendsClass(table, imps));
		sb.append("{\n\n");

		sb.append("//private static final long serialVersionUID ="
				+ Generator.LONG.generator() + "L;\n\n");

		buildStaticTableFields(table, sb);

		sb.append("\n");
		buildBeanProperty(table, sb, imps);
		sb.append("\n    public "
				+ ClassUtils.getClassName(table.getName())
				+ "() {\n        super();\n    }");

		sb.append("\n\n");
		buildBeanPropertyGeterAndSeter(table, sb, imps);

		StringBuilder sb1 = new StringBuilder();
		for (String im : imps) {
			sb1.append("import " + im + ";\n");
		}
		sb.insert(0, sb1.toString());

		sb.append("}");

	}

	private static void buildBeanProperty(Table table, StringBuilder sb, List<String> imps) {
		Column[] columns = table.getColumns();
		for (int i = 0; i < columns.length; i++) {
			Class<?> type = columns[i].getColumnType().getDataType().getClassValue();
			// Types from java.lang need no import, so they are not added.
			if (!type.getPackage().getName().equals("java.lang")) {
				addImportClass(type, imps);
			}
			sb.append(" protected  "
					+ ClassUtils.getPackageBaseClassName(columns[i]
							.getColumnType().getDataType().getClassValue())
					+ " " + ClassUtils.getFieldName(columns[i].getName())
					+ ";\n");

		}

	}

	private static void buildBeanPropertyGeterAndSeter(Table table,
			StringBuilder sb, List<String> imps) {
		Column[] columns = table.getColumns();
		StringBuilder sb2 = new StringBuilder("public String toString() {\n");
		sb2.append("     return ");
		for (int i = 0; i < columns.length; i++) {
			Column c = columns[i];

			String className = ClassUtils.getPackageBaseClassName(c
					.getColumnType().getDataType().getClassValue());
			String fieldName = ClassUtils.getFieldName(c.getName());

			sb.append("public " + className + " "
					+ ClassUtils.getFieldMethodGeter(c.getName())
					+ "() {\n        return " + fieldName + ";\n  }\n\n");
			sb.append(" public void "
					+ ClassUtils.getFieldMethodSeter(c.getName()) + "("
					+ className + " " + fieldName + ") {\n       this."
					+ fieldName + " = " + fieldName + ";\n  }\n\n");

			// Builds toString() as one concatenated return expression. The first field has no
			// leading "+", and the semicolon is only added after the last one.
			if (i > 0) {
				sb2.append("\t\t\t+");
				sb2.append("\"," + fieldName + "=\"+" + fieldName);
			} else {
				sb2.append("\"" + fieldName + "=\"+" + fieldName);
			}
			sb2.append(i == columns.length - 1 ? ";" : "\n");
		}

		// getKey/setKey are generated only for exactly one key column, matching
		// getBeanExtendsClass. Several keys produce a comment listing them, and a table without
		// keys gets neither.
		List<Column> pks = table.getPKColumns();
		if (pks.size() == 1) {
			Column pk = pks.get(0);
			String className = ClassUtils.getPackageBaseClassName(pk
					.getColumnType().getDataType().getClassValue());
			String fieldName = ClassUtils.getFieldName(pk.getName());

			sb.append("@Override\n");
			sb.append("public " + className + " getKey() {\n        return "
					+ fieldName + ";\n  }\n\n");
			sb.append(" public void setKey(" + className + " " + fieldName
					+ ") {\n       this." + fieldName + " = " + fieldName
					+ ";\n  }\n\n");

		} else if (pks.size() > 1) {
			sb.append("//more then one pk key,do you self:\n //		");
			for (Column col : pks) {
				sb.append(col.getName() + ",");
			}
			sb.append("\n\n");

		}
		// toString is built alongside the accessors but appended after them and after any key
		// methods.
		sb2.append("\n	}\n");
		sb.append("\n\n");
		sb.append(sb2);
	}

	public static void printBuildI18n(Table table, String lang, String format) {
		StringBuilder sb = new StringBuilder();
		buildI18nUseColumnComment(table, sb, lang, format);
		System.out.print(sb.toString());
	}

	public static void printBuildI18nWithJava(Table table, String lang) {
		// format receives the key first and the comment second, so the result is key=comment.
		printBuildI18n(table, lang, "%s=%s");
	}

	public static void printBuildI18nWithAndroid(Table table, String lang) {
		printBuildI18n(table, lang, "<string name=\"%s\">%s</string>");
	}

	public static void printBuildI18nWithJavaScript(Table table, String lang) {
		printBuildI18n(table, lang, "%s='%s'");
	}

	public static void printBuildI18nWithJson(Table table) {
		StringBuilder sb = new StringBuilder();
		buildI18nJsonUseColumnComment(table, sb, "\"%s\":\"%s\"");
		System.out.print(sb.toString());
	}

	public static void buildI18nUseColumnComment(Table table, StringBuilder sb, String lang, String format) {
		Column[] columns = table.getColumns();
		// The table-level entry is written only when the table has a comment; columns with a null
		// or empty comment are skipped below.
		if (table.getComment() != null) {
			sb.append(String.format(format, ClassUtils.getI18NString(lang, table.getName()), table.getComment()) + "\n");
		}
		for (int i = 0; i < columns.length; i++) {
			if (columns[i].getComment() == null || columns[i].getComment().isEmpty()) {
				continue;
			}
			sb.append(String.format(format, ClassUtils.getI18NString(lang, table.getName(), columns[i].getName()), columns[i].getComment()) + "\n");
		}
		sb.append("\n");
	}

	/**
	 * Writes one "table":{...} member with no outer braces, so the caller must place it inside a
	 * JSON object.
	 */
	public static void buildI18nJsonUseColumnComment(Table table, StringBuilder sb, String format) {
		// The filter's comparator returns 0, keep, for columns with a non-empty comment.
		List<Column> columns = ArrayUtils.filter(table.getColumns(),
				new Comparable<Column>() {
					@Override
					public int compareTo(Column o1) {
						return o1.getComment() != null && !o1.getComment().isEmpty() ? 0 : 1;
					}
				});

		sb.append("\t\"" + table.getName() + "\":{\n");
		if (table.getComment() != null) {
			// The table entry gets a trailing comma only when at least one column follows, so the
			// object never ends with a dangling comma.
			sb.append("\t\t" + String.format(format, table.getName(), table.getComment()) + (columns.isEmpty() ? "" : ",") + "\n");
		}
		for (int i = 0; i < columns.size(); i++) {
			Column column = columns.get(i);
			sb.append("\t\t" + String.format(format, column.getName(), column.getComment()));
			// Commas go between column entries only.
			if (i < columns.size() - 1) {
				sb.append(",");
			}
			sb.append("\n");
		}
		sb.append("\t}");
	}

	/**
	 * Joins the table name and each extra part with underscores; for example,
	 * ("USER","NAME","LABEL") gives USER_NAME_LABEL, and no extra parts give just the table name.
	 */
	protected static String buildNameKey(String tableName, String... ns) {
		StringBuilder sb = new StringBuilder(tableName);
		int m = 0;
		for (int n = ns.length; m < n; m++) {
			String s = ns[m];
			sb.append("_" + s);
		}
		return sb.toString();
	}

	/**
	 * A bean with a single-column key gets getKey(), so it implements I_BaseBean of that key's
	 * type; any other bean extends nothing.
	 */
	private static String getBeanExtendsClass(Table table, List<String> imps) {
		List<Column> pks = table.getPKColumns();
		if (pks.size() != 1) {
			return "";
		}
		addImportClass(I_BaseBean.class, imps);
		return "implements I_BaseBean<" + ClassUtils.getPackageBaseClassName(pks.get(0)
				.getColumnType().getDataType().getClassValue()) + "> ";
	}

	/**
	 * Every generated DAO extends BaseDAO, typed by the bean class of the same name, and the
	 * BaseDAO import is recorded.
	 */
	private static String getExtendsDAOClass(Table table, List<String> imps) {
		addImportClass(BaseDAO.class, imps);
		return "extends BaseDAO<" + ClassUtils.getClassName(table.getName()) + "> ";
	}

	/**
	 * Opens every memo block built by buildTableStruct(Table, StringBuilder), so the flag letters
	 * used in the column names are explained.
	 */
	public static String getTableMemoString() {
		return "<H6>MEMO:    ~:引用; A:自增; N:非空</H6>\n\n";
	}
}
