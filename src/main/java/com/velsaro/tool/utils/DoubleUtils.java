package com.velsaro.tool.utils;

import com.velsaro.tool.bean.enumeration.RoundTypeEnum;

import java.math.BigDecimal;

/**
 * 描述: 〈Double 工具类〉
 */
public class DoubleUtils {

	/**
	 * <p>根据传入的Double数据判断此条数据是否为整数</p>
	 * 
	 * @param param 待判断整数
	 * @return {@link Boolean} 是否为整数
	 * @see <p>如果是一个整数，则返回true</p>
	 * @see <p>如果不是一个整数，则返回false</p>
	 */
	public static boolean isInteger(Double param) {
		// Unboxing a null param throws NullPointerException.
		double m = param;
		double n = Math.floor(param);
		double eps = 1E-10;
		// Only values at or just above a whole number pass. For example, 3.00000000001 leaves
		// 1E-11 and counts as an integer, while 2.99999999999 floors to 2, leaves almost 1 and
		// fails. NaN and infinities give NaN here and return false.
		return m - n < eps;
	}

	/**
	 * <p>四舍五入判断Double值</p>
	 * 
	 * @param num 判断的double值
	 * @param round 保留小数点位数
	 * @param roundType {@linkplain RoundTypeEnum }
	 * @return {@link Double }
	 */
	public static double doubleRound(Double num, int round, RoundTypeEnum roundType) {
		return BigDecimalUtils.bigDecimalRound(num, round, roundType).doubleValue();
	}

	/**
	 * <p>四舍五入判断Double值</p>
	 * 
	 * @param num 判断的double值
	 * @param round 保留小数点位数
	 * @return {@link Double }
	 */
	public static double doubleRound(Double num, int round) {

		// Overloads without roundType always use ROUND_HALF_UP.
		return doubleRound(num, round, RoundTypeEnum.ROUND_HALF_UP);
	}

	/**
	 * <p>四舍五入判断Double值</p>
	 * 
	 * @param num 判断的double值
	 * @param round 保留小数点位数
	 * @param roundType {@linkplain RoundTypeEnum }
	 * @return {@link Double }
	 */
	public static double doubleRound(String num, int round, RoundTypeEnum roundType) {
		return BigDecimalUtils.bigDecimalRound(num, round, roundType).doubleValue();
	}

	/**
	 * <p>四舍五入判断Double值</p>
	 * 
	 * @param num 判断的double值
	 * @param round 保留小数点位数
	 * @return {@link Double }
	 */
	public static double doubleRound(String num, int round) {

		return doubleRound(num, round, RoundTypeEnum.ROUND_HALF_UP);
	}

	/**
	 * <p>四舍五入判断Double值</p>
	 * 
	 * @param num 判断的double值
	 * @param round 保留小数点位数
	 * @param roundType {@linkplain RoundTypeEnum }
	 * @return {@link Double }
	 */
	public static double doubleRound(BigDecimal num, int round, RoundTypeEnum roundType) {
		return BigDecimalUtils.bigDecimalRound(num, round, roundType).doubleValue();
	}

	/**
	 * <p>四舍五入判断Double值</p>
	 * 
	 * @param num 判断的double值
	 * @param round 保留小数点位数
	 * @return {@link Double }
	 */
	public static double doubleRound(BigDecimal num, int round) {

		return doubleRound(num, round, RoundTypeEnum.ROUND_HALF_UP);
	}

	/**
	 * <p>
	 * 转换为MB
	 * </p>
	 * 
	 * @param size
	 * @return double
	 */
	public static double getDouble(double size) {
		// Divides once by 1024, so 2048 gives 2.0.
		return size / IntegerUtils.CONVERSION_SIZE;
	}

	/**
	 * <p>
	 * 求num的pow次方
	 * </p>
	 * 
	 * @param num
	 * @param pow
	 * @return double
	 */
	public static double pow(double num, double pow) {
		return Math.pow(num, pow);
	}

	// 判断数值的小数部分是否为零
	public static boolean isFloatZero(double number) {
		// A negative whole number gives -0.0, which equals 0, so -3.0 returns true. NaN and
		// infinities give NaN and return false.
		if ((number % 1) == 0) {
			return true;
		}
		return false;
	}

	public static boolean isContainDecimal(Object number) {
		if (number == null)
			return false;
		// The test is on the toString text. Any Double prints with a dot, so 3.0 returns true, and
		// 1.0E10 does too.
		return number.toString().contains(".");
	}
}
