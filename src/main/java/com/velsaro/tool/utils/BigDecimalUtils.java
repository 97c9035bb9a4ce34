/*
 * Rounds a BigDecimal, a Double or numeric text to a given scale with a chosen rounding mode. It
 * also applies a one-operator calculation written as text, converts objects to BigDecimal, and
 * splits a value into its integer and fractional parts, with a default for null input. The Double
 * and String overloads normalize their input and then delegate to the BigDecimal version. The
 * two-argument forms fix the mode to half-up.
 */
package com.velsaro.tool.utils;

import com.velsaro.tool.bean.enumeration.RoundTypeEnum;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BigDecimalUtils {
    /**
     * 四舍五入解决方案
     *
     * @param num
     */
    public static BigDecimal bigDecimalRound(BigDecimal num, int round, RoundTypeEnum roundType) {
        // ROUND_UP rounds away from zero and ROUND_DOWN toward zero; any other type, null
        // included, falls back to half-up. At scale 2, 2.341 gives 2.35, 2.34 and 2.34
        // respectively.
        if (RoundTypeEnum.ROUND_UP.equals(roundType)) {
            return num.setScale(round, RoundingMode.UP);
        } else if (RoundTypeEnum.ROUND_DOWN.equals(roundType)) {
            return num.setScale(round, RoundingMode.DOWN);
        }
        return num.setScale(round, RoundingMode.HALF_UP);
    }

    /**
     * 四舍五入解决方案
     *
     * @param num   数值
     * @param round 保留小数位数；
     */
    public static BigDecimal bigDecimalRound(BigDecimal num, int round) {
        return bigDecimalRound(num, round, RoundTypeEnum.ROUND_HALF_UP);
    }

    /**
     * 四舍五入解决方案
     *
     * @param num
     */
    public static BigDecimal bigDecimalRound(Double num, int round, RoundTypeEnum roundType) {
        if (null == num) {
            return BigDecimal.ZERO;
        }
        // BigDecimal.valueOf goes through the double's shortest decimal text, so 0.1 stays 0.1
        // rather than its full binary expansion.
        return bigDecimalRound(BigDecimal.valueOf(num), round, roundType);
    }

    /**
     * 四舍五入解决方案
     *
     * @param num   数值
     * @param round 保留小数位数；
     */
    public static BigDecimal bigDecimalRound(Double num, int round) {
        return bigDecimalRound(num, round, RoundTypeEnum.ROUND_HALF_UP);
    }

    /**
     * 四舍五入解决方案
     *
     * @param num
     */
    public static BigDecimal bigDecimalRound(String num, int round, RoundTypeEnum roundType) {
        // Text that StringUtil.isNaN does not accept returns ZERO instead of reaching the
        // BigDecimal constructor.
        if (!StringUtil.isNaN(num)) {
            return BigDecimal.ZERO;
        }
        return bigDecimalRound(new BigDecimal(num), round, roundType);
    }

    /**
     * 四舍五入解决方案
     *
     * @param num   数值
     * @param round 保留小数位数；
     */
    public static BigDecimal bigDecimalRound(String num, int round) {
        return bigDecimalRound(num, round, RoundTypeEnum.ROUND_HALF_UP);
    }


    /**
     * 计算有限小数计算
     *
     * @param count +1.1 -1.1 *1.1 /1.1  计算条件
     * @param value 被计算值
     */
    public static Object count(String count, Object value) {
        if (StringUtil.isNaN(value)) {
            BigDecimal bigDecimal = new BigDecimal(value.toString());
            // The first character picks the operator and the rest is the operand: "*1.1" on 10
            // gives 11.00 and "/3" on 10 gives 3.33, all at scale 2. An unknown leading character
            // returns the value unchanged, but the operand text is still parsed first.
            BigDecimal countNumber = new BigDecimal(count.substring(1));
            if (count.startsWith("+")) {
                return bigDecimal.add(countNumber).setScale(2, RoundingMode.HALF_UP);
            } else if (count.startsWith("-")) {
                return bigDecimal.subtract(countNumber).setScale(2, RoundingMode.HALF_UP);
            } else if (count.startsWith("*")) {
                return bigDecimal.multiply(countNumber).setScale(2, RoundingMode.HALF_UP);
            } else if (count.startsWith("/")) {
                return bigDecimal.divide(countNumber, 2, RoundingMode.HALF_UP);
            }
        }
        return value;
    }

    /**
     * 获取BigDecimal
     *
     * @param obj
     */
    public static BigDecimal valueOf(Object obj) {
        return valueOf(obj, BigDecimal.ZERO);
    }

    /**
     * 获取BigDecimal
     *
     * @param obj
     * @param nullOf 如果为空，默认值
     */
    public static BigDecimal valueOf(Object obj, BigDecimal nullOf) {
        if (ObjectUtils.isNull(obj)) {
            return nullOf;
        }
        // The value is parsed from its toString text, so any non-null object whose text is not a
        // decimal number throws NumberFormatException.
        return new BigDecimal(obj.toString());
    }

    /**
     * 取余
     *
     * @param decimal
     */
    public static BigDecimal remainder(BigDecimal decimal) {
        return remainder(decimal, BigDecimal.ZERO);
    }

    /**
     * 取余
     *
     * @param decimal
     */
    public static BigDecimal remainder(BigDecimal decimal, BigDecimal nullOf) {
        if (ObjectUtils.isNull(decimal)) {
            return nullOf;
        }
        // Remainder by one keeps the sign of the input: 3.75 gives 0.75 and -3.75 gives -0.75.
        return decimal.remainder(BigDecimal.ONE);
    }

    /**
     * 取整
     *
     * @param decimal
     */
    public static BigDecimal toInteger(BigDecimal decimal) {
        return toInteger(decimal, BigDecimal.ZERO);
    }

    /**
     * 取整
     *
     * @param decimal
     */
    public static BigDecimal toInteger(BigDecimal decimal, BigDecimal nullOf) {
        if (ObjectUtils.isNotNull(decimal)) {
            // Truncates toward zero, so 3.75 gives 3 and -3.75 gives -3; adding the remainder
            // result gives back the original value.
            return decimal.setScale(0, RoundingMode.DOWN);
        }
        return nullOf;
    }

}
