/*
 * Supplies random and fixed test values through the I_Generator interface. Static fields hold
 * ready-made generators for numbers, booleans, the current time, UUIDs, phone numbers and emails.
 * Static factory methods build a new configured generator on each call for card numbers, strings,
 * passwords, dates, ID numbers, constants and counters. InstanceForClass picks one of these from a
 * boxed Java type. Subclasses implement generator() and getName(); generator(T) returns its
 * argument unless a subclass overrides it, as INT does to use the argument as an upper bound.
 */
package e.odbo.data.generator;

import java.util.Date;
import java.util.Random;

public abstract class Generator<T> implements I_Generator<T> {


    /**
     * Each call creates a new Random. generator(o) draws from 0 to o-1; Random.nextInt throws
     * IllegalArgumentException when o is zero or negative, and a null o throws
     * NullPointerException on unboxing.
     */
    public static I_Generator<Integer> INT =new Generator<Integer>() {
        @Override
        public Integer generator() {
            return new Random().nextInt();
        }

        @Override
        public Integer generator(Integer o) {
            return new Random().nextInt(o.intValue());
        }

        @Override
        public String getName() {
            return "INT";
        }
    };


    public static I_Generator<Double> DOUBLE =new Generator<Double>() {
        @Override
        public Double generator() {
            return new Random().nextDouble();
        }

        @Override
        public String getName() {
            return "DOUBLE";
        }
    };


    public static I_Generator<Long> LONG =new Generator<Long> (){
        @Override
        public Long generator() {
            return new Random().nextLong();
        }

        @Override
        public String getName() {
            return "LONG";
        }
    };
    public static I_Generator<Float> FLOAT =new Generator<Float>() {
        @Override
        public Float generator() {
            return new Random().nextFloat();
        }

        @Override
        public String getName() {
            return "FLOAT";
        }
    };
    public static I_Generator<Boolean> BOOLEAN =new Generator<Boolean>() {

        @Override
        public Boolean generator() {
            return new Random().nextBoolean();
        }

        @Override
        public String getName() {
            return "BOOLEAN";
        }
    };


    public static I_Generator<Date> NOW=new Generator<Date>() {
        @Override
        public Date generator() {
            return new Date();
        }

        @Override
        public String getName() {
            return "NOW";
        }
    };

    /**
     * TELEPHONE and EMAIL are single instances shared by every caller, unlike the factory methods
     * below, which return a new object each time.
     */
    public static I_Generator<String> TELEPHONE=new TelephoneGenerator();
    public static I_Generator<String> EMAIL=new EmailGenerator();
    public static I_Generator<String> UUID=new Generator<String>() {
        @Override
        public String generator() {
            return java.util.UUID.randomUUID().toString();
        }

        @Override
        public String getName() {
            return "UUID";
        }
    };

    public static I_Generator<String> CARD_NUMBER(String prefix, int length) {
       return new CardNumberGenerator(prefix,length);
    }

    public static I_Generator<String> CARD_NUMBER(String [] prefix, int length) {
        return new CardNumberGenerator(prefix,length);
    }


    public static I_Generator<String> CREDITCARD_NUMBER(final String prefix, final int length) {
        return new CreditCardNumberGenerator(prefix,length);
    }

    public static I_Generator<String> CREDITCARD_NUMBER() {
        return new CreditCardNumberGenerator();
    }


    public static I_Generator<String> STRING(final int length) {
        return new RoundStringGenerator(length);
    }

    public static I_Generator<String> STRING(final int length, boolean symbol) {
        return new RoundStringGenerator(length,symbol);
    }


    public static I_Generator<String> STRING(final int length, final String extra, final boolean symbol) {
        return new RoundStringGenerator(length,extra,symbol);
    }

    /**
     * With no arguments, the range comes from RandomDateGenerator's own constructor; with only
     * start, the range ends at the moment of construction.
     */
    public static I_Generator<Date> DATE(){
        return new RandomDateGenerator();
    }
    public static I_Generator<Date> DATE(Date start){
        return new RandomDateGenerator(start);

    }
    public static I_Generator<Date> DATE(Date start,Date end){
        return new RandomDateGenerator(start,end);
    }


    /**
     * @param length 大写字母，小写字母，数字，长度至少为4位
     */
    public static I_Generator<String> PASSWORD(final int length) {
        return new PasswordGenerator(length);
    }

    /**
     * @param length  大写字母，小写字母，数字，以及特殊符号，长度至少为4位
     */
    public static I_Generator<String> ADV_PASSWORD(final int length) {
        return new PasswordGenerator(length,true);
    }

    /**
     * The cast holds because every DATE overload constructs a RandomDateGenerator.
     */
    public static I_Generator<String> CHINESS_IDNO(){
        return new ChineseIdNoGenerator((RandomDateGenerator) Generator.DATE());
    }
    public static I_Generator<String> CHINESS_IDNO(Date start){
        return new ChineseIdNoGenerator((RandomDateGenerator) Generator.DATE(start));
    }
    public static I_Generator<String> CHINESS_IDNO(Date start,Date end){
        return new ChineseIdNoGenerator((RandomDateGenerator) Generator.DATE(start,end));
    }

    public static <T> I_Generator<T> DEFAULT(T value){
        return new DefaultValueGenerator<T>(value);
    }

    /**
     * Every call returns a generator whose value is null and whose name reads "Default
     * value:null".
     */
    public static <T> I_Generator<T> NULL(){
        return new DefaultValueGenerator<T>(null);
    }

    /**
     * Types are matched by identity against seven boxed classes, so int.class, a Date subclass or
     * any other type falls through to NULL(). A null length gives 20-character strings.
     */
    public static I_Generator InstanceForClass(Class type,Integer length){
        if(type==Integer.class)
            return Generator.INT;
        if(type==Long.class)
            return Generator.LONG;
        if(type==Double.class)
            return Generator.DOUBLE;
        if(type==Date.class)
            return Generator.DATE();
        if(type==String.class)
            return Generator.STRING(length==null?20:length.intValue());
        if(type==Boolean.class)
            return Generator.BOOLEAN;
        if(type==Float.class)
            return Generator.FLOAT;
        return Generator.NULL();
    }

    /**
     * Each call returns a new counter with its own base. generator() hands out the current value
     * and then advances it, so start 5 gives 5, 6, 7. A null start throws NullPointerException at
     * base+1.
     */
    public static I_Generator<Integer> INCREMENT_INT(final Integer start){
        return new Increment<Integer>(start) {
            @Override
            public Integer generator() {
                Integer temp=base;
                base=base+1;
                return temp;
            }
            @Override
            public String getName() {
                return "INCREMENT_INT";
            }
        };
    }

    public static I_Generator<Long> INCREMENT_LONG(final Long start){
        return new Increment<Long>(start) {
            @Override
            public Long generator() {
                Long temp=base;
                base=base+1;
                return temp;
            }
            @Override
            public String getName() {
                return "INCREMENT_LONG";
            }
        };
    }

    public static I_Generator<Short> INCREMENT_SHORT(final Short start){
        return new Increment<Short>(start) {
            @Override
            public Short generator() {
                Short temp=base;
                // The cast back to short wraps on overflow, so the value after 32767 is -32768.
                base= (short) (base+1);
                return temp;
            }
            @Override
            public String getName() {
                return "INCREMENT_SHORT";
            }
        };
    }

    /**
     * This default suits generators that have no use for the argument: the value passed in is
     * returned unchanged, including null.
     */
    @Override
    public T generator(T end) {
        return end;
    }

    /**
     * base is the next value to hand out, and the INCREMENT_* subclasses read and advance it.
     */
    public abstract static class Increment<T extends Number> extends Generator<T> {
        protected T base;

        public Increment(T start){
            this.base=start;
        }
    }

    /**
     * Returns the same stored reference on every call, so changes a caller makes to a mutable
     * value show up in later results.
     */
    public static class DefaultValueGenerator<T> extends Generator<T> {
        T value;

        public DefaultValueGenerator(T value){
            this.value=value;
        }
        @Override
        public T generator() {
            return value;
        }
        @Override
        public String getName() {
            return "Default value:"+value;
        }
    }
}
