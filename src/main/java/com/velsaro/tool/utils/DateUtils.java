/*
 * Converts between Date and the java.time types, formats them, and parses strings into them. Any
 * conversion that needs a zone uses the JVM default zone unless the text or value carries its own.
 * strToFormat builds every target type except LocalTime from a single call to
 * strToZonedDateTime(str, pattern), so a date-only pattern always ends at midnight. Parse failures
 * surface either as IllegalArgumentException from the Date parsers or as the java.time parse
 * exceptions.
 */
package com.velsaro.tool.utils;

import com.velsaro.tool.constant.DateConstant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQueries;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 日期工具，传入 null 返回 null，解析失败抛出非受检异常
 */
public class DateUtils {

    /**
     * 可按格式解析的日期类型
     */
    private static final List<Class<?>> DATE_TYPES = Arrays.asList(Date.class, LocalDateTime.class,
            LocalDate.class, LocalTime.class, ZonedDateTime.class, Instant.class);

    /**
     * Date 转 LocalDateTime（系统默认时区）
     */
    public static LocalDateTime dateToLocalDateTime(Date date) {
        // Takes the instant of the Date and applies the JVM default zone. The same Date therefore
        // gives different wall-clock times on machines set to different zones.
        return date == null ? null : LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
    }

    /**
     * LocalDateTime 转 ZonedDateTime（系统默认时区）
     */
    public static ZonedDateTime localDateTimeToZonedDateTime(LocalDateTime time) {
        // In a daylight-saving gap, atZone moves the time forward by the length of the gap; in an
        // overlap it keeps the earlier offset.
        return time == null ? null : time.atZone(ZoneId.systemDefault());
    }

    public static String formatLocalDateTime(LocalDateTime time, String pattern) {
        // A new formatter is built on each call. A pattern with zone or offset letters fails here,
        // because a LocalDateTime holds no zone.
        return time == null ? null : DateTimeFormatter.ofPattern(pattern).format(time);
    }

    /**
     * 按时间自身的时区格式化
     */
    public static String toFormat(ZonedDateTime time, String pattern) {
        return time == null ? null : DateTimeFormatter.ofPattern(pattern).format(time);
    }

    public static String toFormat(Date date, String pattern) {
        // A new SimpleDateFormat is made per call because instances are not thread-safe. The Date
        // is rendered in the JVM default zone.
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 含时间按 yyyy-MM-dd HH:mm:ss 解析，否则按 yyyy-MM-dd 解析
     */
    public static Date strToDate(String str) {
        if (str == null) {
            return null;
        }
        // The pattern is chosen by whether the text contains DateConstant.TIME_SPLIT_SYMBOL, and
        // then goes through the strict overload below.
        return strToDate(str, str.contains(DateConstant.TIME_SPLIT_SYMBOL)
                ? DateConstant.DATE_TIME_FORMAT_SPLIT : DateConstant.DATE_FORMAT_SPLIT);
    }

    /**
     * 严格解析，如 2024-02-30 解析失败
     */
    public static Date strToDate(String str, String pattern) {
        if (str == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // A lenient format would roll an out-of-range field over into the next unit rather than
        // fail.
        format.setLenient(false);
        try {
            return format.parse(str);
        } catch (ParseException e) {
            // Rethrown as an unchecked exception, keeping the parse message and the cause, so
            // callers handle no checked exception.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss 或 ISO 格式（含 T）
     */
    public static LocalDateTime strToLocalDateTime(String str) {
        if (str == null) {
            return null;
        }
        // Any "T" selects the ISO local form, such as 2024-01-02T03:04:05. ISO text that carries
        // an offset or zone still fails, since LocalDateTime.parse accepts neither.
        if (str.contains("T")) {
            return LocalDateTime.parse(str);
        }
        // Otherwise the whole text must match DateConstant.DATE_TIME_FORMAT_SPLIT, or a
        // DateTimeParseException is thrown.
        return LocalDateTime.parse(str, DateTimeFormatter.ofPattern(DateConstant.DATE_TIME_FORMAT_SPLIT));
    }

    /**
     * 解析 yyyy-MM-dd
     */
    public static LocalDate strToLocalDate(String str) {
        // Uses the ISO local date form, so single-digit months or days such as 2024-3-5 are
        // rejected.
        return str == null ? null : LocalDate.parse(str);
    }

    /**
     * 解析带偏移量或时区的 ISO 时间
     */
    public static ZonedDateTime strToZonedDateTime(String str) {
        // Uses the ISO zoned form, which requires an offset such as 2024-01-02T03:04:05+08:00,
        // optionally followed by a zone id in brackets.
        return str == null ? null : ZonedDateTime.parse(str);
    }

    /**
     * 按格式解析，文本不带时区或偏移量时取系统时区，只有日期时取 00:00
     */
    public static ZonedDateTime strToZonedDateTime(String str, String pattern) {
        if (str == null) {
            return null;
        }
        // Parses to a raw accessor rather than straight to ZonedDateTime, so a pattern with no
        // time or no zone can still be completed below.
        TemporalAccessor parsed = DateTimeFormatter.ofPattern(pattern).parse(str);
        // With "2024-03-05" and "yyyy-MM-dd" there is no hour field, so the time becomes 00:00; a
        // pattern containing HH keeps the parsed time.
        LocalTime time = parsed.isSupported(ChronoField.HOUR_OF_DAY) ? LocalTime.from(parsed) : LocalTime.MIDNIGHT;
        // TemporalQueries.zone() returns the parsed zone id or, failing that, the parsed offset.
        // It returns null when the text has neither.
        ZoneId zone = parsed.query(TemporalQueries.zone());
        // LocalDate.from throws DateTimeException when the pattern yields no complete date, for
        // example a time-only pattern. The example above ends as 2024-03-05T00:00 in the default
        // zone.
        return ZonedDateTime.of(LocalDate.from(parsed), time, zone == null ? ZoneId.systemDefault() : zone);
    }

    /**
     * 秒数转 x天x时x分x秒，省略开头为 0 的单位
     */
    public static String formatSecond(long seconds, String dayUnit, String hourUnit, String minuteUnit, String secondUnit) {
        // Splits the total into days, hours within the day, minutes within the hour and seconds
        // within the minute. The last three come from remainders, so for non-negative input each
        // stays below its unit size.
        long[] values = {seconds / DateConstant.DAY_SECOND, seconds % DateConstant.DAY_SECOND / 3600,
                seconds % 3600 / 60, seconds % 60};
        String[] units = {dayUnit, hourUnit, minuteUnit, secondUnit};
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            // A unit is written if an earlier unit was written, if it is non-zero, or if it is the
            // seconds slot. Thus 0 gives "0" plus secondUnit, and a zero minute between a non-zero
            // hour and non-zero seconds is still written.
            if (result.length() > 0 || values[i] != 0 || i == values.length - 1) {
                result.append(values[i]).append(units[i]);
            }
        }
        return result.toString();
    }

    /**
     * 按格式把字符串转成日期类型；非日期类型或空值返回 null
     */
    public static Object strToFormat(Class<?> type, String value, String pattern) {
        // The type is matched by exact class. A subclass of Date such as java.sql.Timestamp is not
        // in the list and gives null.
        if (!DATE_TYPES.contains(type) || StringUtil.isBlank(value)) {
            return null;
        }
        // LocalTime is parsed directly, because the zoned path below requires a date and would
        // throw on a time-only pattern.
        if (LocalTime.class.equals(type)) {
            return LocalTime.parse(value, DateTimeFormatter.ofPattern(pattern));
        }
        // Every remaining type is derived from this one zoned value. For example, LocalDate with
        // "2024-03-05" and "yyyy-MM-dd" becomes midnight in the default zone, then its local date,
        // 2024-03-05.
        ZonedDateTime time = strToZonedDateTime(value, pattern);
        if (Date.class.equals(type)) {
            return Date.from(time.toInstant());
        } else if (Instant.class.equals(type)) {
            return time.toInstant();
        } else if (LocalDate.class.equals(type)) {
            return time.toLocalDate();
        } else if (LocalDateTime.class.equals(type)) {
            return time.toLocalDateTime();
        }
        // Only ZonedDateTime reaches this point, and it receives the zoned value unchanged.
        return time;
    }

}
