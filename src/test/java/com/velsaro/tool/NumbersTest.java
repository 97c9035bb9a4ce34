/*
 * Checks the number, date, encoding and crypto helpers by calling each static utility with
 * ordinary, null and edge inputs and comparing against hand-worked results. bd and date build
 * exact BigDecimal and local-zone Date values for those comparisons. A few tests go beyond plain
 * calls: imageToBase64 serves bytes from a loopback HttpServer,
 * rsaBlocksDecodeUtf8UnderOtherDefaultCharset starts a child JVM that runs this class's main under
 * ISO-8859-1, and sharedFormatterAcrossThreads formats from four threads at once.
 */
package com.velsaro.tool;

import com.sun.net.httpserver.HttpServer;
import com.velsaro.tool.bean.enumeration.PwdModeEnum;
import com.velsaro.tool.bean.enumeration.RoundTypeEnum;
import com.velsaro.tool.constant.DateConstant;
import com.velsaro.tool.exception.CustomException;
import com.velsaro.tool.utils.Base64Utils;
import com.velsaro.tool.utils.BeanUtils;
import com.velsaro.tool.utils.BigDecimalUtils;
import com.velsaro.tool.utils.CountUtils;
import com.velsaro.tool.utils.DoubleUtils;
import com.velsaro.tool.utils.DsaUtils;
import com.velsaro.tool.utils.FormulaUtils;
import com.velsaro.tool.utils.IntegerUtils;
import com.velsaro.tool.utils.NumeralUtils;
import com.velsaro.tool.utils.RsaUtils;
import com.velsaro.tool.utils.TripleDESUtils;
import com.velsaro.tool.utils.ZonedDateTimeUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Numbers, dates, formulas, encodings, crypto
 */
class NumbersTest {

    /**
     * The string constructor keeps the written scale. assertEquals on BigDecimal compares scale
     * too, so bd("0.50") and bd("0.5") differ.
     */
    private static BigDecimal bd(String s) {
        return new BigDecimal(s);
    }

    /**
     * A wall-clock time in the JVM's default zone, matching how the date parsers read zone-less
     * text.
     */
    private static Date date(int y, int m, int d, int h, int mi, int s) {
        return Date.from(LocalDateTime.of(y, m, d, h, mi, s).atZone(ZoneId.systemDefault()).toInstant());
    }

    @Test
    void nullToDefault() {
        // A null Integer becomes 0. Other types likewise fall back to their own zero, or to the
        // given default.
        assertEquals(0, NumeralUtils.nullOf((Integer) null));
        assertEquals(7, NumeralUtils.nullOf(7));
        assertEquals(5L, NumeralUtils.nullOf(null, 5L));
        assertEquals(0D, NumeralUtils.nullOf((Double) null));
        assertEquals(0, NumeralUtils.nullOf((BigDecimal) null).compareTo(BigDecimal.ZERO));
        // With a null default, the null passes straight through.
        assertNull(NumeralUtils.nullOf((Byte) null, null));
    }

    @Test
    void nullAwareComparisons() {
        // equalsNull counts two nulls as equal, while equals never matches when either side is
        // null.
        assertTrue(NumeralUtils.equalsNull((Integer) null, null));
        assertFalse(NumeralUtils.equals((Integer) null, null));
        assertTrue(NumeralUtils.equals(1000, 1000));
        assertTrue(NumeralUtils.unequalNull(1L, null));
        assertFalse(NumeralUtils.unequalNull((Long) null, null));
        assertTrue(NumeralUtils.greater(3, 2));
        assertFalse(NumeralUtils.greater(3, null));
        // The "Null" variants treat null as satisfying the comparison; the plain ones return
        // false.
        assertTrue(NumeralUtils.lessThanEqualsNull(5, null));
        assertFalse(NumeralUtils.lessThanEquals(5, null));
        assertTrue(NumeralUtils.lessThan(bd("1.5"), bd("2")));
    }

    // BigDecimal equalsNull/equals follow the five other types
    @Test
    void bigDecimalEqualsNullMatchesOtherTypes() {
        assertTrue(NumeralUtils.equalsNull((BigDecimal) null, null));
        assertFalse(NumeralUtils.equals((BigDecimal) null, null));
        assertFalse(NumeralUtils.equalsNull(bd("1"), null));
        assertTrue(NumeralUtils.equals(bd("1.0"), bd("1.00")));
        assertFalse(NumeralUtils.unequalNull((BigDecimal) null, null));
        // unequal is the negation of equals, so two nulls count as unequal.
        assertTrue(NumeralUtils.unequal((BigDecimal) null, null));
    }

    @Test
    void wipeOffTrailingZeros() {
        // Trailing fraction zeros and a bare point are stripped: "3.000" becomes "3", while "100"
        // keeps its integer zeros.
        assertEquals("12.5", NumeralUtils.wipeOff("12.500"));
        assertEquals("3", NumeralUtils.wipeOff("3.000"));
        assertEquals("100", NumeralUtils.wipeOff("100"));
        assertEquals("1.05", NumeralUtils.wipeOff("1.05"));
        assertEquals("5", NumeralUtils.wipeOff(5.0));
        assertEquals("1.5", NumeralUtils.wipeOff(1.5F));
        assertEquals("1.23", NumeralUtils.wipeOff(bd("1.2300")));
        // Null and blank input give "" rather than throwing.
        assertEquals("", NumeralUtils.wipeOff((Double) null));
        assertEquals("", NumeralUtils.wipeOff(" "));
        // Large and small values keep exponent notation instead of being widened into long digit
        // strings.
        assertEquals("1E10", NumeralUtils.wipeOff(1.0E10));
        assertEquals("2.5E-10", NumeralUtils.wipeOff(2.5E-10));
        assertEquals("1.2E+5", NumeralUtils.wipeOff(bd("1.20E+5")));
    }

    @Test
    void maxMinOfMany() {
        // Varargs skip nulls: max of 3, null, 7 is 7, min is 3. If every value is null, the result
        // is null.
        assertEquals(7L, NumeralUtils.compare(true, 3L, null, 7L));
        assertEquals(3L, NumeralUtils.compare(false, 3L, null, 7L));
        assertNull(NumeralUtils.compare(true, (Long) null, null));
        assertEquals(3, NumeralUtils.compare(false, 3, 9, 5));
        List<Integer> ints = new ArrayList<>(Arrays.asList(3, 9, 5));
        assertEquals(9, NumeralUtils.compareInt(true, ints));
        // The list is left as it was, so the result is not taken by sorting the caller's list.
        assertEquals(Arrays.asList(3, 9, 5), ints);
        List<Long> longs = new ArrayList<>(Arrays.asList(4L, 2L));
        assertEquals(2L, NumeralUtils.compare(false, longs));
        assertEquals(2, longs.size());
        List<BigDecimal> decimals = new ArrayList<>(Arrays.asList(bd("1.5"), bd("1.7")));
        assertEquals(bd("1.7"), NumeralUtils.compareBigDecimal(true, decimals));
        assertEquals(2, decimals.size());
    }

    // BigDecimals compared as they are and the original returned
    @Test
    void compareBigDecimalsKeepsFraction() {
        BigDecimal a = bd("1.5"), b = bd("1.70");
        // assertSame shows the very instance b (scale 2) is returned, not a copy rounded to
        // another scale.
        assertSame(b, NumeralUtils.compare(true, a, null, b));
        assertSame(a, NumeralUtils.compare(false, null, a, b));
        assertEquals(bd("-0.5"), NumeralUtils.compare(false, bd("0.2"), bd("-0.5")));
    }

    @Test
    void lenientParse() {
        // The input is trimmed and the fraction truncated: " 12.9 " gives 12. Null gives 0.
        assertEquals(12, NumeralUtils.parseInt(" 12.9 "));
        assertEquals(0, NumeralUtils.parseInt(null));
        // The blank first argument falls back to the second string, "7".
        assertEquals(7L, NumeralUtils.parseLong("", "7"));
        assertEquals(2.5, NumeralUtils.parseDouble(bd("2.50")));
        assertEquals((byte) 3, NumeralUtils.parseByte("3"));
        assertEquals(1000F, NumeralUtils.parseFloat("1E+3"));
        // When both the value and the fallback are blank, the result is null.
        assertNull(NumeralUtils.parseBigDecimal(" ", " "));
        // Text that is not a number still throws NumberFormatException.
        assertThrows(NumberFormatException.class, () -> NumeralUtils.parseInt("abc"));
    }

    @Test
    void nullSafeArithmetic() {
        // Null operands count as zero, so sub(null, 1) is -1 and mul(2.5, null) is 0.0.
        assertEquals(2, CountUtils.add(null, 2));
        assertEquals(4, CountUtils.add(1, null, 3));
        assertEquals(-1L, CountUtils.sub(null, 1L));
        assertEquals(0.0, CountUtils.mul(2.5, (Double) null));
        assertEquals(3, CountUtils.div(7, 2));
        // Division by zero yields 0. In the chained div(8, 2, 0, 5) the zero divisor makes the
        // whole result 0.
        assertEquals(0, CountUtils.div(7, 0));
        assertEquals(0L, CountUtils.div(8L, 2L, 0L, 5L));
        // BigDecimal division rounds to 2 places: 1/3 becomes 0.33.
        assertEquals(bd("0.33"), CountUtils.div(BigDecimal.ONE, bd("3")));
        // 0.11 equals 1.0 / 3.0 / 3.0 at two places, so the int 2 acts as the scale here, not as a
        // divisor.
        assertEquals(bd("0.11"), CountUtils.div(1.0, 2, 3.0, 3.0));
        // Sums are rounded half-up to 2 places: 1.005 becomes 1.01, 1.25 × 1.25 = 1.5625 becomes
        // 1.56, and 1 − 0.25 − 0.25 keeps scale 2 as 0.50.
        assertEquals(bd("1.01"), CountUtils.add(bd("1.005"), (BigDecimal) null));
        assertEquals(bd("1.56"), CountUtils.mul(bd("1.25"), bd("1.25")));
        assertEquals(bd("0.50"), CountUtils.sub(BigDecimal.ONE, bd("0.25"), bd("0.25")));
        // The trailing 3 sets three places: 5/3 gives 1.667.
        assertEquals(bd("1.667"), CountUtils.div(5.0, 3.0, 3));
    }

    @Test
    void fenAndYuan() {
        // Dividing by 100 at scale 2: 12345 fen is 123.45 yuan, and null is 0.00.
        assertEquals(bd("123.45"), CountUtils.toYuan(12345L));
        assertEquals(bd("0.00"), CountUtils.toYuan((Integer) null));
        // RoundingMode.DOWN leaves 1.99 as it is.
        assertEquals(bd("1.99"), CountUtils.toYuan(199, RoundingMode.DOWN));
        // In binary, 0.29 × 100 is 28.999999999999996, so getting 29 shows the value is rounded,
        // not truncated.
        assertEquals(29L, CountUtils.toFen(0.29));
        assertEquals(500L, CountUtils.toFen(5L));
        // 30000000 × 100 exceeds the int range, so the long result 3000000000 is needed.
        assertEquals(3000000000L, CountUtils.toFen(30000000));
        assertEquals(0L, CountUtils.toFen((Integer) null));
        // Half-up on the third decimal: 1.235 gives 124 fen, 1.2349 gives 123.
        assertEquals(124L, CountUtils.toFen(bd("1.235")));
        assertEquals(123L, CountUtils.toFen(bd("1.2349")));
        assertEquals(CountUtils.toFen(1.235), CountUtils.toFen(bd("1.235")));
    }

    @Test
    void discounts() {
        // The rate is discount divided by price: 250/1000 = 0.25. A null discount gives 0.
        assertEquals(0.25, CountUtils.countDiscountRate(1000L, 250L));
        assertEquals(0.0, CountUtils.countDiscountRate(1000L, null));
        // A zero price or a discount above the price gives 1.0, and a negative discount gives 0.0.
        assertEquals(1.0, CountUtils.countDiscountRate(0L, 5L));
        assertEquals(1.0, CountUtils.countDiscountRate(100L, 200L));
        assertEquals(0.0, CountUtils.countDiscountRate(100L, -5L));
        // 999 × 0.25 = 249.75 rounds to 250, and the price after discount is 999 − 250 = 749.
        assertEquals(250L, CountUtils.countDiscountPrice(999L, 0.25));
        assertEquals(0L, CountUtils.countDiscountPrice(null, 0.25));
        assertEquals(749L, CountUtils.countDiscountAfterPrice(999L, 0.25));
    }

    @Test
    void weightedInventoryCost() {
        // Weighted cost (10×5 + 20×6) = 170. The fifth value, 5, only enlarges the divisor: 170/35
        // = 4.85714 at five places.
        assertEquals(bd("4.85714"), CountUtils.calcCurrentInventoryCost(bd("10"), bd("5"), bd("20"), bd("6"), bd("5")));
        // The negative quantity −3 counts as none, so the cost is 20×6/20 = 6.00000.
        assertEquals(bd("6.00000"), CountUtils.calcCurrentInventoryCost(bd("-3"), bd("5"), bd("20"), bd("6")));
        // Without the extra quantity, 170/30 = 5.66667.
        assertEquals(bd("5.66667"), CountUtils.calcCurrentInventoryCost(10.0, 5.0, 20.0, 6.0, 0.0));
        // Zero total quantity gives 0.00 rather than a division error.
        assertEquals(bd("0.00"), CountUtils.calcCurrentInventoryCost(bd("0"), bd("5"), bd("0"), bd("6")));
    }

    @Test
    void rounding() {
        // The default mode is half-up: 1.235 becomes 1.24.
        assertEquals(bd("1.24"), BigDecimalUtils.bigDecimalRound(bd("1.235"), 2));
        assertEquals(bd("1.24"), BigDecimalUtils.bigDecimalRound(1.231, 2, RoundTypeEnum.ROUND_UP));
        // ROUND_UP moves away from zero, so −1.231 becomes −1.24.
        assertEquals(bd("-1.24"), BigDecimalUtils.bigDecimalRound(-1.231, 2, RoundTypeEnum.ROUND_UP));
        assertEquals(bd("1.23"), BigDecimalUtils.bigDecimalRound("1.239", 2, RoundTypeEnum.ROUND_DOWN));
        // Unparseable text and null both give BigDecimal.ZERO.
        assertEquals(BigDecimal.ZERO, BigDecimalUtils.bigDecimalRound("abc", 2));
        assertEquals(BigDecimal.ZERO, BigDecimalUtils.bigDecimalRound((Double) null, 2));
        // The double 1.235 is stored just below 1.235, so the expected 1.24 means rounding works
        // from its decimal text.
        assertEquals(1.24, DoubleUtils.doubleRound(1.235, 2));
        assertEquals(2.0, DoubleUtils.doubleRound("2.5", 0, RoundTypeEnum.ROUND_DOWN));
        assertEquals(3.0, DoubleUtils.doubleRound(bd("2.5"), 0));
    }

    @Test
    void excelCountArithmetic() {
        // The first string carries the operator and operand, applied to the second value at 2
        // places: 2 + 1.1 = 3.10, 2 − 1.1 = 0.90, 10/3 = 3.33.
        assertEquals(bd("3.10"), BigDecimalUtils.count("+1.1", "2"));
        assertEquals(bd("0.90"), BigDecimalUtils.count("-1.1", 2));
        assertEquals(bd("2.20"), BigDecimalUtils.count("*1.1", "2"));
        assertEquals(bd("3.33"), BigDecimalUtils.count("/3", "10"));
        // A value that is not a number is returned unchanged as the string "abc".
        assertEquals("abc", BigDecimalUtils.count("+1", "abc"));
    }

    @Test
    void numberHelpers() {
        assertEquals(BigDecimal.ZERO, BigDecimalUtils.valueOf(null));
        assertEquals(bd("1.5"), BigDecimalUtils.valueOf("1.5"));
        // remainder keeps the sign of the input, and toInteger truncates toward zero: −2.75 gives
        // −0.75 and −2.
        assertEquals(bd("0.75"), BigDecimalUtils.remainder(bd("2.75")));
        assertEquals(bd("-0.75"), BigDecimalUtils.remainder(bd("-2.75")));
        assertEquals(bd("-2"), BigDecimalUtils.toInteger(bd("-2.75")));
        assertEquals(BigDecimal.ONE, BigDecimalUtils.toInteger(null, BigDecimal.ONE));
        assertTrue(DoubleUtils.isInteger(3.0));
        assertFalse(DoubleUtils.isInteger(2.5));
        // isFloatZero checks for a zero fraction, so −3.0 is true.
        assertTrue(DoubleUtils.isFloatZero(-3.0));
        assertFalse(DoubleUtils.isFloatZero(3.5));
        // The double 3.0 counts as containing a decimal; the int 3 does not.
        assertTrue(DoubleUtils.isContainDecimal(3.0));
        assertFalse(DoubleUtils.isContainDecimal(3));
        // Divides by 1024: 2048 gives 2.0, 1536 gives 1.5, and getByte(1500) gives 1.
        assertEquals(2.0, DoubleUtils.getDouble(2048));
        assertEquals(8.0, DoubleUtils.pow(2, 3));
        // Ceiling division: 10/4 gives 3, while 8/4 stays 2.
        assertEquals(3, IntegerUtils.divisionUpWhole(10, 4));
        assertEquals(2, IntegerUtils.divisionUpWhole(8, 4));
        assertEquals(3L, IntegerUtils.divisionUpWhole(9L, 4L));
        assertEquals(3, IntegerUtils.divisionUpWhole2(10, 4));
        assertEquals(12, IntegerUtils.valueOf("12"));
        assertEquals(1L, IntegerUtils.getByte(1500));
        assertEquals(1.5, IntegerUtils.getDouble(1536));
    }

    @Test
    void carLoanFormulas() {
        // Annuity at 0.12/12 = 1% a month: 10000 × 0.01 × 1.01^24 / (1.01^24 − 1) ≈ 470.73. Over 6
        // months the same formula gives 1725.48.
        assertEquals(470.73, FormulaUtils.countMonthlySupply(0.12, 24, 10000.0), 0.005);
        assertEquals(1725.48, FormulaUtils.countMonthlySupply(0.12, 6, 10000.0), 0.005);
        // A zero rate falls back to a plain principal/months split.
        assertEquals(10000.0 / 24, FormulaUtils.countMonthlySupply(0.0, 24, 10000.0), 1e-9);
        assertEquals(73700.0, FormulaUtils.countLoanAmount(100000.0, 30000.0, 1000.0, 500.0, null), 1e-6);
        assertEquals(73500.0, FormulaUtils.countLoanAmount(100000.0, 30000.0, 1000.0, 500.0, 2000.0), 1e-6);
        // A null down payment gives 0.0.
        assertEquals(0.0, FormulaUtils.countLoanAmount(100000.0, null, 1000.0, 500.0, 2000.0));
        // The down payment is 0.3 × 200000 = 60000.00, and the tail money is the remaining 0.7 ×
        // 200000 = 140000.00.
        assertEquals(bd("60000.00"), FormulaUtils.countDownPaymentsAmount(bd("0.3"), bd("200000")));
        assertEquals(bd("140000.00"), FormulaUtils.countTailMoney(bd("0.3"), bd("200000")));
        BigDecimal addition = FormulaUtils.countAdditionAmount(bd("100"), bd("200"), bd("300"), bd("400"),
                bd("0.3"), bd("200000"), bd("0.01"));
        // 100 + 200 + 300 + 400 = 1000, plus 0.01 × 140000 (the tail money) = 1400, gives 2400.
        // compareTo ignores scale.
        assertEquals(0, bd("2400").compareTo(addition));
        // The contract amount is the tail money plus the addition: 140000 + 2400 = 142400.
        assertEquals(0, bd("142400").compareTo(FormulaUtils.countContractAmount(bd("100"), bd("200"), bd("300"),
                bd("400"), bd("0.3"), bd("200000"), bd("0.01"))));
        assertEquals(BigDecimal.ZERO, FormulaUtils.countTailMoney(null, bd("1")));
    }

    @Test
    void zonedNowAndZoneSetting() {
        ZonedDateTime utc = ZonedDateTimeUtils.now();
        // now() is in UTC; the 5-second window allows for the test's own run time.
        assertEquals(ZoneId.of("UTC"), utc.getZone());
        assertTrue(Duration.between(utc.toInstant(), Instant.now()).abs().getSeconds() < 5);
        // nowGMT is expected to be at +08:00.
        assertEquals(ZoneOffset.ofHours(8), ZonedDateTimeUtils.nowGMT().getOffset());
        assertEquals(ZoneId.of("Asia/Shanghai"), ZonedDateTimeUtils.now("Asia/Shanghai").getZone());
        LocalDateTime wall = LocalDateTime.of(2024, 3, 5, 10, 0);
        // setZone attaches UTC to the wall time without shifting it.
        assertEquals(wall.atZone(ZoneId.of("UTC")), ZonedDateTimeUtils.setZone(wall));
        // setZoneGMT reads 10:00 as +08:00, which is 02:00 UTC.
        assertEquals(Instant.parse("2024-03-05T02:00:00Z"), ZonedDateTimeUtils.setZoneGMT(wall).toInstant());
        ZonedDateTime moved = ZonedDateTimeUtils.setZone(wall.atZone(ZoneId.of("UTC")), "GMT+8");
        // Moving a zoned value to "GMT+8" keeps 10:00 on the clock and swaps only the zone, so the
        // instant changes.
        assertEquals(wall, moved.toLocalDateTime());
        assertEquals(ZoneId.of("GMT+8"), moved.getZone());
    }

    // DateUtils as BeanUtils uses it
    @Test
    void dateThroughCallers() throws Exception {
        // The string is trimmed and a date alone gives local midnight. A null first argument uses
        // the second as fallback.
        assertEquals(date(2024, 3, 5, 0, 0, 0), BeanUtils.objectToDate(" 2024-03-05 ", null));
        assertEquals(date(2024, 1, 2, 3, 4, 5), BeanUtils.objectToDate(null, "2024-01-02 03:04:05"));
        assertEquals(LocalDateTime.of(2024, 3, 5, 10, 20, 30), BeanUtils.convertVarType("2024-03-05 10:20:30", LocalDateTime.class, null));
        // The date part comes from the offset text as written: 2024-03-05.
        assertEquals(LocalDate.of(2024, 3, 5), BeanUtils.objectToLocalDate("2024-03-05T23:00:00+08:00", null));
        assertEquals(LocalDate.of(2024, 3, 6), BeanUtils.objectToLocalDate("", "2024-03-06"));
        assertEquals(Instant.parse("2024-03-05T02:20:30Z"), BeanUtils.objectToZonedDateTime("2024-03-05T10:20:30+08:00", null).toInstant());
        // When both the value and the fallback are blank, the result is null.
        assertNull(BeanUtils.objectToLocalDateTime(" ", null));
    }

    @Test
    void base64() {
        assertEquals("aGVsbG8=", Base64Utils.encodeToStr("hello"));
        assertArrayEquals("aGVsbG8=".getBytes(), Base64Utils.encode("hello"));
        assertEquals("hello", Base64Utils.decodeToStr("aGVsbG8="));
        assertEquals("hello", Base64Utils.decodeToStr("aGVsbG8=".getBytes()));
        byte[] raw = {-5, -1, 0};
        // The bytes 0xFB 0xFF 0x00 use the two characters that differ between alphabets: "+/" in
        // standard Base64 and "-_" in URL-safe Base64.
        assertEquals("+/8A", Base64Utils.encodeBase64(raw));
        assertEquals("-_8A", Base64Utils.encodeUrlSafeBase64(raw));
        assertArrayEquals(raw, Base64Utils.decodeBase64("+/8\nA"));
        // decodeBase64 skips the line break, while decode rejects it with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> Base64Utils.decode("+/8\nA"));
    }

    // image file or URL to Base64
    @Test
    void imageToBase64(@TempDir Path dir) throws Exception {
        // 3000 bytes with a repeating pattern, long enough to need more than one read buffer from
        // a stream.
        byte[] img = new byte[3000];
        for (int i = 0; i < img.length; i++) {
            img[i] = (byte) (i * 7);
        }
        // The expected text comes from the JDK encoder, so file and URL results are checked
        // against one reference.
        String expected = Base64.getEncoder().encodeToString(img);
        File file = dir.resolve("a.png").toFile();
        Files.write(file.toPath(), img);
        assertEquals(expected, Base64Utils.getImgToBase64Str(file.getPath()));

        // Port 0 lets the OS pick a free port, which is read back when building the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.png", ex -> {
            // A fixed-length response of exactly img.length bytes.
            ex.sendResponseHeaders(200, img.length);
            ex.getResponseBody().write(img);
            ex.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
            assertEquals(expected, Base64Utils.getImgToBase64Str(url));
            // No context serves none.png, so the server answers with an error status and a
            // CustomException is expected.
            assertThrows(CustomException.class, () -> Base64Utils.getImgToBase64Str(url.replace("a.png", "none.png")));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
        // A blank path and a nonexistent file both throw CustomException.
        assertThrows(CustomException.class, () -> Base64Utils.getImgToBase64Str(" "));
        assertThrows(CustomException.class, () -> Base64Utils.getImgToBase64Str(dir.resolve("none.png").toString()));
    }

    @Test
    void rsaKeysEncryptAndSign() {
        Map<String, String> keys = RsaUtils.generateKeys(2048);
        String pub = keys.get(RsaUtils.PUBLIC_KEY), pri = keys.get(RsaUtils.PRIVATE_KEY);
        String encrypted = RsaUtils.encryptByPublicKey("hello", pub);
        assertNotEquals("hello", encrypted);
        assertEquals("hello", RsaUtils.decryptByPrivateKey(encrypted, pri));

        // 40 copies of "中文abc" is 360 UTF-8 bytes, far more than a single 2048-bit RSA block can
        // hold.
        String longText = String.join("", Collections.nCopies(40, "中文abc"));
        String blocks = RsaUtils.encryptByPublicKeySubsection(longText, pub);
        // Six cipher blocks of 256 bytes each, 256 being the 2048-bit modulus in bytes.
        assertEquals(6 * 256, Base64Utils.decode(blocks).length);
        assertEquals(longText, RsaUtils.decryptByPrivateKeySubsection(blocks, pri));

        String sign = RsaUtils.sign(longText, pri);
        assertTrue(RsaUtils.verifySign(longText, pub, sign));
        assertFalse(RsaUtils.verifySign(longText + "x", pub, sign));
        // Swapping the keys must fail: the private key cannot encrypt here and the public key
        // cannot decrypt.
        assertThrows(CustomException.class, () -> RsaUtils.encryptByPublicKey("hello", pri));
        assertThrows(CustomException.class, () -> RsaUtils.decryptByPrivateKey(encrypted, pub));
    }

    // block decryption reads UTF-8 whatever the platform charset; run in a JVM whose default is ISO-8859-1
    @Test
    void rsaBlocksDecodeUtf8UnderOtherDefaultCharset() throws Exception {
        // Launches the same java binary that runs the tests.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // -Dfile.encoding sets the child's default charset. The inherited class path lets it load
        // this class and RsaUtils and run main.
        Process process = new ProcessBuilder(java, "-Dfile.encoding=ISO-8859-1", "-cp",
                System.getProperty("java.class.path"), NumbersTest.class.getName()).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            byte[] buf = new byte[4096];
            // The stream is read to EOF before waitFor, so the child cannot block on a full output
            // pipe.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        assertEquals(0, process.waitFor());
        // The first word confirms the child's default charset and the second reports whether the
        // round trip matched.
        assertEquals("ISO-8859-1 true", out.toString("ISO-8859-1").trim());
    }

    /**
     * Run by rsaBlocksDecodeUtf8UnderOtherDefaultCharset in a JVM with another default charset.
     */
    public static void main(String[] args) {
        // Uses the class's own key size; the child prints its charset name and whether "中文"
        // survived the round trip.
        Map<String, String> keys = RsaUtils.generateKeys(RsaUtils.KEY_SIZE);
        String text = "中文";
        String encrypted = RsaUtils.encryptByPublicKeySubsection(text, keys.get(RsaUtils.PUBLIC_KEY));
        String decrypted = RsaUtils.decryptByPrivateKeySubsection(encrypted, keys.get(RsaUtils.PRIVATE_KEY));
        System.out.println(Charset.defaultCharset().name() + " " + text.equals(decrypted));
    }

    @Test
    void dsaSignAndVerify() throws Exception {
        Map<String, String> keys = DsaUtils.generateKeys();
        // The map keys are the literal names "DSAPublicKey" and "DSAPrivateKey".
        String pub = keys.get("DSAPublicKey"), pri = keys.get("DSAPrivateKey");
        String sign = DsaUtils.sign("hello", pri);
        assertTrue(DsaUtils.verifySign("hello", pub, sign));
        assertFalse(DsaUtils.verifySign("hellO", pub, sign));
        // Keys from a seed form a different pair, so the first signature must not verify under
        // them.
        Map<String, String> other = DsaUtils.generateKeys("seed");
        assertFalse(DsaUtils.verifySign("hello", other.get("DSAPublicKey"), sign));
    }

    @Test
    void tripleDes() {
        TripleDESUtils ecb = new TripleDESUtils(PwdModeEnum.ECB);
        String encrypted = ecb.encrypt("hello 3DES", null);
        // The 10-byte text pads to two 8-byte blocks, giving 16 bytes.
        assertEquals(16, Base64Utils.decode(encrypted).length);
        // ECB uses no IV, so null and "" both work.
        assertEquals("hello 3DES", ecb.decrypt(encrypted, ""));
        // The decoded 5 bytes are not a whole block, so decryption throws.
        assertThrows(CustomException.class, () -> ecb.decrypt("aGVsbG8=", null));
        // Passing an IV in ECB mode is expected to throw.
        assertThrows(CustomException.class, () -> ecb.encrypt("hello", "12345678"));

        TripleDESUtils cbc = new TripleDESUtils(PwdModeEnum.CBC);
        String iv = cbc.getIV();
        String cbcEncrypted = cbc.encrypt("hello 3DES", iv);
        // Under CBC a different IV changes the ciphertext of the same text.
        assertNotEquals(cbcEncrypted, cbc.encrypt("hello 3DES", "12345678"));
        assertEquals("hello 3DES", cbc.decrypt(cbcEncrypted, iv));
        // A 5-character IV still round-trips when the same IV is used for both encrypt and
        // decrypt.
        assertEquals("hello", cbc.decrypt(cbc.encrypt("hello", "short"), "short"));
    }

    // the shared SIMPLE_DATE_FORMAT formats right from several threads at once
    @Test
    void sharedFormatterAcrossThreads() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<Boolean>> results = new ArrayList<>();
        for (int t = 0; t < 4; t++) {
            // Each thread gets its own date. For t = 1 that is 2021-02-11 08:07:11, expected as
            // "20210211080711".
            Date date = date(2020 + t, t + 1, t + 10, t * 5 + 3, t * 7, t * 11);
            String expected = String.format("%d%02d%02d%02d%02d%02d", 2020 + t, t + 1, t + 10, t * 5 + 3, t * 7, t * 11);
            results.add(pool.submit(() -> {
                // 20000 formats per thread raise the chance of overlapping calls; the first
                // mismatch ends that thread with false.
                for (int i = 0; i < 20000; i++) {
                    if (!expected.equals(DateConstant.SIMPLE_DATE_FORMAT.format(date))) {
                        return false;
                    }
                }
                return true;
            }));
        }
        for (Future<Boolean> result : results) {
            // get waits for each task and rethrows any exception the task threw.
            assertTrue(result.get());
        }
        pool.shutdown();
    }
}
