/*
 * Turns epoch timestamps into display strings: a full date-time, a yyyy-MM-dd date or any
 * Joda-Time pattern, and a relative "N units ago" label. It can also check whether a time plus
 * some days still lies in the future. All formatting uses the device's default locale and time
 * zone, so the same input can print differently on different devices.
 */
package com.cyviza.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;

public class DateUtil {
    //时间戳转换成可读时间


    public static String formatToLString(String timestamp){

        // The string is read as milliseconds since the epoch. Null or non-numeric text makes
        // Long.parseLong throw NumberFormatException, which is not caught here.
        Date d = new Date(Long.parseLong(timestamp));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        String formatDate = sdf.format(d);
        return  formatDate;

    }

    /**
     * 时间加上指定天数后是否在当前时间之后
     * @return*/

    public static boolean isAfterNow(long second,int day){

        // Joda's DateTime(long) reads its argument as milliseconds, so callers must pass
        // milliseconds here whatever the parameter is called.
        DateTime dateTime = new DateTime(second);
        DateTime plus = dateTime.plusDays(day);
       boolean isAfterNow=   plus.isAfterNow();

        return  isAfterNow;
    }
    /**
     * 将时间的long值 的yyyy-MM-dd 形式显示
     * @param longdTimes
     * @return
     */
    public static String formatToString(long longdTimes){
        return formatToString(longdTimes,"yyyy-MM-dd");
    }
    /**
     * 将时间的long值 转成 指定格式
     * @param longdTimes
     * @param format yyyy-MM-dd
     * @return
     */
    public static String formatToString(long longdTimes,String format){
        return new DateTime(longdTimes).toString(format, Locale.getDefault());
    }

    /**
     * 当前日期增加 multiple+3 天 返回yyyy-MM-dd
     * @param multiple
     * @return*/
    public static String afterNDay(int multiple) {
        Calendar c = Calendar.getInstance();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
        c.setTime(new Date());
        // Adds multiple plus three days to today, so afterNDay(0) gives the date three days ahead
        // and afterNDay(-3) gives today.
        c.add(Calendar.DATE, multiple+3);

        Date d2 = c.getTime();
        String s = df.format(d2);

        return  s;
    }
    /**
     * 获取指定时间后 显示的时间如
     *
     * @param time1970_s 时间戳 Long 类型
     * @return 返回的时间
     */
    public static String getTime(long time1970_s){
        String time;

        //获取当前时间戳
        long curr = System.currentTimeMillis()/1000;

        //获取差
        int diff = (int)(curr - time1970_s);//单位都是秒

        int s = diff % 60; //秒

        int min = diff /60; //分钟

        int hour = min/60; //小时

        int day = hour/24;

        //格式拼接
        if(day != 0){
            time = String.format(Locale.getDefault(),"%d天前",Math.abs(day));
        }else if (hour != 0){
            time = String.format(Locale.getDefault(),"%d小时前",Math.abs(hour));
        }else if (min != 0){
            time = String.format(Locale.getDefault(),"%d分钟前",Math.abs(min));
        }else {
            time = String.format(Locale.getDefault(),"%d秒前",Math.abs(s));
        }

        return  time;
    }
    /**
     * 获取指定时间后 显示的时间如
     *
     * @param time1970_s 时间戳 Long 类型
     * @return 返回的时间
     */
    public static String getTimeDay(long time1970_s){
        String time;

        //获取当前时间戳
        long curr = System.currentTimeMillis()/1000;

        //获取差
        int diff = (int)(curr - time1970_s);//单位都是秒

        int min = diff /60; //分钟

        int hour = min/60; //小时

        int day = hour/24;

        //格式拼接
        if(day != 0){
            time = String.format(Locale.getDefault(),"%d天前",Math.abs(day));
        }else if (hour != 0){
            time = String.format(Locale.getDefault(),"%d小时前",Math.abs(hour));
        }else if (min != 0){
            time = String.format(Locale.getDefault(),"%d分钟前",Math.abs(min));
        }else {
            // In this branch min is 0, so diff already lies between -59 and 59, and printing it
            // matches the seconds branch of getTime.
            time = String.format(Locale.getDefault(),"%d秒前",Math.abs(diff));
        }

        return  time;
    }
}
