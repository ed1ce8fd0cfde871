package e.odbo.data.generator;

import java.text.SimpleDateFormat;
import java.util.Random;

/**
 * 18-character resident id numbers: a region code, the birth date from the date generator
 * (yyyyMMdd), a 3-digit sequence and the ISO 7064 MOD 11-2 check character.
 */
public class ChineseIdNoGenerator extends Generator<String> {
    private static final String[] REGIONS = {"110101", "310101", "440103", "330102", "510104", "420102"};
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK = "10X98765432";
    private final RandomDateGenerator dateGenerator;
    private final Random random = new Random();

    public ChineseIdNoGenerator(RandomDateGenerator dateGenerator) {
        this.dateGenerator = dateGenerator;
    }

    @Override
    public String generator() {
        // 6 region digits, 8 date digits and 3 sequence digits make the 17 that checkChar reads.
        String body = REGIONS[random.nextInt(REGIONS.length)]
                + new SimpleDateFormat("yyyyMMdd").format(dateGenerator.generator())
                + String.format("%03d", random.nextInt(1000));
        return body + checkChar(body);
    }

    /**
     * The check character of the first 17 digits.
     */
    public static char checkChar(String body) {
        int sum = 0;
        // body must start with at least 17 digits; only those are read.
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        // sum % 11 is 0 to 10, one of the 11 characters: remainder 0 gives '1' and 2 gives 'X'.
        return CHECK.charAt(sum % 11);
    }

    @Override
    public String getName() {
        return "ChineseIdNo";
    }
}
