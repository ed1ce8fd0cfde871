package e.odbo.data.generator;

import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Builds numbers of a fixed total length from one of the given prefixes, filled with random digits
 * and ending in a Luhn check digit.
 */
public class CardNumberGenerator extends Generator<String> {
    protected String[] prefixList;
    protected int length;

    public CardNumberGenerator(String[] prefixList, int length) {
        this.prefixList=prefixList;
        this.length=length;
    }


    public CardNumberGenerator(String prefix, int length) {
        this.prefixList=new String[]{prefix};
        this.length=length;
    }


    @Override
    public String generator() {
         // With a single prefix no random pick is made; an empty prefix array throws on the index
         // below.
         int index=0;
        if (this.prefixList.length>1)
             index= (int) Math.floor(Math.random()*this.prefixList.length);
        // The prefix is filled with random digits to length-1 and ends in a check digit over the
        // whole number, e.g. prefix "62" and length 16 gives 13 random digits and a check digit.
        return completed_number(this.prefixList[index],length);
    }

    static String strrev(String str){
        String buf="";
        if(str==null)
            return "";
        for(int i =str.length()-1;i>=0;i--)
            buf += str.charAt(i);
        return buf;
    }

    /**
     * The prefix filled with random digits to length-1, then the Luhn check digit over all of
     * them.
     */
    protected static String completed_number(String prefix, int length) {

        int i;
        if(prefix ==null)
            prefix="";
        while(prefix.length()<length -1)
            prefix+=new Double(Math.floor(Math.random()*10)).intValue();
        //反转
        String sNo = strrev(prefix);
        List tempList=new Vector();
        for(i =0;i<sNo.length();i++)
            tempList.add(new Integer(String.valueOf(sNo.charAt(i))));

        Integer aIntegers[];
        aIntegers=(Integer[])tempList.toArray(new Integer[tempList.size()]);

        int iSum=0;
        // Walking the reversed digits, even positions are doubled (minus 9 when over 9) because
        // they sit next to the check digit once it is appended.
        for(i =0;i<length -1;i+=2){
            iSum+= aIntegers[i]*2>9?aIntegers[i]*2-9:aIntegers[i]*2;
            // Skips the pair partner when it would run past the last body digit, for an even
            // length.
            if(i != length -2)
                iSum+= aIntegers[i+1];
        }
        // Picks the digit that brings the sum to a multiple of 10, e.g. sum 47 gives 3 and sum 50
        // gives 0.
        return prefix+new Double((((Math.floor(iSum/10)+1)*10-iSum)%10)).intValue();
    }

    /**
     * Checks the whole number once it starts with one of the prefixes.
     */
    public boolean isCardNumber(String cardno) {
        for(String prefix:prefixList){
            // The prefix is used as a regex, so regex characters in it change what matches.
            if(Pattern.compile("^"+prefix+"\\d+$").matcher(cardno).matches())
                return isValidCreditCardNumber(cardno);
        }
        return false;
    }


    public static boolean isValidCreditCardNumber(String ccNumber) {
        boolean isValid = false;
        try {

            // Luhn works from the rightmost digit, so the string is reversed first.
            ccNumber = new StringBuffer(ccNumber).reverse().toString();

            int sumOfOddDGts = 0;
            int oddDgt;
            int dgt;
            int sumOfEvenDgts = 0;

            for (int k = 0; k < ccNumber.length(); k++) {
                dgt = Integer.parseInt(String.valueOf(ccNumber.charAt(k)));
                if ((k + 1) % 2 == 0) // even number
                {
                    String str = String.valueOf(dgt * 2);
                    for (int i = 0; i < str.length(); i++) {
                        sumOfEvenDgts += Integer
                                .parseInt(String.valueOf(str.charAt(i)));
                    }

                } else // odd number
                {
                    sumOfOddDGts += dgt; // calculate the total sum of other
                    // odd
                    // digit places.
                }
            }

            if ((sumOfOddDGts + sumOfEvenDgts) % 10 == 0)
                isValid = true; // check the last digit
        } catch (NumberFormatException e) {
            isValid = false;
        }
        return isValid;
    }


    @Override
    public String getName() {
        return "CardNumber";
    }
}
