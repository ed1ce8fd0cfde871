/*
 * Builds 11-digit phone numbers: a random three-digit prefix from the list, followed by two
 * zero-padded random blocks of four digits.
 */
package e.odbo.data.generator;

public class TelephoneGenerator  extends Generator<String>  {
      private static String[] telFirst="134,135,136,137,138,139,150,151,152,157,158,159,130,131,132,155,156,133,153,188,189,186,187,181,182,180,183,185,184".split(",");

    @Override
    public String generator() {
        int index=INT.generator(telFirst.length);
        // Adding 10000 and dropping the leading 1 pads each block to four digits, so 42 becomes
        // "0042".
        return telFirst[index]+ String.valueOf(INT.generator(888)+10000).substring(1)+String.valueOf(INT.generator(9100)+10000).substring(1);
    }

    @Override
    public String getName() {
        return "Telephone";
    }


}
