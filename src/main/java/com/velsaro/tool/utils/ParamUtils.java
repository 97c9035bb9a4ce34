/*
 * Pulls request parameters out of servlet requests, either as a map of query or form parameters or
 * as JSON read from the body. getParamMap replaces a page and size pair with start and end row
 * bounds. For a ContentCachingRequestWrapper, getParamJSON tries the cached body, then the
 * parameter map, then the raw input stream. getParamObj on a plain request prefers body JSON over
 * the parameter map and returns null when neither gives anything. A shared static Jackson
 * ObjectMapper parses JSON strings into maps.
 */
package com.velsaro.tool.utils;

import com.alibaba.fastjson.JSON;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.web.util.ContentCachingRequestWrapper;

/**
 * 参数工具
 *
 */
public class ParamUtils {

    /**
     * One static mapper is shared by all calls to getParamMap(String).
     */
    private static ObjectMapper objectMapper = new ObjectMapper();

    /**
     * 获取参数返回Map
     *
     * @param request 请求对象
     */
    public static Map<String, Object> getParamMap(HttpServletRequest request) {
        Map<String, Object> map = new HashMap<>();
        final Map<String, String[]> paramMap = request.getParameterMap();
        if (ArrayUtils.isNotEmpty(paramMap)) {
            Set<String> keySet = paramMap.keySet();
            Iterator<?> iter = keySet.iterator();
            while (iter.hasNext()) {
                String key = String.valueOf(iter.next());
                // getParameter gives only the first value of a multi-valued parameter, and empty
                // values are dropped.
                Object param = request.getParameter(key);
                if (StringUtil.isNotEmpty(param)) {
                    map.put(key, param);
                }
            }
        }
        //分页如果有字段，转换成MySQL数据库分页
        if (map.get("size") != null && map.get("page") != null) {
            // A non-numeric page or size throws NumberFormatException out of this method.
            int size = Integer.parseInt(map.get("size").toString());
            int page = Integer.parseInt(map.get("page").toString());
            // Example: page 2, size 10 gives start 10 and end 20, and these two keys replace page
            // and size.
            Integer start = size * (page - 1);
            Integer end = size * page;
            map.remove("size");
            map.remove("page");
            map.put("start", start);
            map.put("end", end);
        }
        return map;
    }


    /**
     * 获取参数返回对象（先转换Json格式，转换失败返回Map格式，都不符合返回NULL)
     *
     * @param request 请求对象
     */
    public static Object getParamObj(HttpServletRequest request) {
        // Body JSON wins over query or form parameters; an empty map also leads to null.
        final JSON paramJSON = getParamJSON(request);
        if (paramJSON != null) {
            return paramJSON;
        }
        final Map<String, Object> paramMap = getParamMap(request);
        if (ArrayUtils.isNotEmpty(paramMap)) {
            return paramMap;
        }
        return null;
    }


    /**
     * 获取字符串类型参数
     *
     * @param wrapper HttpServletRequest包装HttpServlet使用
     */
    public static String getParamStr(ContentCachingRequestWrapper wrapper) {
        //先转换Json格式，转换失败返回Map格式，都不符合返回NULL
        final JSON paramJSON = getParamJSON(wrapper);
        if (paramJSON != null) {
            // Only the JSON path is used here, and the result is serialised back into a string.
            return paramJSON.toJSONString();
        }
        return null;
    }


    /**
     * 获取参数返回对象（先转换Json格式，转换失败返回Map格式，都不符合返回NULL)
     *
     * @param wrapper HttpServletRequest包装HttpServlet使用
     */
    public static Object getParamObj(ContentCachingRequestWrapper wrapper) {
        return getParamJSON(wrapper);
    }


    /**
     * 获取参数返回Json
     *
     * @param request 请求对象
     */
    public static JSON getParamJSON(final HttpServletRequest request) {
        Scanner scanner = null;
        try {
            scanner = new Scanner(request.getInputStream(), "UTF-8");
            // The "\\A" delimiter makes the Scanner return the whole stream as one token; an empty
            // body makes next() throw, which the catch below turns into null.
            final String text = scanner.useDelimiter("\\A").next();
            // A blank or whitespace-only body yields null instead of a parse attempt.
            if (!StringUtil.isNotBlank(text)) {
                return null;
            }
            return JsonUtils.strToJSON(text);
        } catch (final Exception e) {
            // Any read or parse failure is printed and falls through to the null return.
            e.printStackTrace();
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }
        return null;
    }


    /**
     * 获取参数返回Json
     * 1、获取Json格式的数据
     * 2、获取非Json格式数据
     *
     * @param wrapper HttpServletRequest包装HttpServlet使用
     */
    public static JSON getParamJSON(ContentCachingRequestWrapper wrapper) {
        // ContentCachingRequestWrapper only holds body bytes that have already been read through
        // it, so this is empty until the body has been consumed.
        final String param = new String(wrapper.getContentAsByteArray(), Charset.forName("UTF-8"));
        if (StringUtil.isNotBlank(param)) {
            return JsonUtils.strToJSON(param);
        }
        final Map<String, Object> paramMap = getParamMap(wrapper);
        if (ArrayUtils.isNotEmpty(paramMap)) {
            // The map, with its start and end rewrite applied, is converted with fastjson.
            return (JSON) JSON.toJSON(paramMap);
        }
        // Last resort: reads the wrapper's input stream directly.
        final JSON paramJSON = getParamJSON((HttpServletRequest) wrapper);
        if (paramJSON != null) {
            return paramJSON;
        }
        return null;
    }


    /**
     * 表单键值对转换成Map方式
     *
     * @param parameter 参数
     */
    public static Map<String, Object> getParamMap(String parameter) throws Exception {
        // Invalid JSON throws a Jackson exception, passed on through the throws clause.
        final HashMap paramMap = objectMapper.readValue(parameter, HashMap.class);
        Set<String> keySet = paramMap.keySet();
        Map<String, Object> map = new HashMap<>();
        for (Object value : keySet) {
            String key = String.valueOf(value);
            Object param = paramMap.get(key);
            if (StringUtil.isNotEmpty(param)) {
                map.put(key, param);
            }
        }
        //分页如果有字段，转换成MySQL数据库分页
        if (map.get("size") != null && map.get("page") != null) {
            int size = Integer.parseInt(map.get("size").toString());
            int page = Integer.parseInt(map.get("page").toString());
            // Example: page 3, size 10 gives start 20; page is removed and size stays in the map.
            Integer start = size * (page - 1);
            map.remove("page");
            map.put("start", start);
        }
        return map;
    }

}
