/*
 * Builds random passwords of at least four characters from RoundStringGenerator's alphabet. It
 * redraws until a password starts with a letter and holds a digit, plus one of the listed symbols
 * when symbol is set.
 */
package e.odbo.data.generator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PasswordGenerator extends RoundStringGenerator {
    Logger logger= LoggerFactory.getLogger(PasswordGenerator.class);
    boolean symbol=false;
    public PasswordGenerator(int lineLength, String extra, boolean symbol) {
        // Lengths of 4 or less become 4, so a requested length of 2 gives 4-character passwords.
        super(lineLength<=4?4:lineLength, extra,symbol);
        this.symbol=symbol;

    }

    public PasswordGenerator(int lineLength,  boolean symbol) {
        super(lineLength<=4?4:lineLength,symbol);
        this.symbol=symbol;
    }

    public PasswordGenerator(int lineLength) {
        this(lineLength,false);
    }

    @Override
    public String generator() {
        String temp=super.generator();
        int i=0;
        // After 101 redraws the loop stops and returns the last draw whether or not it passed
        // validPwd.
        while (!validPwd(temp)){
            temp=super.generator();
            i++;
            if(i>100) {
                logger.debug("PasswordGenerator while up loop:{}", i);
                break;
            }
        }
        return temp;
    }

    public boolean validPwd(String password) {
        if(this.symbol)
            return password.matches("^[a-zA-Z](.*)") &&
                password.matches("(.*)[-`=\\\\\\[\\];',./~!@#$%^&*()_+|{}:\"<>?]+(.*)")&&
                password.matches("(.*)\\d+(.*)");

        return password.matches("^[a-zA-Z](.*)")&&
                password.matches("(.*)\\d+(.*)");
    }

    @Override
    public String getName() {
        return "Password";
    }
}
