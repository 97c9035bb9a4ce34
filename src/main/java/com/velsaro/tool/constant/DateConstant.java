/*
 * Date and time constants: day lengths in seconds and milliseconds, SimpleDateFormat patterns,
 * start and end time suffixes, zone ids, offsets into a resident ID number and fully qualified
 * type names. All fields but SIMPLE_DATE_FORMAT are compile-time constants. That one field is a
 * single mutable formatter shared by every caller, which is why its format and parse paths are
 * synchronized.
 */
package com.velsaro.tool.constant;

import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期常量
 */
public class DateConstant {
    /**
     * 天的秒数
     */
    public static final long DAY_SECOND = 86400;
    /**
     * 天的毫秒数
     */
    public static final long DAY_MILLISECOND = 86400000;
    /**
     * 日期格式化方式
     */
    public static final String DATE_FORMAT_YYYY = "yyyy";
    public static final String DATE_FORMAT_YYYYMM = "yyyyMM";
    public static final String DATE_FORMAT_YYYY_MM = "yyyy-MM";
    public static final String TIME_SPLIT_SYMBOL = ":";
    public static final String DATE_FORMAT_YYMMDD = "yyMMdd";
    public static final String DATE_FORMAT_YY_MM_DD = "yy-MM-dd";
    public static final String DATE_PATTERN_SLASH = "yyyy/MM/dd";
    public static final String DATE_FORMAT_SPLIT = "yyyy-MM-dd";
    public static final String DATE_FORMAT_YYYYMMDD = "yyyyMMdd";
    public static final String DATE_FORMAT_POINTYYYYMMDD = "yyyy.MM.dd";
    public static final String DATE_TIME_FORMAT_YYYY = "yyyy年MM月dd日";
    public static final String DATE_FORMAT_MMDDHHMI = "MM-dd HH:mm";
    /**
     * HH is the 0-23 hour and mm the minute, while MM is the month, so 14:05 ends the text with
     * "1405".
     */
    public static final String DATE_FORMAT_YYYYMMDDHHmm = "yyyyMMddHHmm";
    public static final String DATE_TIME_FORMAT_YYYYMMDD_HH_MI = "yyyyMMdd HH:mm";
    public static final String DATE_TIME_FORMAT_YYYY_MM_DD_HH_MI = "yyyy-MM-dd HH:mm";
    public static final String DATE_TIME_FORMAT_YYYYMMDDHHMISS = "yyyyMMddHHmmss";

    /**
     * M gives the month without padding, a the AM/PM marker and h the 1-12 hour, so afternoon
     * hours print as 1 to 12 after the locale's marker.
     */
    public static final String DATE_TIME_CHN_PATTERN = "yyyy年M月dd日 ah:mm:ss";

    public static final String DATE_TIME_FORMAT_SPLIT = "yyyy-MM-dd HH:mm:ss";

    /**
     * SSS adds milliseconds, for 17 characters in all.
     */
    public static final String DATE_TIME_FORMAT_YYYYMMDDHHMISSSSS = "yyyyMMddHHmmssSSS";

    /**
     * 共享实例，格式化与解析加锁，多线程同时使用时结果不会错乱
     */
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss") {
        // SimpleDateFormat changes an internal Calendar on each call, so one instance used by
        // several threads can mix results; this override locks on the instance.
        // DateFormat.format(Date) delegates here, so the plain one-argument call is locked as
        // well.
        @Override
        public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
            return super.format(date, toAppendTo, pos);
        }

        // Also reached from DateFormat.parse(String), which throws ParseException when no text was
        // consumed. The pattern yyyyMMddHHmmss expects 14 digits.
        @Override
        public synchronized Date parse(String text, ParsePosition pos) {
            return super.parse(text, pos);
        }
    };

    public static final String YYYYMMDD_ZH = "yyyy年MM月dd日";
    /**
     * ISO T
     */
    public static final String ISO_T = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * The quoted 'T' and 'Z' are literal characters, so the Z is written and matched as plain
     * text, and the formatter's own time zone decides the clock values.
     */
    public static final String ISO_T_Z = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    /**
     * 一周的第一天
     */
    public static final int FIRST_DAY_OF_WEEK = 2;
    /**
     * 月份天数
     */
    public static final Integer days = 25;
    /**
     * ID_CARD 长期
     */
    public static final String ID_CARD_PERMANENT = "长期";
    /**
     * ID_CARD 上限
     */
    public static final int ID_CARD_PERMANENT_SIZE = 100;
    /**
     * ID_CARD 出生日期
     */
    public static final int ID_CARD_DATE_START_INDEX = 6;
    /**
     * Together with index 6, substring(6, 14) takes the 8 characters after a 6-character prefix.
     * In an 18-character resident ID number these are the birth date in yyyyMMdd form.
     */
    public static final int ID_CARD_DATE_END_INDEX = 14;
    /**
     * 星期几
     */
    public static final int ONE = 1;
    public static final long LONG_ZERO = 0;
    /**
     * Milliseconds per second; DAY_MILLISECOND equals DAY_SECOND times this.
     */
    public static final int SECOND_MILLISECONDS = 1000;
    /**
     * Suffixes that take a year in front: year text + JANUARY_START_TIME gives the first second of
     * that year and year + DECEMBER_END_TIME its last, both in the DATE_TIME_FORMAT_SPLIT layout.
     */
    public static final String JANUARY_START_TIME = "-01-01 00:00:00";
    public static final String DAY_START_TIME = "00:00:00";
    public static final String JANUARY_END_TIME = "-01-01 23:59:59";
    public static final String DAY_END_TIME = "23:59:59";
    public static final String DECEMBER_START_TIME = "-12-31 00:00:00";
    public static final String DECEMBER_END_TIME = "-12-31 23:59:59";

    public static final String ZONE_UTC = "UTC";
    public static final String ZONE_UTC_SIMPLE = "Z";
    /**
     * GMT+8 and GMT-8 are fixed offsets with no daylight saving.
     */
    public static final String ZONE_GMT = "GMT+8";
    public static final String ZONE_GMT_REDUCE_8 = "GMT-8";
    public static final String ZONE_UTC_REDUCE_8 = "UTC-8";

    /**
     * Ignores leap years, which have 366 days.
     */
    public static final int YEAR_DAY_NUMBER = 365;

    /**
     * Strings equal to Class.getName() results; the primitive forms match names such as
     * int.class.getName(), which is "int".
     */
    public static final String LONG_CLASS_TYPE = "java.lang.Long";
    public static final String LONG_CLASS_TYPE_BASIC = "long";
    public static final String INTEGER_CLASS_TYPE = "java.lang.Integer";
    public static final String INTEGER_CLASS_TYPE_BASIC = "int";
    public static final String FLOAT_CLASS_TYPE = "java.lang.Float";
    public static final String FLOAT_CLASS_TYPE_BASIC = "float";
    public static final String DOUBLE_CLASS_TYPE = "java.lang.Double";
    public static final String DOUBLE_CLASS_TYPE_BASIC = "double";
    public static final String BYTE_CLASS_TYPE = "java.lang.Byte";
    public static final String BYTE_CLASS_TYPE_BASIC = "byte";
    public static final String BIGDECIMAL_CLASS_TYPE = "java.math.BigDecimal";
    public static final String BOOLEAN_CLASS_TYPE = "java.lang.Boolean";
    public static final String BOOLEAN_CLASS_TYPE_BASIC = "boolean";
    public static final String ZONEDDATETIME_CLASS_TYPE = "java.time.ZonedDateTime";
    public static final String LOCALDATE_CLASS_TYPE = "java.time.LocalDate";
    public static final String INSTANT_CLASS_TYPE = "java.time.Instant";
    public static final String LOCALTIME_CLASS_TYPE = "java.time.LocalTime";
    public static final String LOCALDATETIME_CLASS_TYPE = "java.time.LocalDateTime";
    public static final String DATE_CLASS_TYPE = "java.util.Date";
    public static final String STRING_CLASS_TYPE = "java.lang.String";
}
