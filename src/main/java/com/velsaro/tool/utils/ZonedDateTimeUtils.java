/*
 * Builds ZonedDateTime values for named zones, either the current moment or an existing date-time
 * placed in a zone. The string overloads parse the zone with ZoneId.of, which throws on an unknown
 * id.
 */
package com.velsaro.tool.utils;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;

public class ZonedDateTimeUtils {

    /**
     * 获取当前UTC时间
     */
    public static ZonedDateTime now() {
        return now("UTC");
    }

    /**
     * 获取当前GMT+8时间
     */
    public static ZonedDateTime nowGMT() {
        return now("GMT+8");
    }

    /**
     * 获取当前其他时间
     *
     * @param zone "UTC", "GMT+8"
     */
    public static ZonedDateTime now(String zone) {
        return ZonedDateTime.now(ZoneId.of(zone));
    }

    /**
     * 设置时间zone
     *
     * @param time 时间
     * @param zone "UTC", "GMT+8"
     */
    public static ZonedDateTime setZone(ZonedDateTime time, String zone) {
        return setZone(time, ZoneId.of(zone));
    }

    /**
     * Keeps the wall-clock fields and swaps only the zone, so the instant moves: 10:00 UTC becomes
     * 10:00 GMT+8, which is 02:00 UTC.
     */
    public static ZonedDateTime setZone(ZonedDateTime time, ZoneId zoneId) {
        return ZonedDateTime.of(time.toLocalDateTime(), zoneId);
    }

    public static ZonedDateTime setZone(LocalDateTime time, ZoneId zoneId) {
        return ZonedDateTime.of(time, zoneId);
    }

    public static ZonedDateTime setZone(LocalDateTime time, String zone) {
        return ZonedDateTime.of(time, ZoneId.of(zone));
    }

    /**
     * The local date-time is read as UTC wall-clock time, with no conversion.
     */
    public static ZonedDateTime setZone(LocalDateTime time) {
        return setZone(time, "UTC");
    }

    public static ZonedDateTime setZoneGMT(LocalDateTime time) {
        return setZone(time, "GMT+8");
    }

}
