/*
 * Reads one entry from a parameter map and returns it as an Integer, Double, String, Date or List.
 * Failures are reported as a CustomException whose message joins the caller's desc with a reason.
 * Each method first rejects a null map or key, then converts the value inside a try block, and
 * only afterwards reports a missing value, so callers need to handle only that one exception type.
 */
package com.velsaro.tool.utils;

import com.velsaro.tool.exception.CustomException;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 数据处理校验工具类
 */
public class CheckUtil {
	
	/**
	 * 校验整型
	 * @param params  要校验的对象
	 * @param key     校验的key
	 * @param desc    校验的中文描述
	 * @param flag 	  标识,true 表示开关状态,必须是0或1 ,false 表示0-1000000000之间的数字
	 * @return
	 */
	public static  Integer checkInteger(Map<String, Object> params,String key, String desc, boolean flag) {
		if(params == null || key == null) {
			throw new CustomException("参数错误");
		}
		// value and msg are declared outside the try so that the catch block can see whether a
		// range message was already chosen, and so that the later null check can tell a missing
		// entry from a bad one.
		Object value = null;
		String msg = "";
		try {
			value = params.get(key);
			// A missing entry leaves v at 0, which passes both range checks, so control reaches
			// the null check below and the caller gets 没填 rather than a range error.
			Integer v = 0;
			if(value != null) {
				v = Integer.parseInt(value.toString());
			}
			if(flag) {
				if(v != 0 && v != 1) {
					msg = desc+"格式不正确,只能是0或1";
					// The catch below catches this exception, and msg is set first so that the
					// specific message is rethrown instead of the generic 格式错误.
					throw new CustomException(desc+"格式不正确,只能是0或1");
				}
			} else {
				if(v<0 || v>1000000000) {
					msg = desc+"格式不正确，必须在0-1000000000之间!";
					throw new CustomException(desc+"格式不正确，必须在0-1000000000之间!");
				}
			}
		} catch(Exception e) {
			// An empty msg means parseInt failed, for example on "12a" or "3.5", so the generic
			// format message is used.
			if(StringUtil.isEmpty(msg)) {
				throw new CustomException(desc+"格式错误");
			}
			throw new CustomException(msg);
		}
		if(value == null) {
			throw new CustomException(desc+"没填");
		}
		return Integer.parseInt(value.toString());
	}
	
	/**
	 * 校验数字
	 * @param params
	 * @param key
	 * @return
	 * @throws Exception
	 */
	public static  Double checkDouble(Map<String, Object> params, String key, String desc) throws Exception {
		if(params == null || key == null) {
			throw new CustomException("参数错误");
		}
		Object value = null;
		String msg = "";
		try {
			value = params.get(key);
			// Same flow as checkInteger without the 0/1 mode: "-0.5" sets msg and ends in the
			// range message, "abc" ends in 格式错误, and a missing key passes with 0 and ends in 没填.
			Double v = 0D;
			if(value != null) {
				v = Double.parseDouble(value.toString());
			}
			if(v<0 || v>1000000000) {
				msg = desc+"格式不正确，必须在0-1000000000之间!";
				throw new CustomException(desc+"格式不正确，必须在0-1000000000之间!");
			}
		} catch(Exception e) {
			if(StringUtil.isEmpty(msg)) {
				throw new CustomException(desc+"格式错误");
			}
			throw new CustomException(msg);
		}
		if(value == null) {
			throw new CustomException(desc+"没填");
		}
		return Double.parseDouble(value.toString());
	}
	
	/**
	 * 校验字符串
	 * @param params
	 * @param key
	 * @param desc
	 * @return
	 * @throws Exception
	 */
	public static  String checkString(Map<String, Object> params, String key, String desc) throws Exception {
		if(params == null || key == null) {
			throw new CustomException("参数错误");
		}
		Object value = null;
		try {
			value = params.get(key);
			if(value != null) {
				// Any non-null object is accepted through toString, so numbers and other types
				// become strings rather than format errors.
				value = value.toString();
			}
		} catch(Exception e) {
			throw new CustomException(desc+"格式错误");
		}
		if(value == null) {
			throw new CustomException(desc+"没填");
		}
		return value.toString();
	}
	
	/**
	 * 校验时间
	 * @param params
	 * @param key
	 * @param desc
	 * @return
	 * @throws Exception
	 */
	public static  Date checkDate(Map<String, Object> params, String key, String desc) throws Exception {
		if(params == null || key == null) {
			throw new CustomException("参数错误");
		}
		Object value = null;
		try {
			value = params.get(key);
			if(value != null) {
				// Any exception thrown while parsing with the pattern yyyy-MM-dd becomes 格式错误.
				value = DateUtils.strToDate(value.toString(), "yyyy-MM-dd");
			}
		} catch(Exception e) {
			throw new CustomException(desc+"格式错误");
		}
		if(value == null) {
			throw new CustomException(desc+"没填");
		}
		return (Date) value;
	}
	
	/**
	 * 校验数组
	 * @param params  要校验的对象
	 * @param key     校验的key
	 * @param desc    校验的中文描述
	 * @return
	 * @throws Exception
	 */
	public static  Object checkArray(Map<String, Object> params,String key, String desc) throws Exception {
		if(params == null || key == null) {
			throw new CustomException("参数错误");
		}
		List value = null;
		try {
			// A value that is not a List fails the cast with ClassCastException and is reported as
			// 格式错误.
			value = (List)params.get(key);
		} catch(Exception e) {
			throw new CustomException(desc+"格式错误");
		}
		// An empty list is treated the same as an absent one.
		if(value == null || value.size() == 0) {
			throw new CustomException(desc+"没填");
		}
		return value;
	}
}
