/*
 * Maps each time unit to the java.util.Calendar field constant returned by getStatus and a Chinese
 * label returned by getMsg, so status can be passed straight to Calendar methods such as add or
 * set. DAY uses Calendar.DATE, the day of month, and HOUR uses Calendar.HOUR, the 0 to 11 field
 * within AM or PM rather than HOUR_OF_DAY.
 */
package com.velsaro.tool.bean.enumeration;

import java.util.Calendar;

import lombok.Getter;

/**
 * 日历常量
 *
 */
@Getter
public enum CalendarEnum {
    /**
     * 年
     */
    YEAR(Calendar.YEAR, "年"),
    /**
     * 月
     */
    MONTH(Calendar.MONTH, "月"),
    /**
     * 日
     */
    DAY(Calendar.DATE, "天"),
    /**
     * 时
     */
    HOUR(Calendar.HOUR, "时"),
    /**
     * 分
     */
    MINUTE(Calendar.MINUTE, "分"),
    /**
     * 秒
     */
    SECOND(Calendar.SECOND, "秒"),
    /**
     * 毫秒
     */
    MILLISECOND(Calendar.MILLISECOND, "毫秒"),
    /**
     * 周
     */
    WEEK(Calendar.WEEK_OF_MONTH, "周");


    /**
     * 枚举值
     */
    private final int status;
    /**
     * 标识
     */
    private final String msg;

    CalendarEnum(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }
}
