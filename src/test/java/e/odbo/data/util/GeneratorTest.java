package e.odbo.data.util;

import e.odbo.data.OdbOContent;
import e.odbo.data.generator.CardNumberGenerator;
import e.odbo.data.generator.ChineseIdNoGenerator;
import e.odbo.data.generator.Generator;
import e.odbo.data.generator.I_Generator;
import e.odbo.data.mock.DemoDatabase_1_0_2;
import e.odbo.data.mock.TableMock;
import e.odbo.data.model.ColumnType;
import e.odbo.data.model.ForeignKeyFlag;
import e.odbo.data.model.Table;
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
        String text = printed(() -> DemoDatabase_1_0_2.main(new String[0]));
        assertTrue(text, text.contains("TableData demo1TableData=TableData.C(\"demo1\""));
        assertTrue(text, text.contains(".types(Datas.INT , Datas.STRING"));
    }

    @Test
    public void generatedBeanCompilesAndDAOExtendsBaseDAO() throws Exception {
        Table demo = TableMock.getDemo();
        Path dir = Files.createTempDirectory("gen");
        String bean = printed(() -> TableUtils.printTableBean(demo));
        String dao = printed(() -> TableUtils.printTableDAO(demo));
        assertTrue(bean, bean.contains("public class Demo implements I_BaseBean<Integer>"));
        assertTrue(dao, dao.contains("public class DemoDAO extends BaseDAO<Demo>"));
        Files.write(dir.resolve("Demo.java"), bean.getBytes("UTF-8"));
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        int result = ToolProvider.getSystemJavaCompiler().run(null, errors, errors, "-cp", System.getProperty("java.class.path"),
                "-d", dir.toString(), dir.resolve("Demo.java").toString());
        assertEquals(errors.toString(), 0, result);

        String oneColumn = printed(() -> TableUtils.printTableBean(new Table("one").Column("name", ColumnType.VARCHAR)));
        assertTrue(oneColumn, oneColumn.contains("return \"name=\"+name;"));
        String en = printed(() -> e.odbo.data.util.en.TableUtils.printTableDAO(demo));
        assertTrue(en, en.contains("new TableDefinition(\"demo\""));
        assertTrue(en, en.contains("dp.setInteger(1,obj.getId());"));
        assertTrue(en, en.contains("extends BaseDAO<Demo>"));
    }

    @Test
    public void documentsTheModel() {
        String doc = printed(() -> DatabaseUtils.printMakedownDoc(new DemoDatabase_1_0_2()));
        assertTrue(doc.contains(OdbOContent.MakeDownDOC_Title));
        assertTrue(doc, doc.contains("demoWithAll"));
        String struct = printed(() -> TableUtils.printTableStruct(TableMock.getDemoWithALL(TableMock.getDemo())));
        assertTrue(struct, struct.endsWith("[TOP](#" + OdbOContent.MakeDownDOC_Title + ")\n\n"));
        assertTrue(struct, struct.contains("demoWithAll(demo_ID)->demo(ID)"));
        String keys = printed(() -> TableUtils.printTableStruct(new Table("x").Column("d", ColumnType.INT)
                .ForeignKey(new String[]{"d"}, "demo", new String[]{"ID"}, ForeignKeyFlag.CASCADE, ForeignKeyFlag.SET_NULL)));
        assertTrue(keys, keys.contains("on delete CASCADE\t\t on update SET NULL"));
        String definition = printed(() -> TableUtils.printTableDefinition(TableMock.getDemoWithComment()));
        assertTrue(definition, definition.contains("new Field(Demo1.NAME"));
        String i18n = printed(() -> TableUtils.printBuildI18nWithJava(TableMock.getDemoWithComment(), "cn"));
        assertTrue(i18n, i18n.contains("年龄"));
    }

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
        CardNumberGenerator card = (CardNumberGenerator) Generator.CREDITCARD_NUMBER();
        draws(card, v -> v.length() == 16 && v.matches("(4|5[1-5])\\d+") && card.isCardNumber(v));
        CardNumberGenerator prefixed = (CardNumberGenerator) Generator.CREDITCARD_NUMBER("62", 19);
        draws(prefixed, v -> v.length() == 19 && v.startsWith("62") && prefixed.isCardNumber(v));
        assertFalse(card.isCardNumber("4000000000000001"));
        draws(Generator.EMAIL, v -> v.matches("[a-z][a-z0-9]{5,9}@[a-z]+(\\.[a-z]+)+"));
        java.util.Calendar from = java.util.Calendar.getInstance();
        from.set(1990, 0, 1);
        java.util.Calendar to = java.util.Calendar.getInstance();
        to.set(1999, 11, 31);
        draws(Generator.CHINESS_IDNO(from.getTime(), to.getTime()),
                v -> v.matches("\\d{6}199\\d[01]\\d[0-3]\\d{4}[0-9X]") && v.charAt(17) == ChineseIdNoGenerator.checkChar(v));
        assertEquals('X', ChineseIdNoGenerator.checkChar("11010519491231002"));
        assertEquals("Email", Generator.EMAIL.getName());
    }
}
