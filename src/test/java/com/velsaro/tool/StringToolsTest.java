/*
 * Pins down the behaviour of the StringUtil helpers, IDUtil's id generators, the shared date
 * format and the MyBatis text templates in ClassConstant. Each test calls static helpers with
 * literal inputs and compares the result with literal expected values, so the assertions also
 * serve as worked examples. They cover occurrence indexing, splitting, case changes, pinyin
 * lookup, padding by display width, URL coding, hex parsing and null handling. No state is shared
 * between test methods. The flow number and the ids are checked by pattern and inequality rather
 * than by exact value.
 */
package com.velsaro.tool;

import com.velsaro.tool.bean.enumeration.StorageUnitEnum;
import com.velsaro.tool.constant.ClassConstant;
import com.velsaro.tool.constant.DateConstant;
import com.velsaro.tool.utils.IDUtil;
import com.velsaro.tool.utils.StringUtil;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Strings, pinyin, ids, templates
 */
class StringToolsTest {

    @Test
    void nthIndexAndCountOfDelimiter() {
        // The occurrence number is 1-based. In "a,b,c" the commas sit at 1 and 3, so asking for
        // the second returns 3, and the String and char overloads must agree.
        assertEquals(3, StringUtil.getStringIndexByCharacter("a,b,c", ",", 2));
        assertEquals(3, StringUtil.getStringIndexByCharacter("a,b,c", ',', 2));
        // Every delimiter is counted, including adjacent and trailing ones, so "a,b,," gives 3 and
        // an empty string gives 0.
        assertEquals(2, StringUtil.countCharacterAmount("a,b,c", ","));
        assertEquals(3, StringUtil.countCharacterAmount("a,b,,", ","));
        assertEquals(0, StringUtil.countCharacterAmount("", ","));
    }

    @Test
    void nthIndexCountsOccurrencesAndRegexMatches() {
        // Asking for an occurrence past the last one returns -1 rather than throwing.
        assertEquals(-1, StringUtil.getStringIndexByCharacter("a,b,c", ",", 3));
        assertEquals(-1, StringUtil.getStringIndexByCharacter("a,b,c", ',', 3));
        // The String overload treats the delimiter as a regex. "\\." matches a literal dot, so the
        // second dot in "ab.cd.e" is at 5. "-+" counts each run of dashes as one occurrence, so
        // the second run starts at 6.
        assertEquals(5, StringUtil.getStringIndexByCharacter("ab.cd.e", "\\.", 2));
        assertEquals(6, StringUtil.getStringIndexByCharacter("ab--cd--e", "-+", 2));
        // Adjacent delimiters stay separate occurrences: the second comma of "a,b,," is at 3 and
        // the third is at 4.
        assertEquals(3, StringUtil.getStringIndexByCharacter("a,b,,", ",", 2));
        assertEquals(4, StringUtil.getStringIndexByCharacter("a,b,,", ",", 3));
        // An occurrence number of 0 and a blank input both give -1.
        assertEquals(-1, StringUtil.getStringIndexByCharacter("a,b", ",", 0));
        assertEquals(-1, StringUtil.getStringIndexByCharacter("  ", ",", 1));
    }

    @Test
    void splitJoinGroupsAndIntervals() {
        // splitList keeps order and splitSet drops the repeated "a". splitToList takes a regex,
        // hence the escaped dot.
        assertEquals(Arrays.asList("a", "b", "c"), StringUtil.splitList("a,b,c", ","));
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), StringUtil.splitSet("a,b,a", ","));
        assertEquals(Arrays.asList("a", "b"), StringUtil.splitToList("a.b", "\\."));
        // A blank input gives an empty array, and an empty delimiter leaves the whole input as a
        // single element.
        assertArrayEquals(new String[] {}, StringUtil.split(" ", ","));
        assertArrayEquals(new String[] {"a,b"}, StringUtil.split("a,b", ""));
        // A limit of 2 leaves everything after the first comma unsplit. The int-only overload
        // instead cuts chunks of fixed width 2, leaving a short last chunk "e".
        assertArrayEquals(new String[] {"a", "b,c"}, StringUtil.split("a,b,c", ",", 2));
        assertArrayEquals(new String[] {"ab", "cd", "e"}, StringUtil.split("abcde", 2));
        assertEquals("a,b", StringUtil.splitJointString("a", "", "b", ","));
        assertEquals("x", StringUtil.splitJointString("ab", "a", "x", ','));
        // The separator goes after every third char but not after the end, so "abcdefg" becomes
        // "abc-def-g".
        assertEquals("abc-def-g", StringUtil.addCharacterByInterval("abcdefg", 3, '-'));
        // Both list forms wrap each element in single quotes and join them with commas, whether
        // the elements are strings or integers. A null list gives an empty string.
        assertEquals("'1','2'", StringUtil.listToStr(Arrays.asList("1", "2")));
        assertEquals("'1','2'", StringUtil.listToStr2(Arrays.asList(1, 2)));
        assertEquals("", StringUtil.listToStr(null));
    }

    @Test
    void firstLetterCaseAndHump() {
        // Only the first char changes case. captureLowercase leaves the rest alone, so "ABC"
        // becomes "aBC".
        assertEquals("Abc", StringUtil.captureCapital("abc"));
        assertEquals("aBC", StringUtil.captureLowercase("ABC"));
        assertEquals("Abc", StringUtil.toUpperCaseFirstOne("abc"));
        assertEquals("abc", StringUtil.toLowerCaseFirstOne("Abc"));
        // convertHump lowercases the whole input before joining, so "NAME_ID" becomes "nameId".
        // Input without the separator comes back unchanged, and a doubled separator adds no empty
        // word.
        assertEquals("nameId", StringUtil.convertHump("NAME_ID", "_"));
        assertEquals("name", StringUtil.convertHump("name", "_"));
        assertEquals("nameId", StringUtil.convertHump("name__id", "_"));
    }

    @Test
    void firstLetterCaseKeepsCharsWithoutCase() {
        // A first char with no case is kept as is rather than dropped or rejected.
        assertEquals("1bc", StringUtil.captureCapital("1bc"));
        assertEquals("中A", StringUtil.captureLowercase("中A"));
        // A part after the separator that starts with a digit keeps that digit unchanged, giving
        // "user2name".
        assertEquals("user2name", StringUtil.convertHump("user_2name", "_"));
    }

    @Test
    void chineseDetectionAndCounts() {
        assertTrue(StringUtil.isContainChinese("ab中"));
        assertFalse(StringUtil.isContainChinese("abc"));
        // "中文 Ab c" has two Chinese chars, three Latin letters (one upper, two lower) and two
        // spaces. getLetterAll keeps only the Latin letters, in order.
        String s = "中文 Ab c";
        assertEquals(2, StringUtil.countChinese(s));
        assertEquals(3, StringUtil.countEnglish(s));
        assertEquals(1, StringUtil.countCapitalLetter(s));
        assertEquals(2, StringUtil.countLowercaseLetter(s));
        assertEquals(2, StringUtil.countBlankSpace(s));
        // A null input counts as having no Chinese chars.
        assertEquals(0, StringUtil.countChinese(null));
        assertEquals("Abc", StringUtil.getLetterAll(s));
        // For this seven-char string the expected result is 6, the index of its final char 'c'.
        assertEquals(6, StringUtil.lastIndexNumber(s));
    }

    @Test
    void numberChecks() {
        // isNaN returns true for numeric text: an optional minus, digits and at most one dot. An
        // Object holding a Double also passes. Null, a second dot, a trailing letter or a lone
        // minus fail, and isNotNaN is true for "abc".
        assertTrue(StringUtil.isNaN("-1.5"));
        assertTrue(StringUtil.isNaN("12"));
        assertTrue(StringUtil.isNaN((Object) 3.5));
        assertFalse(StringUtil.isNaN("1.2.3"));
        assertFalse(StringUtil.isNaN("1a"));
        assertFalse(StringUtil.isNaN("-"));
        assertFalse(StringUtil.isNaN((Object) null));
        assertTrue(StringUtil.isNotNaN("abc"));
        // isNaNv2 accepts only integer digits. isNaNv3 accepts a decimal with an exponent such as
        // "1.5e3", but, as asserted, not "1e5", which has no dot.
        assertTrue(StringUtil.isNaNv2("123"));
        assertFalse(StringUtil.isNaNv2("1.5"));
        assertTrue(StringUtil.isNaNv3("1.5e3"));
        assertFalse(StringUtil.isNaNv3("1e5"));
    }

    @Test
    void numberNeedsADigit() {
        // At least one digit is required on either side of the dot, so "." and "-." fail while
        // ".5" and "-5." pass.
        assertFalse(StringUtil.isNaN("."));
        assertFalse(StringUtil.isNaN("-."));
        assertTrue(StringUtil.isNaN(".5"));
        assertTrue(StringUtil.isNaN("-5."));
    }

    @Test
    void regexAndMobile() {
        // regex must match the whole input, so a single-char class fails on "abc". regexMatcher
        // returns a Matcher whose find locates a partial match.
        assertTrue(StringUtil.regex("[a-c]+", "abc"));
        assertFalse(StringUtil.regex("[a-c]", "abc"));
        assertTrue(StringUtil.regexMatcher("\\d+", "a12").find());
        // A mobile number needs 11 digits: the 10-digit input fails, and a second digit of "2"
        // fails where "3" passes.
        assertTrue(StringUtil.isMobile("13812345678"));
        assertFalse(StringUtil.isMobile("12812345678"));
        assertFalse(StringUtil.isMobile("1381234567"));
    }

    @Test
    void replaceOrMaskRange() {
        // The two-index form masks the end-exclusive range 3 to 7, four chars, giving
        // "138****5678". The one-index form replaces a single char.
        assertEquals("138****5678", StringUtil.replaceCharacters("13812345678", 3, 7, '*'));
        assertEquals("a*c", StringUtil.replaceCharacters("abc", 1, '*'));
        // With a String replacement the range 1 to 3 ("bc") collapses into one "X", so the result
        // is one char shorter.
        assertEquals("aXdef", StringUtil.replaceCharacters("abcdef", 1, 3, "X"));
        assertEquals("aXc", StringUtil.replaceCharacters("abc", 1, "X"));
        // replaceAll masks every char with the given char, and null yields an empty string.
        assertEquals("***", StringUtil.replaceAll("abc", '*'));
        assertEquals("", StringUtil.replaceAll(null, '*'));
    }

    @Test
    void placeholders() {
        // Placeholders are numbered from 0 and may repeat, and non-string arguments are inserted
        // as text.
        assertEquals("a-1-a", StringUtil.format("{0}-{1}-{0}", "a", 1));
        // Replacements apply in argument order to the growing result, so the "{1}" inserted for
        // {0} is itself replaced by "x".
        assertEquals("x", StringUtil.format("{0}", "{1}", "x"));
        // A null argument is inserted as an empty string.
        assertEquals("[]", StringUtil.format("[{0}]", (Object) null));
    }

    @Test
    void pinyinFirstLetters() {
        // Chinese chars become the first letter of their pinyin and Latin letters pass through.
        // getFirstLetter returns only the first letter, and null for null.
        assertEquals("zgabc", StringUtil.getAllFirstLetter("中国abc"));
        assertEquals("z", StringUtil.getFirstLetter("中国"));
        // Chars with more than one reading are expected in the reading asserted here: 重 as c, 蚌 as
        // b and 昨 as z.
        assertEquals("cqs", StringUtil.getAllFirstLetter("重庆市"));
        assertEquals("bb", StringUtil.getAllFirstLetter("蚌埠"));
        assertEquals("zt", StringUtil.getAllFirstLetter("昨天"));
        assertNull(StringUtil.getFirstLetter(null));
    }

    @Test
    void fullPinyin() {
        // getFullSpell joins full syllables. getFirstSpell keeps the first char's full syllable
        // and only the initial of each later char, so "北京" becomes "beij".
        assertEquals("zhongguo", StringUtil.getFullSpell("中国"));
        assertEquals("beij", StringUtil.getFirstSpell("北京"));
        // getCnAscii gives -20319 for '啊' and a Latin char's own value. getSpellByAscii maps a
        // code back to a syllable and returns null for 0 and for -10246.
        assertEquals(-20319, StringUtil.getCnAscii('啊'));
        assertEquals('a', StringUtil.getCnAscii('a'));
        assertEquals("a", StringUtil.getSpellByAscii(-20319));
        assertEquals("a", StringUtil.getSpellByAscii('a'));
        assertNull(StringUtil.getSpellByAscii(0));
        assertNull(StringUtil.getSpellByAscii(-10246));
        assertEquals("chongqing", StringUtil.getFullSpell("重庆"));
        assertEquals("bengbu", StringUtil.getFullSpell("蚌埠"));
        // A space between words survives in the full spelling. Surrounding spaces are trimmed, and
        // Latin letters and digits pass through.
        assertEquals("xiamen changsha", StringUtil.getFullSpell("厦门 长沙"));
        assertEquals("xmcs", StringUtil.getAllFirstLetter("厦门长沙"));
        assertEquals("ab1", StringUtil.getFullSpell(" ab1 "));
    }

    @Test
    void fullPinyinLastSyllableAndCharsOutsideGb2312() {
        // -10247 is expected to give "zuo", while -10246, one above it, gives null, as asserted
        // earlier.
        assertEquals("zuotian", StringUtil.getFullSpell("昨天"));
        assertEquals("zuo", StringUtil.getSpellByAscii(-10247));
        assertEquals("zuoz", StringUtil.getFirstSpell("昨座"));
        // '說' gets 0 from getCnAscii, and both spell methods keep such a char itself instead of a
        // syllable.
        assertEquals(0, StringUtil.getCnAscii('說'));
        assertEquals("說話", StringUtil.getFullSpell("說話"));
        assertEquals("說h", StringUtil.getFirstSpell("說话"));
    }

    @Test
    void padding() {
        // Zero-padding fills to the total width with the minus sign counted, so -42 at width 5 is
        // "-0042". A number wider than the width comes back unpadded.
        assertEquals("00042", StringUtil.frontCompWith(42, 5));
        assertEquals("-0042", StringUtil.frontCompWith(-42, 5));
        assertEquals("123456", StringUtil.formatNumber(123456, 5));
        // Width counts a Chinese char as two, so "中a" is three wide and needs two spaces to reach
        // 5. getCompStr returns just that padding, and nothing when the input is already wider.
        assertEquals("中a  ", StringUtil.behindCompBlankSpace("中a", 5));
        assertEquals("abc", StringUtil.behindCompBlankSpace("abc", 2));
        assertEquals("  ", StringUtil.getCompStr("中a", 5));
        assertEquals("", StringUtil.getCompStr("abc", 2));
    }

    @Test
    void jsCondition() {
        // The condition is evaluated against the value under the name money, with or without a
        // ${...} wrapper.
        assertTrue(StringUtil.isInclude("150", "${money > 100}"));
        assertFalse(StringUtil.isInclude("50", "${money > 100}"));
        assertTrue(StringUtil.isInclude("50", "money == 50"));
    }

    @Test
    void wildcardUri() {
        // One * matches exactly one path segment, ** matches several, and the rest of the pattern
        // must match literally.
        assertTrue(StringUtil.isUriMate("/api/*/user", "/api/v1/user"));
        assertTrue(StringUtil.isUriMate("/api/**", "/api/a/b"));
        assertFalse(StringUtil.isUriMate("/api/*/user", "/api/v1/role"));
        assertFalse(StringUtil.isUriMate("/api/*", "/web/a"));
    }

    @Test
    void urlEncodeDecode() {
        // Encoding defaults to UTF-8 and turns a space into "+". Naming GBK changes the bytes
        // produced for 中, and null decodes to an empty string.
        assertEquals("a+b%E4%B8%AD", StringUtil.encoderURLString("a b中"));
        assertEquals("a b中", StringUtil.decoderURLString("a+b%E4%B8%AD"));
        assertEquals("%D6%D0", StringUtil.encoderURLString("中", "GBK"));
        assertEquals("", StringUtil.decoderURLString(null));
        // The argument is UTF-8 bytes read as ISO-8859-1, and codeToUTF8 is expected to return "中"
        // from it.
        assertEquals("中", StringUtil.codeToUTF8(new String("中".getBytes(java.nio.charset.StandardCharsets.UTF_8),
                java.nio.charset.StandardCharsets.ISO_8859_1)));
    }

    @Test
    void letterStepping() {
        // Stepping wraps within the same case: Z goes to A, z to a, and going down from a gives z.
        assertEquals("b", StringUtil.letterSelfPlus("a"));
        assertEquals("A", StringUtil.letterSelfPlus("Z"));
        assertEquals("a", StringUtil.letterSelfPlus("z"));
        assertEquals("z", StringUtil.letterSelfMinus("a"));
        assertEquals("Z", StringUtil.letterSelfMinus("A"));
        assertEquals("B", StringUtil.letterSelfMinus("C"));
        // getAscNum and getNumAsc convert between a one-char string and its code, 65 for A.
        assertEquals(65, StringUtil.getAscNum("A"));
        assertEquals("A", StringUtil.getNumAsc(65));
    }

    @Test
    void flowNumberUsesTwentyFourHourClock() {
        // The flow number is checked only for being 20 digits.
        String no = StringUtil.genFlowNo();
        assertTrue(no.matches("\\d{20}"), no);
        Calendar c = Calendar.getInstance();
        // 13:05:09 must format as 130509, so the shared format uses the 24-hour clock; a 12-hour
        // clock would give 01 for the hour.
        c.set(2024, Calendar.MARCH, 5, 13, 5, 9);
        assertEquals("20240305130509", DateConstant.SIMPLE_DATE_FORMAT.format(c.getTime()));
    }

    @Test
    void readableStorageSize() {
        // Without a fixed unit the size is shown in the largest unit that fits. B and KB print as
        // whole numbers, while MB and GB keep two decimals, so 3<<19 bytes is "1.50MB" and 2 GB is
        // "2.00GB".
        assertEquals("512B", StringUtil.byteConversionStorage(512, false, null));
        assertEquals("2KB", StringUtil.byteConversionStorage(2048, false, null));
        assertEquals("1.50MB", StringUtil.byteConversionStorage(3L << 19, false, null));
        // 1104 MB over 1024 is about 1.078 GB, yet the expected text is 1.07, so extra digits are
        // cut rather than rounded.
        assertEquals("1.07GB", StringUtil.byteConversionStorage((1L << 30) + (80L << 20), false, null));
        assertEquals("2.00GB", StringUtil.byteConversionStorage(2L << 30, false, null));
        // A fixed unit forces that unit: 3077 bytes in KB shows 3 whole KB.
        assertEquals("3KB", StringUtil.byteConversionStorage(3 * 1024 + 5, true, StorageUnitEnum.KB));
        assertEquals("1.50MB", StringUtil.byteConversionStorage(3L << 19, true, StorageUnitEnum.MB));
        assertEquals("7B", StringUtil.byteConversionStorage(7, true, StorageUnitEnum.B));
    }

    @Test
    void widthAndSubstringByWidth() {
        // Byte length counts each Chinese char as 2, so "中文a" is 5.
        assertEquals(5, StringUtil.getByteLength("中文a"));
        // Indices are in this width and end-exclusive. In "你好，世界", 好 spans 2 to 4 and the comma
        // spans 4 to 6, so an end of 5 cuts the comma off and leaves "好".
        assertEquals("好", StringUtil.subStringByByte("你好，世界", 2, 5));
        assertEquals("你好", StringUtil.subStringByByte("你好，世界", 0, 4));
        assertEquals("cd", StringUtil.subStringByByte("abcdef", 2, 4));
        // In "a你好b", 好 spans 3 to 5 and b spans 5 to 6, so 3 to 6 gives "好b".
        assertEquals("好b", StringUtil.subStringByByte("a你好b", 3, 6));
        // A start inside a char skips that char. A start after the end, or beyond the width, gives
        // "", and a negative start acts as 0.
        assertEquals("好", StringUtil.subStringByByte("你好", 1, 4));
        assertEquals("", StringUtil.subStringByByte("你好", 3, 2));
        assertEquals("", StringUtil.subStringByByte("ab", 5, 9));
        assertEquals("ab", StringUtil.subStringByByte("ab", -1, 9));
    }

    @Test
    void substringAroundTag() {
        // With only the tag, the text before the first tag is returned. The flags select the text
        // after the tag and the last occurrence: true gives "b.c", true,true gives "c" and
        // false,true gives "a.b".
        assertEquals("a", StringUtil.substring("a.b.c", "."));
        assertEquals("b.c", StringUtil.substring("a.b.c", ".", true));
        assertEquals("c", StringUtil.substring("a.b.c", ".", true, true));
        assertEquals("a.b", StringUtil.substring("a.b.c", ".", false, true));
        // When the flags come before the tag, the tag is kept in the result, giving "a." and
        // ".b.c".
        assertEquals("a.", StringUtil.substring("a.b.c", true, "."));
        assertEquals(".b.c", StringUtil.substring("a.b.c", true, true, "."));
        // substring(int, String) drops the leading chars, and substring(String, int) keeps the
        // first n. An end past the length is clamped.
        assertEquals("bc", StringUtil.substring(1, "abc"));
        assertEquals("ab", StringUtil.substring("abc", 2));
        assertEquals("abc", StringUtil.substring("abc", 2, 9));
        // The text after the last separator is returned. Separators that do not occur are skipped,
        // and with none present the input comes back whole.
        assertEquals("b", StringUtil.getLastStrByChar("a//b", "//"));
        assertEquals("c", StringUtil.getLastStrByChar("a/b/c", "#", "/"));
        assertEquals("abc", StringUtil.getLastStrByChar("abc", "/"));
        // lastCardNum keeps the last n chars.
        assertEquals("5678", StringUtil.lastCardNum("13812345678", 4));
    }

    @Test
    void absentTagGivesStringBack() {
        // Every combination of the two flags must return the input when the tag is absent; the
        // fifth argument is true in each call.
        for (boolean isend : new boolean[] {true, false}) {
            for (boolean last : new boolean[] {true, false}) {
                assertEquals("abcdef", StringUtil.substring("abcdef", "xyz", isend, last, true));
            }
        }
    }

    @Test
    void nullSafeWrappersComparesRepeat() {
        // nullOf maps null to "" and a blank string to the given default, and the array form maps
        // each null element to "".
        assertEquals("", StringUtil.nullOf((String) null));
        assertEquals("d", StringUtil.nullOf("  ", "d"));
        assertArrayEquals(new String[] {"", "a"}, StringUtil.nullOfArray(null, "a"));
        // toString keeps null while toStringNullOf turns it into "", and concat skips nulls.
        assertNull(StringUtil.toString(null));
        assertEquals("", StringUtil.toStringNullOf(null));
        assertEquals("ab", StringUtil.concat("a", null, "b"));
        assertEquals(0, StringUtil.length(null));
        assertEquals("AB", StringUtil.toUpperCase("ab"));
        assertEquals("", StringUtil.toLowerCase(null));
        assertEquals("a", StringUtil.trim(" a "));
        // An empty target matches between every pair of chars, as String.replace does, so "ab"
        // becomes "xaxbx".
        assertEquals("xaxbx", StringUtil.replace("ab", "", "x"));
        assertEquals("bb", StringUtil.replace("ab", 'a', 'b'));
        assertTrue(StringUtil.startsWith("abc", "ab"));
        // endsWith(null, "") is true, while contains(null, ...) is false.
        assertTrue(StringUtil.endsWith(null, ""));
        assertFalse(StringUtil.contains(null, "a"));
        assertEquals(0, StringUtil.toCharArray(null).length);
        // isBlank treats whitespace as empty, but isNotEmpty counts it as content.
        assertTrue(StringUtil.isBlank(" \t"));
        assertTrue(StringUtil.isNotEmpty(" "));
        // removeBlank strips every whitespace char, even inside the text. removeEnter strips tabs
        // and line breaks but keeps the space.
        assertEquals("ab", StringUtil.removeBlank(" a\tb\n"));
        assertEquals("a b", StringUtil.removeEnter("a\t b\r\n"));
        // The plain equals and equalsIgnoreCase forms are false whenever a side is null, even both
        // sides. The Null forms treat two nulls as equal, and each unequal form is the opposite of
        // its match.
        assertTrue(StringUtil.equalsNull(null, null));
        assertFalse(StringUtil.equals(null, null));
        assertTrue(StringUtil.equalsIgnoreCaseNull("abc", "ABC"));
        assertFalse(StringUtil.equalsIgnoreCase(null, "a"));
        assertTrue(StringUtil.unequal(null, null));
        assertFalse(StringUtil.unequalNull(null, null));
        assertTrue(StringUtil.unequalIgnoreCaseNull("a", null));
        assertFalse(StringUtil.unequalIgnoreCase("a", "A"));
        assertEquals("ababab", StringUtil.repeat("ab", 3));
        // Repeating null gives "", and the UTF-8 byte helpers round-trip a Chinese char.
        assertEquals("", StringUtil.repeat(null, 3));
        assertEquals("中", StringUtil.byteArrayToStrUtf8(StringUtil.toByteArrayUtf8("中")));
        // An unknown charset name returns null rather than throwing.
        assertNull(StringUtil.toByteArray("a", "no-such-charset"));
    }

    @Test
    void hexTextToBytes() {
        // Each two hex digits become one signed byte, in either case, so "ff" is -1. The width
        // overload reads three chars per value, and toInts keeps values unsigned, giving 255.
        assertArrayEquals(new byte[] {10, -1}, StringUtil.getBytes("0aff"));
        assertArrayEquals(new byte[] {10, -1}, StringUtil.getBytes2("0aFF"));
        assertArrayEquals(new byte[] {1, 2}, StringUtil.getBytes("001002", 3));
        assertArrayEquals(new int[] {255, 1}, StringUtil.toInts("ff01", 2));
        assertEquals(0, StringUtil.getBytes("").length);
    }

    @Test
    void ids() {
        // Ids are uppercase hex of 16 or 32 chars. Successive calls must differ, and the numeric
        // id must be positive.
        String id16 = IDUtil.getID16();
        String id32 = IDUtil.getID32();
        assertTrue(id16.matches("[0-9A-F]{16}"), id16);
        assertTrue(id32.matches("[0-9A-F]{32}"), id32);
        assertNotEquals(IDUtil.getID32(), id32);
        Long num = IDUtil.getIDNum();
        assertTrue(num > 0, String.valueOf(num));
        assertNotEquals(IDUtil.getIDNum(), num);
    }

    @Test
    void mybatisTemplates() {
        // The batch-insert template takes the table, the column list, the collection name and the
        // item expressions built from ClassConstant's fragments. The expected text pins its
        // spacing and line breaks exactly.
        String sql = String.format(ClassConstant.MYBATIS_BATCH_INSERT_SQL, "t_user", "id,name", ClassConstant.ITEMS,
                ClassConstant.BRACKETS_ITEM + "id" + ClassConstant.BRACKETS_END + ClassConstant.BRACKETS_ITEM + "name}");
        assertEquals("<insert id=\"saveAll\" parameterType=\"list\" useGeneratedKeys=\"true\" keyProperty=\"id\">\n"
                + "       INSERT INTO t_user \n"
                + "             (id,name) \n"
                + "       VALUES\n"
                + "       <foreach collection=\"items\" separator=\",\" item=\"item\">\n"
                + "             (#{item.id},#{item.name})\n"
                + "       </foreach>\n"
                + "   </insert>\n", sql);
        // Twenty copies of the same base package fill the placeholders of the factory and DAO
        // templates; String.format ignores any surplus arguments.
        Object[] base = new Object[20];
        Arrays.fill(base, "com.demo.");
        String factory = String.format(ClassConstant.MYBATIS_FACTORY_CONTENT, base);
        assertTrue(factory.startsWith("package com.demo.dao.repository;"));
        assertTrue(factory.contains(" * 包名: com.demo.dao.repository\n"), factory);
        String dao = String.format(ClassConstant.MYBATIS_DAO_CONTENT, base);
        assertTrue(dao.contains(" * 包名: com.demo.dao\n"), dao);
    }
}
