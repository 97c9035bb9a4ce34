/*
 * Maps CSV files to and from Java objects using the javacsv reader and writer, always in UTF-8.
 * Path and File overloads open a stream through IoUtils and default the separator to a comma
 * before reaching the InputStream readers. Typed reading creates the target class once per record
 * and fills its own non-static fields by reflection, taking column names from CsvFieldName or the
 * field name. Map reading keeps every column as a string keyed by header. Object writing derives
 * headers from the first element's class and then delegates to the string-array writer. Failures
 * surface as CustomException.
 */
package com.velsaro.tool.utils;

import com.csvreader.CsvReader;
import com.csvreader.CsvWriter;
import com.velsaro.tool.annotation.csv.CsvFieldName;
import com.velsaro.tool.exception.CustomException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 解析csv文件
 */
public class CsvUtils {

    /**
     * 解析csv文件
     */
    public static <T> List<T> read(String filePath, Class<T> clazz) {
        return read(filePath,',',clazz);
    }
    /**
     * 解析csv文件
     */
    public static <T> List<T> read(String filePath, char splitTag, Class<T> clazz) {
        return read(IoUtils.fileToInputStream(filePath),splitTag,clazz);
    }
    /**
     * 解析csv文件
     */
    public static <T> List<T> read(File file, Class<T> clazz) {
        return read(file,',',clazz);
    }
    /**
     * 解析csv文件
     */
    public static <T> List<T> read(File file, char splitTag, Class<T> clazz) {
        return read(IoUtils.fileToInputStream(file),splitTag,clazz);
    }

    /**
     * 解析csv文件
     */
    public static <T> List<T> read(InputStream inputStream, char splitTag, Class<T> clazz) {
        List<T> res = new ArrayList<>();
        // The stream is closed once read, also on failure.
        try (InputStream in = inputStream) {
            // An input that ObjectUtils.isEmpty judges empty yields an empty list rather than an
            // error.
            if(ObjectUtils.isEmpty(inputStream)){
                return res;
            }
            //创建CSV读对象
            CsvReader csvReader = new CsvReader(in,splitTag, Charset.forName("UTF-8"));
            // 读表头
            csvReader.readHeaders();
            // 逐条读取记录，直至读完
            while (csvReader.readRecord()){
                // The target class needs a no-arg constructor reachable by reflection. If creation
                // fails, the whole read aborts through the outer catch.
                T t = clazz.getDeclaredConstructor().newInstance();
                // Only fields declared by clazz itself are filled, not inherited ones, and static
                // fields are skipped.
                Field[] declaredFields = clazz.getDeclaredFields();
                for (Field declaredField: declaredFields) {
                    if (Modifier.isStatic(declaredField.getModifiers())) {
                        continue;
                    }
                    declaredField.setAccessible(true);
                    String value;
                    if(declaredField.isAnnotationPresent(CsvFieldName.class)){
                        CsvFieldName annotation = declaredField.getAnnotation(CsvFieldName.class);
                        // isSkip leaves the field at its constructor value; a blank annotation
                        // value falls back to the field name as the column name.
                        if(annotation.isSkip()){
                            continue;
                        }
                        if(StringUtil.isNotBlank(annotation.value())){
                            value = csvReader.get(annotation.value());
                        }else {
                            value = csvReader.get(declaredField.getName());
                        }
                    }else {
                        value = csvReader.get(declaredField.getName());
                    }
                    try {
                        // Conversion or assignment failures are swallowed per field, so a bad cell
                        // leaves that field at its default while the row is still added.
                        declaredField.set(t,BeanUtils.convertVarType(value,declaredField.getType(),null));
                    }catch (Exception ignored){

                    }
                }
                res.add(t);
            }
            return res;
        }catch (Exception e){
            e.printStackTrace();
            throw new CustomException("读取CSV文件失败");
        }
    }

    /**
     * 解析csv文件
     */
    public static List<Map<String, Object>> read(String filePath) {
        return read(filePath,',');
    }
    /**
     * 解析csv文件
     */
    public static List<Map<String, Object>> read(String filePath, char splitTag) {
        return read(IoUtils.fileToInputStream(filePath),splitTag);
    }
    /**
     * 解析csv文件
     */
    public static List<Map<String, Object>> read(File file) {
        return read(file,',');
    }
    /**
     * 解析csv文件
     */
    public static List<Map<String, Object>> read(File file, char splitTag) {
        return read(IoUtils.fileToInputStream(file),splitTag);
    }

    /**
     * 解析csv文件
     */
    public static List<Map<String, Object>> read(InputStream inputStream, char splitTag) {
        List<Map<String, Object>> res = new ArrayList<>();
        try (InputStream in = inputStream) {
            if(ObjectUtils.isEmpty(inputStream)){
                return res;
            }
            //创建CSV读对象
            CsvReader csvReader = new CsvReader(in,splitTag, Charset.forName("UTF-8"));
            // 读表头
            csvReader.readHeaders();
            // Headers are read once and reused for every record. Each row becomes a LinkedHashMap
            // in header order with string values, and a repeated header name keeps a single key.
            String[] headers = csvReader.getHeaders();
            // 逐条读取记录，直至读完
            while (csvReader.readRecord()){
                Map<String, Object> map = new LinkedHashMap<>();
                for (String header: headers) {
                    map.put(header,csvReader.get(header));
                }
                res.add(map);
            }
            return res;
        }catch (Exception e){
            e.printStackTrace();
            throw new CustomException("读取CSV文件失败");
        }
    }

    /**
     * 写csv文件
     */
    public static void write(String filePath,String[] headers,List<String[]> contents){
        write(filePath,headers,contents,',');
    }

    /**
     * 写csv文件
     */
    public static void write(String filePath,String[] headers,List<String[]> contents,char splitTag){
        // The header row is written first, then each row in list order, and the writer is closed
        // after the last row.
        try {
            //创建CSV写对象
            CsvWriter csvWriter = new CsvWriter(filePath,splitTag,Charset.forName("UTF-8"));
            //设置表头
            csvWriter.writeRecord(headers);

            //写内容
            for (String[] content:contents) {
                csvWriter.writeRecord(content);
            }
            //关闭文件
            csvWriter.close();
        }catch (IOException e){
            // Only IOException is wrapped into CustomException here; runtime exceptions propagate
            // unchanged.
            e.printStackTrace();
            throw new CustomException("写入CSV文件失败！");
        }
    }

    /**
     * 写csv文件
     */
    public static void write(String filePath,List<?> datas){
        write(filePath,datas,',');
    }

    /**
     * 写csv文件
     */
    public static void write(String filePath,List<?> datas,char splitTag){
        // Nothing is written, and no file is created, when ArrayUtils.isNotEmpty reports the list
        // empty.
        if(ArrayUtils.isNotEmpty(datas)){
            try {
                // Columns come from the first element's class only. Every element must be an
                // instance of it, or field.get fails and the write aborts with CustomException.
                Class<?> aClass = datas.get(0).getClass();
                Field[] declaredFields = aClass.getDeclaredFields();
                List<String> headers = new ArrayList<>();
                // 与表头一一对应的字段
                List<Field> fields = new ArrayList<>();
                for (Field field: declaredFields) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    // Annotated fields use the annotation value, or the field name when it is
                    // blank, and are left out when isSkip is set. This keeps headers and fields
                    // index-aligned.
                    if(field.isAnnotationPresent(CsvFieldName.class)){
                        CsvFieldName annotation = field.getAnnotation(CsvFieldName.class);
                        if (!annotation.isSkip()){
                            if(StringUtil.isNotBlank(annotation.value())){
                                headers.add(annotation.value());
                            }else {
                              headers.add(field.getName());
                            }
                            fields.add(field);
                        }
                    }else {
                        headers.add(field.getName());
                        fields.add(field);
                    }
                }

                List<String[]> contents = new ArrayList<>();
                for (Object data :datas) {
                    String[] content = new String[headers.size()];
                    for (int i = 0; i < headers.size(); i++) {
                        Field field = fields.get(i);
                        field.setAccessible(true);
                        // Concatenation with an empty string turns each value into text, so a null
                        // field becomes the string null and an Integer 5 becomes 5.
                        content[i] = field.get(data) + "";
                    }
                    contents.add(content);
                }
                // Reuses the string-array writer. A CustomException thrown there is caught below
                // and rethrown as a new one with the same message.
                write(filePath,ArrayUtils.listToArray(headers,String.class),contents,splitTag);
            }catch (Exception e){
                e.printStackTrace();
                throw new CustomException("写入CSV文件失败！");
            }
        }
    }



}
