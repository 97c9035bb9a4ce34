/*
 * Builds random IDs from a fresh random UUID on each call: 16 or 32 uppercase hex characters, or a
 * non-negative long.
 */
package com.velsaro.tool.utils;

import java.util.UUID;

/**
 * ID工具
 *
 **/
public class IDUtil {


    /**
     * 16位
     */
    public static String getID16() {
        // The UUID string has hyphens at indexes 8, 13, 18 and 23, so these picks skip the first
        // group and every hyphen, keeping groups two to four whole plus the first four characters
        // of the last group.
        StringBuilder idBuffer = new StringBuilder();
        String uuid = UUID.randomUUID().toString();//5d26b298 3845 4549 9d4a 59ba378f2dd5
        char[] charArr = uuid.toCharArray();
        idBuffer.append(charArr[9]);
        idBuffer.append(charArr[10]);
        idBuffer.append(charArr[11]);
        idBuffer.append(charArr[12]);
        idBuffer.append(charArr[14]);
        idBuffer.append(charArr[15]);
        idBuffer.append(charArr[16]);
        idBuffer.append(charArr[17]);
        idBuffer.append(charArr[19]);
        idBuffer.append(charArr[20]);
        idBuffer.append(charArr[21]);
        idBuffer.append(charArr[22]);
        idBuffer.append(charArr[24]);
        idBuffer.append(charArr[25]);
        idBuffer.append(charArr[26]);
        idBuffer.append(charArr[27]);
        return idBuffer.toString().toUpperCase();
    }


    /**
     * 32位
     */
    public static String getID32() {
        String uuid = UUID.randomUUID().toString();//5d26b298 3845 4549 9d4a 59ba378f2dd5
        // Removing the four hyphens leaves exactly 32 hex digits.
        return uuid.replace("-", "").toUpperCase();
    }


    /**
     * @deprecated 64位
     */
    @Deprecated
    public static Long getIDNum() {
        UUID uuid = UUID.randomUUID();
        // The high half without its sign bit; the UUID's version bits keep it above 0.
        return uuid.getMostSignificantBits() & Long.MAX_VALUE;
    }
}
