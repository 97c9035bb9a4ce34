package com.velsaro.tool.utils;

import com.velsaro.tool.bean.enumeration.StorageUnitEnum;
import com.velsaro.tool.constant.DateConstant;
import com.velsaro.tool.constant.StringConstant;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.apache.commons.lang3.StringUtils;

/**
 * 字符串工具
 * 
 */
public class StringUtil {

        /**
         * 获取指定字符在字符串中第n次出现

         * @param nawStr    字符串
         * @param character 字符
         * @param n         第n次
         * @return 下标位置 -1无
         */
        public static int getStringIndexByCharacter(String nawStr, String character, int n) {

                // character is a regex and n is 1-based; the result is the start of the nth
                // match: "a,b,c" with "," and 2 gives 3. The matcher is built before the blank
                // check, so a null nawStr throws here.
                Matcher matcher = regexMatcher(character, nawStr);
                if (isBlank(nawStr) || countCharacterAmount(nawStr, character) < n)
                        return -1;
                try {
                        for (int i = 0; i < n; i++) {
                                matcher.find();
                        }
                        return matcher.start();
                } catch (Exception e) {
                        // An n of 0 or less leaves no match to read and reports -1 here.
                        return -1;
                }
        }

        /**
         * 获取指定字符在字符串中第n次出现
         * 

         * @param nawStr    字符串
         * @param character 字符
         * @param n         第n次
         * @return 下标位置 -1无
         */
        public static int getStringIndexByCharacter(String nawStr, char character, int n) {

                try {
                        char[] chars = nawStr.toCharArray();
                        int num = 0;
                        for (int i = 0; i < chars.length; i++) {
                                if (chars[i] == character) {
                                        // n is 1-based. An n of 0 or less never matches and falls
                                        // through to -1.
                                        if (++num == n) {
                                                return i;
                                        }
                                }
                        }
                        return -1;
                } catch (Exception e) {
                        // A null nawStr throws on toCharArray and is reported as -1.
                        return -1;
                }
        }

        public static int countCharacterAmount(String nawStr, String character) {

                if (isBlank(nawStr))
                        return 0;
                // Counts the matches of character, read as a regex, so "a,b,," with "," gives 3.
                int count = 0;
                Matcher matcher = regexMatcher(character, nawStr);
                while (matcher.find())
                        count++;
                return count;
        }

        /**
         * 拼接字符串 生成 新字符串
         * old_str===>old_str,new_str 逗号分割
         * 

         * @param oldStr    原始字符串
         * @param startStr  新字符串开头内容
         * @param newStr    新字符串
         * @param character 字符串拼接字符
         * @return 新字符串
         */
        public static String splitJointString(String oldStr, String startStr, String newStr, String character) {

                // When oldStr already starts with startStr, it is replaced outright by newStr
                // instead of being appended to. With a blank startStr the append branch always
                // runs: ("a", "", "b", ",") gives "a,b".
                if (isNotBlank(startStr) && oldStr.startsWith(startStr))
                        oldStr = newStr;
                else
                        oldStr = oldStr + character + newStr;
                return oldStr;
        }

        /**
         * 拼接字符串 生成 新字符串
         * old_str===>old_str,new_str 逗号分割
         * 

         * @param oldStr    原始字符串
         * @param startStr  新字符串开头内容
         * @param newStr    新字符串
         * @param character 字符串拼接字符
         * @return 新字符串
         */
        public static String splitJointString(String oldStr, String startStr, String newStr, char character) {

                return splitJointString(oldStr, startStr, newStr, String.valueOf(character));
        }

        /**
         * 把指定字符串处理成list
         * 

         * @param oldStr    原始的
         * @param character 分隔内容 eg \\,
         * @return
         */
        public static List<String> splitList(String oldStr, String character) {

                String[] split = oldStr.split(character);
                // Arrays.asList is fixed-size, so add and remove on the result throw
                // UnsupportedOperationException. character is a regex: "," needs no escape, but
                // "." or "|" do.
                return Arrays.asList(split);
        }

        /**
         * 把指定字符串处理成set
         * 

         * @param oldStr    原始的
         * @param character 分隔内容 eg \\,
         * @return
         */
        public static Set<String> splitSet(String oldStr, String character) {

                return ArrayUtils.listToSet(splitList(oldStr, character));
        }

        /**
         * 字符串多少个字符一组
         * 
         * 
         * @param str
         * @param chars
         * @return
         */
        public static String[] split(String str, int chars) {

                // Ceiling division: length 5 with chars 2 gives 3 groups, "ab", "cd" and "e". An
                // empty str yields an empty array, and chars of 0 throws ArithmeticException.
                int n = (str.length() + chars - 1) / chars;
                String[] ret = new String[n];
                for (int i = 0; i < n; i++) {
                        // Only the last group may be shorter, so it takes the rest of the string.
                        if (i < (n - 1)) {
                                ret[i] = str.substring(i * chars, (i + 1) * chars);
                        } else {
                                ret[i] = str.substring(i * chars);
                        }
                }
                return ret;
        }

        /**
         * 首字母大写
         * 
         * @param str
         *            需要修改的字符
         * @return
         */
        public static String captureCapital(final String str) {

                char[] cs = str.toCharArray();
                // A first char with no upper case form is kept. An empty str throws on cs[0].
                cs[0] = Character.toUpperCase(cs[0]);
                return String.valueOf(cs);
        }

        /**
         * 首字母小写
         * 
         * @param str
         *            需要修改的字符
         * @return
         */
        public static String captureLowercase(final String str) {

                char[] cs = str.toCharArray();
                // A first char with no lower case form is kept. An empty str throws on cs[0].
                cs[0] = Character.toLowerCase(cs[0]);
                return String.valueOf(cs);
        }

        public static String toUpperCaseFirstOne(String str) {

                // Uses Character case rules, so non-ASCII letters are handled too. An empty str
                // throws from charAt(0).
                if (Character.isUpperCase(str.charAt(0))) {
                        return str;
                } else {
                        return Character.toUpperCase(str.charAt(0)) + str.substring(1);
                }
        }

        public static String toLowerCaseFirstOne(String str) {

                // Uses Character case rules, so non-ASCII letters are handled too. An empty str
                // throws from charAt(0).
                if (Character.isLowerCase(str.charAt(0))) {
                        return str;
                } else {
                        return Character.toLowerCase(str.charAt(0)) + str.substring(1);
                }
        }

        /**
         * 是否有中文
         * 
         * @param str
         *            原始字符串
         * @return
         */
        public static boolean isContainChinese(String str) {

                // Matches one char in U+4E00..U+9FA5. The pattern is compiled on every call.
                Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
                Matcher matcher = pattern.matcher(str);
                return matcher.find();
        }

        /**
         * 转换转换驼峰
         * 
         * @param rawStr
         *            eg:name_id
         * @param character
         *            eg:_
         * @return nameId
         */
        public static String convertHump(final String rawStr, final String character) {

                // The whole input is lowercased first, so "NAME_ID" becomes "nameId". character is
                // a regex.
                StringBuilder s = new StringBuilder(rawStr.toLowerCase());
                if (!s.toString().contains(character))
                        return s.toString();
                String[] split = s.toString().split(character);
                s = new StringBuilder(split[0]);
                // A leading separator leaves split[0] empty, so "_id" gives "Id". An empty later
                // segment, as from a doubled separator, adds nothing: "name__id" gives "nameId".
                for (int j = 1; j < split.length; j++) {
                        if (!split[j].isEmpty())
                                s.append(captureCapital(split[j]));
                }
                return s.toString();
        }

        /**
         * 判断是否为数字!!
         * 
         * @param nawStr
         *            字符串
         * @return true数字|false有汉字-小数点
         */
        @Deprecated
        public static boolean isNaNv3(String nawStr) {

                try {
                        // No dot picks BigInteger, so "1e5" is rejected while "1.5e3" passes
                        // through BigDecimal. A null input throws inside the try and returns
                        // false.
                        if (!nawStr.contains("."))
                                new BigInteger(nawStr);
                        else
                                new BigDecimal(nawStr);
                        return true;
                } catch (Exception e) {
                        return false;
                }
        }

        /**
         * 判断是否为数字!!
         * 
         * @param nawStr
         *            字符串
         * @return true数字|false有汉字-小数点
         */
        public static boolean isNaN(Object nawStr) {

                if (ObjectUtils.isEmpty(nawStr))
                        return false;
                else
                        return isNaN(nawStr + "");
        }

        /**
         * 判断是否为数字!!
         * 
         * @param nawStr
         *            字符串
         * @return true数字|false有汉字-小数点
         */
        public static boolean isNaN(String nawStr) {

                // Despite the name, true means the text reads as a number.
                if (isBlank(nawStr))
                        return false;
                char[] chars = nawStr.toCharArray();
                int dot = 0;
                for (int i = 0; i < chars.length; i++) {
                        char aChar = chars[i];
                        // A leading '-' is skipped only when more chars follow, so "-" alone is
                        // rejected.
                        if (i == 0 && '-' == aChar && chars.length != 1)
                                continue;
                        if ('.' == aChar)
                                dot++;
                        // Character.isDigit also accepts non-ASCII digits. A second dot fails the
                        // check: "-1.5" passes and "1.2.3" does not.
                        if (!((Character.isDigit(aChar)) || ('.' == aChar)) || dot > 1)
                                return false;
                }
                // Every char left beside the sign and the dot is a digit, and one is needed:
                // "." and "-." are not numbers.
                return chars.length > dot + (chars[0] == '-' ? 1 : 0);
        }

        /**
         * 判断是否为数字!!
         * 
         * @param nawStr
         *            字符串
         * @return true有汉字-小数点|false数字
         */
        public static boolean isNotNaN(Object nawStr) {

                return !isNaN(nawStr);
        }

        /**
         * 判断是否为数字!!
         * 
         * @param nawStr
         *            字符串
         * @return true有汉字-小数点|false数字
         */
        public static boolean isNotNaN(String nawStr) {

                return !isNaN(nawStr);
        }

        /**
         * 判断是否为数字!!
         * 
         * @param nawStr
         *            字符串
         * @return true数字|false非数字
         */
        @Deprecated
        public static boolean isNaNv2(String nawStr) {

                return regex("[0-9]+", nawStr);
        }

        public static boolean regex(String regular, String nawStr) {

                Matcher matcher = regexMatcher(regular, nawStr);
                // matches() needs the whole input to match, not just a part. The pattern is
                // recompiled on every call.
                return matcher.matches();
        }

        public static Matcher regexMatcher(String regular, String nawStr) {

                Pattern pattern = Pattern.compile(regular);
                return pattern.matcher(nawStr);
        }

        /**
         * 替换字符
         * 
         * @param rawStr
         *            原字符串
         * @param character
         *            被替换字符
         * @return 如果是null,返回""
         */
        public static String replaceAll(String rawStr, char character) {

                if (ObjectUtils.isNull(rawStr)) {
                        return "";
                }
                return StringUtils.repeat(character, rawStr.length());
        }

        public static String replaceCharacters(String rawStr, int startIndex, int endIndex, char character) {

                String oldStr = rawStr.substring(startIndex, endIndex);
                return rawStr.substring(0, startIndex) + replaceAll(oldStr, character)
                                + rawStr.substring(endIndex, rawStr.length());
        }

        public static String replaceCharacters(String rawStr, int index, char character) {

                return replaceCharacters(rawStr, index, index + 1, character);
        }

        public static String replaceCharacters(String rawStr, int startIndex, int endIndex, String character) {

                // Replaces [startIndex, endIndex) with character: ("abcdef", 1, 3, "X") gives
                // "aXdef". Indexes out of range throw.
                return rawStr.substring(0, startIndex) + character
                                + rawStr.substring(endIndex, rawStr.length());
        }

        public static String replaceCharacters(String rawStr, int index, String character) {

                // Replaces only the char at index.
                return replaceCharacters(rawStr, index, index + 1, character);
        }

        public static String format(String pattern, Object... arguments) {

                for (int i = 0; i < arguments.length; i++) {
                        // Placeholders are replaced in index order on the text built so far. An
                        // argument that itself contains "{n}" for a higher n is substituted later:
                        // format("{0}", "{1}", "x") yields "x". Every occurrence of a placeholder
                        // is replaced, and empty arguments become "" through nullOf.
                        pattern = pattern.replace("{" + i + "}", nullOf(arguments[i]));
                }
                return pattern;
        }

        public static String getFirstLetter(String str) {

                String result = getAllFirstLetter(str);
                // Blank input is returned as given, so null stays null.
                return isNotBlank(result) ? result.substring(0, 1) : result;
        }

        public static String getAllFirstLetter(String str) {

                if (isBlank(str))
                        return str;
                // Special substrings are rewritten before the per-char lookup, so their
                // replacements go through that lookup too.
                str = specialTreatment(str, false);
                StringBuilder result = new StringBuilder();
                for (int i = 0; i < str.length(); i++) {
                        result.append(getCharFirstLetter(str.substring(i, i + 1)));
                }
                return result.toString().trim();
        }

        private static String getCharFirstLetter(String chinese) {

                if (isBlank(chinese))
                        return chinese;
                // On an unsupported charset, conversionStr hands the input back unchanged.
                chinese = conversionStr(chinese, "GB2312", "ISO8859-1");
                if (chinese.length() > 1) {
                        int li_SectorCode = chinese.charAt(0);
                        int li_PositionCode = chinese.charAt(1);
                        li_SectorCode -= 160;
                        li_PositionCode -= 160;
                        int li_SecPosCode = li_SectorCode * 100 + li_PositionCode;
                        if (li_SecPosCode > 1600 && li_SecPosCode < 5590) {
                                for (int i = 0; i < StringConstant.LC_FIRST_LETTER.length; i++) {
                                        if (li_SecPosCode >= StringConstant.LI_SECPOS_VALUE[i]
                                                        && li_SecPosCode < StringConstant.LI_SECPOS_VALUE[i + 1]) {
                                                chinese = StringConstant.LC_FIRST_LETTER[i];
                                                break;
                                        }
                                }
                        } else {
                                chinese = conversionStr(chinese, "ISO8859-1", "GB2312");
                                chinese = chinese.substring(0, 1);
                        }
                }
                return chinese;
        }

        private static String conversionStr(String str, String charsetName, String toCharsetName) {

                try {
                        str = new String(str.getBytes(charsetName), toCharsetName);
                } catch (UnsupportedEncodingException ex) {
                        System.out.println("字符串编码转换异常：" + ex.getMessage());
                }
                // On failure the message is printed and the input is returned unchanged.
                return str;
        }

        private static String specialTreatment(String str, Boolean isFullPinyin) {

                for (int i = 0; i < StringConstant.SPECIAL.length; i++) {
                        if (str.contains(StringConstant.SPECIAL[i])) {
                                // SPECIAL, SPECIAL_FULL_PINYIN and SPECIAL_LETTER are read by the
                                // same index, and replaceAll reads SPECIAL[i] as a regex. A null
                                // isFullPinyin throws on unboxing.
                                str = str.replaceAll(StringConstant.SPECIAL[i], isFullPinyin
                                                ? StringConstant.SPECIAL_FULL_PINYIN[i]
                                                : StringConstant.SPECIAL_LETTER[i]);
                        }
                }
                return str;
        }

        public static int getCnAscii(char cn) {

                byte[] bytes = null;
                try {
                        bytes = Charset.forName("GB2312").newEncoder().canEncode(cn)
                                        ? String.valueOf(cn).getBytes("GB2312") : null;
                } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                }
                // More than two bytes, or a char GB2312 (the tables' code) lacks, collapses to 0.
                // The spelling methods take 0 as "append the char unchanged".
                if (bytes == null || bytes.length > 2 || bytes.length <= 0) { // 错误
                        return 0;
                }
                // A single byte is returned as its signed value, and getSpellByAscii maps 1..159
                // straight back to the char.
                if (bytes.length == 1) { // 英文字符
                        return bytes[0];
                }
                if (bytes.length == 2) { // 中文字符
                        int highByte = 256 + bytes[0];
                        int lowByte = 256 + bytes[1];
                        // Java bytes are signed, so adding 256 lifts each negative half into
                        // 128..255. Subtracting 65536 then makes two-byte chars negative: bytes
                        // 0xC0,0x80 give 192*256+128-65536 = -16256.
                        return (256 * highByte + lowByte) - 256 * 256;
                }
                return 0; // 错误
        }

        public static String getSpellByAscii(int ascii) {

                // Values 1..159 map straight back to a char. 0, and anything outside the table
                // range, give null.
                if (ascii > 0 && ascii < 160) {
                        return String.valueOf((char) ascii);
                }
                if (ascii >= -20319 && ascii <= -10247) {
                        Set keySet = StringConstant.spellMap.keySet();
                        Iterator it = keySet.iterator();
                        String spell0 = null;
                        String spell = null;
                        int asciiRang0 = -20319;
                        int asciiRang = -20319;
                        // The scan relies on spellMap iterating in ascending value order. Each
                        // Integer value closes the range opened by the one before it, and the
                        // previous key is returned for ascii in [previous, current). Values that
                        // are not Integers are skipped without moving the range.
                        while (it.hasNext()) {
                                spell = (String) it.next();
                                Object valObj = StringConstant.spellMap.get(spell);
                                if (valObj instanceof Integer) {
                                        asciiRang = ((Integer) valObj).intValue();
                                        if (ascii >= asciiRang0 && ascii < asciiRang) {
                                                // spell0 is null only before the first Integer
                                                // entry, so a hit there returns the current key.
                                                return spell0 == null ? spell : spell0;
                                        } else {
                                                spell0 = spell;
                                                asciiRang0 = asciiRang;
                                        }
                                }
                        }
                        // Past the last value the range of the last key (zuo) runs to -10247.
                        return spell0;
                } else {
                        return null;
                }
        }

        public static String getFullSpell(String str) {

                if (isBlank(str))
                        return str;
                str = specialTreatment(str, true);
                char[] chars = str.toCharArray();
                StringBuilder result = new StringBuilder();
                // Each char is looked up on its own, so a surrogate pair becomes two lookups.
                for (char aChar : chars) {
                        int ascii = getCnAscii(aChar);
                        if (ascii == 0) {
                                result.append(aChar);
                        } else {
                                String spell = getSpellByAscii(ascii);
                                if (spell == null) {
                                        result.append(aChar);
                                } else {
                                        result.append(spell);
                                }
                        }
                }
                return result.toString().trim();
        }

        public static String getFirstSpell(String str) {

                if (isBlank(str))
                        return str;
                str = specialTreatment(str, false);
                char[] chars = str.toCharArray();
                StringBuilder result = new StringBuilder();
                for (int i = 0, Len = chars.length; i < Len; i++) {
                        int ascii = getCnAscii(chars[i]);
                        if (ascii == 0) {
                                result.append(chars[i]);
                        } else {
                                String spell = getSpellByAscii(ascii);
                                if (spell == null) {
                                        result.append(chars[i]);
                                } else {
                                        // Only the first char keeps its whole spelling; later
                                        // chars add only their first letter, so spellings "bei"
                                        // and "jing" give "beij".
                                        if (i == 0) {
                                                result.append(spell);
                                        } else {
                                                result.append(spell.charAt(0));
                                        }
                                }
                        }
                }
                return result.toString().trim();
        }

        /**
         * A negative source keeps its sign inside the width, so -42 with 5 gives "-0042". A number
         * longer than specifysize is not cut: 123456 with 5 stays "123456".
         */
        public static String frontCompWith(int source, int specifysize) {

                // 构建格式字符串："%05d", % 表示开始，0 表示要填充的字符，5 表示填充后的字符串长度为 5，d 表示要填充的值是一个整数
                return String.format("%0" + specifysize + "d", source);
        }

        public static String behindCompBlankSpace(String source, int specifysize) {

                String res = source;
                // Pads by byte length from getByteLength, where chars above 255 count 2. A string
                // of one such char and one ASCII char has byte length 3 and gets 2 spaces for a
                // size of 5. Strings already long enough are returned unchanged.
                int byteLength = getByteLength(source);
                if (byteLength < specifysize) {
                        int len = specifysize - byteLength;
                        for (int i = 0; i < len; i++) {
                                res += " ";
                        }
                }
                return res;
        }

        public static String getCompStr(String source, int specifysize) {

                StringBuilder res = new StringBuilder();
                int byteLength = getByteLength(source);
                if (byteLength < specifysize) {
                        int len = specifysize - byteLength;
                        res.append(StringUtils.repeat(' ', len));
                }
                return res.toString();
        }

        public static String addCharacterByInterval(String str, int interval, char character) {

                StringBuilder result = new StringBuilder();
                // interval must be positive, since 0 never advances index. "abcdefg" with 3 and
                // '-' gives "abc-def-g".
                for (int index = 0; index < str.length(); index += interval) {
                        result.append(str.substring(index, Math.min(index + interval, str.length()))).append(character);
                }
                // Drops the separator after the last group. An empty str leaves nothing to drop,
                // and substring(0, -1) throws.
                return result.substring(0, result.length() - 1);
        }

        /**
         * 是否为手机号 大陆
         * 
         * @param str
         * @return
         */
        public static boolean isMobile(String str) {

                // Eleven digits: a 1, then one of 3 to 8, then nine more. A null str throws in the
                // matcher.
                return regex("^1[345678][0-9]{9}$", str);
        }

        /**
         * 格式化 不足指定位数则补0
         * 
         * @param num
         * @param digits
         *            位数
         * @return
         */
        public static String formatNumber(int num, int digits) {

                // Same padding rules as frontCompWith: the width is a minimum, and longer numbers
                // are kept whole.
                return String.format("%0" + digits + "d", num);
        }

        /**
         * 获取 最后一个字母的下标
         * 
         * @param str
         * @return
         */
        public static int lastIndexNumber(String str) {

                // Despite the name, this returns the index of the last ASCII letter, or -1 when
                // there is none.
                int index = -1;
                char c;
                for (int i = 0; i < str.length(); i++) {
                        c = str.charAt(i);
                        if ((c <= 'z' && c >= 'a') || (c <= 'Z' && c >= 'A')) {
                                index = i;
                        }
                }
                return index;
        }

        /**
         * 获取 所有字母
         * 
         * @param str
         * @return
         */
        public static String getLetterAll(String str) {

                StringBuilder sb = new StringBuilder();
                char c;
                for (int i = 0; i < str.length(); i++) {
                        c = str.charAt(i);
                        if ((c <= 'z' && c >= 'a') || (c <= 'Z' && c >= 'A')) {
                                sb.append(c);
                        }
                }
                return sb.toString();
        }

        /**
         * 合成字符串 '1','2'
         * 
         * @param list
         * @return
         */
        public static String listToStr2(List list) {

                StringBuilder res = new StringBuilder("");
                if (null != list && list.size() > 0) {
                        for (Object o : list) {
                                res.append("'").append(o).append("',");
                        }
                        // Cuts the trailing comma. Elements go in through String.valueOf, so null
                        // becomes 'null', and quotes inside values are not escaped.
                        res = new StringBuilder(res.substring(0, res.lastIndexOf(",")));
                }
                return res.toString();
        }

        /**
         * 合成字符串 '1','2'
         * 
         * @param list
         * @return
         */
        public static String listToStr(List<String> list) {

                String res = "";
                if (null != list && list.size() > 0) {
                        // Same output shape as listToStr2; String.join writes null elements as
                        // null.
                        res = "'" + String.join("','", list) + "'";
                }
                return res;
        }

        /**
         * 判断 el表达式
         * 
         * @param elValue
         *            el的计算值
         * @param elString
         *            原el表达式
         * @return 是否包含
         */
        public static boolean isInclude(String elValue, String elString) {

                elString = elString.contains("{")
                                ? elString.substring(elString.indexOf("{") + 1, elString.indexOf("}"))
                                : elString;
                ScriptEngineManager manager = new ScriptEngineManager();
                ScriptEngine engine = manager.getEngineByName("js");
                engine.put("money", elValue);
                boolean eval = false;
                try {
                        eval = (boolean) engine.eval(elString);
                } catch (ScriptException e) {
                        e.printStackTrace();
                }
                return eval;
        }

        /**
         * 通配符 uri 验证
         * 
         * @param rule
         *            规则
         * @param uri
         *            访问uri
         * @return 是否命中规则
         */
        public static boolean isUriMate(String rule, String uri) {

                List<String> strings = Arrays.asList(rule.split("\\*")).stream()
                                .filter(s -> !s.equals("/") && !s.equals("")).collect(Collectors.toList());
                int res = 0;
                for (String s1 : strings) {
                        if (rule.startsWith(s1) && uri.startsWith(s1)) {
                                res++;
                        } else if (rule.endsWith(s1) && uri.endsWith(s1)) {
                                res++;
                        } else if (uri.contains(s1)) {
                                res++;
                        }
                }
                return res == strings.size();
        }

        /**
         * 解码URI 默认UTF-8
         * 
         * @param url
         * @return
         */
        public static String decoderURLString(String url) {

                return decoderURLString(url, null);
        }

        /**
         * 解码URI 默认UTF-8
         * 
         * @param url
         * @param enc
         *            默认UTF-8
         * @return
         */
        public static String decoderURLString(String url, String enc) {

                String result = "";
                if (null == url) {
                        return "";
                }
                try {
                        // A blank enc falls back to UTF-8, and '+' decodes to a space. An
                        // unsupported enc leaves result as "".
                        result = java.net.URLDecoder.decode(url, isNotBlank(enc) ? enc : "UTF-8");
                } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                }
                return result;
        }

        /**
         * encode URI 默认UTF-8
         * 
         * @param url
         * @return
         */
        public static String encoderURLString(String url) {

                return encoderURLString(url, null);
        }

        /**
         * encode URI 默认UTF-8
         * 
         * @param url
         * @param enc
         *            默认UTF-8
         * @return
         */
        public static String encoderURLString(String url, String enc) {

                String result = "";
                if (null == url) {
                        return "";
                }
                try {
                        // Spaces encode as '+'. An unsupported enc leaves result as "".
                        result = java.net.URLEncoder.encode(url, isNotBlank(enc) ? enc : "UTF-8");
                } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                }
                return result;
        }

        /**
         * 字母自加 Z后为A z后为a
         * 
         * @param str
         * @return
         */
        public static String letterSelfPlus(String str) {

                int ascNum = getAscNum(str);
                // 90 and 122 are 'Z' and 'z', which wrap to 'A' and 'a'. Any other char is
                // advanced by one, so '9' becomes ':'.
                if (ascNum == 90) {
                        ascNum = 65;
                } else if (ascNum == 122) {
                        ascNum = 97;
                } else {
                        ascNum = ascNum + 1;
                }
                return getNumAsc(ascNum);

        }

        /**
         * 自减
         * 
         * @param str
         * @return
         */
        public static String letterSelfMinus(String str) {

                int ascNum = getAscNum(str);
                // 'A' and 'a' wrap back to 'Z' and 'z'; every other char steps down by one.
                if (ascNum == 65) {
                        ascNum = 90;
                } else if (ascNum == 97) {
                        ascNum = 122;
                } else {
                        ascNum = ascNum - 1;
                }
                return getNumAsc(ascNum);

        }

        /**
         * 字符转ASC码
         *
         * @param st
         * @return
         */
        public static int getAscNum(String st) {

                // Uses the platform default charset and reads only the first byte. An empty st
                // throws, and a non-ASCII first char may give a negative byte.
                byte[] gc = st.getBytes();
                return gc[0];
        }

        /**
         * ASC码转字符
         *
         * @param num
         * @return
         */
        public static String getNumAsc(int num) {

                // The cast keeps only the low 16 bits of num.
                char c = (char) num;
                return c + "";
        }

        /**
         * 生成流水号 日期+6位随机数
         * 
         * @return
         */
        public static String genFlowNo() {

                return DateConstant.SIMPLE_DATE_FORMAT.format(new java.util.Date())
                                .concat(RandomUtils.randomByLength(6));
        }

        /**
         * 获取卡号后size位
         * 
         * @param cardNum
         * @param size
         *            不足不截取
         * @return
         */
        public static String lastCardNum(String cardNum, int size) {

                if (StringUtils.isBlank(cardNum)) {
                        return cardNum;
                }
                // A size larger than the length returns the whole number. A negative size starts
                // past the end and throws.
                return cardNum.substring(Math.max(cardNum.length() - size, 0));
        }

        /**
         * 重组 request.getQueryString() 字符串 转为utf-8
         * 
         * @param str
         * @return
         */
        public static String codeToUTF8(String str) {

                // Reverses a decode done as ISO-8859-1: each char 0..255 maps back to its byte,
                // and those bytes are then read as UTF-8.
                return new String(str.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }

        /**
         * 二进制文件大小转换
         * <p>
         * isFixedUnit:true自定义<br>
         * ---||---false默认
         * 
         * @param bt
         * @param isFixedUnit
         * @param unit
         * @return
         */
        public static String byteConversionStorage(long bt, Boolean isFixedUnit, StorageUnitEnum unit) {

                // B =1024=kb KB=1024=mb MB=1024=gb
                if (isFixedUnit) {
                        // This branch needs a non-null unit, and a null isFixedUnit throws on
                        // unboxing before it is reached.
                        if (unit.equals(StorageUnitEnum.KB)) {
                                return IntegerUtils.getByte(bt) + StorageUnitEnum.KB.toString();
                        } else if (unit.equals(StorageUnitEnum.MB)) {
                                return String.format("%.2f", IntegerUtils.getDouble(IntegerUtils.getByte(bt)))
                                                + StorageUnitEnum.MB.toString();
                        } else if (unit.equals(StorageUnitEnum.GB)) {
                                return String.format("%.2f",
                                                DoubleUtils.getDouble(
                                                                IntegerUtils.getDouble(IntegerUtils.getByte(bt))))
                                                + StorageUnitEnum.GB.toString();
                        }
                        // B, and any unit not listed above, prints the raw byte count.
                        return bt + StorageUnitEnum.B.toString();
                } else {
                        if (bt < 1024) {
                                // B
                                return bt + StorageUnitEnum.B.toString();
                        }
                        bt = IntegerUtils.getByte(bt);
                        if (bt < 1024) {
                                // KB
                                return bt + StorageUnitEnum.KB.toString();
                        }
                        // Hundredths of a MB, taken from the KB count before any truncation.
                        bt = bt * 100 / 1024;
                        if (bt < 1024 * 100) {
                                // MB
                                return String.format("%d.%02d", bt / 100, bt % 100) + StorageUnitEnum.MB.toString();
                        } else {
                                // GB
                                bt = bt / 1024;
                                return String.format("%d.%02d", bt / 100, bt % 100) + StorageUnitEnum.GB.toString();
                        }
                }
        }

        /**
         * 根据字符集匹配字符串 并返回 final 字符集
         * 
         * @param str        eg://localhost:8080/src/aaa
         * @param characters eg://
         * @return eg://localhost:8080/src/aaa return "aaa"
         */
        public static String getLastStrByChar(String str, String... characters) {

                for (String character : characters) {
                        // Arguments are tried in order and the first one found wins. The cut starts
                        // right after the last match, so with "/" the text "a/b/c" gives "c". When
                        // none is found, str is returned whole.
                        if (str.lastIndexOf(character) > -1)
                                return str.substring(str.lastIndexOf(character) + character.length());
                }
                return str;
        }

        /**
         * 获取字符串的byte长度
         * 
         * @param str
         * @return
         */
        public static int getByteLength(String str) {

                int length = 0;
                int ascii;
                for (int i = 0; i < str.length(); i++) {
                        // Code points up to 255 count 1 and the rest count 2. The loop steps by
                        // char, so a supplementary char is counted at both of its surrogates and
                        // adds 4.
                        ascii = Character.codePointAt(str, i);
                        if (ascii >= 0 && ascii <= 255)
                                length++;
                        else
                                length += 2;

                }
                return length;
        }

        /**
         * 统计中文
         * 
         * @param str
         * @return
         */
        public static int countChinese(String str) {

                int res = 0;
                if (isNotBlank(str)) {
                        char tmp;
                        for (int i = 0; i < str.length(); i++) {
                                tmp = str.charAt(i);
                                // Each char is checked with a freshly compiled pattern.
                                if (isContainChinese(tmp + "")) {
                                        res++;
                                }
                        }
                }
                return res;
        }

        /**
         * 统计英文
         * 
         * @param str
         * @return
         */
        public static int countEnglish(String str) {

                int res = 0;
                if (isNotBlank(str)) {
                        char tmp;
                        for (int i = 0; i < str.length(); i++) {
                                tmp = str.charAt(i);
                                if ((tmp >= 'A' && tmp <= 'Z') || (tmp >= 'a' && tmp <= 'z')) {
                                        res++;
                                }
                        }
                }
                return res;
        }

        /**
         * 统计大写字符
         * 
         * @param str
         * @return
         */
        public static int countCapitalLetter(String str) {

                int res = 0;
                if (isNotBlank(str)) {
                        char tmp;
                        for (int i = 0; i < str.length(); i++) {
                                tmp = str.charAt(i);
                                if ((tmp >= 'A' && tmp <= 'Z')) {
                                        res++;
                                }
                        }
                }
                return res;
        }

        /**
         * 统计小写字符
         * 
         * @param str
         * @return
         */
        public static int countLowercaseLetter(String str) {

                int res = 0;
                if (isNotBlank(str)) {
                        char tmp;
                        for (int i = 0; i < str.length(); i++) {
                                tmp = str.charAt(i);
                                if ((tmp >= 'a' && tmp <= 'z')) {
                                        res++;
                                }
                        }
                }
                return res;
        }

        /**
         * 统计 空格
         * 
         * @param str
         * @return
         */
        public static int countBlankSpace(String str) {

                int res = 0;
                if (isNotBlank(str)) {
                        char tmp;
                        for (int i = 0; i < str.length(); i++) {
                                tmp = str.charAt(i);
                                if (tmp == ' ') {
                                        res++;
                                }
                        }
                }
                return res;
        }

        /**
         * <p>
         * Checks if a CharSequence is empty ("") or null.
         * </p>
         *
         * <pre>
         * StringUtil.isEmpty(null)      = true
         * StringUtil.isEmpty("")        = true
         * StringUtil.isEmpty(" ")       = false
         * StringUtil.isEmpty("bob")     = false
         * StringUtil.isEmpty("  bob  ") = false
         * </pre>
         *
         * @param cs
         *               the CharSequence to check, may be null
         * 
         * @return {@code true} if the CharSequence is empty or null
         */
        public static boolean isEmpty(final CharSequence cs) {

                return cs == null || cs.length() == 0;
        }

        /**
         * <p>
         * Checks if an object is empty ("") or null.
         * </p>
         *
         * <pre>
         * StringUtil.isEmpty(null)      = true
         * StringUtil.isEmpty("")        = true
         * StringUtil.isEmpty(" ")       = false
         * StringUtil.isEmpty("bob")     = false
         * StringUtil.isEmpty("  bob  ") = false
         * </pre>
         *
         * @param str
         *
         * @return {@code true} if the object is empty or null
         */
        public static boolean isEmpty(final Object str) {

                // Only a String equal to "" counts as empty. An empty StringBuilder does not,
                // since "".equals is false for it.
                return str == null || "".equals(str);
        }

        /**
         * <p>
         * Checks if a CharSequence is not empty ("") and not null.
         * </p>
         *
         * <pre>
         * StringUtil.isNotEmpty(null)      = false
         * StringUtil.isNotEmpty("")        = false
         * StringUtil.isNotEmpty(" ")       = true
         * StringUtil.isNotEmpty("bob")     = true
         * StringUtil.isNotEmpty("  bob  ") = true
         * </pre>
         *
         * @param cs
         *               the CharSequence to check, may be null
         * 
         * @return {@code true} if the CharSequence is not empty and not null
         */
        public static boolean isNotEmpty(final CharSequence cs) {

                return !isEmpty(cs);
        }

        /**
         * <p>
         * Checks if an object is not empty ("") and not null.
         * </p>
         *
         * <pre>
         * StringUtil.isNotEmpty(null)      = false
         * StringUtil.isNotEmpty("")        = false
         * StringUtil.isNotEmpty(" ")       = true
         * StringUtil.isNotEmpty("bob")     = true
         * StringUtil.isNotEmpty("  bob  ") = true
         * </pre>
         *
         * @param str
         *
         * @return {@code true} if the object is not empty and not null
         */
        public static boolean isNotEmpty(final Object str) {
                return !isEmpty(str);
        }

        /**
         * 
         * 不包含任何数据就返回true
         * 
         * @param str
         *               需要检验的字符串
         * @return 字符串是否为空字符串
         */
        public static boolean isBlank(Object str) {
                // A non-CharSequence argument throws ClassCastException. String arguments pick the
                // CharSequence overload directly.
                return isBlank((CharSequence) str);
        }

        /**
         * 
         * 不包含任何数据就返回true
         * 
         * @param cs
         *               需要检验的字符串
         * @return 字符串是否为空字符串
         */
        public static boolean isBlank(final CharSequence cs) {
                int strLen;
                if (cs == null || (strLen = cs.length()) == 0) {
                        return true;
                }
                for (int i = 0; i < strLen; i++) {
                        // Character.isWhitespace does not count the non-breaking space U+00A0, so
                        // a string made only of those is not blank.
                        if (!Character.isWhitespace(cs.charAt(i))) {
                                return false;
                        }
                }
                return true;
        }

        /**
         * 
         * 不包含任何数据就返回false
         * 
         * @param cs
         *               需要检验的字符串
         * @return 字符串是否不为空字符串
         */
        public static boolean isNotBlank(final Object cs) {
                return !isBlank(cs);
        }

        /**
         * 
         * 不包含任何数据就返回false
         * 
         * @param cs
         *               需要检验的字符串
         * @return 字符串是否不为空字符串
         */
        public static boolean isNotBlank(final CharSequence cs) {
                return !isBlank(cs);
        }

        /**
         * 字符串转字节
         * 
         * @param str
         * @return
         */
        public static byte[] toByteArray(String str) {
                // Uses the platform default charset, so the bytes differ between machines with
                // different defaults.
                return str.getBytes();
        }

        /**
         * 字符串转字节
         * 
         * @param str
         * @return
         */
        public static byte[] toByteArrayUtf8(String str) {
                return toByteArray(str, "UTF-8");
        }

        /**
         * 字符串转字节
         * 
         * @param str
         * @return
         */
        public static byte[] toByteArray(String str, String charsetName) {
                try {
                        return str.getBytes(charsetName);
                } catch (UnsupportedEncodingException e) {
                        // An unknown charset name yields null rather than an exception.
                        return null;
                }
        }

        /**
         * byte[] 转String
         * 
         * @param data
         * @return
         */
        public static String byteArrayToStr(byte[] data) {
                // Decodes with the platform default charset.
                return new String(data);
        }

        /**
         * byte[] 转String
         * 
         * @param data
         * @return
         */
        public static String byteArrayToStrUtf8(byte[] data) {
                return byteArrayToStr(data, "UTF-8");
        }

        /**
         * byte[] 转String
         * 
         * @param data
         * @return
         */
        public static String byteArrayToStr(byte[] data, String charsetName) {
                try {
                        return new String(data, charsetName);
                } catch (UnsupportedEncodingException e) {
                        // An unknown charset name yields null rather than an exception.
                        return null;
                }
        }

        /**
         * 如果是null/"" 返回""
         * 
         * @param str
         * @return
         */
        public static String nullOf(String str) {
                return nullOf(str, "");
        }

        /**
         * 如果是null/"" 返回nullOf
         * 
         * @param str
         * @return
         */
        public static String nullOf(String str, String nullOf) {
                // Whitespace-only text also counts as blank, so "  " becomes nullOf, not only null
                // and "".
                return isBlank(str) ? nullOf : str;
        }

        /**
         * 数组 String 空值替换为""
         * 
         * @param strs
         * @return
         */
        public static String[] nullOfArray(String... strs) {
                // The String[] matches the Object[] of the (String, Object...) form, so its
                // elements are mapped one by one rather than the array being wrapped as a single
                // value.
                return nullOfArray("", strs);
        }

        /**
         * 如果是null/"" 返回""
         * 
         * @param str
         * @return
         */
        public static String nullOf(Object str) {
                return nullOf(str, "");
        }

        /**
         * 如果是null/"" 返回nullof
         * 
         * @param str
         * @return
         */
        public static String nullOf(Object str, String nullOf) {
                return ObjectUtils.isEmpty(str) ? nullOf : str.toString();
        }

        /**
         * 数组 String 空值替换为""
         * 
         * @param strs
         * @return
         */
        public static String[] nullOf(Object... strs) {
                // An Object[] argument matches nullOfArray(Object...) directly, so the elements
                // are mapped, not the array.
                return nullOfArray(strs);
        }

        /**
         * list String 空值替换为""
         * 
         * @param strs
         * @return
         */
        private static List<String> nullOf(List<?> strs) {
                return nullOf(strs, "");
        }

        /**
         * list String 空值替换为 nullOf
         * 
         * @param strs
         * @return
         */
        private static List<String> nullOf(List<?> strs, String nullOf) {
                if (ArrayUtils.isNotEmpty(strs)) {
                        List<String> res = new ArrayList<>();
                        // Each element goes through nullOf(Object, String), so the result is a new
                        // list of Strings. Otherwise a new empty list is returned.
                        strs.forEach(str -> res.add(nullOf(str, nullOf)));
                        return res;
                }
                return new ArrayList<>();
        }

        /**
         * 数组 String 空值替换为 nullOf
         * 
         * @param strs
         * @return
         */
        private static String[] nullOfArray(Object... strs) {
                // Resolves to the (String, Object...) form, with this array as the values and ""
                // as the replacement.
                return nullOfArray("", strs);
        }

        /**
         * 数组 String 空值替换为 nullOf
         * 
         * @param strs
         * @return
         */
        private static String[] nullOfArray(String nullOf, Object... strs) {

                if (ArrayUtils.isNotEmpty(strs)) {
                        String[] res = new String[strs.length];
                        for (int i = 0; i < strs.length; i++) {
                                res[i] = nullOf(strs[i], nullOf);
                        }
                        return res;
                }
                return new String[] {};
        }

        /**
         * 除去所有空格 换行 制表符 <br>
         * 如果是null返回原null
         * 
         * @param str
         * @return String
         */
        public static String removeBlank(String str) {
                if (isNotEmpty(str)) {
                        // \s already covers tabs and line breaks. The starred pattern also matches
                        // empty text, which replacing with "" leaves unchanged. Null and "" are
                        // returned as given.
                        return str.replaceAll("\\s*|\t|\r|\n", "");
                } else {
                        return str;
                }
        }

        /**
         * 去除换行 制表符 如果是null返回原null
         * 
         * @param str
         * @return String
         */
        public static String removeEnter(String str) {
                if (isNotEmpty(str)) {
                        // Spaces are kept; only tab, CR and LF are removed.
                        return str.replaceAll("\t|\r|\n", "");
                } else {
                        return str;
                }
        }

        /**
         * 比较两个字符串(大小写敏感).
         * 
         * <pre>
         * equalsNull(null, null)   = true
         * equalsNull(null, &quot;abc&quot;)  = false
         * equalsNull(&quot;abc&quot;, null)  = false
         * equalsNull(&quot;abc&quot;, &quot;abc&quot;) = true
         * equalsNull(&quot;abc&quot;, &quot;ABC&quot;) = false
         * </pre>
         *
         * @param str1
         *            要比较的字符串1
         * @param str2
         *            要比较的字符串2
         * 
         * @return 如果两个字符串相同，或者都是<code>null</code>，则返回<code>true</code>
         */
        public static boolean equalsNull(String str1, String str2) {
                if (str1 == null) {
                        return str2 == null;
                }
                return str1.equals(str2);
        }

        /**
         * 比较两个字符串(大小写不敏感).
         * 
         * <pre>
         * equalsIgnoreCaseNull(null, null)   = true
         * equalsIgnoreCaseNull(null, &quot;abc&quot;)  = false
         * equalsIgnoreCaseNull(&quot;abc&quot;, null)  = false
         * equalsIgnoreCaseNull(&quot;abc&quot;, &quot;abc&quot;) = true
         * equalsIgnoreCaseNull(&quot;abc&quot;, &quot;ABC&quot;) = true
         * </pre>
         *
         * @param str1
         *            要比较的字符串1
         * @param str2
         *            要比较的字符串2
         * 
         * @return 如果两个字符串相同，或者都是<code>null</code>，则返回<code>true</code>
         */
        public static boolean equalsIgnoreCaseNull(String str1, String str2) {
                if (str1 == null) {
                        return str2 == null;
                }
                return str1.equalsIgnoreCase(str2);
        }

        /**
         * 比较两个字符串(大小写敏感) NULL
         * 
         * @param str1
         *            要比较的字符串1
         * @param str2
         *            要比较的字符串2
         * 
         * @return 如果两个字符串相同，则返回<code>true</code>
         */
        public static boolean equals(String str1, String str2) {
                if (str1 == null) {
                        // Unlike equalsNull, two nulls compare unequal here, so unequal(null,
                        // null) is true.
                        return false;
                }
                return str1.equals(str2);
        }

        /**
         * 比较两个字符串(大小写不敏感) NULL
         * 
         * @param str1
         *            要比较的字符串1
         * @param str2
         *            要比较的字符串2
         * 
         * @return 如果两个字符串相同，则返回<code>true</code>
         */
        public static boolean equalsIgnoreCase(String str1, String str2) {
                if (str1 == null) {
                        // Same null rule: a null str1 is never equal, even to null.
                        return false;
                }
                return str1.equalsIgnoreCase(str2);
        }

        /**
         * 比较两个字符串(大小写敏感).
         * 
         * <pre>
         * unequalNull(null, null)   = false
         * unequalNull(null, &quot;abc&quot;)  = true
         * unequalNull(&quot;abc&quot;, null)  = true
         * unequalNull(&quot;abc&quot;, &quot;abc&quot;) = false
         * unequalNull(&quot;abc&quot;, &quot;ABC&quot;) = true
         * </pre>
         *
         * @param str1
         *            要比较的字符串1
         * @param str2
         *            要比较的字符串2
         * 
         * @return 如果两个字符串不相同，则返回<code>true</code>
         */
        public static boolean unequalNull(String str1, String str2) {
                return !equalsNull(str1, str2);
        }

        /**
         * 比较两个字符串(大小写不敏感).
         * 
         * <pre>
         * unequalIgnoreCaseNull(null, null)   = false
         * unequalIgnoreCaseNull(null, &quot;abc&quot;)  = true
         * unequalIgnoreCaseNull(&quot;abc&quot;, null)  = true
         * unequalIgnoreCaseNull(&quot;abc&quot;, &quot;abc&quot;) = false
         * unequalIgnoreCaseNull(&quot;abc&quot;, &quot;ABC&quot;) = false
         * </pre>
         *
         * @param str1
         *            要比较的字符串1
         * @param str2
         *            要比较的字符串2
         * 
         * @return 如果两个字符串不相同，则返回<code>true</code>
         */
        public static boolean unequalIgnoreCaseNull(String str1, String str2) {
                return !equalsIgnoreCaseNull(str1, str2);
        }

        /**
         * 比较两个字符串(大小写敏感)
         * 
         * @param str1
         *            要比较的字符串1
         * @param str2
         *            要比较的字符串2
         * @return 如果两个字符串不相同，则返回<code>true</code>
         */
        public static boolean unequal(String str1, String str2) {
                // True whenever str1 is null, whatever str2 is.
                return !equals(str1, str2);
        }

        /**
         * 比较两个字符串(大小写不敏感)
         * 
         * @param str1
         *            要比较的字符串1
         * @param str2
         *            要比较的字符串2
         * @return 如果两个字符串不相同，则返回<code>true</code>
         */
        public static boolean unequalIgnoreCase(String str1, String str2) {
                return !equalsIgnoreCase(str1, str2);
        }

        /**
         * Unicode中一个字按两个字节计算 该方法中start起始按照字节计算 # example: # Str1 = "你好，世界" # Str1.substringByByte(2,5)=="好" #
         * 

         * 
         * @param str   string
         * @param start start index
         * @param end   end index
         * @return
         */
        public static String subStringByByte(String str, int start, int end) {
                try {
                        if (isBlank(str)) {
                                return str;
                        }
                        // A negative start is clamped to 0. A start past the width or past end
                        // gives an empty string.
                        if (start < 0) {
                                start = 0;
                        }
                        if (start > end) {
                                return "";
                        }
                        byte[] b = str.getBytes("Unicode");
                        // The "Unicode" charset writes a two-byte byte-order mark before the
                        // UTF-16 data, so each char takes the two bytes from 2k+2. Chars are
                        // skipped until their width w reaches start, a char cut by start with
                        // them: in "你好，世界" a start of 2 skips 你 and begins at 好, byte 4.
                        int _start = 2, w = 0;
                        for (; _start < b.length && w < start; _start += 2) {
                                w += (b[_start] != 0 ? 1 : 0) + (b[_start + 1] != 0 ? 1 : 0);
                        }
                        int n = 0, i = _start, l = w;
                        for (i = _start, l = w; i < b.length && l < end; i++, l++) {
                                // l is the width from the beginning of str. A zero byte does not
                                // advance it: a char with one zero half counts as one unit toward
                                // end, and a char with two non-zero bytes counts as two.
                                if (b[i] == 0)
                                        l--;
                                n++;
                        }
                        if (n % 2 == 1) {
                                if (b[_start + n - 1] != 0) {
                                        n--;
                                } else if (b[_start + n - 1] == 0) {
                                        n++;
                                }
                        }
                        return new String(b, _start, n, "Unicode");
                } catch (UnsupportedEncodingException e) {
                        return str.substring(start, end);
                }
        }

        /**
         * string 获取 byte 需要string全部转为字符 null不取
         * 
         * @param str
         * @return
         */
        public static byte[] getBytes(String str) {
                return getBytes(str, 2);
        }

        /**
         * string 获取 byte 需要string全部转为字符 null不取
         * 
         * @param str
         * @return
         */
        public static byte[] getBytes(String str, int chars) {
                if (isBlank(str))
                        return new byte[0];
                String[] split = split(str, chars);
                byte[] bytes = new byte[split.length];
                for (int i = 0; i < split.length; i++) {
                        // Each group is parsed as hex and cast to byte, which keeps the low 8
                        // bits, so "ff" becomes -1. A non-hex group throws NumberFormatException.
                        bytes[i] = (byte) (Integer.parseInt(split[i], 16));
                }
                return bytes;
        }

        /**
         * string 获取 byte 需要string全部转为字符 null不取
         * 
         * @param str
         * @return
         */
        public static byte[] getBytes2(String str) {

                if (isEmpty(str)) {
                        return new byte[0];
                }
                str = str.toLowerCase();
                // An odd length drops the last char. "0aFF" is lowercased and gives {10, -1}.
                byte[] byteArray = new byte[str.length() / 2];
                for (int i = 0; i < byteArray.length; i++) {
                        int j = i * 2;
                        byte high = (byte) Character.digit(str.charAt(j), 16);
                        byte low = (byte) Character.digit(str.charAt(j + 1), 16);
                        // high fills the upper four bits and low the lower four, so 'a','5' give
                        // 0xa5.
                        byteArray[i] = (byte) ((high << 4) | low);
                }
                return byteArray;
        }

        /**
         * string 转 int
         * 
         * @param str   字符串
         * @param chars 以多少个字符查询一位 一般是2 如16进制0xff 需要ff 则传2
         * @return
         */
        public static int[] toInts(String str, int chars) {
                if (StringUtils.isEmpty(str))
                        return new int[0];
                String[] split = split(str, chars);
                int[] ints = new int[split.length];
                for (int i = 0; i < split.length; i++) {
                        // The byte cast followed by & 255 keeps the value in 0..255. "ff" gives
                        // 255, and with chars 3, "1ff" (511) also gives 255.
                        ints[i] = (byte) (Integer.parseInt(split[i], 16)) & 255;
                }
                return ints;
        }

        public static String toString(Object obj) {
                // A null obj yields null here, but "" through toStringNullOf.
                return toString(obj, null);
        }

        public static String toStringNullOf(Object obj) {
                return toString(obj, "");
        }

        public static String toString(Object obj, String nullOf) {
                return ObjectUtils.isNotNull(obj) ? obj.toString() : nullOf;
        }

        public static String concat(Object source, Object target) {
                // Null pieces become "" rather than "null".
                return toStringNullOf(source).concat(toStringNullOf(target));
        }

        public static String concat(Object source, Object... targets) {
                StringBuilder res = new StringBuilder(toStringNullOf(source));
                for (Object target : targets) {
                        res.append(toStringNullOf(target));
                }
                return res.toString();
        }

        /**
         * 截取字段后的所有值 下标firstIndex包含
         * 
         * @param firstIndex
         *               第一个位置包含
         * @param str
         *               字符串
         * @return substring
         */
        public static String substring(int firstIndex, String str) {
                if (isBlank(str)) {
                        return str;
                }
                return substring(str, firstIndex, str.length());
        }

        /**
         * 截取字段前的所有值 下标lastIndex不包含
         * 
         * @param str
         *               字符串
         * @param lastIndex
         *               最后一个位置不包含
         * @return substring
         */
        public static String substring(String str, int lastIndex) {
                return substring(str, 0, lastIndex);
        }

        /**
         * 自定义截取 起始位置为firstIndex 结束位置为lastIndex-1
         * 
         * @param str
         *               字符串
         * @param firstIndex
         *               第一个位置包含
         * @param lastIndex
         *               最后一个位置不包含
         * @return substring
         */
        public static String substring(String str, int firstIndex, int lastIndex) {
                try {
                        return str.substring(firstIndex, lastIndex);
                } catch (Exception e) {
                        // Any out-of-range index makes this return str whole, not an empty string.
                        return str;
                }
        }

        /**
         * 获取指定标签前的字符串 以第一个标签为准
         * 
         * @param str
         *               字符串
         * @param tag
         *               标签
         * @return substring
         */
        public static String substring(String str, String tag) {
                return substring(str, tag, false, false, false);
        }

        /**
         * 获取指定标签两边的字符串 以第一个标签为准
         * 
         * @param str
         *               字符串
         * @param tag
         *               标签
         * @param isend
         *               获取结束 获取始末 eg_true tag-endStr|_false startStr-tag
         * 
         * @return substring
         */
        public static String substring(String str, String tag, boolean isend) {
                return substring(str, tag, isend, false, false);
        }

        /**
         * 获取指定标签前的字符串 以第一个标签为准
         * 
         * @param isRetainTag
         *               是否保留tag eg_true是_false返回去掉tag
         * @param str
         *               字符串
         * @param tag
         *               标签
         * 
         * @return substring
         */
        public static String substring(String str, boolean isRetainTag, String tag) {
                return substring(str, tag, false, false, isRetainTag);
        }

        /**
         * 获取指定标签两边的字符串 以第一个标签为准
         * 
         * @param isend
         *               获取结束 获取始末 eg_true tag-endStr|_false startStr-tag
         * @param isRetainTag
         *               是否保留tag eg_true是_false返回去掉tag
         * @param str
         *               字符串
         * @param tag
         *               标签
         * 
         * @return substring
         */
        public static String substring(String str, boolean isend, boolean isRetainTag, String tag) {
                return substring(str, tag, isend, false, isRetainTag);
        }

        /**
         * 获取指定标签两边的字符串
         * 
         * @param str
         *               字符串
         * @param tag
         *               标签
         * @param isend
         *               获取结束 获取始末 eg_true tag-endStr|_false startStr-tag
         * @param last
         *               true获取最后 false 获取第一个
         * 
         * @return substring
         */
        public static String substring(String str, String tag, boolean isend, boolean last) {
                return substring(str, tag, isend, last, false);
        }

        /**
         * 获取指定标签两边的字符串
         * 
         * @param str
         *               字符串
         * @param tag
         *               标签
         * @param isend
         *               获取结束 获取始末 eg_true tag-endStr|_false startStr-tag
         * @param last
         *               true获取最后 false 获取第一个
         * @param isRetainTag
         *               true获取保留 false 获取不保留
         * 
         * @return substring
         */
        public static String substring(String str, String tag, boolean isend, boolean last, boolean isRetainTag) {
                if (isBlank(str) || isBlank(tag))
                        return str;
                if (isend) {
                        int index;
                        if (last) {
                                index = str.lastIndexOf(tag);
                        } else {
                                index = str.indexOf(tag);
                        }
                        // With isRetainTag the result starts at the tag; without it, the result
                        // starts just after the tag. An absent tag gives str back.
                        return index < 0 ? str : substring(isRetainTag ? index : index + tag.length(), str);
                } else {
                        int index;
                        if (last) {
                                index = str.lastIndexOf(tag);
                        } else {
                                index = str.indexOf(tag);
                        }
                        // An absent tag gives str back.
                        return index < 0 ? str : substring(str, isRetainTag ? index + tag.length() : index);
                }
        }

        /**
         * 分割String
         * 
         * @param str
         * @param regex
         * @return
         */
        public static String[] split(String str, String regex) {
                return split(str, regex, null);
        }

        /**
         * 分割String
         * 
         * @param str
         * @param regex
         * @param limit
         * @return
         */
        public static String[] split(String str, String regex, Integer limit) {
                // Whitespace-only str also gives an empty array. A blank regex returns str as the
                // only element.
                if (isBlank(str)) {
                        return new String[] {};
                }
                if (isBlank(regex)) {
                        return new String[] { str };
                }
                if (ObjectUtils.isNotNull(limit)) {
                        // limit follows String.split: a negative value keeps trailing empty
                        // strings, and a positive one caps the number of pieces.
                        return str.split(regex, limit);
                } else {
                        return str.split(regex);
                }
        }

        /**
         * 分割String
         * 
         * @param str
         * @param regex
         * @return
         */
        public static List<String> splitToList(String str, String regex) {
                return splitToList(str, regex, null);
        }

        /**
         * 分割String
         * 
         * @param str
         * @param regex
         * @param limit
         * @return
         */
        public static List<String> splitToList(String str, String regex, Integer limit) {
                String[] split = split(str, regex, limit);
                return ArrayUtils.arrayToList(split);
        }

        /**
         * 字符长度 空 为 0
         * 
         * @param str
         * @return
         */
        public static int length(String str) {
                if (ObjectUtils.isNull(str)) {
                        return 0;
                }
                return str.length();
        }

        /**
         * 字符串转大写 空 为 ""
         * 
         * @param str
         * @return
         */
        public static String toUpperCase(String str) {
                // Blank text, not only null, turns into "" before the case change.
                return nullOf(str).toUpperCase();
        }

        /**
         * 字符串转小写 空 为 ""
         * 
         * @param str
         * @return
         */
        public static String toLowerCase(String str) {
                return nullOf(str).toLowerCase();
        }

        /**
         * 字符替换 空 为 ""
         * 
         * @param str
         * @return
         */
        public static String replace(String str, char oldChar, char newChar) {
                return nullOf(str).replace(oldChar, newChar);
        }

        /**
         * 字符串替换 空 为 ""
         * 
         * @param str
         * @return
         */
        public static String replace(String str, CharSequence oldChar, CharSequence newChar) {
                // An empty oldChar makes String.replace insert newChar between every char and at
                // both ends: "ab" with "" and "x" gives "xaxbx".
                return nullOf(str).replace(nullOf(oldChar), nullOf(newChar));
        }

        /**
         * 字符串前缀判断 空 按 "" 处理
         * 
         * @param str
         * @param prefix
         * @return
         */
        public static boolean startsWith(String str, String prefix) {
                return startsWith(str, prefix, 0);
        }

        /**
         * 字符串前缀判断 空 按 "" 处理
         * 
         * @param str
         * @param prefix
         * @param toffset
         * @return
         */
        public static boolean startsWith(String str, String prefix, int toffset) {
                // A whitespace-only str is matched as "", so startsWith("  ", " ") is false. A
                // null prefix throws.
                return nullOf(str).startsWith(prefix, toffset);
        }

        /**
         * 字符串后缀判断 空 按 "" 处理
         * 
         * @param str
         * @param prefix
         * @return
         */
        public static boolean endsWith(String str, String prefix) {
                return nullOf(str).endsWith(prefix);
        }

        /**
         * 字符串包含判断 空 为 false
         * 
         * @param str
         * @param subStr
         * @return
         */
        public static boolean contains(String str, String subStr) {
                // Only null gives false; whitespace-only strings are compared as they are.
                if (ObjectUtils.isNull(str) || ObjectUtils.isNull(subStr)) {
                        return false;
                }
                return str.contains(subStr);
        }

        /**
         * 字符串去除两边空格 空 为 ""
         * 
         * @param str
         * @return
         */
        public static String trim(String str) {
                return nullOf(str).trim();
        }

        /**
         * 字符串转字符数组 空 为 ""
         * 
         * @param str
         * @return
         */
        public static char[] toCharArray(String str) {
                return nullOf(str).toCharArray();
        }

        /**
         * 返回 str 空 为 ""
         * 
         * @param str
         * @param count
         * @return
         */
        public static String repeat(String str, int count) {
                return StringUtils.repeat(nullOf(str), count);
        }

}
