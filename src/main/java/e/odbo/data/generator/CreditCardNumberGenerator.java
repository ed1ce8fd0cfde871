package e.odbo.data.generator;

/**
 * Credit card numbers: Visa and MasterCard prefixes with 16 digits unless a prefix and length are
 * given; the check digit and isCardNumber are those of CardNumberGenerator.
 */
public class CreditCardNumberGenerator extends CardNumberGenerator {

    public CreditCardNumberGenerator() {
        // Visa starts with 4 and MasterCard with 51 to 55.
        super(new String[]{"4", "51", "52", "53", "54", "55"}, 16);
    }

    public CreditCardNumberGenerator(String prefix, int length) {
        super(prefix, length);
    }

    @Override
    public String getName() {
        return "CreditCardNumber";
    }
}
