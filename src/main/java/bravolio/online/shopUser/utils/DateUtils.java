/*
 * Date helpers that use SimpleDateFormat with the pattern "yyyy-MM-dd HH:mm:ss" in the default
 * time zone. Each method that formats or parses assigns a new formatter to the shared static field
 * before using it.
 */
package bravolio.online.shopUser.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    private static SimpleDateFormat sf = null;

    /**
     * 根据日期差计算 天，小时，分，秒
     * @param differTime
     * @return
     */
    public static long[] getOralDifferTime(long differTime) {
        // Splits milliseconds into days, hours, minutes and seconds: 90061000 is 86400000 +
        // 3600000 + 60000 + 1000, which gives 1, 1, 1, 1.
        long days = differTime / 86400000;
        long hour = differTime % 86400000 / (3600000);
        long minute = (differTime % 86400000) % (3600000) / 60000;
        long second = ((differTime % 86400000) % (3600000)) % 60000 / 1000;
        long[] times = {days,hour,minute,second};
        return times;
    }

    /**
     * 当前时间向后几天的日期
     * @param time
     * @param days
     * @return
     */
    public static String getNextDay(long time ,int days){
        Date date = new Date(time);
        sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(calendar.DATE, days);//把日期往后增加days天.整数往后推,负数往前移动
        date = calendar.getTime(); // 这个时间就是日期往后推days天的结果
        return sf.format(date);
    }


    //日期转换
    public static long getStringToDate(String stringTime) throws ParseException {
        sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        try {
            // An input that does not match the pattern throws ParseException to the caller.
            date = sf.parse(stringTime);
        } catch (ParseException e) {
            throw e;
        }
        return date.getTime();
    }




}
