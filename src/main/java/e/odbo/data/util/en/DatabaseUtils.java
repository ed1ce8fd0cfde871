/*
 * Renders a DataBase model as text in three forms: i18n key/value lines in a format the caller
 * picks, a JSON-like block, and a Markdown document covering tables, seed data and migrations.
 * Each print method fills a new StringBuilder through the matching build method and writes it to
 * standard output. Build methods only append to the StringBuilder they are given and hand
 * per-table output to TableUtils, so the order of calls fixes the order of the text. The Markdown
 * path writes the header, the table index, the table structures, the initial data and then each
 * migration, with links that target table names and the title anchor.
 */
package e.odbo.data.util.en;

import e.odbo.data.OdbOContent;

import e.odbo.data.model.Column;
import e.odbo.data.model.DataBase;
import e.odbo.data.model.Migration;
import e.odbo.data.model.Row;
import e.odbo.data.model.Table;
import e.odbo.data.model.TableData;
import e.odbo.data.model.TableForeignKey;
import e.odbo.data.util.ClassUtils;
import e.odbo.data.util.StringUtils;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and no fields, so separate calls share nothing except the
 * StringBuilder passed into them.
 */
public class DatabaseUtils
{
    /**
     * fmt is formatted with the key first and the value second, so its first specifier receives
     * the key, as in the three wrappers below.
     */
    public static void printBuildI18n(DataBase dataBase, String baseKey, String fmt)
    {
        StringBuilder sb = new StringBuilder();
        buildI18nUseColumnComment(dataBase, sb, baseKey,fmt);
        System.out.print(sb.toString());
    }

    public static void printBuildI18nWithJava(DataBase dataBase, String baseKey)
    {
        // Yields properties-style "key = value" lines.
        printBuildI18n(dataBase, baseKey,"%s = %s");
    }
    public static void printBuildI18nWithAndroid(DataBase dataBase, String baseKey)
    {
        // Yields one Android string resource element per key, with the key in the name attribute.
        printBuildI18n(dataBase, baseKey,"<string name=\"%s\">%s</string>");
    }
    public static void printBuildI18nWithJavaScript(DataBase dataBase, String baseKey)
    {
        // Same as the Java form, except that the value is wrapped in single quotes.
        printBuildI18n(dataBase, baseKey,"%s = \'%s\'");
    }

    public static void printBuildI18nJson(DataBase dataBase)
    {
        StringBuilder sb = new StringBuilder();
        // Each entry is formatted as key : 'value' inside the block that the builder wraps around
        // it.
        buildI18nJsonUseColumnComment(dataBase, sb, "%s : '%s'");
        System.out.print(sb.toString());
    }



    /**
     * A null or empty baseKey makes the database name the prefix. Otherwise
     * ClassUtils.getI18NString derives the prefix from baseKey and the database name, and every
     * key below is built from that prefix.
     */
    public static void buildI18nUseColumnComment(DataBase dataBase, StringBuilder o, String baseKey, String fmt)
    {
        //database
        if( baseKey == null || baseKey.isEmpty() )
            baseKey = dataBase.getName();
        else
            baseKey = ClassUtils.getI18NString(baseKey, dataBase.getName());


        // The database name and version lines come before all table lines, and they use the same
        // prefix that the tables receive.
        o.append( String.format(fmt, ClassUtils.getI18NString(baseKey, "name"), dataBase.getName()) + "\n" );
        o.append( String.format(fmt, ClassUtils.getI18NString(baseKey, "ver"), dataBase.getVersion()) + "\n" );


        //table
        for (Table table : dataBase.getTables())
        {
            // Every table gets the same prefix and fmt, so table keys sit under the database keys.
            TableUtils.buildI18nUseColumnComment(table, o, baseKey, fmt);
        }
    }

    /**
     * The output has the shape name:{ ... } with unquoted keys. The version is stored under the
     * fixed key dataBase_ver, followed by one block per table.
     */
    public static void buildI18nJsonUseColumnComment(DataBase dataBase, StringBuilder o, String fmt)
    {
        //database
        o.append( dataBase.getName() + ":{\n" );
        o.append( "\t" + String.format(fmt, "dataBase_ver", dataBase.getVersion()) + ",\n" );

        //table
        List<Table> tables = dataBase.getTables();
        for (int i = 0; i < tables.size(); i++)
        {
            Table table = tables.get(i);
            TableUtils.buildI18nJsonUseColumnComment(table, o, fmt);

            // A comma is appended after every table block except the last. With three tables,
            // commas follow indices 0 and 1 only.
            if( i < tables.size() -1 )
                o.append(",");
            o.append("\n");
        }

        o.append("}\n");
    }








    /**
     * Appends a link back to the document's title heading.
     */
    public static void toTOP(StringBuilder sb)
    {
        sb.append("[TOP](#" + OdbOContent.MakeDownDOC_Title + ")\n\n");
    }

    /**
     * Builds the complete Markdown document and writes it to standard output in a single print.
     */
    public static void printMakedownDoc(DataBase dataBase)
    {
        StringBuilder sb = new StringBuilder();
        buildMakedownDoc(dataBase, sb);
        System.out.print(sb.toString());
    }




    /**
     * The overloads named buildMakedownDoc are selected by the argument's static type. This one
     * calls the data and migration overloads once the table structures have been written.
     */
    public static void buildMakedownDoc(DataBase database, StringBuilder sb)
    {
        List<Table> tables = database.getTables();
        sb.append("# &emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;自动生成数据库结构     \n\n");
        sb.append("> Database name：" + database.getName() + "( ver:" + database.getVersion() + " )   \n\n");
        sb.append(">>>    total : " + database.getTables().size() + " tables, subMode:"+ database.isSubModel() +"   \n\n");
        for (int i = 0; i < tables.size(); i++)
        {
            String tableComment = tables.get(i).getComment();
            // strDes is the link anchor. It is the bare table name, or name(comment) when a
            // comment exists. For example, table user with comment users gives the link text users
            // and the anchor user(users).
            String strDes = ( tableComment == null ) ? tables.get(i).getName() : tables.get(i).getName() + "("+ tableComment + ")";
            // %-15s pads the table name to 15 characters. Each item ends in a newline followed by
            // a space, so the next list item begins indented by one space.
            sb.append( String.format(" %d. [%-15s--------------------------------------%s](#%s) \n ", (i+1), tables.get(i).getName(), (tableComment == null ) ? tables.get(i).getName() :tableComment, strDes ) );
        }
        sb.append("\n\n");

        // The ASCII banner is added only when there are fewer than 10 tables.
        if( tables.size() < 10 )
            sb.append(
                "```                                                                  \n" +
                "                                                                     \n" +
                "                                                                     \n" +
                "                      ___        _   _        ___                    \n" +
                "                     / _ \\    __| | | |__    / _ \\                 \n" +
                "                    | | | |  / _` | | '_ \\  | | | |                 \n" +
                "                    | |_| | | (_| | | |_) |  | |_| |                  \n" +
                "                    \\___/   \\__,_| |_.__/   \\___/                \n" +
                "                                                                     \n" +
                "                                                                     \n" +
                "``` "
            );

        sb.append("\n------\n");

        //table
        for (Table table : database.getTables())
        {
            //table struct
            TableUtils.buildTableStruct(table, sb);
        }

        // Initial data comes after all table structures, and migrations follow in the order their
        // collection iterates.
        buildMakedownDoc(database.getAddData(), sb);

        buildMakedownDoc(database.getMigrations(), sb);
    }


    public static void buildMakedownDoc(Collection<Migration> migrations, StringBuilder sb)
    {
        for (Migration migration : migrations)
        {
            buildMakedownDoc( migration, sb );
        }
    }


    /**
     * Each section is emitted only when its collection is non-empty. Because size() is called on
     * every getter, none of them may return null.
     */
    public static void buildMakedownDoc(Migration migration, StringBuilder sb)
    {
        sb.append(String.format(">>migration ver from: %s  to: %s\n", migration.getOldVersion(), migration.getCurrentVersion()));

        if( migration.getAddTable().size() > 0 )
        {
            sb.append("add tables:\n\n");
            for (Table table : migration.getAddTable())
                TableUtils.buildTableStruct(table, sb);
            sb.append("\n");
        }
        if( migration.getRemoveTable().size() > 0 )
        {
            sb.append("remove tables:\n");
            for (String tableName : migration.getRemoveTable())
                sb.append("\t"+tableName);
            sb.append("\n");
        }
        if( migration.getAddData().size() > 0 )
        {
            sb.append("add datas:\n\n");
            // Added rows are rendered by the TableData overload, which produces the same table
            // layout used for initial data.
            buildMakedownDoc(migration.getAddData(), sb);
        }
        if( migration.getRemoveData().size() > 0 )
        {
            sb.append("remove datas:\n\n");
            buildMakedownDoc(migration.getRemoveData(), sb);
            sb.append("\n");
        }
        if( migration.getAddForeignKeys().size() > 0 )
        {
            sb.append("add Foreign Keys:\n");
            for (TableForeignKey tableForeignKey : migration.getAddForeignKeys())
                TableUtils.buildTableStruct(tableForeignKey, sb);
            sb.append("\n");
        }
        if( migration.getRemoveForeignKeys().size() > 0 )
        {
            sb.append("remove Foreign Keys:\n");
            for (Map.Entry<String, String[]> entry : migration.getRemoveForeignKeys().entrySet())
            {
                // Each line has the form key:table(col1,col2). The key is built by
                // TableUtils.buildNameKey from the table name and its column names.
                sb.append( String.format("%s:%s(%s)\n",  TableUtils.buildNameKey( entry.getKey(), entry.getValue()), entry.getKey(), StringUtils.join(entry.getValue(), ',') ));
            }
            sb.append("\n");
        }
        if( migration.getAddColumn().size() > 0 )
        {
            sb.append("add table columns:\n\n");
            for (Map.Entry<String, Column[]> entry : migration.getAddColumn().entrySet())
            {
                // A new memo starts for each table. buildTableStruct may append to it, and the
                // memo is written below that table's structure, so notes never carry over from one
                // table to the next.
                StringBuilder memoBuilder = new StringBuilder("MEMO:    ~:Forerign Key; A:AUTO INC; N:NOT NULL\n\n");
                sb.append( String.format(">> add column to [%s](#%s)\n\n", entry.getKey(), entry.getKey()) );
                TableUtils.buildTableStruct(entry.getValue(), sb, memoBuilder);
                sb.append(memoBuilder);
                sb.append("\n-------\n");
            }
        }
        if( migration.getRemoveColumn().size() > 0 )
        {
            sb.append("reomve table columns:\n");
            for (Map.Entry<String, String[]> entry : migration.getRemoveColumn().entrySet())
            {
                sb.append( String.format(">> remove column(%s) from [%s](#%s)\n\n", StringUtils.join(entry.getValue(), ','), entry.getKey(), entry.getKey()) );
                sb.append("\n-------\n");
            }
        }
        if( migration.getAlterColumn().size() > 0 )
        {
            sb.append("alter table columns:\n");
            for (Map.Entry<String, Column[]> entry : migration.getAlterColumn().entrySet())
            {
                StringBuilder memoBuilder = new StringBuilder("MEMO:    ~:Forerign Key; A:AUTO INC; N:NOT NULL\n\n");
                sb.append( String.format(">> table: [%s](#%s) alter column to :\n\n", entry.getKey(), entry.getKey()) );
                TableUtils.buildTableStruct(entry.getValue(), sb, memoBuilder);
                sb.append(memoBuilder);
                sb.append("\n-------\n");
            }
        }
        // Every migration section ends with a link back to the title anchor, whichever sections
        // were present.
        sb.append("[-> Home](#" + OdbOContent.MakeDownDOC_Title + ") \n");
    }

    public static void buildMakedownDoc(List<TableData> tableDataList, StringBuilder sb)
    {
        for (TableData data : tableDataList)
        {
            buildMakedownDoc( data, sb );
        }
    }

    /**
     * Renders one TableData section. It lists the generated columns first and then a Markdown
     * table of the rows, and each part is skipped when its list is empty.
     */
    public static void buildMakedownDoc(TableData tableData, StringBuilder sb)
    {
        // The table name serves as both the link text and the anchor, so the link jumps to that
        // table's structure section.
        sb.append(String.format("table data from : [%s](#%s) \n", tableData.getTable(), tableData.getTable()));

        List<TableData.GenerateColumn> generateColumns = tableData.getGenerateColumns();
        List<Row> datas = tableData.getDatas();

        if( generateColumns.size() > 0 )
        {

            sb.append("\t\tauto generate column :\n");
            for (TableData.GenerateColumn generateColumn : generateColumns)
            {
                // Each generated column is shown as column->generator, using the generator's
                // string form.
                sb.append(String.format("%s->%s\n",generateColumn.getColumn(), generateColumn.generator() ));
            }
            sb.append("-------\n");
        }


        if( datas.size() > 0 )
        {
            sb.append("\n");

            // The header row begins with an index column and then lists getColumn() in order. The
            // separator row below must have the same number of cells for Markdown to treat this as
            // a table.
            sb.append("| index "); for (String cl : tableData.getColumn()) sb.append("| "+cl+" ");
            sb.append("\n");

            sb.append("| -  "); for (String cl : tableData.getColumn()) sb.append("| - ");
            sb.append("\n");

            for (int i = 0; i < datas.size(); i++)
            {
                // Row indices start at 0.
                sb.append("| "+i+" ");
                for (Object da : datas.get(i).getValue())
                    sb.append(String.format("| %s", (da == null ? "-" : (da + " "))));
                sb.append("\n");
            }

            sb.append("\n-------\n");
        }
    }
}
