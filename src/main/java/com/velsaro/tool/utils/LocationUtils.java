/*
 * Computes the great-circle distance in meters between two longitude/latitude points with the
 * haversine formula, and builds on it a radius test and a list filter. String coordinates that are
 * blank or not numeric give Integer.MAX_VALUE as the distance, so such points compare as far away.
 * The list filter reads each element's coordinates by reflection, looking up the Field objects
 * once from the first element's class.
 */
package com.velsaro.tool.utils;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.List;

/**
 * 经纬度算法.
 */
public class LocationUtils {

    /**
     * Blank or unparsable input yields 2147483647 meters, larger than any smaller radius, so
     * isCoordinateRange then reports the point as outside.
     */
    public static BigDecimal countBeelineDistance(String lngStart, String latStart, String lngEnd, String latEnd) {
        try {
            if (StringUtil.isBlank(lngStart) || StringUtil.isBlank(latStart) || StringUtil.isBlank(lngEnd) || StringUtil.isBlank(latEnd)) {
                return BigDecimal.valueOf(Integer.MAX_VALUE);
            }
            return countBeelineDistance(Double.parseDouble(lngStart), Double.parseDouble(latStart), Double.parseDouble(lngEnd), Double.parseDouble(latEnd));
        } catch (NumberFormatException e) {
            return BigDecimal.valueOf(Integer.MAX_VALUE);
        }
    }
    
    /**
     * 获取两点直线距离.
     *
     * @param lngStart 起始点经度.
     * @param latStart 起始点纬度.
     * @param lngEnd   终点经度.
     * @param latEnd   终点纬度.
     * @return 两点之间直线距离(米).
     */
    public static BigDecimal countBeelineDistance(double lngStart, double latStart, double lngEnd, double latEnd) {
        // Degrees become radians with the constant 3.1415926 rather than Math.PI, so results
        // differ very slightly from Math.toRadians.
        double radLatStart = latStart * 3.1415926 / 180.0;
        double radLatEnd = latEnd * 3.1415926 / 180.0;
        double radLngStart = lngStart * 3.1415926 / 180.0;
        double radLngEnd = lngEnd * 3.1415926 / 180.0;
        // Haversine central angle in radians: 2·asin(sqrt(sin²(Δlat/2) + cos lat1·cos
        // lat2·sin²(Δlng/2))); one degree of latitude along a meridian gives about 0.0174533 rad,
        // which times 6370.996 km and 1000 is about 111195 meters.
        double distance = 2.0 * Math.asin(Math.sqrt(Math.pow(Math.sin((radLatStart - radLatEnd) / 2.0), 2.0) + Math.cos(radLatStart) * Math.cos(radLatEnd) * Math.pow((Math.sin((radLngStart - radLngEnd) / 2)), 2)));
        //地球平均半径(千米)
        final double earthR = 6370.996;
        return BigDecimal.valueOf(distance * earthR * 1000.0);
    }

    /**
     * 获取目标是否在中心点的范围内.
     *
     * @param lngTarget 目标经度.
     * @param latTarget 目标纬度.
     * @param lngCenter 中心经度.
     * @param latCenter 中心纬度.
     * @param radius    中心半径.
     * @return true/false.
     */
    public static boolean isCoordinateRange(String lngTarget, String latTarget, String lngCenter, String latCenter, BigDecimal radius) {
        if (StringUtil.isNotBlank(lngTarget) && StringUtil.isNotBlank(latTarget) && StringUtil.isNotBlank(lngCenter) && StringUtil.isNotBlank(latCenter)
                && ObjectUtils.isNotEmpty(radius)) {
            BigDecimal distance = countBeelineDistance(lngTarget, latTarget, lngCenter, latCenter);
            // The comparison is inclusive, so a point exactly at the radius counts as inside; the
            // radius is in meters like the distance.
            return NumeralUtils.lessThanEquals(distance, radius);
        }
        return false;
    }

    /**
     * 使用反射 将集合中经纬度在中心半径外的元素删除.
     *
     * @param data         要删除的数据.
     * @param lngFieldName 集合中经度字段名.
     * @param latFieldName 集合中纬度字段名.
     * @param lngCenter    中心点经度.
     * @param latCenter    中心点纬度.
     * @param radius       半径.
     */
    public static void remoteRangeOutside(List<?> data, String lngFieldName, String latFieldName, String lngCenter, String latCenter, BigDecimal radius) {
        if (ArrayUtils.isNotEmpty(data) && StringUtil.isNotBlank(lngFieldName) && StringUtil.isNotBlank(latFieldName) && StringUtil.isNotBlank(lngCenter)
                && StringUtil.isNotBlank(latCenter) && ObjectUtils.isNotEmpty(radius)) {
            // Fields are resolved once from the first element's class, so every element must be
            // one that these Field objects can be read from.
            Class<?> aClass = data.get(0).getClass();
            Field lngField = BeanUtils.getField(aClass, lngFieldName);
            Field latField = BeanUtils.getField(aClass, latFieldName);
            // removeIf drops each element for which the predicate is true, so the list must
            // support removal.
            data.removeIf(o -> isDataCoordinateRange(o, lngField, latField, lngCenter, latCenter, radius));
        }
    }

    private static boolean isDataCoordinateRange(Object o, Field lngField, Field latField, String lngCenter, String latCenter, BigDecimal radius) {
        Object lng = BeanUtils.getFieldValue(o, lngField);
        Object lat = BeanUtils.getFieldValue(o, latField);
        // An element is removed when either coordinate is empty or the point lies beyond the
        // radius; toString lets numeric and string coordinate fields both be parsed.
        return !ObjectUtils.isNotEmpty(lng) || !ObjectUtils.isNotEmpty(lat) || !isCoordinateRange(lng.toString(), lat.toString(), lngCenter, latCenter, radius);
    }
}
