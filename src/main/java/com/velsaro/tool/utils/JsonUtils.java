/*
 * Converts between Java objects and JSON text with Jackson, fastjson and Gson, and moves data
 * between the fastjson, org.json and Gson tree types by printing one as a JSON string and parsing
 * that string with the other library. The Jackson methods share one ObjectMapper, configured once
 * by the static block when the class loads. The Gson methods build a new default Gson on each
 * call, so none of the Jackson settings apply to them. jsonToMap and jsonToList first parse into
 * untyped maps, then hand each map to BeanUtils.mapToPropertiesObj to build the target type.
 */
package com.velsaro.tool.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Shared by every Jackson method here and returned as is by getInstance, so settings changed
     * through getInstance affect all of them.
     */
    private static ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    /**
     * 初始化ObjectMapper，设置序列化、格式化等参数.
     */
    static {
        // ANY field visibility lets Jackson read and write private fields directly, even when a
        // class has no getters or setters.
        OBJECT_MAPPER.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
        // With INDENT_OUTPUT on, objectToJsonStr returns multi-line indented text, not compact
        // JSON.
        OBJECT_MAPPER.configure(SerializationFeature.INDENT_OUTPUT, true);
        // JSON properties with no matching field are skipped instead of failing the read.
        OBJECT_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // With timestamps off, dates are written as text in the pattern set below rather than as
        // epoch milliseconds; the same pattern is used when dates are read.
        OBJECT_MAPPER.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        OBJECT_MAPPER.setDateFormat(sdf);
    }

    /**
     * 获取单例ObjectMapper.
     *
     * @return jackson提供的JSON工具.
     */
    public static ObjectMapper getInstance() {
        return OBJECT_MAPPER;
    }

    /**
     * Java对象转json字符串.
     *
     * @param obj java的所有对象.
     * @return json字符串.
     */
    public static String objectToJsonStr(Object obj) throws Exception {
        return OBJECT_MAPPER.writeValueAsString(obj);

    }

    /**
     * json字符串转对象.
     *
     * @param json  json字符串.
     * @param clazz java对象的class.
     * @return java对象.
     */
    public static <T> T jsonStrToObject(String json, Class<T> clazz) throws Exception {
        return OBJECT_MAPPER.readValue(json, clazz);
    }

    /**
     * json字符串转Map<?,?>.
     *
     * @param json json字符串.
     * @return Map.
     */
    public static Map<?, ?> jsonStrToMap(String json) throws Exception {
        // Without a target type, Jackson binds nested objects to maps and arrays to lists.
        return OBJECT_MAPPER.readValue(json, HashMap.class);
    }

    /**
     * 将json string转换成Map<String,T></>.
     *
     * @param jsonStr  json string 必须是 {"key":{"a_b":"","c_d":""}} 这样的.
     * @param clazz    T的class.
     * @param <T>      类型
     * @return Map<String, T></>
     * @throws Exception Exception
     */
    @SuppressWarnings("unchecked")
    public static <T> Map<String, T> jsonToMap(String jsonStr, Class<T> clazz) throws Exception {
        // T is erased at runtime, so this TypeReference gives Jackson no element type and each
        // value is read as an untyped map, which the cast exposes; every top-level value must
        // therefore be a JSON object, as in the Javadoc's example.
        Map<String, Map<String, Object>> map = (Map) OBJECT_MAPPER.readValue(jsonStr, new TypeReference<Map<String, T>>() {
        });
        Map<String, T> result = new HashMap<>();
        for (Map.Entry<String, Map<String, Object>> entry : map.entrySet()) {
            // Each inner map becomes a T through BeanUtils.mapToPropertiesObj; for
            // {"k":{"a_b":""}} the result holds key "k" mapped to the object built from
            // {"a_b":""}.
            result.put(entry.getKey(), BeanUtils.mapToPropertiesObj(entry.getValue(), clazz));
        }
        return result;
    }

    /**
     * 将json array string转换成list.
     *
     * @param jsonArrayStr json array string.
     * @param clazz        T的class.
     * @return List.
     * @throws Exception Exception.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> jsonToList(String jsonArrayStr, Class<T> clazz) throws Exception {
        // As in jsonToMap, erasure makes each element come back as a map, so the array must hold
        // JSON objects; the loop keeps their order.
        List<Map<String, Object>> list = (List) OBJECT_MAPPER.readValue(jsonArrayStr, new TypeReference<List<T>>() {
        });
        List<T> result = new ArrayList<>();
        for (Map<String, Object> map : list) {
            result.add(BeanUtils.mapToPropertiesObj(map, clazz));
        }
        return result;
    }

    /**
     * 格式化json字符串.
     *
     * @param jsonObject json对象.
     * @return String.
     */
    public static String formatJson(JSONObject jsonObject) {
        // Indents two spaces per nesting level. For example, {"a":1,"b":[2]} becomes "{", then "
        // \"a\":1,", then "  \"b\":[", then "    2", then "  ]", then "}". Commas and brackets
        // inside string values are kept as they are.
        String indent = "  ";
        // org.json's toString gives compact text with no whitespace between tokens, so every line
        // break and indent in the result comes from this loop.
        String jsonStr = jsonObject.toString();
        int level = 0;
        // True while the scan is inside a quoted string, where braces, brackets and commas are
        // copied without starting a new line.
        boolean inString = false;
        StringBuffer jsonResultStr = new StringBuffer();
        for (int i = 0; i < jsonStr.length(); i++) {
            // 获取s中的每个字符
            char piece = jsonStr.charAt(i);
            if (i != 0) {
                // 取前一位结果字符串中的最后一位,!= '\n'表示无需后移
                if ('\n' == jsonResultStr.charAt(jsonResultStr.length() - 1)) {
                    for (int k = 0; k < level; k++) {
                        jsonResultStr.append(indent);
                    }
                }
            }
            if (inString || piece == '"') {
                jsonResultStr.append(piece);
                // A backslash and the character after it are copied as a pair, so an escaped quote
                // such as \" inside "a\"b" does not end the string.
                if (piece == '\\') {
                    jsonResultStr.append(jsonStr.charAt(++i));
                } else if (piece == '"') {
                    // The opening quote arrives with inString false and sets it; the matching
                    // closing quote clears it again.
                    inString = !inString;
                }
                continue;
            }
            switch (piece) {
                case ',':
                    jsonResultStr.append(piece + "\n");
                    break;
                case '{':
                case '[':
                    jsonResultStr.append(piece + "\n");
                    level++;
                    break;
                case ']':
                case '}':
                    // A closing bracket goes on its own line one level shallower than its
                    // contents, so its indent is written here after level is lowered.
                    jsonResultStr.append("\n");
                    level--;
                    for (int k = 0; k < level; k++) {
                        jsonResultStr.append(indent);
                    }
                    jsonResultStr.append(piece);
                    break;
                default:
                    jsonResultStr.append(piece);
                    break;
            }
        }
        return jsonResultStr.toString();
    }

    /**
     * 判断是否是json object.
     *
     * @param content 待判断的object.
     * @return true/false.
     */
    public static boolean isJsonObj(String content) {
        try {
            // null, empty and blank text parse to null and count as false, as does any exception.
            return com.alibaba.fastjson.JSONObject.parseObject(content) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断是否是json array.
     *
     * @param content 待判断的array.
     * @return true/false.
     */
    public static boolean isJsonArr(String content) {
        try {
            // As in isJsonObj, a null result or any exception thrown by the parse gives false.
            return JSONArray.parseArray(content) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * fastJson转orgJson.
     *
     * @param jsonObject fastJson object
     * @return orgJson对象.
     */
    public static JSONObject fastJson2OrgJson(com.alibaba.fastjson.JSONObject jsonObject) {
        try {
            // Bridges by printing the fastjson object as a JSON string and parsing it with
            // org.json; a JSONException is printed and null is returned.
            return new JSONObject(jsonObject.toJSONString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * fastJson转orgJson.
     *
     * @param jsonArray fastJson array.
     * @return orgJson JSONArray.
     */
    public static org.json.JSONArray fastJson2OrgJsonArray(JSONArray jsonArray) {
        try {
            return new org.json.JSONArray(jsonArray.toJSONString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * orgJson转 fastJson.
     *
     * @param jsonObject orgJson object.
     * @return fastJson数据.
     */
    public static com.alibaba.fastjson.JSONObject orgJson2FastJson(JSONObject jsonObject) {
        return com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString());
    }

    /**
     * orgJson转 fastJson.
     *
     * @param jsonArray orgJson array.
     * @return fastJson JSONArray.
     */
    public static JSONArray orgJson2FastJsonArray(org.json.JSONArray jsonArray) {
        return JSONArray.parseArray(jsonArray.toString());
    }

    /**
     * 自动转换成指定json类型.
     *
     * @param str json字符串.
     * @return fastJson对象或数组.
     */
    public static JSON strToJSON(String str) {
        // Only the very first character decides the type, with no trimming: "[" selects the array
        // parser and anything else the object parser.
        if (str.startsWith("[")) {
            return JSONArray.parseArray(str);
        } else {
            return com.alibaba.fastjson.JSONObject.parseObject(str);
        }
    }

    /**
     * ====================================== Gson ================================================
     */

    public static JsonObject toGsonObject(String jsonStr) {
        // getAsJsonObject throws IllegalStateException when the parsed element is not a JSON
        // object.
        return toJsonElement(jsonStr).getAsJsonObject();
    }

    public static JsonObject toGsonObject(Object obj) {
        // obj must serialize to a JSON object; a value that becomes an array or a primitive throws
        // IllegalStateException here.
        return newGson().toJsonTree(obj).getAsJsonObject();
    }

    public static <T> T toJavaObject(JsonObject jsonObject, Class<T> clazz) {
        return newGson().fromJson(jsonObject, clazz);
    }

    public static <T> T toJavaObject(String jsonStr, Class<T> clazz) {
        return newGson().fromJson(jsonStr, clazz);
    }

    public static JsonElement toJsonElement(String jsonStr) {
        // Throws JsonSyntaxException when the text is not well-formed JSON.
        return JsonParser.parseString(jsonStr);
    }

    public static JsonArray toGsonArray(String jsonStr) {
        return toJsonElement(jsonStr).getAsJsonArray();
    }

    public static JsonArray toGsonArray(List<?> list) {
        // The anonymous TypeToken carries List<?> as the declared type, so Gson writes each
        // element by its runtime class.
        return newGson().toJsonTree(list, new TypeToken<List<?>>() {
        }.getType()).getAsJsonArray();
    }

    public static <T> List<T> toJavaList(String jsonStr, Class<T> clazz) {
        // getParameterized builds List<clazz> at runtime, so Gson reads each element straight into
        // clazz instead of into maps as jsonToList does.
        return newGson().fromJson(jsonStr, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static <T> List<T> toJavaList(JsonArray jsonArray, Class<T> clazz) {
        return newGson().fromJson(jsonArray, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static String toJsonString(Object object) {
        return newGson().toJson(object);
    }

    public static Gson newGson() {
        return new Gson();
    }

    /*
     * Gson 转 FastJson
     * */

    public static com.alibaba.fastjson.JSONObject gson2FastJson(JsonObject jsonObject) {
        // Gson's toString gives compact JSON text, which fastjson then parses into its own object.
        return com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString());
    }

    public static JSONArray gson2FastJsonArray(JsonArray jsonArray) {
        return JSONArray.parseArray(jsonArray.toString());
    }


}
