import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.dialect.H2.H2;

import e.odbo.data.dsl.query.QBF;
import e.odbo.data.mock.DemoDatabase_1_0_2;

import odbo.DB;

import java.util.Arrays;

/**
 * Opens H2 in memory, installs the demo model with its seed rows and prints demo1's rows.
 */
public class Example {
    public static void main(String[] args) throws BasicException {
        DB db = H2.mem("example", "sa", "");
        DemoDatabase_1_0_2 demo = new DemoDatabase_1_0_2();
        // The demo model is installed into the in-memory database before demo1's rows are read
        // below.
        db.setup(demo);
        db.model(demo);
        for (Object row : db.query("demo1", QBF.all())) {
            // Each row comes back as an Object[], so Arrays.toString prints its column values in
            // order.
            System.out.println(Arrays.toString((Object[]) row));
        }
    }
}
