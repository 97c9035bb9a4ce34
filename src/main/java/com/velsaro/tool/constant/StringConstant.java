/*
 * Holds pinyin lookup tables for GB2312 text. These are first-letter section bounds, the letters
 * for those sections, a pinyin map, and a few two-character words whose spelling is fixed. The
 * bounds array has one entry more than the letters array, 24 against 23. spellMap is filled once
 * by the static initializer from a classpath resource, so it is ready as soon as the class
 * initializes. The three special-word arrays line up by index: "重庆" pairs with "chongqing" and
 * "cq".
 */
package com.velsaro.tool.constant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 字符串常量：GB2312 拼音表
 */
public class StringConstant {

    /**
     * 一级汉字中每个首字母开始的区位码，最后一个为“座”之后
     */
    public static final int[] LI_SECPOS_VALUE = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};

    /**
     * 与 LI_SECPOS_VALUE 对应的首字母
     */
    public static final String[] LC_FIRST_LETTER = {"a", "b", "c", "d", "e", "f", "g", "h", "j", "k", "l", "m", "n",
            "o", "p", "q", "r", "s", "t", "w", "x", "y", "z"};

    /**
     * 拼音到该读音第一个一级汉字编码（高字节*256+低字节-65536），按编码升序
     */
    public static final Map<String, Integer> spellMap = new LinkedHashMap<>();

    /**
     * 按单字查表会拼错的词，与 SPECIAL_FULL_PINYIN、SPECIAL_LETTER 按下标对应
     */
    public static final String[] SPECIAL = {"重庆", "蚌埠"};

    public static final String[] SPECIAL_FULL_PINYIN = {"chongqing", "bengbu"};

    public static final String[] SPECIAL_LETTER = {"cq", "bb"};

    static {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                StringConstant.class.getResourceAsStream("/pinyin/gb2312-pinyin-spell.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Only lines that split into exactly two parts on a single space are kept. Two
                // spaces in a row produce an empty third part, so that line is skipped. A
                // non-numeric second part throws NumberFormatException while the class is
                // initializing.
                String[] spell = line.trim().split(" ");
                if (spell.length == 2) {
                    // A repeated pinyin overwrites the earlier value but keeps its first position
                    // in the LinkedHashMap.
                    spellMap.put(spell[0], Integer.valueOf(spell[1]));
                }
            }
        } catch (IOException e) {
            // A static initializer cannot throw a checked exception, so the failure is wrapped;
            // the class then fails to initialize.
            throw new IllegalStateException(e);
        }
    }

}
