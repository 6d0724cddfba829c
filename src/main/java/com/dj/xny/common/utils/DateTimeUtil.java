/*
 * Formats and parses dates and durations for display. Date methods build a new SimpleDateFormat or
 * Calendar on each call, in the default zone and locale, so no formatter is shared between calls.
 * The duration formatters work on plain counts. formatSeconds and formatRelative take unit words
 * from string resources through BaseApp's context, so that context must exist. readVendorDateTime
 * reads a timestamp from a vendor file and rebuilds it with the current zone offset.
 */
package com.dj.xny.common.utils;

import android.content.Context;

import com.dj.xny.common.base.BaseApp;
import com.fenriria.app.common.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeUtil {

    public static final long MILLIS_PER_MINUTE = 60 * 1000L;
    public static final long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
    public static final long MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;
    /**
     * Month and year are fixed lengths: 31 days, and 12 such months, which is 372 days.
     */
    public static final long MILLIS_PER_MONTH = 31 * MILLIS_PER_DAY;
    public static final long MILLIS_PER_YEAR = 12 * MILLIS_PER_MONTH;
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";

    public static String formatDefault(Date date) {
        return format(date, DEFAULT_PATTERN);
    }

    public static String format(Date date, String pattern) {
        // A new formatter per call, in the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * 根据秒数格式化字符串, 整天只显示天, 超过1天显示天时分秒, 否则显示时分秒形式
     *
     * @param seconds 秒数
     * @return 时间的字符串
     */
    public static String formatSeconds(long seconds) {
        Context context = BaseApp.Companion.getContext();
        // Up to and including 60 seconds, the result is just the count with the short second unit,
        // so 60 gives 60 seconds.
        String result = seconds + context.getString(R.string.date_second_short);
        if(seconds>60){
            long second = seconds % 60;
            long minutes = seconds / 60;
            result = minutes + context.getString(R.string.date_minute_short)+ second + context.getString(R.string.date_second_short);//分秒

            // Hours appear only once minutes exceed 60, so 3600 to 3659 seconds still print as 60
            // minutes plus seconds.
            if(minutes>60){
                long minute = minutes % 60;
                long hours = minutes / 60;
                result = hours + context.getString(R.string.date_hour_short)+ minute + context.getString(R.string.date_minute_short)+second + context.getString(R.string.date_second_short);
                long hour = hours % 24;

                // Since hours is at least 1 here, all three remainders being zero means a whole
                // number of days. 86400 s gives 24 hours and prints as 1 day only. 90061 s falls
                // to the next branch and prints 1 day 1 hour 1 minute 1 second.
                if(hour == 0 && minute == 0 && second == 0){
                    result = hours / 24 + context.getString(R.string.date_day_short);
                }else if(hours>=24){
                    result = hours / 24 + context.getString(R.string.date_day_short)+ hour + context.getString(R.string.date_hour_short)+ minute + context.getString(R.string.date_minute_short)+second + context.getString(R.string.date_second_short);
                }

            }
        }
        return result;
    }

    /**
     * 格式化时分秒
     */
    public static String formatClock(int seconds) {

        // Each field is padded to two digits, and the hour field is left out while it is zero.
        // 3725 gives 01:02:05 and 45 gives 00:45; hours of 100 or more print in full.
        int second = seconds % 60;
        int minute = seconds / 60;

        if (minute > 0) {
            int minu = minute % 60;
            int hour = minute / 60;

            if (hour > 0) {
                return "" + (hour >= 10 ? hour + "" : "0" + hour) + ":"
                        + (minu >= 10 ? minu + "" : "0" + minu) + ":"
                        + (second >= 10 ? second + "" : "0" + second);
            } else {
                return "" + (minu >= 10 ? minu + "" : "0" + minu) + ":"
                        + (second >= 10 ? second + "" : "0" + second);
            }
        } else {
            return "00:" + (second >= 10 ? second + "" : "0" + second);
        }

    }

    /**
     * 获取时间差, 格式:1:10
     *
     * @param period 默认是毫秒
     * @return 14:04:06
     */
    public static String formatElapsed(Long period) {
        // The unit sizes fit in Integer (a day is 86,400,000 ms) and are widened to long when
        // multiplied with the Long counts.
        Integer millisPerSecond = 1000;
        Integer millisPerMinute = millisPerSecond * 60;
        Integer millisPerHour = millisPerMinute * 60;
        Integer millisPerDay = millisPerHour * 24;

        Long rest = 0L;
        // Each rest is recomputed from period by subtracting the larger units, so milliseconds
        // below one second are dropped. A null period throws NullPointerException at this first
        // unboxing.
        Long day = period / millisPerDay;
        //天    ms
        rest = period - day * millisPerDay;
        Long hour = rest / millisPerHour;

        //小时
        rest = period - day * millisPerDay - hour * millisPerHour;
        Long minute = rest / millisPerMinute;

        //分
        rest = period - day * millisPerDay - hour * millisPerHour - minute * millisPerMinute;
        Long second = rest / millisPerSecond;

        // Zero and negative periods give an empty string, and so does a positive period under one
        // second, because nothing gets appended.
        if (period > 0) {

            StringBuffer sb = new StringBuffer();
            // Leading zero units are skipped, but once anything is written, every later unit is
            // written too, padded to two digits; days are never padded. 3,723,000 ms gives
            // 01:02:03, 5,000 gives 05, and 90,061,000 gives 1:01:01:01.
            if (day > 0) {
                sb.append(day);
            }
            if (hour > 0 || day > 0) {
                if (day > 0) {
                    sb.append(":");
                }
                if (hour >= 10) {
                    sb.append(hour);
                } else {
                    sb.append("0" + hour);
                }
            }
            if (minute > 0 || sb.length() > 0) {
                if (sb.length() > 0) {
                    sb.append(":");
                }
                if (minute >= 10) {
                    sb.append(minute);
                } else {
                    sb.append("0" + minute);
                }
            }
            if (second > 0 || sb.length() > 0) {
                if (sb.length() > 0) {
                    sb.append(":");
                }
                if (second >= 10) {
                    sb.append(second);
                } else {
                    sb.append("0" + second);
                }

            }

            return sb.toString();

        } else {
            return "";
        }
    }

    public static long daysBetween(Date smdate, Date bdate) throws Exception {
        // Formatting to yyyyMMdd and parsing back drops the time of day, so both dates become
        // local midnight and the division counts calendar days. The result is negative when bdate
        // is earlier.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        if (smdate != null) {
            smdate = sdf.parse(sdf.format(smdate));
        }
        if (bdate != null) {
            bdate = sdf.parse(sdf.format(bdate));
        }
        return (bdate.getTime() - smdate.getTime()) / MILLIS_PER_DAY;
    }

    /**
     * 获取恢复出厂设置的时间, 例如 2022-11-08T02:52:12.000+08:00
     */
    public static String readVendorDateTime() {
        File file = new File("/mnt/vendor/datetime.txt");//取出恢复出厂时间

        // Returns null when the file is missing or the text cannot be parsed.
        if (file.exists()) {

            FileReader fileReader = null;
            BufferedReader bufReader = null;
            String factoryResetTime = null;
            try {
                fileReader = new FileReader(file);
                bufReader = new BufferedReader(fileReader);
                String str;
                StringBuilder builder = new StringBuilder();
                // Lines are joined with no separator, so a timestamp split across lines is glued
                // back together.
                while ((str = bufReader.readLine()) != null) {
                    builder.append(str);
                }
                factoryResetTime = builder.toString();
            } catch (Exception e) {
                LogUtils.INSTANCE.log("getFactoryResetTime e: " + e);
            } finally {
                try {
                    if (bufReader != null) {
                        bufReader.close();
                    }
                    if (fileReader != null) {
                        fileReader.close();
                    }
                } catch (Exception e) {
                    LogUtils.INSTANCE.log("getFactoryResetTime e: " + e);
                }
            }

            TimeZone tz = Calendar.getInstance().getTimeZone();
            try {
                // The pattern stops at seconds, and DateFormat.parse(String) accepts a matching
                // prefix. Any fractional part or zone suffix in the file is therefore ignored, and
                // the text is read as local time.
                SimpleDateFormat datetime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                long temp = 0L;
                // If reading failed, temp stays 0 and the result is built from the epoch.
                if (factoryResetTime != null) {
                    temp = datetime.parse(factoryResetTime).getTime();
                }

                // The raw offset (no daylight saving) is added, and the time is formatted again in
                // the local zone, which shifts the printed time by that offset. With +08:00, a
                // stored 02:00 prints as 10:00.
                temp += tz.getRawOffset();

                Date rawDate = new Date();
                rawDate.setTime(temp);
                String rawTime = datetime.format(rawDate) ;
                long hour = tz.getRawOffset() / 3600 / 1000;

                DateFormat minute = new SimpleDateFormat("HH:mm");
                minute.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date rawTimeZone = new Date();
                // The absolute offset is formatted as HH:mm in UTC to give the suffix: +8 h gives
                // 08:00 and +5.5 h gives 05:30.
                rawTimeZone.setTime(Math.abs(tz.getRawOffset()));
                String tempTime = minute.format(rawTimeZone);
                StringBuffer sb = new StringBuffer();
                // The sign is '+' only when the offset's whole hours are above zero, and '-'
                // otherwise.
                if (hour > 0) {
                    sb.append(rawTime + ".000+" + tempTime);
                } else {
                    sb.append(rawTime + ".000-" + tempTime);
                }

                return sb.toString();
            } catch (Exception e) {
                LogUtils.INSTANCE.log("getFactoryResetTime Exception e: " + e);
            }

        } else {
            LogUtils.INSTANCE.log("getFactoryResetTime file not exist: ");
        }

        return null;
    }

    /**
     * 字符日期转换为long, 解析失败返回0
     * yyyyMMdd
     * yyyy-mm-dd
     */
    public static long parseTime(String time, String style) {

        SimpleDateFormat sf = new SimpleDateFormat(style);
        // Starting from the epoch means a ParseException leaves 0 as the result.
        Date date = new Date(0);
        try {
            date = sf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    public static String formatRelative(Date date) {
        if (date == null) {
            return null;
        }
        // Today's day and year are read before setTime, because the same Calendar is then reused
        // for the given date.
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        int dateYear = calendar.get(Calendar.YEAR);
        int dateDay = calendar.get(Calendar.DAY_OF_YEAR);
        int minutes = calendar.get(Calendar.MINUTE);
        // The hour is not padded while the minutes are, giving for example 9:05.
        String time = calendar.get(Calendar.HOUR_OF_DAY) + ":";
        if (minutes < 10) {
            time += "0" + minutes;
        } else {
            time += minutes;
        }
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        if (day == dateDay && year == dateYear) {
            return time;
        } else {
            Context context = BaseApp.Companion.getContext();
            // Yesterday is recognised only within the same year, so the last day of the previous
            // year, seen on the first of January, takes the full date form.
            if ((day - dateDay == 1) && year == dateYear) {
                return context.getString(R.string.date_yesterday) + time;
            } else {
                // The full form is year/month/day with no padding, then the time and a trailing
                // space; future dates also end up here.
                return dateYear + "/" + (calendar.get(Calendar.MONTH) + 1) + "/"
                        + calendar.get(Calendar.DATE) + " " + time + " ";
            }
        }
    }

}
