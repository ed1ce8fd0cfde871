/*
 * Checks the text printed by the table and database generators, and the random value generators.
 * Each printing call goes through printed, which captures System.out, so the assertions search the
 * captured text for fragments. The compile test goes further: it writes captured classes to .java
 * files that compiles passes to the system Java compiler on the test class path. draws takes a
 * thousand values from one generator, checks each against a predicate and requires them to be
 * nearly all distinct.
 */
package e.odbo.data.util;

import e.odbo.data.OdbOContent;
import e.odbo.data.generator.CardNumberGenerator;
import e.odbo.data.generator.ChineseIdNoGenerator;
import e.odbo.data.generator.Generator;
import e.odbo.data.generator.I_Generator;
import e.odbo.data.mock.DemoDatabase_1_0_2;
import e.odbo.data.mock.TableMock;
import e.odbo.data.model.Column;
import e.odbo.data.model.ColumnType;
import e.odbo.data.model.ForeignKeyFlag;
import e.odbo.data.model.Table;
import e.odbo.data.model.smaple.PK;
import e.odbo.data.util.en.DatabaseUtils;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import javax.tools.ToolProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GeneratorTest {

    /**
     * Swaps System.out for an in-memory stream, runs print, and returns what was written, decoded
     * with the platform default charset. The finally block restores the previous stream even when
     * print throws, so a failing generator cannot leave later tests printing into this buffer.
     */
    static String printed(Runnable print) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer));
        try {
            print.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    public void demoProgramPrintsTheTableDataBuilder() {
        // main gets an empty argument array and only its console output is checked: the start of a
        // TableData.C builder over demo1 and its types call.
        String text = printed(() -> DemoDatabase_1_0_2.main(new String[0]));
        assertTrue(text, text.contains("TableData demo1TableData=TableData.C(\"demo1\""));
        assertTrue(text, text.contains(".types(Datas.INT , Datas.STRING"));
    }

    @Test
    public void generatedBeanImplementsAndDAOExtendsBaseDAO() {
        Table demo = TableMock.getDemo();
        // The same Table is printed twice, so the bean's class name Demo must match the type
        // argument the DAO gives BaseDAO.
        String bean = printed(() -> TableUtils.printTableBean(demo));
        String dao = printed(() -> TableUtils.printTableDAO(demo));
        assertTrue(bean, bean.contains("public class Demo implements I_BaseBean<Integer>"));
        assertTrue(dao, dao.contains("public class DemoDAO extends BaseDAO<Demo>"));

        // With a single column the generated return line is the label and the field followed
        // directly by the semicolon, so nothing is appended after a lone field.
        String oneColumn = printed(() -> TableUtils.printTableBean(new Table("one").Column("name", ColumnType.VARCHAR)));
        assertTrue(oneColumn, oneColumn.contains("return \"name=\"+name;"));
        String enOneColumn = printed(() -> e.odbo.data.util.en.TableUtils.printTableBean(new Table("one").Column("name", ColumnType.VARCHAR)));
        assertTrue(enOneColumn, enOneColumn.contains("return \"name=\"+name;"));
        // The DAO binds the key as its first statement parameter, hence setInteger(1,
        // obj.getId()).
        String en = printed(() -> e.odbo.data.util.en.TableUtils.printTableDAO(demo));
        assertTrue(en, en.contains("new TableDefinition(\"demo\""));
        assertTrue(en, en.contains("dp.setInteger(1,obj.getId());"));
        assertTrue(en, en.contains("extends BaseDAO<Demo>"));
    }

    /**
     * sources is a flat list of pairs, class name then source text, so its length must be even; an
     * odd count makes sources[i + 1] throw. args holds four options plus one path per pair, e.g.
     * two pairs give 4 + 2 = 6 slots. Each text is written as UTF-8 to Name.java, so the name must
     * match the public class it declares.
     */
    static void compiles(Path dir, String... sources) throws Exception {
        String[] args = new String[sources.length / 2 + 4];
        args[0] = "-cp";
        args[1] = System.getProperty("java.class.path");
        args[2] = "-d";
        args[3] = dir.toString();
        for (int i = 0; i < sources.length; i += 2) {
            Files.write(dir.resolve(sources[i] + ".java"), sources[i + 1].getBytes("UTF-8"));
            args[4 + i / 2] = dir.resolve(sources[i] + ".java").toString();
        }
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        // Compiler output and diagnostics share one buffer, which becomes the assertion message,
        // so a non-zero exit code shows why compilation failed.
        int result = ToolProvider.getSystemJavaCompiler().run(null, errors, errors, args);
        assertEquals(errors.toString(), 0, result);
    }

    /**
     * Bean, DAO and TableDefinition text of a table with every column type, util and en, and the
     * TableData text, compiled with the library.
     */
    @Test
    public void generatedJavaOfEveryColumnTypeCompiles() throws Exception {
        // member exists only as the target of the foreign key below. all covers a sized VARCHAR,
        // DOUBLE, BOOLEAN with a default, TIMESTAMP and a referencing column.
        Table member = new Table("member").implement(PK.PK_String);
        Table all = new Table("everything").implement(PK.PK_Int).Column("name", ColumnType.VARCHAR(20))
                .Column("rate", ColumnType.DOUBLE).Column("active", ColumnType.BOOLEAN.defaultV(true))
                .Column("created", ColumnType.TIMESTAMP).addColumn(Column.c("member_ID", ColumnType.VARCHAR).ref("member", "ID"));
        // Both TableData texts are captured up front because they are pasted into the Struct
        // source below rather than compiled as files of their own.
        String struct = printed(() -> TableUtils.printTableDataStruct(all));
        String enStruct = printed(() -> e.odbo.data.util.en.TableUtils.printTableDataStruct(all));
        // Struct keeps each snippet from its first "TableData " onward as a method body whose
        // Table parameter is named everything, and returns the everythingTableData it declares. If
        // the text lacked "TableData ", indexOf would give -1 and substring would throw before
        // anything compiles.
        compiles(Files.createTempDirectory("util"), "Member", printed(() -> TableUtils.printTableBean(member)),
                "MemberDAO", printed(() -> TableUtils.printTableDAO(member)),
                "Everything", printed(() -> TableUtils.printTableBean(all)), "EverythingDAO", printed(() -> TableUtils.printTableDAO(all)),
                "Struct", "import com.telvozo.data.loader.serialize.Datas;import e.odbo.data.generator.Generator;import e.odbo.data.model.*;"
                        + "class Struct { Object util(Table everything) { " + struct.substring(struct.indexOf("TableData "))
                        + "return everythingTableData; } Object en(Table everything) { " + enStruct.substring(enStruct.indexOf("TableData "))
                        + "return everythingTableData; } }");
        // The en output gets a directory of its own because it declares the same class names as
        // the util output.
        compiles(Files.createTempDirectory("en"), "Member", printed(() -> e.odbo.data.util.en.TableUtils.printTableBean(member)),
                "MemberDAO", printed(() -> e.odbo.data.util.en.TableUtils.printTableDAO(member)),
                "Everything", printed(() -> e.odbo.data.util.en.TableUtils.printTableBean(all)),
                "EverythingDAO", printed(() -> e.odbo.data.util.en.TableUtils.printTableDAO(all)));
    }

    @Test
    public void documentsTheModel() {
        String doc = printed(() -> DatabaseUtils.printMakedownDoc(new DemoDatabase_1_0_2()));
        assertTrue(doc.contains("# &emsp;"));
        // Home links must target the title constant; the second assertion rejects a literal
        // heading.
        assertTrue(doc, doc.contains("[-> Home](#" + OdbOContent.MakeDownDOC_Title + ")"));
        assertFalse(doc, doc.contains("[-> Home](#自动生成库说明)"));
        assertTrue(doc, doc.contains("demoWithAll"));
        String struct = printed(() -> TableUtils.printTableStruct(TableMock.getDemoWithALL(TableMock.getDemo())));
        // Each table section ends with a TOP link back to the title, followed by a blank line.
        assertTrue(struct, struct.endsWith("[TOP](#" + OdbOContent.MakeDownDOC_Title + ")\n\n"));
        assertTrue(struct, struct.contains("demoWithAll(demo_ID)->demo(ID)"));
        String keys = printed(() -> TableUtils.printTableStruct(new Table("x").Column("d", ColumnType.INT)
                .ForeignKey(new String[]{"d"}, "demo", new String[]{"ID"}, ForeignKeyFlag.CASCADE, ForeignKeyFlag.SET_NULL)));
        // The on delete flag is printed before the on update flag, and SET_NULL is printed with a
        // space.
        assertTrue(keys, keys.contains("on delete CASCADE\t\t on update SET NULL"));
        String definition = printed(() -> TableUtils.printTableDefinition(TableMock.getDemoWithComment()));
        assertTrue(definition, definition.contains("new Field(Demo1.NAME"));
        String i18n = printed(() -> TableUtils.printBuildI18nWithJava(TableMock.getDemoWithComment(), "cn"));
        assertTrue(i18n, i18n.contains("年龄"));
        String json = printed(() -> TableUtils.printBuildI18nWithJson(TableMock.getDemoWithComment()));
        // The exact text is one tab-indented entry keyed by the table name: the table's comment
        // first, then each column's comment in column order, with no trailing comma.
        assertEquals("\t\"demo1\":{\n\t\t\"demo1\":\"示例2\",\n\t\t\"name\":\"姓名\",\n\t\t\"age\":\"年龄\",\n\t\t\"sex\":\"性别\"\n\t}", json);
    }

    /**
     * Each value is its own assertion message, so a failure shows the rejected value. More than
     * 990 distinct values out of 1000 allows at most nine repeats.
     */
    static void draws(I_Generator<String> generator, java.util.function.Predicate<String> valid) {
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 1000; i++) {
            String value = generator.generator();
            assertTrue(value, valid.test(value));
            seen.add(value);
        }
        assertTrue(seen.size() > 990);
    }

    @Test
    public void generatorsGiveValidValues() {
        // The default generator yields 16 digits starting with 4 or 51 to 55, and each must pass
        // both the instance check and the static check.
        CardNumberGenerator card = (CardNumberGenerator) Generator.CREDITCARD_NUMBER();
        draws(card, v -> v.length() == 16 && v.matches("(4|5[1-5])\\d+") && card.isCardNumber(v)
                && CardNumberGenerator.isValidCreditCardNumber(v));
        CardNumberGenerator visa = (CardNumberGenerator) Generator.CREDITCARD_NUMBER("4", 13);
        draws(visa, v -> v.length() == 13 && v.startsWith("4") && visa.isCardNumber(v) && CardNumberGenerator.isValidCreditCardNumber(v));
        CardNumberGenerator two = (CardNumberGenerator) Generator.CARD_NUMBER(new String[]{"621700", "4"}, 16);
        draws(two, v -> v.length() == 16 && two.isCardNumber(v) && CardNumberGenerator.isValidCreditCardNumber(v));
        assertTrue(visa.isCardNumber("4111111111111111"));
        assertTrue(card.isCardNumber("5500000000000004"));
        assertFalse(visa.isCardNumber("5500000000000004"));
        // This number starts with 4, a prefix the default generator uses, yet it is rejected, so
        // isCardNumber checks more than the prefix.
        assertFalse(card.isCardNumber("4000000000000001"));
        // The pattern requires a leading letter, at least one digit, and at least one character
        // outside letters and digits.
        draws(Generator.ADV_PASSWORD(10), v -> v.matches("[a-zA-Z].*") && v.matches(".*\\d.*") && !v.matches("[a-zA-Z0-9]*"));
        draws(Generator.EMAIL, v -> v.matches("[a-z][a-z0-9]{5,9}@[a-z]+(\\.[a-z]+)+"));
        // Calendar months are zero-based, so 0 is January and 11 is December. Fields not set keep
        // the current time of day.
        java.util.Calendar from = java.util.Calendar.getInstance();
        from.set(1990, 0, 1);
        java.util.Calendar to = java.util.Calendar.getInstance();
        to.set(1999, 11, 31);
        // Eighteen characters: six digits, a year 1990 to 1999, a month starting 0 or 1, a day
        // starting 0 to 3, four more digits, then a digit or X equal to checkChar of the value.
        draws(Generator.CHINESS_IDNO(from.getTime(), to.getTime()),
                v -> v.matches("\\d{6}199\\d[01]\\d[0-3]\\d{4}[0-9X]") && v.charAt(17) == ChineseIdNoGenerator.checkChar(v));
        // Here checkChar gets only the first seventeen characters and must return X.
        assertEquals('X', ChineseIdNoGenerator.checkChar("11010519491231002"));
        assertEquals("Email", Generator.EMAIL.getName());
    }
}
