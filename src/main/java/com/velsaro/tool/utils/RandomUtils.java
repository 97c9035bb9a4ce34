/*
 * Draws random values from ThreadLocalRandom, so each thread uses its own generator without
 * contention.
 */
package com.velsaro.tool.utils;

import java.util.concurrent.ThreadLocalRandom;

/**
 * 随机数工具
 */
public class RandomUtils {

    /**
     * 生成 [min, max) 内的随机整数
     */
    public static int generateNum(int max, int min) {
        // Note the argument order: max comes first, then min. The result lies in [min, max), and
        // ThreadLocalRandom throws IllegalArgumentException when min is not below max.
        return ThreadLocalRandom.current().nextInt(min, max);
    }

    /**
     * 生成指定位数的随机数字串
     */
    public static String randomByLength(int length) {
        StringBuilder result = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each digit is drawn independently from 0 to 9, so the string may start with 0. A
            // length of 0 gives "".
            result.append(ThreadLocalRandom.current().nextInt(10));
        }
        return result.toString();
    }

}
