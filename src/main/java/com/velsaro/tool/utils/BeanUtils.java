/*
 * Copies, converts and inspects Java objects through reflection, as a set of static helpers that
 * keep no state of their own. Object-to-object copying runs from the public
 * copyProperties/copyPropertiesAll overloads through copyPropertiesCopy or copyPropertiesAllCopy
 * into the private per-field copy. That copy pairs each target field with a source field, by name
 * or by a BeanCopyField mapping, and assigns it only when the generic types are equal;
 * copyOtherField then lays values from a map over the same field set. Map-to-object conversion
 * runs mapToProperties* → setValue → convertVarType → the objectToX parsers, each of which trims
 * the value's text and falls back to a nullOf string when that text is blank. The other helpers
 * turn objects into maps or JSON, classify types by fully qualified name, read enum members and
 * rewrite annotation member values in place.
 */
package com.velsaro.tool.utils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonElement;
import com.velsaro.tool.annotation.bean.BeanCopyField;
import com.velsaro.tool.annotation.bean.BeanCopyFieldObject;
import com.velsaro.tool.bean.dto.AnnotationDTO;
import com.velsaro.tool.constant.Constant;
import com.velsaro.tool.exception.CustomException;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

public class BeanUtils {
    /**
     * Shorthand for the copy with isCopyNullField true, so a null in the source overwrites the
     * matching target field.
     */
    public static void copyPropertiesAll(Object source, Object target) {
        copyPropertiesAll(source, target, true);
    }

    /**
     * The All variants gather the target's fields from its class and every superclass, and look
     * each one up by name through the source's whole class chain, so an inherited target field can
     * receive a value declared at any depth of the source.
     */
    public static void copyPropertiesAll(Object source, Object target, boolean isCopyNullField) {
        copyPropertiesAllCopy(source, target, isCopyNullField);
    }

    /**
     * Map entries whose key equals a collected target field name are written after the reflective
     * copy, so they win over copied values.
     */
    public static void copyPropertiesAll(Object source, Object target, Map<String, Object> other) {
        copyPropertiesAll(source, target, true, other);
    }

    public static void copyPropertiesAll(Object source, Object target, boolean isCopyNullField, Map<String, Object> other) {
        Field[] targetFields = copyPropertiesAllCopy(source, target, isCopyNullField);
        // The overrides run only when ArrayUtils.isNotEmpty accepts the returned array; a null
        // source or target yields a null array here.
        if (ArrayUtils.isNotEmpty(targetFields)) {
            copyOtherField(target, targetFields, other);
        }
    }


    /**
     * The non-All variants copy level by level: the target's own declared fields against the
     * source class, then each pair of superclasses in step through copySuper.
     */
    public static void copyProperties(Object source, Object target) {
        copyProperties(source, target, true);
    }

    public static void copyProperties(Object source, Object target, boolean isCopyNullField) {
        copyPropertiesCopy(source, target, isCopyNullField);
    }

    public static void copyProperties(Object source, Object target, boolean isCopyNullField, Map<String, Object> other) {
        Field[] targetFields = copyPropertiesCopy(source, target, isCopyNullField);
        // Only a null array is filtered here; an empty one passes on to copyOtherField, whose loop
        // over the fields then does nothing.
        if (targetFields != null) {
            copyOtherField(target, targetFields, other);
        }
    }

    /**
     * Builds the target through clazz's declared no-arg constructor; a class without one, or one
     * that cannot be invoked, ends in CustomException.
     */
    public static <T> T copyPropertiesAll(Object source, Class<T> clazz) {
        return copyPropertiesAll(source, clazz, true, null);
    }

    public static <T> T copyPropertiesAll(Object source, Class<T> clazz, boolean isCopyNullField) {
        return copyPropertiesAll(source, clazz, isCopyNullField, null);
    }

    public static <T> T copyPropertiesAll(Object source, Class<T> clazz, Map<String, Object> other) {
        return copyPropertiesAll(source, clazz, true, other);
    }

    /**
     * Any exception in the steps below, including a CustomException raised deeper down, is printed
     * and replaced by a fresh CustomException with the same message, so callers only ever see that
     * type.
     */
    public static <T> T copyPropertiesAll(Object source, Class<T> clazz, boolean isCopyNullField, Map<String, Object> other) {
        try {
            // 1.创建实例
            T t = clazz.getDeclaredConstructor().newInstance();
            // 2.复制字段内容
            Field[] targetFields = copyPropertiesAllCopy(source, t, isCopyNullField);
            // 3.没有更改属性
            if (!ArrayUtils.isNotEmpty(targetFields)) {
                // A null source reaches here: the copy returns a null array, so the caller gets
                // null rather than a freshly built, unfilled instance.
                return null;
            }
            // 4.拷贝其他数据
            copyOtherField(t, targetFields, other);
            return t;
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("参数错误");
        }
    }

    public static <T> T copyProperties(Object source, Class<T> clazz) {
        return copyProperties(source, clazz, true, null);
    }


    public static <T> T copyProperties(Object source, Class<T> clazz, boolean isCopyNullField) {
        return copyProperties(source, clazz, isCopyNullField, null);
    }

    /**
     * Unlike the All variant there is no check after the copy: with a null source and an empty
     * other, the new instance comes back holding only constructor defaults, while a non-empty
     * other makes copyOtherField loop over a null array and the resulting exception surfaces as
     * CustomException.
     */
    public static <T> T copyProperties(Object source, Class<T> clazz, boolean isCopyNullField, Map<String, Object> other) {
        try {
            // 1.创建实例
            T t = clazz.getDeclaredConstructor().newInstance();
            // 2.复制字段内容
            Field[] targetFields = copyPropertiesCopy(source, t, isCopyNullField);
            // 3.拷贝其他数据
            copyOtherField(t, targetFields, other);
            return t;
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("参数错误");
        }
    }

    /**
     * Pairs one class level: only the fields declared directly on targetClazz are visited, while
     * their source counterparts are found through getField, which climbs from sourceClazz upward.
     * The returned array is that single level, which is all copyProperties later hands to
     * copyOtherField.
     */
    private static Field[] copy(Object source, Object target, boolean isCopyNullField, Class<?> sourceClazz, Class<?> targetClazz) throws Exception {
        Field[] targetFields = targetClazz.getDeclaredFields();
        copy(source, target, isCopyNullField, targetFields, sourceClazz);
        return targetFields;
    }

    /**
     * Source-driven direction: each non-final source field looks up a same-named field in
     * targetClazz's chain and is assigned when the generic types match and the null rule allows
     * it.
     */
    @Deprecated
    private static void copyOld(Object source, Object target, boolean isCopyNullField, Field[] sourceFields, Class<?> targetClazz) throws Exception {
        for (Field sourceField : sourceFields) {
            sourceField.setAccessible(true);
            // 忽略常量
            if (Modifier.isFinal(sourceField.getModifiers())) {
                continue;
            }
            // 获取值
            Object sourceFieldValue = sourceField.get(source);
            // 获取对应字段
            Field classField = getField(targetClazz, sourceField.getName());
            if (classField == null) {
                continue;
            }
            classField.setAccessible(true);
            boolean condition = sourceField.getName().equals(classField.getName())
                    && sourceField.getGenericType().equals(classField.getGenericType())
                    && (sourceFieldValue != null || isCopyNullField);
            if (condition) {
                classField.set(target, sourceFieldValue);
            }
        }
    }

    /**
     * The whole target hierarchy is returned, so the map overrides in copyPropertiesAll can also
     * set inherited fields; a hidden field appears once for each class that declares it.
     */
    private static Field[] copyPropertiesAllCopy(Object source, Object target, boolean isCopyNullField) {
        try {
            // 1.源或目标为空
            if (source == null || target == null) {
                return null;
            }
            // 2.JAVA利用反射取得所有类型的类对象
            Class<?> sourceClass = source.getClass();
            Class<?> targetClass = target.getClass();
            // 3.返回本类及所有父类的属性
            Field[] targetFields = getFields(targetClass);
            // 4.复制字段
            copy(source, target, isCopyNullField, targetFields, sourceClass);
            return targetFields;
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("参数错误");
        }
    }

    /**
     * Both steps share the same source and target instances; only the classes used to pick fields
     * change from one level to the next.
     */
    private static Field[] copyPropertiesCopy(Object source, Object target, boolean isCopyNullField) {
        try {
            // 1.源或目标为空
            if (source == null || target == null) {
                return null;
            }
            // 2.JAVA利用反射取得所有类型的类对象
            Class<?> sourceClass = source.getClass();
            Class<?> targetClass = target.getClass();
            // 3.先复制源类、目标类
            Field[] fields = copy(source, target, isCopyNullField, sourceClass, targetClass);
            // 4.再复制源类父类、目标类父类
            copySuper(source, target, isCopyNullField, sourceClass.getSuperclass(), targetClass.getSuperclass());
            return fields;
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("参数错误");
        }
    }

    /**
     * Target-driven: the loop walks the given target fields and decides for each one which source
     * field, if any, feeds it. sourceClazz is the concrete source class on the All path but the
     * current superclass level on the copySuper path, which matters for the annotation match
     * below.
     */
    private static void copy(Object source, Object target, boolean isCopyNullField, Field[] targetFields, Class<?> sourceClazz) throws Exception {
        for (Field targetField : targetFields) {
            targetField.setAccessible(true);
            // 忽略常量
            if (Modifier.isFinal(targetField.getModifiers())) {
                // Final fields, static constants included, are not written here; static fields
                // that are not final are handled like instance fields, and Field.set ignores the
                // instance for them.
                continue;
            }
            // 获取对应字段
            Field sourceField = null;
            // 判断字段上仅有是否含有自定义注解，有的话保持与注解声明的字段进行拷贝
            if (targetField.isAnnotationPresent(BeanCopyField.class)) {
                // A BeanCopyField annotation holds entries keyed by a source class's simple name.
                // The first entry naming sourceClazz decides: with isCopy it redirects to
                // fieldName, or the target's own name when fieldName is blank; without isCopy the
                // source field stays null and the target field is skipped. With no entry for the
                // class the same-name rule applies. Example: a target field userName with an entry
                // for class Account and fieldName name reads Account.name when copying from
                // Account, and userName from any other class.
                BeanCopyField annotation = targetField.getAnnotation(BeanCopyField.class);
                BeanCopyFieldObject[] value = annotation.value();
                boolean isSkip = true;
                for (BeanCopyFieldObject beanCopyFieldObject : value) {
                    // Matching is on getSimpleName, so two source classes with the same simple
                    // name in different packages share one entry.
                    if (!sourceClazz.getSimpleName().equals(beanCopyFieldObject.value())) {
                        continue;
                    }
                    isSkip = false;
                    // 3.注解中声明适配该字段
                    if (beanCopyFieldObject.isCopy()) {
                        // 3.1 将注解声明的字段作为拷贝的源字段
                        sourceField = getField(sourceClazz, StringUtil.isBlank(beanCopyFieldObject.fieldName()) ? targetField.getName() : beanCopyFieldObject.fieldName());
                    }
                    break;
                }
                // 4.数组中没有适配的类
                if (isSkip) {
                    // 4.1 同字段进行拷贝
                    sourceField = getField(sourceClazz, targetField.getName());
                }
            } else {
                sourceField = getField(sourceClazz, targetField.getName());
            }
            // 是否可拷贝
            if (sourceField == null) {
                // No counterpart anywhere in the source chain, or redirected to nothing by the
                // annotation: the target keeps its current value.
                continue;
            }
            sourceField.setAccessible(true);
            // A field chosen through the annotation is still read from source, so source must be
            // an instance of the class that declares it.
            Object sourceFieldValue = sourceField.get(source);
            // 判断能否拷贝
            boolean condition = sourceField.getGenericType().equals(targetField.getGenericType())
                    && (sourceFieldValue != null || isCopyNullField);
            // Requires identical generic types with no boxing or widening: int to Integer or
            // List<Object> to List<String> is skipped, List<String> to List<String> is copied. A
            // null value passes only when isCopyNullField is true, so false keeps whatever the
            // target already holds.
            if (condition) {
                // 赋值
                targetField.set(target, sourceFieldValue);
            }
        }
    }

    /**
     * Lays map entries over the target: for each field, the entry whose key equals the field's
     * name is assigned as is, with no type conversion. With duplicate names in targetFields each
     * of those fields gets the same value.
     */
    private static void copyOtherField(Object target, Field[] targetFields, Map<String, Object> other) {
        if (ArrayUtils.isNotEmpty(other)) {
            Set<Map.Entry<String, Object>> entries = other.entrySet();
            for (Field targetField : targetFields) {
                // The entry set is scanned once per field, so cost grows with fields times
                // entries; at most one entry can match because map keys are unique.
                entries.stream().filter(stringObjectEntry -> stringObjectEntry.getKey().equals(targetField.getName())).findAny().ifPresent(stringObjectEntry -> {
                    try {
                        targetField.setAccessible(true);
                        // An IllegalAccessException is printed and that field skipped; a value of
                        // the wrong type raises IllegalArgumentException, which this catch does
                        // not cover and which therefore leaves the method.
                        targetField.set(target, stringObjectEntry.getValue());
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                });
            }
        }
    }

    public static Field[] getFields(Class<?> sourceSuperClass, Field[] fields) {
        // Each step hands the superclass's declared fields and the accumulated array to
        // ArrayUtils.concat and recurses upward; the recursion ends once getSuperclass yields
        // null, after Object or at once for an interface or primitive.
        if (sourceSuperClass != null) {
            Field[] declaredFields = sourceSuperClass.getDeclaredFields();
            Field[] concat = ArrayUtils.concat(declaredFields, fields);
            return getFields(sourceSuperClass.getSuperclass(), concat);
        }
        return fields;
    }

    /**
     * Nested expansion covers the starting class's fields and those of every ancestor.
     */
    public static Field[] getAllFields(Class<?> sourceSuperClass, Field[] fields) {
        // Same climb as getFields, but each level's declared fields first pass through
        // getSubFields, so nested object types are expanded at every level; each level starts a
        // fresh walking set from its own declaring classes.
        if (sourceSuperClass != null) {
            Field[] declaredFields = getSubFields(sourceSuperClass.getDeclaredFields());
            Field[] concat = ArrayUtils.concat(declaredFields, fields);
            return getAllFields(sourceSuperClass.getSuperclass(), concat);
        }
        return fields;
    }

    public static Field[] getFields(Class<?> clazz) {
        // Seeds the climb with the class's own declared fields and starts it from the superclass.
        return getFields(clazz.getSuperclass(), clazz.getDeclaredFields());
    }

    public static Field[] getAllFields(Class<?> clazz) {
        // Unlike getFields, the starting class's own fields are expanded before the climb.
        return getAllFields(clazz.getSuperclass(), getSubFields(clazz));
    }

    /**
     * 递归获取字段对象，获取字段类型的全部字段
     *
     * @param clazz 字段类
     * @return 字段信息
     */
    public static Field[] getSubFields(Class<?> clazz) {
        // The walking set starts with clazz itself, so a field typed as clazz is not expanded.
        return getSubFields(clazz.getDeclaredFields());
    }

    /**
     * 递归获取字段内容
     *
     * @param fields 字段内容
     * @return 封装后字段内容
     */
    public static Field[] getSubFields(Field[] fields) {
        // The walking set starts with the classes that declare the given fields, so a field whose
        // type is its own declaring class stays unexpanded; an empty array gives an empty set and
        // comes back unchanged.
        return getSubFields(fields, Arrays.stream(fields).map(Field::getDeclaringClass).collect(Collectors.toCollection(HashSet::new)));
    }

    /**
     * 递归获取字段内容，正在展开的类型（含字段所在类）不再展开，字段为自身类型或类型互相引用时不会无限递归
     *
     * @param fields  字段内容
     * @param walking 正在展开的类型
     * @return 封装后字段内容
     */
    private static Field[] getSubFields(Field[] fields, Set<Class<?>> walking) {
        int index = 0;
        // 遍历原始字段数组，拼接结果赋给 fields 不影响遍历
        for (Field field : fields) {
            // A type is expanded when the field is not static, the type is no enum, is not in
            // isBasisDataType's list, has a name not starting with java, and walking.add reports
            // it new. Types with no declared fields, such as arrays or char, add nothing.
            Class<?> aClass = field.getType();
            // 非静态字段，且为非枚举、非基础数据类型、非JDK类型、未在展开中的本项目对象类型，进行字段内容获取
            if (!Modifier.isStatic(field.getModifiers()) && !aClass.isEnum() && isNotBasisDataType(aClass) && !aClass.getName().startsWith("java") && walking.add(aClass)) {
                Field[] subFields = getSubFields(aClass.getDeclaredFields(), walking);
                // Removing the type after its subtree restores the set for siblings, so only types
                // on the current path are blocked. With A {B b; C c;} and C {B b;}, B is expanded
                // twice, once under b and once under c.b.
                walking.remove(aClass);
                // The nested fields go to ArrayUtils.concat together with index, the position of
                // this field in the original array; index counts original fields only and does not
                // advance for inserted ones.
                fields = ArrayUtils.concat(fields, subFields, index);
            }
            index++;
        }
        return fields;
    }

    /**
     * Climbs on NoSuchFieldException, so the nearest declaration wins: a field hidden by a
     * subclass resolves to the subclass's copy. Interfaces are not searched, since only
     * getSuperclass is followed, and a null class ends the climb with null.
     */
    public static Field getField(Class<?> clazz, String fieldName) {
        try {
            return clazz != null ? clazz.getDeclaredField(fieldName) : null;
        } catch (NoSuchFieldException e) {
            return getField(clazz.getSuperclass(), fieldName);
        }
    }

    public static Field getAllField(Class<?> clazz, String fieldName) {
        // When no field of that name exists in the class chain, falls back to the nested expansion
        // of getAllFields and returns the first field named fieldName there. Such a field belongs
        // to a nested type, so its value has to be read from the nested object, not from an
        // instance of clazz.
        Field field = getField(clazz, fieldName);
        if (ObjectUtils.isEmpty(field)) {
            Field[] allFields = getAllFields(clazz);
            if (ArrayUtils.isNotEmpty(allFields)) {
                return Arrays.stream(allFields).filter(field1 -> StringUtil.equals(field1.getName(), fieldName))
                        .findFirst().orElseGet(() -> null);
            }
        }
        return field;
    }

    public static List<Field> getFields(Class<?> clazz, String... fieldNames) {
        // Names that resolve to nothing are dropped without notice, so the list can be shorter
        // than fieldNames; its order follows fieldNames.
        List<Field> res = new ArrayList<>();
        for (String fieldName : fieldNames) {
            Field field = getField(clazz, fieldName);
            if (ObjectUtils.isNotEmpty(field)) {
                res.add(field);
            }
        }
        return res;
    }

    public static boolean contains(Field[] fields, String... fieldNames) {
        // Returns false at the first name missing from fields; with no names at all the result is
        // true.
        for (String fieldName : fieldNames) {
            if (Arrays.stream(fields).noneMatch(field -> StringUtil.equals(fieldName, field.getName()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Walks both superclass chains in step and stops as soon as either runs out. Because source
     * lookups inside copy climb further, each level's target fields can still be fed from that
     * source level or any of its ancestors.
     */
    private static void copySuper(Object source, Object target, boolean isCopyNullField, Class<?> sourceSuperClazz, Class<?> targetSuperClazz) throws Exception {
        // 超类为空停止拷贝
        if (sourceSuperClazz == null || targetSuperClazz == null) {
            return;
        }
        // 对超类进行复制
        copy(source, target, isCopyNullField, sourceSuperClazz, targetSuperClazz);
        // 递归再复制下一层的源类、目标类
        copySuper(source, target, isCopyNullField, sourceSuperClazz.getSuperclass(), targetSuperClazz.getSuperclass());
    }

    @Deprecated
    public static Field getClassField(Class<?> clazz, String fieldName) {
        // Object itself yields null; otherwise the class's own fields are scanned and the rest of
        // the chain is handed to getField.
        if (Object.class.equals(clazz)) {
            return null;
        }
        Field[] declaredFields = clazz.getDeclaredFields();
        for (Field field : declaredFields) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        Class<?> superClass = clazz.getSuperclass();
        if (superClass != null) {
            return getField(superClass, fieldName);
        }
        return null;
    }

    public static Object getFieldValue(Object obj, Field field) {
        try {
            // Every failure, such as a null obj for an instance field or an obj of an unrelated
            // class, becomes null, so a null result does not tell a null value from a failed read.
            field.setAccessible(true);
            return field.get(obj);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object getAllFieldValue(Object obj, Field field) {
        // Falls back only when the direct read is empty: it then looks in obj's directly declared
        // fields for one whose type is exactly the field's declaring class, and reads the field
        // from that nested object.
        Object fieldValue = getFieldValue(obj, field);
        if (ObjectUtils.isEmpty(fieldValue)) {
            return getSuBFieldValue(obj, field, null);
        }
        return fieldValue;
    }

    public static Object getSuBFieldValue(Object obj, Field field, String fieldName) {
        // Searches one level down in obj's own declared fields, not inherited ones, and returns
        // the first non-empty value found. With field given, a holder qualifies only when its type
        // equals field's declaring class exactly, so a subtype-typed holder is passed over. With
        // only fieldName, each holder that is not an enum or basic type and is non-null is
        // searched by name through the nested value's runtime class. obj must be non-null.
        Class<?> clazz = obj.getClass();
        Field[] declaredFields = clazz.getDeclaredFields();
        for (Field declaredField : declaredFields) {
            declaredField.setAccessible(true);
            try {
                Class<?> aClass = declaredField.getType();
                if (ObjectUtils.isNotEmpty(field)) {
                    Class<?> declaringClass = field.getDeclaringClass();
                    if (!declaringClass.equals(declaredField.getType())) {
                        continue;
                    }
                    // A null holder makes getFieldValue return null, so that case just moves on to
                    // the next declared field.
                    Object fieldValue = getFieldValue(declaredField.get(obj), field);
                    if (!ObjectUtils.isNotEmpty(fieldValue)) {
                        continue;
                    }
                    return fieldValue;
                } else {
                    if (aClass.isEnum() || !isNotBasisDataType(aClass) || declaredField.get(obj) == null) {
                        continue;
                    }
                    // Reading by name through the nested value's class lets the same fieldName
                    // match holders of different types.
                    Object fieldValue = getFieldValue(declaredField.get(obj), fieldName);
                    if (!ObjectUtils.isNotEmpty(fieldValue)) {
                        continue;
                    }
                    return fieldValue;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void setFieldValue(Object obj, Object value, Field field) {
        // IllegalAccessException is printed and swallowed, leaving the old value; a value of an
        // unsuitable type raises IllegalArgumentException, which propagates.
        try {
            field.setAccessible(true);
            field.set(obj, value);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static Object getFieldValue(Object obj, String fieldName) {
        // obj must not be null: getClass runs before the guarded lookup, so null throws here
        // instead of returning null.
        return getFieldValue(obj.getClass(), obj, fieldName);
    }

    /**
     * aClass chooses where the name lookup starts, for instance a superclass to reach a field
     * hidden in the runtime class; obj must still be an instance of the declaring class, or null
     * comes back.
     */
    public static Object getFieldValue(Class<?> aClass, Object obj, String fieldName) {
        try {
            Field field = getField(aClass, fieldName);
            if (!ObjectUtils.isNotNull(field)) {
                return null;
            }
            field.setAccessible(true);
            return field.get(obj);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object getAllFieldValue(Object obj, String field) {
        // Same fallback as the Field overload, but the nested search matches by name in every
        // non-basic holder field.
        Object fieldValue = getFieldValue(obj, field);
        if (ObjectUtils.isEmpty(fieldValue)) {
            return getSuBFieldValue(obj, null, field);
        }
        return fieldValue;
    }

    /**
     * 实体类的属性转换为map
     *
     * @param source 实体类
     * @return Map<String, Object>
     */
    public static Map<String, Object> properties2Map(Object source) {
        // Takes only fields declared on the runtime class, static ones included, so inherited
        // properties are missing and HashMap keeps no field order. A null source throws inside the
        // try and surfaces as CustomException.
        try {
            Map<String, Object> map = new HashMap<>();
            // JAVA利用反射取得所有类型的类对象
            Class<?> clazz = source.getClass();
            for (Field field : clazz.getDeclaredFields()) {
                field.setAccessible(true);
                // 属性名称
                String fieldName = field.getName();
                // 属性内容
                Object value = field.get(source);
                // 设置值
                map.put(fieldName, value);
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("参数错误");
        }
    }

    public static Map<Object, Object> properties2Map(Object source, boolean valueStr) {
        try {
            Map<Object, Object> map = new HashMap<>();
            // JAVA利用反射取得所有类型的类对象
            Class<?> clazz = source.getClass();
            for (Field field : clazz.getDeclaredFields()) {
                field.setAccessible(true);
                // 属性名称
                String fieldName = field.getName();
                // 属性内容
                Object value = field.get(source);
                // With valueStr a null becomes an empty string and any other value its toString();
                // without it values are stored as they are.
                if (valueStr) {
                    // 设置值
                    map.put(fieldName, value != null ? value.toString() : "");
                } else {
                    // 设置值
                    map.put(fieldName, value);
                }
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("参数错误");
        }
    }

    public static void jsonObjectToProperties(JSONObject source, Object target) {
        // Driven by the JSON keys, not the fields: a key with no field of that name in the
        // target's class chain is ignored, and a field with no key is left untouched.
        try {
            // 1.获取JSONObject的键集合
            Set<String> keySet = source.keySet();
            // 2.JAVA利用反射取得所有类型的类对象
            Class<?> targetClass = target.getClass();
            // 3.遍历
            for (String key : keySet) {
                // 添加字段
                Field classField = getField(targetClass, key);
                if (classField != null) {
                    classField.setAccessible(true);
                    Object value;
                    // ZonedDateTime is parsed from the key's text with ZonedDateTime.parse, so the
                    // text must be in ISO zoned date-time form; a null value makes parse throw,
                    // which surfaces as CustomException. Other types go through fastjson's
                    // getObject with the field's raw class.
                    if (ZonedDateTime.class.equals(classField.getType())) {
                        value = ZonedDateTime.parse(source.getString(key));
                    } else {
                        value = source.getObject(key, classField.getType());
                    }
                    classField.set(target, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("参数错误");
        }
    }

    public static <T> T mapToPropertiesObj(Map<String, Object> map, Class<T> clazz) {
        // An empty map gives null instead of an empty instance. Each entry is converted to its
        // field's type through setValue with no nullOf fallback, and any failure is reported only
        // as CustomException, without a printed trace.
        try {
            // 1.判空
            if (!ArrayUtils.isNotEmpty(map)) {
                return null;
            }
            T t = clazz.getDeclaredConstructor().newInstance();
            // 3.遍历
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                setValue(clazz, entry.getKey(), entry.getValue(), t);
            }
            return t;
        } catch (Exception e) {
            throw new CustomException("参数错误");
        }
    }

    public static <T> List<T> mapToPropertiesObjList(List<Map<String, Object>> maps, Class<T> clazz) {
        // Maps that come back as null, the empty ones, are dropped, so the result can be shorter
        // than maps and positions need not line up.
        try {
            List<T> ts = new ArrayList<>();
            // 1.判空
            if (ArrayUtils.isNotEmpty(maps)) {
                for (Map<String, Object> map : maps) {
                    T t = mapToPropertiesObj(map, clazz);
                    if (t != null) {
                        ts.add(t);
                    }
                }
            }
            return ts;
        } catch (Exception e) {
            throw new CustomException("参数错误");
        }
    }

    public static <T> List<T> mapToPropertiesList(List<Map<String, String>> maps, Class<T> clazz) {
        // Same filtering as mapToPropertiesObjList, for maps holding string values.
        try {
            List<T> ts = new ArrayList<>();
            // 1.判空
            if (ArrayUtils.isNotEmpty(maps)) {
                for (Map<String, String> map : maps) {
                    T t = mapToProperties(map, clazz);
                    if (t != null) {
                        ts.add(t);
                    }
                }
            }
            return ts;
        } catch (Exception e) {
            throw new CustomException("参数错误");
        }
    }

    public static <T> Map<String, Object> propertiesToMap(T t) {
        return propertiesToMap(t, null);
    }

    public static <T> Map<String, Object> propertiesToMap(T t, List<Map<String, Object>> customs) {
        // Field values go in first and customs after, in list order, so custom keys overwrite
        // same-named fields and later customs overwrite earlier ones. Example: fields {a=1, b=2}
        // with customs [{b=3}, {b=4, c=5}] give {a=1, b=4, c=5}. Customs are merged only when the
        // field map passed the ArrayUtils.isNotEmpty check, so a class without declared fields
        // gets none of them.
        try {
            // 1.创建map
            Map<String, Object> map = new HashMap<>();
            // 2.JAVA利用反射取得所有类型的类对象
            Class<?> aClass = t.getClass();
            Field[] declaredFields = aClass.getDeclaredFields();
            // 3.遍历
            for (Field declaredField : declaredFields) {
                declaredField.setAccessible(true);
                // 添加数据到map
                map.put(declaredField.getName(), declaredField.get(t));
            }
            // 4.判空
            if (ArrayUtils.isNotEmpty(map) && ArrayUtils.isNotEmpty(customs)) {
                customs.forEach(custom -> {
                    if (ArrayUtils.isNotEmpty(custom)) {
                        map.putAll(custom);
                    }
                });
            }
            return map;
        } catch (IllegalAccessException e) {
            throw new CustomException("参数错误");
        }
    }

    public static <T> Map<String, String> propertiesToMapStr(T t) {
        return propertiesToMapStr(t, null);
    }

    public static <T> Map<String, String> propertiesToMapStr(T t, List<Map<String, String>> customs) {
        try {
            // 1.创建map
            Map<String, String> map = new HashMap<>();
            // 2.JAVA利用反射取得所有类型的类对象
            Class<?> aClass = t.getClass();
            Field[] declaredFields = aClass.getDeclaredFields();
            // 3.遍历
            for (Field declaredField : declaredFields) {
                declaredField.setAccessible(true);
                // 添加数据到map
                Object v = declaredField.get(t);
                // String concatenation turns a value into its toString() text; a null stays null,
                // unlike properties2Map with valueStr, which stores an empty string.
                map.put(declaredField.getName(), v != null ? v + "" : null);
            }
            // 4.判空
            if (ArrayUtils.isNotEmpty(map) && ArrayUtils.isNotEmpty(customs)) {
                customs.forEach(custom -> {
                    if (ArrayUtils.isNotEmpty(custom)) {
                        map.putAll(custom);
                    }
                });
            }
            return map;
        } catch (IllegalAccessException e) {
            throw new CustomException("参数错误");
        }
    }

    public static <T> List<Map<String, Object>> propertiesToMapObjList(List<T> ts) {
        return propertiesToMapObjList(ts, null);
    }

    public static <T> List<Map<String, Object>> propertiesToMapObjList(List<T> ts, List<Map<String, Object>> customs) {
        // The same customs list is merged into every element's map. A null element throws in
        // propertiesToMap and surfaces here as CustomException; an empty ts gives an empty list.
        try {
            List<Map<String, Object>> maps = new ArrayList<>();
            // 1.判空
            if (ArrayUtils.isNotEmpty(ts)) {
                for (T t : ts) {
                    Map<String, Object> map = propertiesToMap(t, customs);
                    maps.add(map);
                }
            }
            return maps;
        } catch (Exception e) {
            throw new CustomException("参数错误");
        }
    }

    public static <T> List<Map<String, String>> propertiesToMapList(List<T> ts) {
        return propertiesToMapList(ts, null);
    }

    public static <T> List<Map<String, String>> propertiesToMapList(List<T> ts, List<Map<String, String>> customs) {
        // String-valued counterpart of propertiesToMapObjList, with the same handling of customs
        // and null elements.
        try {
            List<Map<String, String>> maps = new ArrayList<>();
            // 1.判空
            if (ArrayUtils.isNotEmpty(ts)) {
                for (T t : ts) {
                    Map<String, String> map = propertiesToMapStr(t, customs);
                    maps.add(map);
                }
            }
            return maps;
        } catch (Exception e) {
            throw new CustomException("参数错误");
        }
    }

    public static <T> T mapToProperties(Map<String, String> map, Class<T> clazz) {
        // Each string value goes through convertVarType, so text such as a number or a date is
        // parsed into the field's declared type; keys with no matching field are skipped.
        try {
            // 1.判空
            if (!ArrayUtils.isNotEmpty(map)) {
                return null;
            }
            T t = clazz.getDeclaredConstructor().newInstance();
            // 3.遍历
            for (Map.Entry<String, String> entry : map.entrySet()) {
                setValue(clazz, entry.getKey(), entry.getValue(), t);
            }
            return t;
        } catch (Exception e) {
            throw new CustomException("参数错误");
        }
    }

    private static void setValue(Class<?> clazz, String key, Object value, Object target) throws Exception {
        // 添加字段
        Field classField = getField(clazz, key);
        if (classField != null) {
            value = convertVarType(value, classField.getType(), null);
            classField.setAccessible(true);
            classField.set(target, value);
        }
    }

    /**
     * 对象类型值转换
     *
     * @param value         值
     * @param fieldTypeClass 目标类型
     * @return 目标类型值
     */
    public static Object convertVarType(Object value, Class<?> fieldTypeClass, String nullOf) {
        // A value equal to Constant.NULL_BY_STR counts as absent; when nullOf is the default tag
        // an empty string is returned at once, whatever fieldTypeClass is.
        if (Constant.NULL_BY_STR.equals(value)) {
            if (Constant.NULL_OF_DEFAULT_TAG.equals(nullOf)) {
                return "";
            }
            value = null;
        }
        // Enums are matched by constant name through enumValueOf, before the name switch.
        if (fieldTypeClass.isEnum()) {
            return enumValueOf(fieldTypeClass, value != null ? value.toString() : null, nullOf);
        }
        // Dispatch is on the exact class name, so unlisted types such as short, char, collections
        // or subclasses of the listed classes pass through unchanged. Primitive names go to the
        // Basis helpers, which hand back a primitive instead of a wrapper.
        switch (fieldTypeClass.getName()) {
            case "java.lang.Long":
                return objectToLong(value, nullOf);
            case "long":
                return objectToLongBasis(value, nullOf);
            case "java.lang.Integer":
                return objectToInteger(value, nullOf);
            case "int":
                return objectToIntegerBasis(value, nullOf);
            case "java.lang.Float":
                return objectToFloat(value, nullOf);
            case "float":
                return objectToFloatBasis(value, nullOf);
            case "java.lang.Double":
                return objectToDouble(value, nullOf);
            case "double":
                return objectToDoubleBasis(value, nullOf);
            case "java.lang.Byte":
                return objectToByte(value, nullOf);
            case "byte":
                return objectToByteBasis(value, nullOf);
            case "java.math.BigDecimal":
                return objectToBigDecimal(value, nullOf);
            case "java.lang.Boolean":
                return objectToBoolean(value, nullOf);
            case "boolean":
                return objectToBooleanBasis(value, nullOf);
            case "java.time.ZonedDateTime":
                return objectToZonedDateTime(value, nullOf);
            case "java.time.LocalDate":
                return objectToLocalDate(value, nullOf);
            case "java.time.Instant":
                return objectToInstant(value, nullOf);
            case "java.time.LocalTime":
                return objectToLocalTime(value, nullOf);
            case "java.time.LocalDateTime":
                return objectToLocalDateTime(value, nullOf);
            case "java.util.Date":
                return objectToDate(value, nullOf);
            case "java.lang.String":
                return objectToString(value, nullOf);
            default:
                return value;
        }
    }

    public static <T> T convertVarClassType(Object value, Class<T> fieldTypeClass, String nullOf) {
        // Variant for a caller-chosen result type: NULL_BY_STR always becomes null here, and
        // primitive names share the wrapper converters, so int.class can yield null. The casts to
        // T are unchecked, so a mismatch shows up only where the caller uses the result.
        if (Constant.NULL_BY_STR.equals(value)) {
            value = null;
        }
        if (fieldTypeClass.isEnum()) {
            return enumValueOf(fieldTypeClass, value != null ? value.toString() : null, nullOf);
        }
        switch (fieldTypeClass.getName()) {
            case "java.lang.Long":
            case "long":
                return (T) objectToLong(value, nullOf);
            case "java.lang.Integer":
            case "int":
                return (T) objectToInteger(value, nullOf);
            case "java.lang.Float":
            case "float":
                return (T) objectToFloat(value, nullOf);
            case "java.lang.Double":
            case "double":
                return (T) objectToDouble(value, nullOf);
            case "java.lang.Byte":
            case "byte":
                return (T) objectToByte(value, nullOf);
            case "java.math.BigDecimal":
                return (T) objectToBigDecimal(value, nullOf);
            case "java.lang.Boolean":
            case "boolean":
                return (T) objectToBoolean(value, nullOf);
            case "java.time.ZonedDateTime":
                return (T) objectToZonedDateTime(value, nullOf);
            case "java.time.LocalDate":
                return (T) objectToLocalDate(value, nullOf);
            case "java.time.Instant":
                return (T) objectToInstant(value, nullOf);
            case "java.time.LocalTime":
                return (T) objectToLocalTime(value, nullOf);
            case "java.time.LocalDateTime":
                return (T) objectToLocalDateTime(value, nullOf);
            case "java.util.Date":
                return (T) objectToDate(value, nullOf);
            case "java.lang.String":
                return (T) objectToString(value, nullOf);
            default:
                return (T) value;
        }
    }

    /**
     * 对象类型值转换
     *
     * @param clazz       目标类型
     * @param jsonElement Json对象值
     * @return 目标类型值
     */
    public static Object convertVarType(Class<?> clazz, JsonElement jsonElement) {
        // Reads a Gson element with the getter that fits clazz; enums go through enumValueOf with
        // no fallback. LocalTime, LocalDateTime, Date and every other type reach the default and
        // come back as the element's string.
        if (clazz.isEnum()) {
            return enumValueOf(clazz, jsonElement.getAsString());
        }
        switch (clazz.getName()) {
            case "java.lang.Integer":
            case "int":
                return jsonElement.getAsInt();
            case "java.lang.Byte":
            case "byte":
                return jsonElement.getAsByte();
            case "java.lang.Long":
            case "long":
                return jsonElement.getAsLong();
            case "java.lang.Float":
            case "float":
                return jsonElement.getAsFloat();
            case "java.lang.Double":
            case "double":
                return jsonElement.getAsDouble();
            case "java.math.BigDecimal":
                return jsonElement.getAsBigDecimal();
            case "java.lang.Boolean":
            case "boolean":
                return jsonElement.getAsBoolean();
            case "java.time.ZonedDateTime":
                return ZonedDateTime.parse(jsonElement.getAsString());
            case "java.time.LocalDate":
                String asString = jsonElement.getAsString();
                // Text containing T is read as a zoned date-time and cut to its date; any other
                // text must be an ISO date.
                return asString.contains("T") ? ZonedDateTime.parse(asString).toLocalDate() : LocalDate.parse(asString);
            case "java.time.Instant":
                return Instant.parse(jsonElement.getAsString());
            default:
                return jsonElement.getAsString();
        }
    }

    public static boolean isNotBasisDataType(Class<?> clazz) {
        // Negation of isBasisDataType, so enums count as non-basic here.
        return !isBasisDataType(clazz);
    }

    /**
     * Exact names only: the listed wrappers and their primitives, BigDecimal, String and six date
     * and time types. short, char, their wrappers and any subclass are not basic.
     */
    public static boolean isBasisDataType(Class<?> clazz) {
        // 枚举单独处理
        if (clazz.isEnum()) {
            return false;
        }
        switch (clazz.getName()) {
            case "java.lang.Long":
            case "long":
            case "java.lang.Integer":
            case "int":
            case "java.lang.Float":
            case "float":
            case "java.lang.Double":
            case "double":
            case "java.lang.Byte":
            case "byte":
            case "java.math.BigDecimal":
            case "java.lang.Boolean":
            case "boolean":
            case "java.time.ZonedDateTime":
            case "java.time.LocalDate":
            case "java.time.Instant":
            case "java.time.LocalTime":
            case "java.time.LocalDateTime":
            case "java.util.Date":
            case "java.lang.String":
                return true;
            default:
                return false;
        }
    }

    /**
     * Scheme shared by the objectToX converters: trimmed text is parsed when not blank; otherwise
     * nullOf decides, the default tag giving a type-specific default (here the current time) and
     * any other non-blank nullOf being parsed like a value. A blank nullOf gives null.
     */
    public static Date objectToDate(Object value, String nullOf) {
        if (value != null) {
            String trim = value.toString().trim();
            if (StringUtil.isNotBlank(trim)) {
                return DateUtils.strToDate(trim);
            }
        }
        if (StringUtil.isNotBlank(nullOf)) {
            if (Constant.NULL_OF_DEFAULT_TAG.equals(nullOf)) {
                return new Date();
            }
            return DateUtils.strToDate(nullOf);
        }
        return null;
    }

    /**
     * Value and fallback both go through Instant.parse, so both must be in ISO instant form.
     */
    public static Instant objectToInstant(Object value, String nullOf) {
        if (value != null) {
            String trim = value.toString().trim();
            if (StringUtil.isNotBlank(trim)) {
                return Instant.parse(trim);
            }
        }
        if (StringUtil.isNotBlank(nullOf)) {
            if (Constant.NULL_OF_DEFAULT_TAG.equals(nullOf)) {
                return Instant.now();
            }
            return Instant.parse(nullOf);
        }
        return null;
    }

    public static LocalDateTime objectToLocalDateTime(Object value, String nullOf) {
        if (value != null) {
            String trim = value.toString().trim();
            if (StringUtil.isNotBlank(trim)) {
                return DateUtils.strToLocalDateTime(trim);
            }
        }
        if (StringUtil.isNotBlank(nullOf)) {
            if (Constant.NULL_OF_DEFAULT_TAG.equals(nullOf)) {
                return LocalDateTime.now();
            }
            return DateUtils.strToLocalDateTime(nullOf);
        }
        return null;
    }

    public static LocalTime objectToLocalTime(Object value, String nullOf) {
        if (value != null) {
            String trim = value.toString().trim();
            if (StringUtil.isNotBlank(trim)) {
                // Text containing T is taken as a full zoned date-time and reduced to its time;
                // other text is parsed as an ISO local time. The nullOf fallback always uses the
                // plain LocalTime parser.
                if (trim.contains("T")) {
                    return ZonedDateTime.parse(trim).toLocalTime();
                }
                return LocalTime.parse(trim);
            }
        }
        if (StringUtil.isNotBlank(nullOf)) {
            if (Constant.NULL_OF_DEFAULT_TAG.equals(nullOf)) {
                return LocalTime.now();
            }
            return LocalTime.parse(nullOf);
        }
        return null;
    }

    /**
     * As in objectToLocalTime, T marks a date-time that is reduced to its date, here through
     * DateUtils; the fallback is read as a plain date.
     */
    public static LocalDate objectToLocalDate(Object value, String nullOf) {
        if (value != null) {
            String trim = value.toString().trim();
            if (StringUtil.isNotBlank(trim)) {
                if (trim.contains("T")) {
                    return DateUtils.strToZonedDateTime(trim).toLocalDate();
                }
                return DateUtils.strToLocalDate(trim);
            }
        }
        if (StringUtil.isNotBlank(nullOf)) {
            if (Constant.NULL_OF_DEFAULT_TAG.equals(nullOf)) {
                return LocalDate.now();
            }
            return DateUtils.strToLocalDate(nullOf);
        }
        return null;
    }

    /**
     * Value and fallback go through DateUtils.strToZonedDateTime; the default tag takes its
     * current time from ZonedDateTimeUtils.now().
     */
    public static ZonedDateTime objectToZonedDateTime(Object value, String nullOf) {
        if (value != null) {
            String trim = value.toString().trim();
            if (StringUtil.isNotBlank(trim)) {
                return DateUtils.strToZonedDateTime(trim);
            }
        }
        if (StringUtil.isNotBlank(nullOf)) {
            if (Constant.NULL_OF_DEFAULT_TAG.equals(nullOf)) {
                return ZonedDateTimeUtils.now();
            }
            return DateUtils.strToZonedDateTime(nullOf);
        }
        return null;
    }

    /**
     * A blank but non-null value yields "", not the fallback. Only a null value reaches nullOf,
     * and the default tag yields "".
     */
    public static String objectToString(Object value, String nullOf) {
        // 1.判空
        if (value != null) {
            // 2.去除首尾空格
            String trim = value.toString().trim();
            if (StringUtil.isNotBlank(trim)) {
                return trim;
            }
            return "";
        }
        if (StringUtil.isNotBlank(nullOf)) {
            if (Constant.NULL_OF_DEFAULT_TAG.equals(nullOf)) {
                return "";
            }
            return nullOf;
        }
        return null;
    }

    /**
     * The wrapper result is turned into a primitive through ObjectUtils.nullOf with Boolean.class.
     */
    public static boolean objectToBooleanBasis(Object value, String nullOf) {
        return ObjectUtils.nullOf(objectToBoolean(value, nullOf), Boolean.class);
    }

    /**
     * The trimmed text is first compared with Constant.BOOLEAN_INT_TRUE and BOOLEAN_INT_FALSE;
     * otherwise Boolean.parseBoolean gives true only for true in any letter case, so yes or on
     * become false. The default tag falls back to true, not false.
     */
    public static Boolean objectToBoolean(Object value, String nullOf) {
        // 1.判空
        if (value != null) {
            // 2.去除首尾空格
            String trim = value.toString().trim();
            // 3.1 表示，true
            if (Constant.BOOLEAN_INT_TRUE.equals(trim)) {
                return true;
            }
            // 3.0 表示，false
            if (Constant.BOOLEAN_INT_FALSE.equals(trim)) {
                return false;
            }
            // 5.去除多余空白字符后字符串不为空
            if (StringUtil.isNotBlank(trim)) {
                return Boolean.parseBoolean(trim);
            }
        }
        if (StringUtil.isNotBlank(nullOf)) {
            if (Constant.NULL_OF_DEFAULT_TAG.equals(nullOf)) {
                return true;
            }
            return Boolean.parseBoolean(nullOf);
        }
        return null;
    }

    /**
     * The default tag gives BigDecimal.ZERO; non-numeric text in value or nullOf throws
     * NumberFormatException from the constructor.
     */
    public static BigDecimal objectToBigDecimal(Object value, String nullOf) {
        // 1.判空
        if (value != null) {
            // 2.去除首尾空格
            String trim = value.toString().trim();
            // 3.去除多余空白字符后字符串不为空
            if (StringUtil.isNotBlank(trim)) {
                return new BigDecimal(trim);
            }
        }
        if (StringUtil.isNotBlank(nullOf)) {
            if (Constant.NULL_OF_DEFAULT_TAG.equals(nullOf)) {
                return BigDecimal.ZERO;
            }
            return new BigDecimal(nullOf);
        }
        return null;
    }

    /**
     * The Basis variants pass the wrapper result through NumeralUtils.nullOf to return a
     * primitive.
     */
    public static double objectToDoubleBasis(Object value, String nullOf) {
        return NumeralUtils.nullOf(objectToDouble(value, nullOf));
    }

    /**
     * Double.valueOf accepts forms such as 1e3 or a trailing d; non-numeric text throws
     * NumberFormatException.
     */
    public static Double objectToDouble(Object value, String nullOf) {
        // 1.判空
        if (value != null) {
            // 2.去除首尾空格
            String trim = value.toString().trim();
            // 3.去除多余空白字符后字符串不为空
            if (StringUtil.isNotBlank(trim)) {
                return Double.valueOf(trim);
            }
        }
        if (StringUtil.isNotBlank(nullOf)) {
            if (Constant.NULL_OF_DEFAULT_TAG.equals(nullOf)) {
                return 0D;
            }
            return Double.valueOf(nullOf);
        }
        return null;
    }

    public static byte objectToByteBasis(Object value, String nullOf) {
        return NumeralUtils.nullOf(objectToByte(value, nullOf));
    }

    /**
     * Value text is read as BigDecimal and cut to a byte, keeping the low eight bits: 300 gives 44
     * and 12.9 gives 12. The nullOf fallback uses Byte.valueOf instead, which rejects both of
     * those.
     */
    public static Byte objectToByte(Object value, String nullOf) {
        // 1.判空
        if (value != null) {
            // 2.去除首尾空格
            String trim = value.toString().trim();
            // 3.去除多余空白字符后字符串不为空
            if (StringUtil.isNotBlank(trim)) {
                return (new BigDecimal(trim)).byteValue();
            }
        }
        if (StringUtil.isNotBlank(nullOf)) {
            if (Constant.NULL_OF_DEFAULT_TAG.equals(nullOf)) {
                return 0;
            }
            return Byte.valueOf(nullOf);
        }
        return null;
    }

    public static long objectToLongBasis(Object value, String nullOf) {
        return NumeralUtils.nullOf(objectToLong(value, nullOf));
    }

    /**
     * Value text passes through BigDecimal, so 1e3 gives 1000 and 12.9 gives 12 by dropping the
     * fraction; the nullOf fallback uses Long.valueOf, which accepts only plain integers.
     */
    public static Long objectToLong(Object value, String nullOf) {
        // 1.判空
        if (value != null) {
            // 2.去除首尾空格
            String trim = value.toString().trim();
            // 3.去除多余空白字符后字符串不为空
            if (StringUtil.isNotBlank(trim)) {
                return new BigDecimal(trim).longValue();
            }
        }
        if (StringUtil.isNotBlank(nullOf)) {
            if (Constant.NULL_OF_DEFAULT_TAG.equals(nullOf)) {
                return 0L;
            }
            return Long.valueOf(nullOf);
        }
        return null;
    }

    public static int objectToIntegerBasis(Object value, String nullOf) {
        return NumeralUtils.nullOf(objectToInteger(value, nullOf));
    }

    /**
     * Same scheme as objectToLong: value text 12.9 becomes 12 via BigDecimal.intValue, values
     * beyond the int range keep only their low 32 bits, and nullOf is read with Integer.parseInt.
     */
    public static Integer objectToInteger(Object value, String nullOf) {
        // 1.判空
        if (value != null) {
            // 2.去除首尾空格
            String trim = value.toString().trim();
            // 3.去除多余空白字符后字符串不为空
            if (StringUtil.isNotBlank(trim)) {
                return new BigDecimal(trim).intValue();
            }
        }
        if (StringUtil.isNotBlank(nullOf)) {
            if (Constant.NULL_OF_DEFAULT_TAG.equals(nullOf)) {
                return 0;
            }
            return Integer.parseInt(nullOf);
        }
        return null;
    }

    public static float objectToFloatBasis(Object value, String nullOf) {
        return NumeralUtils.nullOf(objectToFloat(value, nullOf));
    }

    /**
     * Float.valueOf parses directly, so precision beyond float is rounded away; the fallback is
     * parsed the same way.
     */
    public static Float objectToFloat(Object value, String nullOf) {
        // 1.判空
        if (value != null) {
            // 2.去除首尾空格
            String trim = value.toString().trim();
            // 3.去除多余空白字符后字符串不为空
            if (StringUtil.isNotBlank(trim)) {
                return Float.valueOf(trim);
            }
        }
        if (StringUtil.isNotBlank(nullOf)) {
            if (Constant.NULL_OF_DEFAULT_TAG.equals(nullOf)) {
                return 0F;
            }
            return Float.valueOf(nullOf);
        }
        return null;
    }

    /**
     * 获取对象的属性名称值为null的集合
     *
     * @param source 对象
     * @return 属性名称值为null的集合
     */
    public static String[] getNullPropertyNames(Object source) {
        // Works on JavaBean properties found through Spring's BeanWrapper, which are getter-based
        // rather than field-based, so a field without a getter is not reported; names come back in
        // no set order.
        final BeanWrapper src = new BeanWrapperImpl(source);
        PropertyDescriptor[] pds = src.getPropertyDescriptors();

        Set<String> emptyNames = new HashSet<>();
        for (PropertyDescriptor pd : pds) {
            // 获取对象中字段名
            Object srcValue = src.getPropertyValue(pd.getName());
            if (srcValue == null) {
                emptyNames.add(pd.getName());
            }
        }
        String[] result = new String[emptyNames.size()];
        return emptyNames.toArray(result);
    }

    // 判断对象中属性值是否全为空
    public static boolean isNotEmpty(Object object) {
        // Counts rather than compares by name: true when fewer bean properties are null than the
        // class declares fields. Example: three declared fields and two null properties give true.
        // Static fields raise the field count, and inherited getters add properties.
        if (object == null) {
            return false;
        }
        // 1.JAVA利用反射取得所有类型的类对象
        Class<?> aClass = object.getClass();
        Field[] declaredFields = aClass.getDeclaredFields();
        // 2.获取属性名称值为null的键
        String[] nullPropertyNames = getNullPropertyNames(object);
        if (nullPropertyNames.length < declaredFields.length) {
            return true;
        }
        return false;
    }

    public static boolean isNotAllEmpty(Object object) {
        // True only when no bean property at all is null; a null object gives false.
        if (object == null) {
            return false;
        }
        // 获取属性名称值为null的键
        String[] nullPropertyNames = getNullPropertyNames(object);
        if (nullPropertyNames.length == 0) {
            return true;
        }
        return false;
    }

    @Deprecated
    public static String[] fieldsToArray2(Class<?> clazz) {
        Field[] declaredFields = clazz.getDeclaredFields();
        return Arrays.asList(declaredFields).stream().map(Field::getName).collect(Collectors.toList()).toArray(new String[declaredFields.length]);
    }

    // 获取字段名称数组
    public static String[] fieldsToArray(Class<?> clazz) {
        // Names come in the order getDeclaredFields returns, which the JDK does not specify;
        // inherited fields are absent and static ones present.
        Field[] declaredFields = clazz.getDeclaredFields();
        String[] res = new String[declaredFields.length];
        for (int i = 0; i < declaredFields.length; i++) {
            res[i] = declaredFields[i].getName();
        }
        return res;
    }

    @Deprecated
    public static List<String> fieldsToList2(Class<?> clazz) {
        Field[] declaredFields = clazz.getDeclaredFields();
        return Arrays.asList(declaredFields).stream().map(Field::getName).collect(Collectors.toList());
    }

    // 获取字段名称列表
    public static List<String> fieldsToList(Class<?> clazz) {
        // Same names as fieldsToArray, returned as a mutable ArrayList the caller may edit.
        Field[] declaredFields = clazz.getDeclaredFields();
        List<String> res = new ArrayList<>();
        for (Field declaredField : declaredFields) {
            res.add(declaredField.getName());
        }
        return res;
    }

    @Deprecated
    public static List<String> fieldsToList2(Class<?> clazz, List<String> exclusives) {
        Field[] declaredFields = clazz.getDeclaredFields();
        ArrayList<String> res = new ArrayList<>();
        for (Field declaredField : declaredFields) {
            if (ArrayUtils.isEmpty(exclusives) || !exclusives.contains(declaredField.getName())) {
                res.add(declaredField.getName());
            }
        }
        return res;
    }

    // 获取字段名称列表(获取字段名称后剔除指定字段)
    public static List<String> fieldsToList(Class<?> clazz, List<String> exclusives) {
        // removeAll takes out every occurrence of each excluded name; excluded names that are not
        // declared are ignored.
        List<String> res = fieldsToList(clazz);
        if (ArrayUtils.isNotEmpty(exclusives)) {
            res.removeAll(exclusives);
        }
        return res;
    }

    /**
     * Reads a field value with the Class object passed as the instance, which Field.get ignores
     * for static fields, so only accessible static fields can be read. The index from
     * RandomUtils.generateNum picks the field; any failure there, including a private or
     * non-static field, falls back to declaredFields[index], and a failure on that one propagates.
     */
    public static Object getRandomVariable(Class clazz, int index) throws Exception {
        Field[] declaredFields = clazz.getDeclaredFields();
        int length = declaredFields.length;
        try {
            int ran = RandomUtils.generateNum(length, 0);
            Field declaredField = declaredFields[ran];
            return declaredField.get(clazz);
        } catch (Exception e) {
            Field declaredField = declaredFields[index];
            return declaredField.get(clazz);
        }
    }

    /**
     * Collects into a JSONObject each key or field whose placeholder, built by formatting
     * Constant.PLACEHOLDER_USD_SYMBOL with that name, occurs in str. A blank str or empty source
     * gives an empty JSONObject.
     */
    public static JSONObject strPlaceholderToJSON(String str, Object source) {
        try {
            JSONObject res = new JSONObject();
            if (StringUtil.isNotBlank(str) && ObjectUtils.isNotEmpty(source)) {
                Class<?> clazz = source.getClass();
                // 2.JSONObject无法获取JSONObject属性
                if (clazz.equals(HashMap.class) || clazz.equals(LinkedHashMap.class) || clazz.equals(JSONObject.class)) {
                    // Only these three exact classes are read as maps; other Map types, such as
                    // TreeMap, take the field path below and contribute their own declared fields
                    // instead.
                    Map<String, Object> map = (Map<String, Object>) source;
                    Set<String> set = map.keySet();
                    for (String key : set) {
                        if (str.contains(String.format(Constant.PLACEHOLDER_USD_SYMBOL, key))) {
                            res.put(key, map.get(key));
                        }
                    }
                } else {
                    Field[] declaredFields = clazz.getDeclaredFields();
                    for (Field declaredField : declaredFields) {
                        declaredField.setAccessible(true);
                        // Only fields declared on source's own class are considered, so inherited
                        // properties do not match a placeholder.
                        if (str.contains(String.format(Constant.PLACEHOLDER_USD_SYMBOL, declaredField.getName()))) {
                            res.put(declaredField.getName(), declaredField.get(source));
                        }
                    }
                }
            }
            return res;
        } catch (IllegalAccessException e) {
            throw new CustomException("请确需要赋值的属性有给其赋值！");
        }
    }

    // 获取枚举某个属性的值
    public static <T> T getEnumAttributeValue(Enum e, String getMethod, Class<T> clazz) {
        // Calls a public no-argument method of that name on the constant, then converts the result
        // to clazz with no nullOf; any failure, including a missing method, is printed and yields
        // null.
        try {
            Object invoke = e.getClass().getMethod(getMethod).invoke(e);
            return (T) convertVarType(invoke, clazz, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static <T> T enumValueOf(Class<T> clazz, String value) {
        return enumValueOf(clazz, value, null);
    }

    /**
     * Matches by exact, case-sensitive constant name. A blank value is replaced by nullOf first,
     * or gives null when nullOf is blank too. When nothing matches and nullOf is the default tag
     * the first declared constant is returned; a non-enum class gives null.
     */
    public static <T> T enumValueOf(Class<T> clazz, String value, String nullOf) {
        try {
            // 1.如果是枚举
            if (clazz.isEnum()) {
                // 2.获取该枚举的常量
                final T[] enumConstants = clazz.getEnumConstants();
                if (StringUtil.isBlank(value)) {
                    if (StringUtil.isBlank(nullOf)) {
                        return null;
                    }
                    value = nullOf;
                }
                // 3.遍历枚举类下所有常量
                for (T ec : enumConstants) {
                    // 4.name()即该位常量的名称，判断其是否与刚才判断的值相同
                    if (((Enum) ec).name().equals(value)) {
                        return ec;
                    }
                }

                if (Constant.NULL_OF_DEFAULT_TAG.equals(nullOf)) {
                    // An enum without constants makes this index fail; the exception is caught
                    // below and null is returned.
                    return enumConstants[0];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取枚举类中的属性值
     *
     * @param e            枚举类 {@link Enum<?>}
     * @param propertyName 属性名称 {@link String}
     * @return 属性名称的值 {@link Object}
     */
    public static Object getEnumPropertyValue(Enum<?> e, String propertyName) {
        // 获取枚举属性字段
        Field field = getEnumPropertyField(e, propertyName);
        return getEnumPropertyValue(e, field);
    }

    /**
     * 获取枚举类中的属性值（字段属性）
     *
     * @param e     枚举类 {@link Enum<?>}
     * @param field 字段 {@link Field}
     * @return 属性名称的值 {@link Object}
     */
    public static Object getEnumPropertyValue(Enum<?> e, Field field) {
        // A null field, as produced by a failed lookup, gives null without touching the enum.
        if (field != null) {
            field.setAccessible(true);
            try {
                return field.get(e);
            } catch (IllegalAccessException illegalAccessException) {
                illegalAccessException.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取枚举类属性指定字段
     *
     * @param e            枚举类 {@link Enum<?>}
     * @param propertyName 属性名称 {@link String}
     * @return 指定字段 {@link Object}
     */
    public static Field getEnumPropertyField(Enum<?> e, String propertyName) {
        // getDeclaredField runs on the constant's runtime class; for a constant with its own body
        // that class is an anonymous subclass declaring none of the enum's fields, so the lookup
        // fails, the exception is printed and null returned.
        try {
            // 获取类对象
            Class<? extends Enum> aClass = e.getClass();
            return aClass.getDeclaredField(propertyName);
        } catch (NoSuchFieldException noSuchFieldException) {
            noSuchFieldException.printStackTrace();
        }
        return null;
    }

    /**
     * 类是否不为Date相关类
     *
     * @param clazz 类
     * @return 非日期类时为 true
     */
    public static boolean isNotDate(Class<?> clazz) {
        return !isDate(clazz);
    }

    public static boolean isNotDate(Field field) {
        return !isDate(field);
    }

    public static boolean isDate(Field field) {
        return isDate(field.getType());
    }

    /**
     * Exact name match, so subclasses such as java.sql.Timestamp or java.sql.Date are not treated
     * as dates.
     */
    public static boolean isDate(Class<?> clazz) {
        // 2.1判断字段值是否为日期类
        switch (clazz.getName()) {
            case "java.time.ZonedDateTime":
            case "java.time.LocalDate":
            case "java.time.Instant":
            case "java.time.LocalTime":
            case "java.time.LocalDateTime":
            case "java.util.Date":
                return true;
        }
        return false;
    }

    /**
     * BigDecimal counts as floating here, alongside float, double and their wrappers.
     */
    public static boolean isFloat(Class<?> clazz) {
        switch (clazz.getName()) {
            case "java.lang.Float":
            case "float":
            case "java.lang.Double":
            case "double":
            case "java.math.BigDecimal":
                return true;
        }
        return false;
    }

    public static boolean isFloat(Field field) {
        return isFloat(field.getType());
    }

    public static boolean isNotFloat(Class<?> clazz) {
        return !isFloat(clazz);
    }

    public static boolean isNotFloat(Field field) {
        return !isFloat(field);
    }

    /**
     * True for the listed numeric types, primitive or boxed, and BigDecimal; short and Short are
     * not listed.
     */
    public static boolean isNaN(Class<?> clazz) {
        // 2.1判断字段值是否为数字类型
        switch (clazz.getName()) {
            case "java.lang.Long":
            case "long":
            case "java.lang.Integer":
            case "int":
            case "java.lang.Float":
            case "float":
            case "java.lang.Double":
            case "double":
            case "java.lang.Byte":
            case "byte":
            case "java.math.BigDecimal":
                return true;
        }
        return false;
    }

    public static boolean isNaN(Field field) {
        return isNaN(field.getType());
    }

    public static boolean isNotNaN(Class<?> clazz) {
        return !isNaN(clazz);
    }

    public static boolean isNotNaN(Field field) {
        return !isNaN(field);
    }

    public static boolean isStr(Class<?> clazz) {
        return "java.lang.String".equals(clazz.getName());
    }

    public static boolean isStr(Field field) {
        return isStr(field.getType());
    }

    public static boolean isNotStr(Class<?> clazz) {
        return !isStr(clazz);
    }

    public static boolean isNotStr(Field field) {
        return !isStr(field);
    }

    public static boolean isBoolean(Class<?> clazz) {
        return "java.lang.Boolean".equals(clazz.getName()) || "boolean".equals(clazz.getName());
    }

    public static boolean isBoolean(Field field) {
        return isBoolean(field.getType());
    }

    public static boolean isNotBoolean(Class<?> clazz) {
        return !isBoolean(clazz);
    }

    public static boolean isNotBoolean(Field field) {
        return !isBoolean(field);
    }

    /**
     * Narrower than isDate: only types carrying both date and time, so LocalDate and LocalTime
     * give false.
     */
    public static boolean isDateTime(Class<?> clazz) {
        // 2.1判断字段值是否为日期类
        switch (clazz.getName()) {
            case "java.time.ZonedDateTime":
            case "java.time.Instant":
            case "java.time.LocalDateTime":
            case "java.util.Date":
                return true;
        }
        return false;
    }

    public static boolean isDateTime(Field field) {
        return isDateTime(field.getType());
    }

    public static boolean isNotDateTime(Class<?> clazz) {
        return !isDateTime(clazz);
    }

    public static boolean isNotDateTime(Field field) {
        return !isDateTime(field);
    }


    public static void addDecimal(Object object) {
        // Keeps null floating-point fields as they are.
        addDecimal(object, true);
    }

    /**
     * 给类中浮点属性添加小数点
     *
     * @param object 类对象
     */
    public static void addDecimal(Object object, boolean isMaintainNull) {
        // For each declared field of a floating type, a value without a decimal part, as judged by
        // DoubleUtils.isContainDecimal, has Constant.DECIMAL appended as text and is converted
        // back to the field type; a null value becomes Constant.DECIMAL_ZERO when isMaintainNull
        // is false. Only the runtime class's own fields are handled, and an IllegalAccessException
        // ends the loop after it is printed.
        try {
            // 1.JAVA利用反射取得所有类型的类对象
            Class<?> aClass = object.getClass();
            Field[] declaredFields = aClass.getDeclaredFields();
            // 2.判断返回类型及设置返回值
            if (declaredFields.length > 0) {
                // 3.声明字段属性
                for (Field declaredField : declaredFields) {
                    // 4.字段属性为浮点类型？
                    if (!isFloat(declaredField)) {
                        continue;
                    }
                    // 5.允许反射?
                    declaredField.setAccessible(true);
                    // 6.如何处理null情况
                    Object value = declaredField.get(object);
                    if (ObjectUtils.isNull(value) && isMaintainNull) {
                        continue;
                    }
                    // 7.原有值无小数点
                    if (DoubleUtils.isContainDecimal(value)) {
                        continue;
                    }
                    // 值为null时，判断是否保留
                    value = value != null ? value + Constant.DECIMAL : Constant.DECIMAL_ZERO;
                    // 设置字段的值
                    declaredField.set(object, convertVarType(value, declaredField.getType(), Constant.DECIMAL_ZERO));
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 升级注解属性
     *
     * @param obj             注解持有对象
     * @param annotationDTOS 字段
     */
    public static void updateObjectAnnotation(Object obj, AnnotationDTO... annotationDTOS) {
        // For each declared field, the first DTO naming it applies; each of its property entries
        // updates that annotation on the field when present and is ignored otherwise.
        Class<?> aClass = obj.getClass();
        Field[] fields = aClass.getDeclaredFields();
        // 2.更新字段注解值
        for (Field field : fields) {
            Arrays.stream(annotationDTOS).filter(annotationDTO -> StringUtil.equals(annotationDTO.getFieldName(), field.getName())).findFirst().ifPresent(annotationDTO -> {
                List<AnnotationDTO.AnnotationPropertyDTO> annotationPropertyDTOS = annotationDTO.getAnnotationPropertyDTOS();
                for (AnnotationDTO.AnnotationPropertyDTO annotationPropertyDTO : annotationPropertyDTOS) {
                    if (field.isAnnotationPresent(annotationPropertyDTO.getClazz())) {
                        updateAnnotation(field.getAnnotation(annotationPropertyDTO.getClazz()), annotationPropertyDTO.getValues());
                    }
                }
            });
        }
    }

    /**
     * 更新注解值
     *
     * @param obj    注解持有人
     * @param clazz  自定义注解
     * @param values 需要修改的注解属性
     */
    public static void updateObjectAnnotation(Object obj, Class clazz, Map<String, Object> values) {
        updateObjectAnnotation(obj, clazz, values, null);
    }

    /**
     * 更新注解值
     * 1.若指定字段，则更新指定字段上自定义注解的值
     * 2.若无指定字段，则仅更新类上的自定义注解的值
     *
     * @param obj    注解持有人
     * @param clazz  自定义注解
     * @param values 需要修改的注解属性
     */
    public static void updateObjectAnnotation(Object obj, Class clazz, Map<String, Object> values, String... fieldNames) {
        // Field matching uses the runtime class's own declared fields; the class branch uses
        // isAnnotationPresent on the runtime class, which also sees a superclass's annotation when
        // its type is marked @Inherited.
        Class<?> aClass = obj.getClass();
        if (ArrayUtils.isNotEmpty(fieldNames)) {
            Field[] fields = aClass.getDeclaredFields();
            for (Field field : fields) {
                if (Arrays.stream(fieldNames).anyMatch(fieldName -> StringUtil.equals(fieldName, field.getName())) && field.isAnnotationPresent(clazz)) {
                    updateAnnotation(field.getAnnotation(clazz), values);
                }
            }
        } else {
            if (aClass.isAnnotationPresent(clazz)) {
                updateAnnotation(aClass.getAnnotation(clazz), values);
            }
        }
    }


    /**
     * 更新注解的属性值
     *
     * @param object 注解对象
     * @param values 注解值
     */
    // 先获取一个annotation
    // 再通过Proxy.getInvocationHandler(ann)获取这个annotation处理器
    // 修改这个处理器中的memberValues的内容
    public static void updateAnnotation(Object object, Map<String, Object> values) {
        // Works only when the annotation instance is a JDK dynamic proxy whose handler has a field
        // named by Constant.ANNOTATION_MEMBER_VALUES holding the member values as a map; putting
        // into that map changes what later member calls on the same instance return. Values are
        // stored without type checks. If the object is not a proxy, the field is missing or access
        // is refused, the exception is printed and nothing changes.
        try {
            // 2.获取一个代理
            InvocationHandler invocationHandler = Proxy.getInvocationHandler(object);
            // 3.获取属性，自定义注解的值
            Field hField = invocationHandler.getClass().getDeclaredField(Constant.ANNOTATION_MEMBER_VALUES);
            // 4.设置可访问
            hField.setAccessible(true);
            // 5.获取属性值
            Map<String, Object> memberValues = (Map<String, Object>) hField.get(invocationHandler);
            // 6.更新
            memberValues.putAll(values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新注解的属性值
     *
     * @param object    注解对象
     * @param fieldName 字段名
     * @param value     字段值
     */
    public static void updateAnnotation(Object object, String fieldName, Object value) {
        // Single-member form of the map-based update, with the same requirements on the annotation
        // instance.
        try {
            // 2.获取一个代理
            InvocationHandler invocationHandler = Proxy.getInvocationHandler(object);
            // 3.获取属性，自定义注解的值
            Field hField = invocationHandler.getClass().getDeclaredField(Constant.ANNOTATION_MEMBER_VALUES);
            // 4.设置可访问
            hField.setAccessible(true);
            // 5.获取属性值
            Map<String, Object> memberValues = (Map<String, Object>) hField.get(invocationHandler);
            // 6.更新
            memberValues.put(fieldName, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 实体对象相等
     *
     * @param source 源对象
     * @param target 目标对象
     * @return result
     */
    public static boolean equals(Object source, Object target) {
        return ObjectUtils.equals(source, target);
    }

    /**
     * 实体对象部分属性相等
     *
     * @param source     源对象
     * @param target     目标对象
     * @param fieldNames 属性名
     * @return result
     */
    public static boolean equals(Object source, Object target, String... fieldNames) {
        // Fields are looked up only on source's own class, not inherited, and the same Field is
        // read from target, so target must be of that class or a subclass. A missing field, a
        // target of another type or a null target gives false; no names give true.
        Class<?> sClass = source.getClass();
        try {
            for (String fieldName : fieldNames) {
                Field sField = sClass.getDeclaredField(fieldName);
                sField.setAccessible(true);
                Object v1 = sField.get(source);
                Object v2 = sField.get(target);
                if (ObjectUtils.unequal(v1, v2)) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean equals(Field field, Class<?> clazz) {
        // Exact type equality: a subclass, or the boxed form of a primitive, does not match.
        return field.getType().equals(clazz);
    }

    public static boolean containGeneric(Field field) {
        // True for a declared type with type arguments such as List<String>; raw types, type
        // variables and generic arrays give false.
        return field.getGenericType() instanceof ParameterizedType;
    }

    public static Class<?> genericClassNullOf(Field field) {
        // Falls back to the field's raw type: a List<String> field gives String, a plain String
        // field gives String.class itself.
        Class<?> aClass = genericClass(field);
        if (ObjectUtils.isEmpty(aClass)) {
            return field.getType();
        }
        return aClass;
    }

    public static Class<?> genericClass(Field field) {
        if (containGeneric(field)) {
            return genericClass(field.getGenericType());
        }
        return null;
    }

    public static Class<?> genericClass(Type genericType) {
        // Takes the first type argument only, so Map<K, V> gives K; an argument that is not a
        // plain class, such as a wildcard or List<String>, fails the cast with ClassCastException.
        // genericType must be parameterized.
        ParameterizedType pt = (ParameterizedType) genericType;
        return (Class<?>) pt.getActualTypeArguments()[0];
    }

    public static final <E> E get(Map map, Object key, E defaultValue) {
        // A missing key and a key mapped to null both give defaultValue; the cast to E is
        // unchecked, so a wrong type fails only where the result is used.
        Object o = map.get(key);
        if (o == null) {
            return defaultValue;
        }
        return (E) o;
    }


    /**
     * @param mapTarget 目标
     * @param map       源
     * @return 合并后map
     */
    public static Map map2Map(Map<String, Object> mapTarget, Map<String, Object> map) {
        // Copies the non-null entries of map into mapTarget, which is changed in place and
        // returned, so a null in map never erases a target value. An exception while putting, for
        // instance from an unmodifiable target, is printed and the target comes back partly
        // merged.
        if (map.size() > 0) {
            try {
                Set<Map.Entry<String, Object>> entrySet = map.entrySet();
                for (Map.Entry<String, Object> entry : entrySet) {
                    if (entry.getValue() != null) {
                        mapTarget.put(entry.getKey(), entry.getValue());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mapTarget;
    }

    /**
     * @param obj1 目标
     * @param obj2 源
     * @return 合并后map
     */
    public static Map<String, Object> java2java(Object obj1, Object obj2) {
        // Both objects are flattened to their declared fields, then obj2's non-null values
        // override obj1's. Example: obj1 {a=1, b=2} and obj2 {b=null, c=3} give {a=1, b=2, c=3}.
        if (obj1 == null || obj2 == null) {
            throw new RuntimeException("合并类不存在");
        }
        Map map1 = BeanUtils.propertiesToMap(obj1);
        Map map2 = BeanUtils.propertiesToMap(obj2);
        return BeanUtils.map2Map(map1, map2);
    }
}
