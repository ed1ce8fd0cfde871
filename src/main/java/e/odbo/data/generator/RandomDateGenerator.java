package e.odbo.data.generator;

import java.util.Date;

public class RandomDateGenerator extends Generator<Date> {

        // 给定一个开始时间与结束时间
        private Date start;
        private Date end;

        public RandomDateGenerator(){
              this(new Date(445555555L), new Date());
        }

        public RandomDateGenerator(Date start){
             this(start, new Date());
        }
        public RandomDateGenerator(Date start,Date end){

            this.start= start;
            this.end = end;
        }




    @Override
    public Date generator() {
        // Returns null when no millisecond lies strictly between start and end.
        if (start.getTime() + 1 >= end.getTime()) {
            return null;
        } else {
            long date = random(start.getTime(), end.getTime());
            return new Date(date);
        }
    }

    // 生成一个随机的日期，需要1、开始日期，2、结束日期
    private static long random(long begin, long end) {
        // Excludes both ends by drawing again; generator() only calls it with a millisecond between them.
        long rtn = begin + (long) (Math.random() * (end - begin));
        if (rtn == begin || rtn == end) {
            return random(begin, end);
        } else {
            return rtn;
        }
    }

    @Override
    public String getName() {
        return "RandDate";
    }
}
