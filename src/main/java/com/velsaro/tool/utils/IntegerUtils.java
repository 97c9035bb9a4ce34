/*
 * Integer helpers for rounding-up division, parsing objects and scaling sizes by 1024.
 */
package com.velsaro.tool.utils;

public class IntegerUtils {

    public static final int CONVERSION_SIZE = 1024;

    public static int divisionUpWhole(int divisor, int dividend) {
        // Adds one when a remainder is left: 10 and 4 give 2, then 3; a dividend of 0 throws
        // ArithmeticException.
        return divisor % dividend != 0 ? divisor / dividend + 1 : divisor / dividend;
    }

    public static int divisionUpWhole2(int divisor, int dividend) {
        // For positive operands it matches the method above: (10 + 4 - 1) / 4 = 3.
        return (divisor + dividend - 1) / dividend;
    }

    public static long divisionUpWhole(long divisor, long dividend) {
        return divisor % dividend != 0 ? divisor / dividend + 1 : divisor / dividend;
    }

    public static Integer valueOf(Object obj) {
        // A null argument becomes "null" and throws NumberFormatException.
        return Integer.valueOf(String.valueOf(obj));
    }

    //转换为KB
    public static long getByte(long size) {
        // Truncates, so 2047 gives 1.
        return size / CONVERSION_SIZE;
    }

    public static double getDouble(long size) {
        return size / (CONVERSION_SIZE * 1.0);
    }
}
