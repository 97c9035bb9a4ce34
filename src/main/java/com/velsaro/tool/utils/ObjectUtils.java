package com.velsaro.tool.utils;

import com.velsaro.tool.constant.Constant;

import java.lang.reflect.Field;

/**
 * In this class a blank String counts as empty, the same as null. isNull and isNotNull look only
 * at null.
 */
public class ObjectUtils {

    /**
     * 是否为空
     * @param obj 对象
     * @return 是否为空
     */
    public static boolean isNotEmpty(Object obj){
        if(obj instanceof String){
            return StringUtil.isNotBlank(obj.toString());
        }
        return ObjectUtils.isNotNull(obj);
    }

    /**
     * 是否为空
     * @param obj 对象
     * @return 是否为空
     */
    public static boolean isEmpty(Object obj){
        return !ObjectUtils.isNotEmpty(obj);
    }

    /**
     * 是否为空
     * @param obj 对象
     * @return 是否为空
     */
    public static boolean isNotNull(Object obj){
        return obj != null;
    }

    /**
     * 是否为空
     * @param obj 对象
     * @return 是否为空
     */
    public static boolean isNull(Object obj){
        return !ObjectUtils.isNotNull(obj);
    }

    /**
     * 是否为空
     * @param objs 对象
     * @return 是否为空
     */
    public static boolean isNotEmpty(Object...objs){
        // Every element must be non-empty for true. Input that ArrayUtils.isEmpty rejects gives
        // false.
        if(ArrayUtils.isEmpty(objs)){
            return false;
        }
        for(Object val : objs){
            boolean isNotEmpty = ObjectUtils.isNotEmpty(val);
            if(!isNotEmpty){
                return false;
            }
        }
        return true;
    }

    /**
     * 是否为空
     * @param objs 对象
     * @return 是否为空
     */
    public static boolean isEmpty(Object...objs){
        // True when any element is empty, not only when all of them are.
        return !ObjectUtils.isNotEmpty(objs);
    }

    /**
     * 是否为空
     * @param objs 对象
     * @return 是否为空
     */
    public static boolean isNotNull(Object...objs){
        if(ArrayUtils.isEmpty(objs)){
            return false;
        }
        for(Object val : objs){
            boolean isNotNull = ObjectUtils.isNotNull(val);
            if(!isNotNull){
                return false;
            }
        }
        return true;
    }


    /**
     * 是否为空
     * @param objs 对象
     * @return 是否为空
     */
    public static boolean isNull(Object...objs){
        // True when any element is null.
        return !ObjectUtils.isNotNull(objs);
    }
    /**
     * 方法玩气，把null转为默认值
     * @param obj 数字对象
     * @return 值
     */
    public static <T> T nullOf (T obj, Class<T> clazz){
        // A blank String counts as empty too. Boolean gets FALSE. Otherwise convertVarType with
        // the tag is tried first, then the no-arg constructor. Reflection failures, such as a
        // missing no-arg constructor, surface as RuntimeException.
        if(isEmpty(obj)){
            try {
                if(BeanUtils.isBoolean(clazz)){
                    return (T)Boolean.FALSE;
                }
                Object res = BeanUtils.convertVarType(obj, clazz, Constant.NULL_OF_DEFAULT_TAG);
                if(ObjectUtils.isNotEmpty(res)){
                    return (T)res;
                }
                return clazz.getDeclaredConstructor().newInstance();
            }catch (Exception e){
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
        return obj;
    }
    /**
     * 方法玩气，把null转为默认值
     * @param obj 数字对象
     * @return 值
     */
    public static <T> T nullOf (T obj, T nullOf){
        return isEmpty(obj) ? nullOf : obj;
    }


    /**
     * 方法玩气，把null转为默认值
     * @param obj 数字对象
     * @return 值
     */
    public static Object nullOfObj (Object obj, Class<?> clazz){
        if(isEmpty(obj)){
            try {
                if(BeanUtils.isBoolean(clazz)){
                    return Boolean.FALSE;
                }
                Object res = BeanUtils.convertVarType(obj, clazz, Constant.NULL_OF_DEFAULT_TAG);
                if(ObjectUtils.isNotEmpty(res)){
                    return res;
                }
                return clazz.getDeclaredConstructor().newInstance();
            }catch (Exception e){
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
        return obj;
    }
    /**
     * 方法玩气，把null转为默认值
     * @param obj 数字对象
     * @return 值
     */
    public static Object nullOfObj (Object obj, Object nullOf){
        return isEmpty(obj) ? nullOf : obj;
    }

    /**
     * 第一个对象为空，返回false，否则调用equals比较
     * @param obj1 对象1
     * @param obj2 对象2
     * @return 第一个对象为空，返回false
     */
    public static boolean equals(Object obj1, Object obj2){
        // Two empty values still give false. Use equalsNull to treat them as equal.
        if(isEmpty(obj1)){
            return false;
        }
        return obj1.equals(obj2);
    }

    /**
     * 两个对象内不都为空都不相等时，返回true，否则false
     * @param obj1 对象1
     * @param obj2 对象2
     * @return 两个对象内不都为空都不相等时，返回true
     */
    public static boolean unequal(Object obj1, Object obj2){
        return !ObjectUtils.equals(obj1,obj2);
    }

    /**
     * 两个对象都为空，返回true
     * @param obj1 对象1
     * @param obj2 对象2
     * @return 两个对象都为空，返回true
     */
    public static boolean equalsNull(Object obj1, Object obj2){
        // Null and a blank String count as equal here.
        if(isEmpty(obj1)){
            if(isEmpty(obj2)){
                return true;
            }
            return false;
        }
        return obj1.equals(obj2);
    }

    /**
     * 两个对象内不都为空都不相等时，返回true，否则false
     * @param obj1 对象1
     * @param obj2 对象2
     * @return 两个对象内不都为空都不相等时，返回true
     */
    public static boolean unequalNull(Object obj1, Object obj2){
        return !ObjectUtils.equalsNull(obj1,obj2);
    }

    /**
     * 全字段比较两个对象，有一个为空或不是同一个class，返回false
     * @param obj1 对象1
     * @param obj2 对象2
     * @return 有一个为空或不是同一个class，返回false
     */
    public static boolean equalsAll(Object obj1, Object obj2){
        if(isEmpty(obj1) || isEmpty(obj2)){
            return false;
        }
        // Equal objects return early, before any field is read.
        if(ObjectUtils.equals(obj1, obj2)){
            return true;
        }
        // Classes must match exactly, so a subclass instance with the same field values gives
        // false.
        if(ObjectUtils.unequal(obj1.getClass(),obj2.getClass())){
            return false;
        }
        Field[] fields = BeanUtils.getAllFields(obj1.getClass());
        for(Field field : fields){
            Object value1 = BeanUtils.getAllFieldValue(obj1, field);
            Object value2 = BeanUtils.getAllFieldValue(obj2, field);
            // Field values go through equalsNull, so a null field matches a blank String field.
            boolean equals = ObjectUtils.equalsNull(value1, value2);
            if(!equals){
                return false;
            }
        }
        return true;
    }

    /**
     * 全字段比较两个对象，有一个不相等返回true
     * @param obj1 对象1
     * @param obj2 对象2
     * @return 有一个不相等返回true
     */
    public static boolean unequalAll(Object obj1, Object obj2){
        return !equalsAll(obj1,obj2);
    }

    /**
     * 转成字符串，为空时返回""
     * @param obj 数字对象
     * @return 值
     */
    public static String toString(Object obj){
        return StringUtil.toString(obj);
    }
    /**
     * 转成字符串，为空时返回默认值
     * @param obj 数字对象
     * @return 值
     */
    public static String toString(Object obj, String nullOf){
        return StringUtil.toString(obj, nullOf);
    }
    /**
     * 转成字符串，为空时返回null
     * @param obj 数字对象
     * @return 值
     */
    public static String toStringNullOf(Object obj){
        return StringUtil.toStringNullOf(obj);
    }
    /**
     * 判断是否为ture
     * @param obj Boolean对象
     * @return 如果为空，返回false
     */
    public static boolean isTrue(Boolean obj){
        return isTrue(obj, false);
    }
    /**
     * 判断是否为ture
     * @param obj Boolean对象
     * @param nullOf 为空时的默认值
     * @return 如果为空，返回nullOf
     */
    public static boolean isTrue(Boolean obj, boolean nullOf){
        // Null is replaced by nullOf; any other value is unboxed.
        return isEmpty(obj) ? nullOf : obj;
    }
    /**
     * 判断是否为false
     * @param obj Boolean对象
     * @return 如果为空，返回true
     */
    public static boolean isFalse(Boolean obj){
        return isFalse(obj, true);
    }
    /**
     * 判断是否为false
     * @param obj Boolean对象
     * @param nullOf 为空时的默认值
     * @return 如果为空，返回nullOf
     */
    public static boolean isFalse(Boolean obj, boolean nullOf){
        return isEmpty(obj) ? nullOf : !obj;
    }

    /**
     * 转换为指定类型，如果为空，返回null
     * @param num 对象
     * @return T
     */
    public static <T>T parseType(Object num, Class<T> clazz){
        return parseType(num, clazz, null);
    }

    /**
     * 转换为指定类型，如果为空，返回指定的默认值
     * @param num 对象
     * @return T
     */
    public static <T>T parseType(Object num, Class<T> clazz,String nullOf){
        return (T)BeanUtils.convertVarType(num, clazz, nullOf);
    }
}
