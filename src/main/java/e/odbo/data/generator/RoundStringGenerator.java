/*
 * Builds strings of a fixed length by drawing each character independently from an alphabet of
 * letters and digits. The alphabet can be extended with caller-supplied characters and the SYMBOL
 * set, and it is fixed at construction. generator() draws lineLength indices with SecureRandom, so
 * a length of 0 or less yields an empty string.
 */
package e.odbo.data.generator;

import java.security.SecureRandom;
import java.util.Random;

public class RoundStringGenerator extends Generator<String> {
   public final static String SYMBOL="_-=[]/~!@#$%^&*()_+|{}:<>?";
    protected String str = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";// 字符源，随机字符都是在这之间取的

    protected int lineLength=0;
    public RoundStringGenerator(int lineLength) {
        this.lineLength=lineLength;
    }
    public RoundStringGenerator(int lineLength, String extra,boolean symbol) {
        this.lineLength=lineLength;
        // A null extra keeps the base alphabet. Symbols are appended after extra, and any repeated
        // character becomes more likely to be drawn.
        this.str= extra==null?str:str+extra;
        if(symbol)
            this.str+= SYMBOL;

    }

    public RoundStringGenerator(int lineLength,  boolean symbol) {
        this.lineLength=lineLength;

        if(symbol)
            this.str+= SYMBOL;

    }

    public RoundStringGenerator(int lineLength,String extra) {
        this(lineLength,extra,false);
    }

    @Override
    public String generator() {
        int len = this.str.length();
        Random ran = new SecureRandom();// 随机数类
        StringBuffer str2 = new StringBuffer();// 随机生成的字符串都在这里面
        for (int i = 0; i < this.lineLength; ++i) {// 产生随机数，每次都在str这个字符的范围内截取一个，len是str的长度，使其得到一个随机的值，这样只要产生个数对的随机值，就能得到
            // 个数对的字符串
            int rand = ran.nextInt(len);// ran.nextInt(len)生成的值在0~len-1之间
            str2.append(this.str.charAt(rand));
        }

        return str2.toString();
    }

    @Override
    public String getName() {
        return "RoundString:"+this.lineLength;
    }
}
