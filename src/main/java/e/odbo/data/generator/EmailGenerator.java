package e.odbo.data.generator;

import java.util.Random;

/**
 * E-mail addresses: a name of 6 to 10 lowercase letters and digits, starting with a letter, at
 * one of a few domains.
 */
public class EmailGenerator extends Generator<String> {
    private static final String[] DOMAINS = {"example.com", "example.net", "example.org", "mail.example.com"};
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private final Random random = new Random();

    @Override
    public String generator() {
        // nextInt(5) is 0 to 4, so names are 6 to 10 characters long.
        int length = 6 + random.nextInt(5);
        // Drawn from the first 26 characters only, so the name never starts with a digit.
        StringBuilder name = new StringBuilder().append(CHARS.charAt(random.nextInt(26)));
        while (name.length() < length) {
            name.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return name + "@" + DOMAINS[random.nextInt(DOMAINS.length)];
    }

    @Override
    public String getName() {
        return "Email";
    }
}
