/*
 * Gathers the shared literals of the tool package: charset names, separators and
 * regular-expression fragments, HTTP header keys, ports and limits, the same small numbers in
 * several primitive and String forms, ping command pieces, prompt texts and geometry values. The
 * class holds no state and no methods. Each field is a static final primitive or String set to a
 * constant expression, so javac copies its value into every class that reads it. A changed value
 * therefore takes effect only in callers that are compiled again.
 */
package com.velsaro.tool.constant;

/**
 * 常量
 */
public class Constant {

    /**
     * 字符编码
     */
    public static final String CHARACTER_DEFAULT = "UTF-8";
    public static final String CHARACTER_UNICODE = "Unicode";
    public static final String GBK_CHARACTER = "GBK";
    public static final String ISO8859_CHARACTER = "ISO8859-1";
    public static final String GB2312_CHARACTER = "GB2312";

    /**
     * 成功
     */
    public static final String OK = "ok";
    /**
     * 切割符
     */
    public static final String SPLIT_COMMA = ",";
    /**
     * Several separators come as a String and char pair. The char forms suit String.indexOf(int)
     * and switch cases, and the String forms suit split and concatenation.
     */
    public static final char SPLIT_COMMA_CHAR = ',';
    public static final String DOT = ".";
    public static final char DOT_CHAR = '.';
    /**
     * Regex form of the dot. String.split takes a regular expression, where a bare dot matches any
     * character, so "a.b".split(".") yields an empty array while "a.b".split(DOT_ESCAPE) yields
     * "a" and "b".
     */
    public static final String DOT_ESCAPE = "\\.";
    public static final String SLASH = "/";
    public static final char SLASH_CHAR = '/';
    public static final String BLANK_SPACE = " ";
    public static final String PER_CENT = "%";
    /**
     * Holds one backslash character; the literal needs two because the backslash escapes itself in
     * Java source.
     */
    public static final String BACKSLASH = "\\";
    /**
     * ENTER holds the newline (LF) character and LINE_FEED holds the carriage return (CR), so a CR
     * LF line end is LINE_FEED followed by ENTER.
     */
    public static final String ENTER = "\n";
    public static final String LINE_FEED = "\r";
    public static final String INDENT = "\t";
    /**
     * Regex for one whitespace character: space, tab, newline, carriage return, form feed or
     * vertical tab.
     */
    public static final String BLANK_SPACE_TAG = "\\s";
    /**
     * Alternation whose first branch, \s*, already matches tab, CR and LF and may match empty
     * text. With replaceAll and an empty replacement it strips every whitespace run, so "a
     * \tb\r\n" becomes "ab".
     */
    public static final String BLANK_SPACE_TAG_INDENT_LINE_FEED_ENTER = "\\s*|\t|\r|\n";
    /**
     * Matches only tab, CR or LF, one at a time, and leaves spaces alone: replaceAll with "" turns
     * "a \tb\n" into "a b".
     */
    public static final String TAG_INDENT_LINE_FEED_ENTER = "\t|\r|\n";
    /**
     * Status codes appear both as text (403 here) and as an int (HTTP_STATUS_200 below), so
     * compare each against a value of the same type.
     */
    public static final String HTTP_NO_AUTHORITY = "403";
    public static final String HTTP_GET = "GET";
    public static final String HTTP = "http";
    public static final String HTTPS_HEAD = "https://";
    public static final String HTTPS = "https";
    public static final int HTTP_OUT_TIME = 200000;
    public static final int HTTP_CONNECT_OUT_TIME = 5000;
    /**
     * Default port for HTTPS.
     */
    public static final int HTTP_SSL_PORT = 443;

    public static final String HTTP_USER_AGENT_KEY = "User-Agent";

    /**
     * Value for the header named by HTTP_USER_AGENT_KEY; the text describes a desktop browser and
     * operating system.
     */
    public static final String HTTP_USER_AGENT_FIREFOX = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.100 Safari/537.36";

    public static final String HTTP_USER_AGENT_WINDOWS = "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)";

    public static final String EXTENSION_NAME = ".zip";
    /**
     * STR_NULL is the empty string, not null. NULL_BY_STR is the four letters that String.valueOf
     * gives for a null reference, which helps when a null has already been turned into text.
     */
    public static final String STR_NULL = "";
    public static final String NULL_BY_STR = "null";
    public static final String DOLLAR = "$";

    /**
     * Booleans written as digit text: "1" for true, "0" for false.
     */
    public static final String BOOLEAN_INT_TRUE = "1";
    public static final String BOOLEAN_INT_FALSE = "0";
    /**
     * Suffix that gives a whole number two decimals, so "12" + DECIMAL is "12.00"; DECIMAL_ZERO is
     * the full text for zero in that form.
     */
    public static final String DECIMAL = ".00";

    public static final String DECIMAL_ZERO = "0.00";

    /**
     * Each power of ten from -10000 to 10000 appears as String, int, long, double and float, so a
     * caller can pick the form that matches its field type without casts or parsing.
     */
    public static final String NEGATIVE_TEN_THOUSAND = "-10000";
    public static final int NEGATIVE_TEN_THOUSAND_INT = -10000;
    public static final long NEGATIVE_TEN_THOUSAND_LONG = -10000L;
    public static final double NEGATIVE_TEN_THOUSAND_DOUBLE = -10000D;
    public static final float NEGATIVE_TEN_THOUSAND_FLOAT = -10000F;

    public static final String NEGATIVE_THOUSAND = "-1000";
    public static final int NEGATIVE_THOUSAND_INT = -1000;
    public static final long NEGATIVE_THOUSAND_LONG = -1000L;
    public static final double NEGATIVE_THOUSAND_DOUBLE = -1000D;
    public static final float NEGATIVE_THOUSAND_FLOAT = -1000F;

    public static final String NEGATIVE_HUNDRED = "-100";
    public static final int NEGATIVE_HUNDRED_INT = -100;
    public static final long NEGATIVE_HUNDRED_LONG = -100L;
    public static final double NEGATIVE_HUNDRED_DOUBLE = -100D;
    public static final float NEGATIVE_HUNDRED_FLOAT = -100F;
    /**
     * Byte forms exist only for values inside the byte range -128 to 127, which is why the
     * thousand and ten-thousand groups have none; a literal such as 1000 assigned to a byte would
     * not compile.
     */
    public static final byte NEGATIVE_HUNDRED_BYTE = -100;

    public static final String NEGATIVE_TEN = "-10";
    public static final int NEGATIVE_TEN_INT = -10;
    public static final long NEGATIVE_TEN_LONG = -10L;
    public static final double NEGATIVE_TEN_DOUBLE = -10D;
    public static final float NEGATIVE_TEN_FLOAT = -10F;
    public static final byte NEGATIVE_TEN_BYTE = -10;

    public static final String NEGATIVE_ONE = "-1";
    public static final int NEGATIVE_ONE_INT = -1;
    public static final long NEGATIVE_ONE_LONG = -1L;
    public static final double NEGATIVE_ONE_DOUBLE = -1.0D;
    public static final float NEGATIVE_ONE_FLOAT = -1F;
    public static final byte NEGATIVE_ONE_BYTE = -1;

    public static final String ZERO = "0";
    public static final int ZERO_INT = 0;
    public static final long ZERO_LONG = 0L;
    public static final double ZERO_DOUBLE = 0D;
    public static final float ZERO_FLOAT = 0F;
    public static final byte ZERO_BYTE = 0;

    public static final String ONE = "1";
    public static final int ONE_INT = 1;
    public static final long ONE_LONG = 1L;
    public static final double ONE_DOUBLE = 1D;
    public static final float ONE_FLOAT = 1F;
    public static final byte ONE_BYTE = 1;

    public static final String TEN = "10";
    public static final int TEN_INT = 10;
    public static final long TEN_LONG = 10L;
    public static final double TEN_DOUBLE = 10D;
    public static final float TEN_FLOAT = 10F;
    public static final byte TEN_BYTE = 10;

    public static final String HUNDRED = "100";
    public static final int HUNDRED_INT = 100;
    public static final long HUNDRED_LONG = 100L;
    public static final double HUNDRED_DOUBLE = 100D;
    public static final float HUNDRED_FLOAT = 100F;
    public static final byte HUNDRED_BYTE = 100;

    public static final String THOUSAND = "1000";
    public static final int THOUSAND_INT = 1000;
    public static final long THOUSAND_LONG = 1000L;
    public static final double THOUSAND_DOUBLE = 1000D;
    public static final float THOUSAND_FLOAT = 1000F;

    public static final String TEN_THOUSAND = "10000";
    public static final int TEN_THOUSAND_INT = 10000;
    public static final long TEN_THOUSAND_LONG = 10000L;
    public static final double TEN_THOUSAND_DOUBLE = 10000D;
    public static final float TEN_THOUSAND_FLOAT = 10000F;
    
    /**
     * Standard JCA algorithm name accepted by javax.crypto.Mac.getInstance for HMAC with SHA-256.
     */
    public static final String HMAC_SHA256 = "HmacSHA256";

    /**
     * page
     */
    public static final String PAGE = "page";
    public static final String SIZE = "size";
    /**
     * start
     */
    public static final String START = "start";
    /**
     * end
     */
    public static final String END = "end";

    public static final int SSH_OUT_TIME = 5000;

    /**
     * The trailing space lets the host be appended directly, as in "ping -c1 " + host; -c1 limits
     * a Unix-style ping to one echo request.
     */
    public static final String PING_PREFIX = "ping -c1 ";
    /**
     * In a reply line containing "time=12.3 ms", the text between PING_TIME_MARK and
     * PING_TIME_UNIT is the round-trip time "12.3". Note the leading space in the unit.
     */
    public static final String PING_TIME_MARK = "time=";
    public static final String PING_TIME_UNIT = " ms";
    public static final String INPUT_STREAM_STR_TYPE = "InputStream";
    /**
     * http响应头 - - 文件下载
     */
    /**
     * 用于指示一个信息应该显示在浏览器或作为一个附件下载。它所定义的filename参数通常也给出了储存该文件的默认的文件名。
     */
    public static final String RESPONSE_CONTENT_DISPOSITION_KEY = "Content-disposition";
    /**
     * Extended filename form: the charset, two single quotes, then the file name, which must be
     * percent-encoded UTF-8 when it has non-ASCII characters.
     */
    public static final String RESPONSE_CONTENT_DISPOSITION_VALUE_PREFIX = "attachment;filename* = UTF-8''";

    public static final String ASC = "asc";
    public static final String DESC = "desc";

    /**
     * Key for System.getProperty, which returns the operating system name.
     */
    public static final String OS_NAME_KEY = "os.name";
    /**
     * Header names that can carry the originating client address when a request passes through
     * proxies. x-forwarded-for may list several comma-separated addresses, with the client first.
     */
    public static final String HEADER_IP_KEY_X_FORWARDED_FOR = "x-forwarded-for";
    public static final String HEADER_IP_KEY_PROXY_CLIENT_IP = "Proxy-Client-IP";
    public static final String HEADER_IP_KEY_WL_PROXY_CLIENT_IP = "WL-Proxy-Client-IP";
    public static final String UNKNOWN = "unknown";

    public static final String HEADER_HOST_KEY = "host";
    public static final String HEADER_HOST_NAME_KEY = "host-name";
    /**
     * Underscore spelling of host-name; the two spellings are kept as separate keys.
     */
    public static final String HEADER_HOST_NAME_KEY_ = "host_name";

    public static final int HTTP_STATUS_200 = 200;

    public static final String FILE_SIZE_NAME_SUFFIX = "size";
    public static final String THREAD_EXCEPTION_NAME = "多线程线程异常";

    public static final String FILE_NAME_KEY = "file-name";

    public static final String NULL_OF_DEFAULT_TAG = "null_of_default_tag";
    public static final String NULL_OF_DEFAULT_STR = "test";

    /**
     * String.format template: %s receives the file name, and the prompt asks whether to modify the
     * existing file. The four answers follow, and LOCAL_FILE_EXISTS_ENTRY_ERROR is the re-prompt
     * text asking for one of them.
     */
    public static final String LOCAL_FILE_EXISTS = "文件%s已经存在是否修改(a/y/n/na)：";
    public static final String LOCAL_FILE_EXISTS_Y = "y";
    public static final String LOCAL_FILE_EXISTS_N = "n";
    public static final String LOCAL_FILE_EXISTS_A = "a";
    public static final String LOCAL_FILE_EXISTS_NA = "na";
    public static final String LOCAL_FILE_EXISTS_ENTRY_ERROR = "请输入(a/y/n/na)，";

    public static final String ANNOTATION_MEMBER_VALUES = "memberValues";

    /**
     * String.format(PLACEHOLDER_USD_SYMBOL, "name") gives "${name}".
     */
    public static final String PLACEHOLDER_USD_SYMBOL = "${%s}";
    //地球半径(千米)
    public static final double EARTH_RADIUS = 6370.996;
    //圆周率
    public static final double PI = 3.1415926;
    //平角度数
    public static final double FLAT_ANGLE_DEGREE = 180;

    public static final String CLASS_PATH = "classpath:";
    //文件分号
    public static final String SEMICOLON = ";";
    public static final char SEMICOLON_CHAR = ';';
}
