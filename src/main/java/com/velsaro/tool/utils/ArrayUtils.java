/*
 * Static helpers for lists, sets, arrays and maps: chunking, merging, type conversion, reflective
 * sorting, deduplication, grouping with numeric summing, bean copying and field extraction. Fields
 * are looked up by name at runtime through BeanUtils and compared or tested through ObjectUtils,
 * so a wrong name is skipped, swallowed or raised only when the method runs. Many conversion
 * methods take an isClear flag that empties the source after its contents are taken; most shorter
 * overloads pass true, while the copyList, groupReturn and splitSaveAndUpdateBeans overloads pass
 * false. Sorting offers natural order, one named field with an optional enum property, or a chain
 * of ListSortDTO keys joined into one Comparator.
 */
package com.velsaro.tool.utils;

import com.alibaba.fastjson.JSON;
import com.beust.jcommander.internal.Lists;
import com.velsaro.tool.annotation.bean.ListGroupNotSumField;
import com.velsaro.tool.bean.dto.ListSortDTO;
import com.velsaro.tool.bean.dto.SaveUpdateDTO;
import com.velsaro.tool.constant.Constant;
import com.velsaro.tool.constant.DateConstant;
import com.velsaro.tool.exception.CustomException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.lang.Nullable;

/**
 * The unchecked and rawtypes suppressions cover the casts in genArray, the raw List arrays built
 * in collectionToListArray, and the raw lists in getRandomList.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ArrayUtils {

    // Chunks come from subList, so they are views over the input list: writes go through to it,
    // and a structural change to the input afterwards invalidates them. A size of 2 over five
    // elements gives [0,2), [2,4) and [4,5). A null or empty list gives an empty result, and size
    // is expected to be positive.
    public static <T> List<List<T>> splitList(List<T> list, int size) {
        List<List<T>> lists = new ArrayList<>();
        if (isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i += size) {
                // Clips the end of the last chunk, so a short tail becomes a smaller chunk instead
                // of reading past the end.
                int n = Math.min(size + i, list.size());
                lists.add(list.subList(i, n));
            }
        }
        return lists;
    }

    @Deprecated
    public static <T> List<List<T>> splitList2(List<T> list, int size) {
        List<List<T>> lists = new ArrayList<>();
        List<T> list1;
        for (int i = 0; i < list.size(); i += size) {
            list1 = new ArrayList<>();
            int n = Math.min(size + i, list.size());
            for (int k = i; k < n; k++) {
                list1.add(list.get(k));
            }
            lists.add(list1);
        }
        return lists;
    }

    // Flattens into a new list. Through the two-argument overload with isClear true, the outer
    // list of lists is emptied afterwards, while the inner lists keep their elements.
    public static <T> List<T> merge(List<List<T>> lists) {
        List<T> res = new ArrayList<>();
        merge(res, lists);
        return res;
    }

    public static <T> List<T> merge(List<List<T>> lists, boolean isClear) {
        List<T> res = new ArrayList<>();
        merge(res, lists, isClear);
        return res;
    }

    // Appends every given list to list in argument order, and by default empties each source list
    // after it has been copied.
    public static <T> void merge(List<T> list, List<T>... lists) {
        merge(list, true, lists);
    }

    public static <T> void merge(List<T> list, boolean isClear, List<T>... lists) {
        if (isNotEmpty(lists)) {
            for (List<T> ts : lists) {
                list.addAll(ts);
                // Clearing happens per source, right after that source's addAll, so each list is
                // emptied only after it has been fully copied.
                clear(ts, isClear);
            }
        }
    }

    public static <T> void merge(List<T> list, List<List<T>> lists) {
        merge(list, lists, true);
    }

    // Unlike the varargs form, only the outer container is cleared here; the inner lists are left
    // as they were.
    public static <T> void merge(List<T> list, List<List<T>> lists, boolean isClear) {
        if (isNotEmpty(lists)) {
            lists.forEach(list::addAll);
            clear(lists, isClear);
        }
    }

    // Returns an Object[] whose slots each hold an Object[] chunk. The slot count from
    // IntegerUtils.divisionUpWhole must equal the number of loop steps, one per size elements, or
    // the assignment at the end of each step overruns or leaves null slots.
    public static Object[] splitArray(Object[] array, int size) {
        Object[] arrays = new Object[IntegerUtils.divisionUpWhole(array.length, size)];
        int j = 0;
        for (int i = 0; i < array.length; i += size) {
            int n = Math.min(size + i, array.length);
            // A chunk that reaches the end of the input takes the remainder when the length is not
            // a multiple of size; every other chunk takes size. With length 7 and size 3, the
            // chunks hold 3, 3 and 7 % 3 = 1 elements.
            Object[] array1 = new Object[n == array.length && array.length % size != 0 ? array.length % size : size];
            int f = 0;
            for (int k = i; k < n; k++) {
                array1[f] = array[k];
                f++;
            }
            arrays[j] = array1;
            j++;
        }
        return arrays;
    }

    public static String listToStr(List<?> list) {
        return listToStr(list, true);
    }

    // Joins each element's text with Constant.SPLIT_COMMA between them. The list is emptied only
    // after the join has been built, and a null or empty list returns the empty string.
    public static String listToStr(List<?> list, boolean isClear) {
        if (isNotEmpty(list)) {
            String join = StringUtils.join(list, Constant.SPLIT_COMMA);
            clear(list, isClear);
            return join;
        }
        return "";
    }

    public static List<String> strToList(String str) {
        return strToList(str, Constant.SPLIT_COMMA);
    }

    // String.split treats character as a regular expression and drops trailing empty pieces. The
    // pieces are copied into an ArrayList so the result can grow, which a bare Arrays.asList view
    // cannot.
    public static List<String> strToList(String str, String character) {
        String[] split = str.split(character);
        return new ArrayList<>(Arrays.asList(split));
    }

    // Each piece goes through Long.parseLong, so any piece that is not plain digits with an
    // optional sign, spaces included, throws NumberFormatException.
    public static List<Long> strToLongList(String strArr) {
        List<Long> idList = new ArrayList<Long>();
        String[] d = strArr.split(Constant.SPLIT_COMMA);
        for (int i = 0, size = d.length; i < size; i++) {
            if (d[i] != null) {
                idList.add(Long.parseLong(d[i]));
            }
        }
        return idList;
    }

    // Each piece becomes a BigDecimal from its text; a piece that is not a valid decimal throws
    // NumberFormatException and no partial list is returned.
    public static List<BigDecimal> strToBigDecimalList(String strArr) {
        List<BigDecimal> idList = new ArrayList<>();
        String[] d = strArr.split(Constant.SPLIT_COMMA);
        for (int i = 0, size = d.length; i < size; i++) {
            if (d[i] != null) {
                idList.add(new BigDecimal(d[i]));
            }
        }
        return idList;
    }

    // 待比較對象、准比較對象、待比較對象的屬性、准比較對象的屬性
    private static int comparisonOrderFieldType(Field classField, Field classField1, Object o1, Object o2, Boolean isDesc, String enumPropertyName) throws Exception {
        // When either class lacks the field, the pair counts as equal, so objects without it keep
        // their relative order in the stable sort.
        if (!(ObjectUtils.isNull(classField) || ObjectUtils.isNull(classField1))) {
            int after = 1;
            int before = -1;
            // after and before are the values returned when o1 is greater or smaller; swapping
            // them turns every branch below into a descending comparison without separate code.
            if (isDesc) {
                after = -1;
                before = 1;
            }
            Object v1 = BeanUtils.getFieldValue(o1, classField);
            Object v2 = BeanUtils.getFieldValue(o2, classField1);
            // An empty field sorts first, or last when descending, so both orders of a pair agree.
            if (v1 == null || v2 == null) {
                return v1 == v2 ? 0 : v1 == null ? before : after;
            }
            // With an enum property name, o1 and o2 are replaced by the enum constants held in the
            // field, and the fields by the named property of those constants, so the next call
            // compares that property instead of the enum itself.
            if (StringUtil.isNotBlank(enumPropertyName)) {
                classField.setAccessible(true);
                classField1.setAccessible(true);
                o1 = classField.get(o1);
                o2 = classField1.get(o2);
                classField = BeanUtils.getEnumPropertyField((Enum<?>) o1, enumPropertyName);
                classField1 = BeanUtils.getEnumPropertyField((Enum<?>) o2, enumPropertyName);
            }
            return comparisonOrderFieldType(after, before, classField, classField1, o1, o2, isDesc);
        }
        return 0;
    }

    // 待比較對象、准比較對象、待比較對象的屬性、准比較對象的屬性
    private static int comparisonOrderFieldType(int after, int before, Field classField, Field classField1, Object o1, Object o2, Boolean isDesc) throws Exception {
        // Dispatch is on the declared type of the first field only; both fields are read with that
        // type's logic. Enums and Strings compare by text, the three java.time types named here by
        // isAfter and isBefore, and every other type through BigDecimal built from its text.
        classField.setAccessible(true);
        classField1.setAccessible(true);
        if (classField.getType().isEnum()) {
            // Enum constants are compared by their toString text, not by ordinal, so declaration
            // order plays no part.
            return comparisonOrderFieldTypeStr(after, before, classField, classField1, o1, o2);
        } else if (classField.getType().equals(ZonedDateTime.class)) {
            // ZonedDateTime.isAfter and isBefore compare instants, so the same moment given in two
            // zones compares as equal and falls through to 0.
            ZonedDateTime v1 = (ZonedDateTime) classField.get(o1);
            ZonedDateTime v2 = (ZonedDateTime) classField1.get(o2);
            if (v1.isAfter(v2)) {
                return after;
            } else if (v1.isBefore(v2)) {
                return before;
            }
        } else if (classField.getType().equals(LocalDate.class)) {
            LocalDate v1 = (LocalDate) classField.get(o1);
            LocalDate v2 = (LocalDate) classField1.get(o2);
            if (v1.isAfter(v2)) {
                return after;
            } else if (v1.isBefore(v2)) {
                return before;
            }
        } else if (classField.getType().equals(LocalTime.class)) {
            LocalTime v1 = (LocalTime) classField.get(o1);
            LocalTime v2 = (LocalTime) classField1.get(o2);
            if (v1.isAfter(v2)) {
                return after;
            } else if (v1.isBefore(v2)) {
                return before;
            }
        } else if (classField.getType().equals(String.class)) {
            return comparisonOrderFieldTypeStr(after, before, classField, classField1, o1, o2);
        } else {
            // Going through BigDecimal orders numbers by value: Integer 9 against 10 gives 9
            // first, where text order would put "10" before "9". The value's toString must be
            // numeric text or the constructor throws.
            BigDecimal v1 = new BigDecimal(classField.get(o1).toString());
            BigDecimal v2 = new BigDecimal(classField1.get(o2).toString());
            if (v1.compareTo(v2) > 0) {
                return after;
            } else if (v1.compareTo(v2) < 0) {
                return before;
            }
        }
        return 0;
    }

    // 待比較對象、准比較對象、待比較對象的屬性、准比較對象的屬性
    private static int comparisonOrderFieldTypeStr(int after, int before, Field classField, Field classField1, Object o1, Object o2) throws Exception {
        // String.compareTo is case-sensitive and works on UTF-16 code units, so "Banana" sorts
        // before "apple" because 'B' (66) is below 'a' (97).
        String v1 = classField.get(o1).toString();
        String v2 = classField1.get(o2).toString();
        if (v1.compareTo(v2) > 0) {
            return after;
        } else if (v1.compareTo(v2) < 0) {
            return before;
        }
        return 0;
    }

    public static void sortObjectList(List<?> objects) {
        // A null comparator means natural ordering, so every element must be Comparable to the
        // others or the sort throws ClassCastException.
        objects.sort(null);
    }

    public static void sortObjectList(List<?> objects, boolean isDesc) {
        // Descending is an ascending sort followed by a reversal, so elements that compare equal
        // also come out in reverse of their original order.
        if (isDesc) {
            sortObjectList(objects);
            sortReverseObjectList(objects);
        } else {
            sortObjectList(objects);
        }
    }

    public static void sortReverseObjectList(List<?> objects) {
        // Reverses the current order in place; nothing is compared.
        Collections.reverse(objects);
    }

    public static void sortObjectList(List<?> objects, String orderField) {
        sortObjectList(objects, orderField, Boolean.FALSE);
    }

    // Empty values, as judged by ObjectUtils.isNotEmpty, and unreadable fields map to "", so they
    // sort before every non-empty string in ascending order.
    private static <T> String getStringComparator(Field field, T t) {
        try {
            field.setAccessible(true);
            Object o = field.get(t);
            if (!ObjectUtils.isNotEmpty(o)) {
                return "";
            }
            return (String) o;
        } catch (IllegalAccessException ignored) {
        }
        return "";
    }

    // Empty or unreadable values map to Long.MIN_VALUE, so they sort first ascending and last once
    // the comparator is reversed. The int and byte extractors below follow the same rule with
    // their own minimum.
    private static <T> long getLongComparator(Field field, T t) {
        try {
            field.setAccessible(true);
            Object o = field.get(t);
            if (!ObjectUtils.isNotEmpty(o)) {
                return Long.MIN_VALUE;
            }
            return (Long) o;
        } catch (IllegalAccessException ignored) {
        }
        return Long.MIN_VALUE;
    }

    private static <T> int getIntegerComparator(Field field, T t) {
        try {
            field.setAccessible(true);
            Object o = field.get(t);
            if (!ObjectUtils.isNotEmpty(o)) {
                return Integer.MIN_VALUE;
            }
            return (Integer) o;
        } catch (IllegalAccessException ignored) {
        }
        return Integer.MIN_VALUE;
    }

    private static <T> float getFloatComparator(Field field, T t) {
        try {
            field.setAccessible(true);
            Object o = field.get(t);
            if (!ObjectUtils.isNotEmpty(o)) {
                // An empty value maps to the most negative float, so it sorts before all values.
                return -Float.MAX_VALUE;
            }
            return (Float) o;
        } catch (IllegalAccessException ignored) {
        }
        return -Float.MAX_VALUE;
    }

    private static <T> double getDoubleComparator(Field field, T t) {
        try {
            field.setAccessible(true);
            Object o = field.get(t);
            if (!ObjectUtils.isNotEmpty(o)) {
                // The most negative double, as for float.
                return -Double.MAX_VALUE;
            }
            return (Double) o;
        } catch (IllegalAccessException ignored) {
        }
        return -Double.MAX_VALUE;
    }

    private static <T> byte getByteComparator(Field field, T t) {
        try {
            field.setAccessible(true);
            Object o = field.get(t);
            if (!ObjectUtils.isNotEmpty(o)) {
                return Byte.MIN_VALUE;
            }
            return (Byte) o;
        } catch (IllegalAccessException ignored) {
        }
        return Byte.MIN_VALUE;
    }

    // Empty values map to BigDecimal -2147483648, so a real BigDecimal below that value sorts
    // ahead of empty ones.
    private static <T> BigDecimal getBigDecimalComparator(Field field, T t) {
        try {
            field.setAccessible(true);
            Object o = field.get(t);
            if (ObjectUtils.isNotEmpty(o)) {
                return (BigDecimal) o;
            }
        } catch (IllegalAccessException ignored) {
        }
        return BigDecimal.valueOf(Integer.MIN_VALUE);
    }

    // Empty values count as false, tying with real false values; Boolean orders false before true.
    private static <T> boolean getBooleanComparator(Field field, T t) {
        try {
            field.setAccessible(true);
            Object o = field.get(t);
            if (!ObjectUtils.isNotEmpty(o)) {
                return false;
            }
            return (Boolean) o;
        } catch (IllegalAccessException ignored) {
        }
        return false;
    }

    // Empty values fall back to the epoch instant passed through DateUtils' conversions, so real
    // values before that moment sort ahead of empty ones.
    private static <T> ZonedDateTime getZonedDateTimeComparator(Field field, T t) {
        try {
            field.setAccessible(true);
            Object o = field.get(t);
            if (ObjectUtils.isNotEmpty(o)) {
                return (ZonedDateTime) o;
            }
        } catch (IllegalAccessException ignored) {
        }
        return DateUtils.localDateTimeToZonedDateTime(DateUtils.dateToLocalDateTime(new Date(0L)));
    }

    // Empty values fall back to the local date of the epoch as DateUtils converts it.
    private static <T> LocalDate getLocalDateComparator(Field field, T t) {
        try {
            field.setAccessible(true);
            Object o = field.get(t);
            if (ObjectUtils.isNotEmpty(o)) {
                return (LocalDate) o;
            }
        } catch (IllegalAccessException ignored) {
        }
        return DateUtils.dateToLocalDateTime(new Date(0L)).toLocalDate();
    }

    // The fallback applies the offset in force at the moment of each call to the converted epoch,
    // so it is recomputed for every empty value read.
    private static <T> Instant getInstantComparator(Field field, T t) {
        try {
            field.setAccessible(true);
            Object o = field.get(t);
            if (ObjectUtils.isNotEmpty(o)) {
                return (Instant) o;
            }
        } catch (IllegalAccessException ignored) {
        }
        return DateUtils.dateToLocalDateTime(new Date(0L)).toInstant(ZonedDateTime.now().getOffset());
    }

    // Empty values fall back to the time parsed from DateConstant.DAY_START_TIME.
    private static <T> LocalTime getLocalTimeComparator(Field field, T t) {
        try {
            field.setAccessible(true);
            Object o = field.get(t);
            if (ObjectUtils.isNotEmpty(o)) {
                return (LocalTime) o;
            }
        } catch (IllegalAccessException ignored) {
        }
        return LocalTime.parse(DateConstant.DAY_START_TIME);
    }

    private static <T> LocalDateTime getLocalDateTimeComparator(Field field, T t) {
        try {
            field.setAccessible(true);
            Object o = field.get(t);
            if (ObjectUtils.isNotEmpty(o)) {
                return (LocalDateTime) o;
            }
        } catch (IllegalAccessException ignored) {
        }
        return DateUtils.dateToLocalDateTime(new Date(0L));
    }

    // Empty values fall back to the epoch Date, so real dates before it sort ahead of empty ones.
    private static <T> Date getDateComparator(Field field, T t) {
        try {
            field.setAccessible(true);
            Object o = field.get(t);
            if (ObjectUtils.isNotEmpty(o)) {
                return (Date) o;
            }
        } catch (IllegalAccessException ignored) {
        }
        return new Date(0L);
    }

    // Chooses a key extractor by the field's type name; wrapper and primitive names share one
    // branch because reflection returns boxed values for both. Descending uses reversed(), which
    // also moves the empty-value sentinels to the end.
    private static Comparator<Object> getComparator(Field field, boolean isIgnoreCase, boolean isDesc) {
        switch (field.getType().getName()) {
            case "java.lang.Long":
            case "long": {
                if (isDesc) {
                    return Comparator.comparing(t -> getLongComparator(field, t)).reversed();
                }
                return Comparator.comparing(t -> getLongComparator(field, t));
            }
            case "java.lang.Integer":
            case "int": {
                if (isDesc) {
                    return Comparator.comparing(t -> getIntegerComparator(field, t)).reversed();
                }
                return Comparator.comparing(t -> getIntegerComparator(field, t));
            }
            case "java.lang.Float":
            case "float": {
                if (isDesc) {
                    return Comparator.comparing(t -> getFloatComparator(field, t)).reversed();
                }
                return Comparator.comparing(t -> getFloatComparator(field, t));
            }
            case "java.lang.Double":
            case "double": {
                if (isDesc) {
                    return Comparator.comparing(t -> getDoubleComparator(field, t)).reversed();
                }
                return Comparator.comparing(t -> getDoubleComparator(field, t));
            }
            case "java.lang.Byte":
            case "byte": {
                if (isDesc) {
                    return Comparator.comparing(t -> getByteComparator(field, t)).reversed();
                }
                return Comparator.comparing(t -> getByteComparator(field, t));
            }
            case "java.math.BigDecimal": {
                if (isDesc) {
                    return Comparator.comparing(t -> getBigDecimalComparator(field, t)).reversed();
                }
                return Comparator.comparing(t -> getBigDecimalComparator(field, t));
            }
            case "java.lang.Boolean":
            case "boolean": {
                if (isDesc) {
                    return Comparator.comparing(t -> getBooleanComparator(field, t)).reversed();
                }
                return Comparator.comparing(t -> getBooleanComparator(field, t));
            }
            case "java.time.ZonedDateTime": {
                if (isDesc) {
                    return Comparator.comparing(t -> getZonedDateTimeComparator(field, t)).reversed();
                }
                return Comparator.comparing(t -> getZonedDateTimeComparator(field, t));
            }
            case "java.time.LocalDate": {
                if (isDesc) {
                    return Comparator.comparing(t -> getLocalDateComparator(field, t)).reversed();
                }
                return Comparator.comparing(t -> getLocalDateComparator(field, t));
            }
            case "java.time.Instant": {
                if (isDesc) {
                    return Comparator.comparing(t -> getInstantComparator(field, t)).reversed();
                }
                return Comparator.comparing(t -> getInstantComparator(field, t));
            }
            case "java.time.LocalTime": {
                if (isDesc) {
                    return Comparator.comparing(t -> getLocalTimeComparator(field, t)).reversed();
                }
                return Comparator.comparing(t -> getLocalTimeComparator(field, t));
            }
            case "java.time.LocalDateTime": {
                if (isDesc) {
                    return Comparator.comparing(t -> getLocalDateTimeComparator(field, t)).reversed();
                }
                return Comparator.comparing(t -> getLocalDateTimeComparator(field, t));
            }
            case "java.util.Date": {
                if (isDesc) {
                    return Comparator.comparing(t -> getDateComparator(field, t)).reversed();
                }
                return Comparator.comparing(t -> getDateComparator(field, t));
            }
            // Every type not named above lands here and is read as a String; isIgnoreCase only
            // affects this branch and is ignored for every other type.
            default: {
                if (isDesc) {
                    return isIgnoreCase ?
                            Comparator.comparing(t -> getStringComparator(field, t), String.CASE_INSENSITIVE_ORDER).reversed()
                            : Comparator.comparing(t -> getStringComparator(field, t)).reversed();
                }
                return isIgnoreCase ?
                        Comparator.comparing(t -> getStringComparator(field, t), String.CASE_INSENSITIVE_ORDER)
                        : Comparator.comparing(t -> getStringComparator(field, t));
            }
        }
    }

    // Each ListSortDTO adds a key: the first is primary and each later one breaks ties through
    // thenComparing. With (status ascending, createdAt descending), rows sort by status and,
    // within one status, newest first.
    public static void sortObjectList(List<?> list, ListSortDTO... listSortDTOS) {
        if (isNotEmpty(list) && isNotEmpty(listSortDTOS)) {
            Comparator<Object> comparators = null;
            // Fields are resolved against the class of the first element only and reused for every
            // element.
            Class<?> clazz = list.get(0).getClass();
            for (ListSortDTO listSortDTO : listSortDTOS) {
                try {
                    // A name that does not resolve, or whose lookup throws, is skipped; if no key
                    // resolves the list keeps its order.
                    Field field = BeanUtils.getField(clazz, listSortDTO.getFieldName());
                    if (ObjectUtils.isNotEmpty(field)) {
                        Comparator<Object> comparing = getComparator(field, listSortDTO.isIgnoreCase(), listSortDTO.isDesc());
                        if (ObjectUtils.isEmpty(comparators)) {
                            comparators = comparing;
                        } else {
                            comparators = comparators.thenComparing(comparing);
                        }
                    }
                } catch (Exception ignored) {}
            }
            if (ObjectUtils.isNotEmpty(comparators)) {
                list.sort(comparators);
            }
        }
    }

    public static void sortObjectList(final List<?> objects, final String orderField, final Boolean isDesc) {
        // The comparator resolves fields by reflection on every comparison, once for each object's
        // own class, so lists of mixed classes work as long as each class has the field.
        Collections.sort(objects, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                try {
                    Class<?> aClass = o1.getClass();
                    Class<?> aClass1 = o2.getClass();
                    String enumPropertyName = null;
                    String orderFieldName;
                    // An orderField containing Constant.DOT is split on Constant.DOT_ESCAPE: the
                    // first part names the field and the second the enum property passed on for
                    // comparison.
                    if (orderField.contains(Constant.DOT)) {
                        String[] split = orderField.split(Constant.DOT_ESCAPE);
                        orderFieldName = split[0];
                        enumPropertyName = split[1];
                    } else {
                        orderFieldName = orderField;
                    }
                    Field classField = BeanUtils.getField(aClass, orderFieldName);
                    Field classField1 = BeanUtils.getField(aClass1, orderFieldName);
                    return ArrayUtils.comparisonOrderFieldType(classField, classField1, o1, o2, isDesc, enumPropertyName);
                } catch (NullPointerException e) {
                    return -1;
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new CustomException("参数错误");
                }
            }
        });
    }

    // Picks n entries at distinct random positions, drawing indices until n different ones are
    // seen; map keys record used indices and the values are unused. When the array holds n or
    // fewer entries, the same array comes back as it was.
    public static int[] createRandomArray(int[] arr, int n) {
        Map<Integer, String> map = new HashMap<Integer, String>();
        int[] arrNew = new int[n];

        if (arr.length <= n) {
            return arr;
        }
        int count = 0;
        while (map.size() < n) {
            // Math.random() lies in [0,1), so the product truncated to int is a valid index from 0
            // to arr.length - 1.
            int random = (int) (Math.random() * (arr.length));
            if (!map.containsKey(random)) {
                map.put(random, "");
                // Entries land in draw order, so the result is both a subset and randomly ordered.
                arrNew[count++] = arr[random];
            }
        }
        return arrNew;
    }

    // Same rejection sampling as createRandomArray, building a new list in draw order; when the
    // list holds n or fewer elements the input list itself is returned.
    public static <T> List<T> createRandomList(List<T> list, int n) {
        Map<Integer, String> map = new HashMap<Integer, String>();
        List<T> listNew = new ArrayList<>();

        if (list.size() <= n) {
            return list;
        }
        while (map.size() < n) {
            int random = (int) (Math.random() * (list.size()));
            if (!map.containsKey(random)) {
                map.put(random, "");
                listNew.add(list.get(random));
            }
        }
        return listNew;
    }

    // Appends second after first in a new array whose runtime component type comes from first.
    public static <T> T[] concat(T[] first, T[] second) {
        return concat(first, second, null);
    }

    public static <T> T[] concat(T[] first, T[] second, Integer index) {
        // Arrays.copyOf keeps first's component type, so storing an element of second that does
        // not fit that type throws ArrayStoreException.
        T[] result = Arrays.copyOf(first, first.length + second.length);
        if (ObjectUtils.isNotEmpty(index)) {
            // Entries of first at positions the NumeralUtils.greaterEquals check selects against
            // index are moved right by second.length, opening the gap the arraycopy below fills.
            // With first [a,b,c], second [x,y] and positions 1 and 2 selected, the move gives
            // [a,b,c,b,c] and the copy at 1 gives [a,x,y,b,c].
            for (int i = 0; i < result.length - second.length; i++) {
                if (NumeralUtils.greaterEquals(i, index)) {
                    result[i + second.length] = first[i];
                }
            }
        } else {
            // Without an index the gap is the tail that copyOf left null, so second is simply
            // appended.
            index = first.length;
        }
        System.arraycopy(second, 0, result, index, second.length);
        return result;
    }

    /**
     * 去除Map中值為null或空字符串的項，返回Map
     */
    public static <K, V> Map<K, V> removeMapEmptyValue(Map<K, V> paramMap) {
        // Keys to remove are gathered first and removed after the scan, because removing through
        // the map while iterating its key set makes fail-fast maps such as HashMap throw
        // ConcurrentModificationException.
        Set<K> set = paramMap.keySet();
        Iterator<K> it = set.iterator();
        // 存放空值
        List<K> removeKey = new ArrayList<K>();
        while (it.hasNext()) {
            K k = it.next();
            V v = paramMap.get(k);
            // Only null and the String "" are removed; empty collections or blank strings stay.
            // The map passed in is changed and returned.
            if (v == null || "".equals(v)) {
                removeKey.add(k);
            }
        }
        for (K k : removeKey) {
            paramMap.remove(k);
        }
        return paramMap;
    }

    public static <T> List<T> arrayToList(T[] array) {
        // Arrays.asList returns a fixed-size view backed by the array: set writes through, while
        // add, remove and clear throw UnsupportedOperationException. Every list built through this
        // method has those limits.
        return Arrays.asList(array);
    }

    public static <T> T[] collectionToArray(Collection<?> collection, Class<T> clazz) {
        return collectionToArray(collection, clazz, true);
    }

    // toArray fills the presized typed array, so clazz must be a supertype of every element or
    // ArrayStoreException is thrown. An empty or null collection gives a zero-length array, never
    // null.
    public static <T> T[] collectionToArray(Collection<?> collection, Class<T> clazz, boolean isClear) {
        if (isNotEmpty(collection)) {
            T[] ts = collection.toArray(genArray(clazz, collection.size()));
            clear(collection, isClear);
            return ts;
        }
        return genArray(clazz, 0);
    }

    public static <T> T[] collectionToObjArray(Collection<?> collection, Class<T> clazz) {
        return collectionToObjArray(collection, clazz, true);
    }

    // Each element's toString is parsed by fastjson into clazz, so elements are expected to be
    // JSON text; empty elements become null slots.
    public static <T> T[] collectionToObjArray(Collection<?> collection, Class<T> clazz, boolean isClear) {
        if (isNotEmpty(collection)) {
            T[] ts = genArray(clazz, collection.size());
            int i = 0;
            for (Object o : collection) {
                ts[i] = ObjectUtils.isEmpty(o) ? null : JSON.parseObject(o.toString(), clazz);
                i++;
            }
            clear(collection, isClear);
            return ts;
        }
        return genArray(clazz, 0);
    }

    public static <T> List<T>[] collectionToListArray(Collection<?> collection, Class<T> clazz) {
        return collectionToListArray(collection, clazz, true);
    }

    // Like collectionToObjArray, but each element's text is parsed as a JSON array into a List of
    // clazz.
    public static <T> List<T>[] collectionToListArray(Collection<?> collection, Class<T> clazz, boolean isClear) {
        if (isNotEmpty(collection)) {
            // Java cannot create an array of a generic type, so a raw List array is made and used
            // as List<T>[].
            List<T>[] ts = new List[collection.size()];
            int i = 0;
            for (Object o : collection) {
                ts[i] = ObjectUtils.isEmpty(o) ? null : JSON.parseArray(o.toString(), clazz);
                i++;
            }
            clear(collection, isClear);
            return ts;
        }
        return new List[0];
    }

    public static <T> List<T> collectionToList(Collection<?> collection, Class<T> clazz) {
        return collectionToList(collection, clazz, true);
    }

    // The result is a fixed-size view over a fresh array, so adding or removing elements throws.
    public static <T> List<T> collectionToList(Collection<?> collection, Class<T> clazz, boolean isClear) {
        return arrayToList(collectionToArray(collection, clazz, isClear));
    }

    // This overload defaults to clearing the source collection, through collectionToObjArray's own
    // default.
    public static <T> List<T> collectionObjToList(Collection<?> collection, Class<T> clazz) {
        return arrayToList(collectionToObjArray(collection, clazz));
    }

    public static <T> List<T> collectionObjToList(Collection<?> collection, Class<T> clazz, boolean isClear) {
        return arrayToList(collectionToObjArray(collection, clazz, isClear));
    }

    public static <T> List<List<T>> collectionListToList(Collection<?> collection, Class<T> clazz) {
        return arrayToList(collectionToListArray(collection, clazz));
    }

    public static <T> List<List<T>> collectionListToList(Collection<?> collection, Class<T> clazz, boolean isClear) {
        return arrayToList(collectionToListArray(collection, clazz, isClear));
    }

    // The source is cleared by default, and duplicates collapse in the resulting HashSet.
    public static <T> Set<T> collectionToSet(Collection<?> collection, Class<T> clazz) {
        return arrayToSet(collectionToArray(collection, clazz));
    }

    public static <T> Set<T> collectionToSet(Collection<?> collection, Class<T> clazz, boolean isClear) {
        return arrayToSet(collectionToArray(collection, clazz, isClear));
    }

    public static <T> Set<T> collectionObjToSet(Collection<?> collection, Class<T> clazz) {
        return arrayToSet(collectionToObjArray(collection, clazz));
    }

    public static <T> Set<T> collectionObjToSet(Collection<?> collection, Class<T> clazz, boolean isClear) {
        return arrayToSet(collectionToObjArray(collection, clazz, isClear));
    }

    public static <T> Set<List<T>> collectionListToSet(Collection<?> collection, Class<T> clazz) {
        return arrayToSet(collectionToListArray(collection, clazz));
    }

    public static <T> Set<List<T>> collectionListToSet(Collection<?> collection, Class<T> clazz, boolean isClear) {
        return arrayToSet(collectionToListArray(collection, clazz, isClear));
    }

    public static <T> T[] listToArrayEnforce(List<?> list, Class<T> clazz) {
        return listToArrayEnforce(list, clazz, true);
    }

    // Each element goes through BeanUtils.convertVarClassType towards clazz instead of needing to
    // already be of that type.
    public static <T> T[] listToArrayEnforce(List<?> list, Class<T> clazz, boolean isClear) {
        if (isNotEmpty(list)) {
            T[] ts = genArray(clazz, list.size());
            for (int i = 0; i < list.size(); i++) {
                ts[i] = BeanUtils.convertVarClassType(list.get(i), clazz, null);
            }
            clear(list, isClear);
            return ts;
        }
        return genArray(clazz, 0);
    }

    public static <T> T[] listToArray(List<?> list, Class<T> clazz) {
        return listToArray(list, clazz, true);
    }

    public static <T> T[] listToArray(List<?> list, Class<T> clazz, boolean isClear) {
        if (isNotEmpty(list)) {
            // Unlike listToArrayEnforce, elements are stored as they are, so each must already be
            // an instance of clazz.
            T[] ts = list.toArray(genArray(clazz, list.size()));
            clear(list, isClear);
            return ts;
        }
        return genArray(clazz, 0);
    }

    public static <T> Set<T> listToSet(List<T> list) {
        return listToSet(list, true);
    }

    // The HashSet drops duplicates by equals and hashCode and keeps no order; an empty or null
    // list gives a new empty set.
    public static <T> Set<T> listToSet(List<T> list, boolean isClear) {
        if (isNotEmpty(list)) {
            Set<T> ts = new HashSet<>(list);
            clear(list, isClear);
            return ts;
        }
        return new HashSet<>();
    }

    public static <T> List<T> setToList(Set<T> set) {
        return setToList(set, true);
    }

    public static <T> List<T> setToList(Set<T> set, boolean isClear) {
        if (isNotEmpty(set)) {
            // The list follows the set's iteration order, which for a HashSet is not insertion
            // order.
            List<T> ts = new ArrayList<>(set);
            clear(set, isClear);
            return ts;
        }
        return new ArrayList<>();
    }

    public static <T> Set<T> arrayToSet(T[] array) {
        // listToSet then tries to clear the fixed-size view; for a non-empty array that throws
        // UnsupportedOperationException, which clear swallows, so the array keeps its contents.
        return listToSet(arrayToList(array));
    }

    public static <T> T[] setToArray(Set<T> set, Class<T> clazz) {
        return setToArray(set, clazz, true);
    }

    public static <T> T[] setToArray(Set<T> set, Class<T> clazz, boolean isClear) {
        if (isNotEmpty(set)) {
            T[] ts = set.toArray(genArray(clazz, set.size()));
            clear(set, isClear);
            return ts;
        }
        return genArray(clazz, 0);
    }

    public static <T> T[] genArray(Class<T> clazz, int length) {
        // Array.newInstance gives an array whose runtime component type is clazz, which typed
        // toArray calls need. clazz must be a reference type: a primitive class yields a primitive
        // array that cannot be cast to T[].
        return (T[]) Array.newInstance(clazz, length);
    }


    // Keeps the first of each run of equal elements, in their original order, by scanning the
    // result for each element, so the cost grows with the square of the size. The input list is
    // always emptied; there is no flag.
    public static <T> List<T> listDistinct(List<T> list) {
        List<T> result = new LinkedList<>();
        if (isNotEmpty(list)) {
            for (T t : list) {
                if (result.stream().noneMatch(t2 -> t2.equals(t))) {
                    result.add(t);
                }
            }
            clear(list);
        }
        return result;
    }

    // Equality uses only the named fields through BeanUtils.equals: [{a=1,b=1},{a=1,b=2}]
    // deduplicated by "a" keeps only the first.
    public static <T> List<T> listDistinct(List<T> list, String... fieldNames) {
        List<T> result = new LinkedList<>();
        if (isNotEmpty(list)) {
            for (T t : list) {
                if (result.stream().noneMatch(t2 -> BeanUtils.equals(t, t2, fieldNames))) {
                    result.add(t);
                }
            }
            clear(list);
        }
        return result;
    }

    // Goes through listDistinct, so the input list is emptied as a side effect of counting.
    public static <T> int listDistinctSize(List<T> list, String... fieldNames) {
        return listDistinct(list, fieldNames).size();
    }

    // Pairs off matching elements: when an element matches one kept earlier, both go into distinct
    // and the earlier one is dropped. Three elements A1, A2, A3 with equal keys give distinct [A2,
    // A1] and leave list holding [A3].
    public static <T> void listRemoveDistinct(List<T> list, List<T> distinct, String... fieldNames) {
        List<T> result = new LinkedList<>();
        for (T t : list) {
            Optional<T> any = result.stream().filter(t2 -> BeanUtils.equals(t, t2, fieldNames)).findAny();
            if (any.isPresent()) {
                T t1 = any.get();
                distinct.add(t);
                distinct.add(t1);
                result.remove(t1);
            } else {
                result.add(t);
            }
        }
        // The input list is rebuilt in place from the survivors, so callers holding the list see
        // the result.
        clear(list);
        list.addAll(result);
        clear(result);
    }

    /**
     * 按單個字段去重
     */
    public static <T> List<T> listDistinct2(List<T> list, String field) {
        // Keeps the first element for each value of the field, then distinct() also drops elements
        // equal by equals. An element whose field value is null throws NullPointerException, since
        // ConcurrentHashMap rejects null keys.
        return list.stream().filter(distinctByKey(o -> BeanUtils.getFieldValue(o, field))).distinct().collect(Collectors.toList());
    }

    // The seen map is captured by the returned predicate and lives for one stream; putIfAbsent
    // returns null only the first time a key appears, so later elements with that key fail the
    // test.
    private static <T> Predicate<T> distinctByKey(Function<? super T, Object> keyExtractor) {
        Map<Object, Boolean> seen = new ConcurrentHashMap<>();
        return t -> seen.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }


    public static <T> List<T> copyList(List<?> list, Class<T> clazz) {
        return copyList(list, clazz, null, false);
    }

    public static <T> List<T> copyList(List<?> list, Class<T> clazz, boolean isClear) {
        return copyList(list, clazz, null, isClear);
    }

    public static <T> List<T> copyList(List<?> list, Class<T> clazz, Map<String, Object> other) {
        return copyList(list, clazz, other, false);
    }

    // Each element becomes a new instance of clazz through its no-argument constructor, with
    // properties copied by BeanUtils.copyPropertiesAll and the other map passed along. On any
    // exception the trace is printed and the elements built so far are returned.
    public static <T> List<T> copyList(List<?> list, Class<T> clazz, Map<String, Object> other, boolean isClear) {
        List<T> ts = new ArrayList<>();
        try {
            if (isNotEmpty(list)) {
                for (Object o : list) {
                    T t = clazz.getDeclaredConstructor().newInstance();
                    BeanUtils.copyPropertiesAll(o, t, false, other);
                    ts.add(t);
                }
                clear(list, isClear);
                // With isClear the other map is emptied too, not just the source list.
                clear(other, isClear);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ts;
    }


    public static <T> List<T> copyList(List<T> src) {
        return copyList(src, false);
    }

    // Deep copy through Java serialization, so the list and every element must be Serializable;
    // any failure prints the trace and returns a new empty list.
    public static <T> List<T> copyList(List<T> src, boolean isClear) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            // Clearing src here cannot affect the copy, because its bytes were already captured in
            // byteOut.
            clear(src, isClear);
            return (List<T>) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static void copyList(List<?> sources, List<?> targets) {
        copyList(sources, targets, false);
    }

    public static void copyList(List<?> sources, List<?> targets, boolean isCopyNullField) {
        copyList(sources, targets, isCopyNullField, null, false);
    }

    // This overload passes isCopyNullField as true, unlike the other two-list overloads, which
    // default to false.
    public static void copyList(List<?> sources, List<?> targets, Map<String, Object> other) {
        copyList(sources, targets, true, other, false);
    }

    public static void copyList(List<?> sources, List<?> targets, boolean isCopyNullField, boolean isClear) {
        copyList(sources, targets, isCopyNullField, null, isClear);
    }

    // Copies properties from each source into the target at the same index; a failure on one pair
    // is swallowed and the loop moves on.
    public static void copyList(List<?> sources, List<?> targets, boolean isCopyNullField, Map<String, Object> other, boolean isClear) {
        if (isNotEmpty(sources)) {
            for (int i = 0; i < sources.size(); i++) {
                try {
                    // Stops at the end of the shorter list; extra sources are ignored here, unlike
                    // the overload that takes a class.
                    if (i > targets.size() - 1) {
                        break;
                    } else {
                        BeanUtils.copyProperties(sources.get(i), targets.get(i), isCopyNullField, other);
                    }
                } catch (Exception ignored) {
                }
            }
            clear(sources, isClear);
        }
    }

    public static <T> void copyList(List<?> sources, List<T> targets, Class<T> clazz) {
        copyList(sources, targets, clazz, false);
    }

    public static <T> void copyList(List<?> sources, List<T> targets, Class<T> clazz, boolean isCopyNullField) {
        copyList(sources, targets, clazz, isCopyNullField, null, false);
    }

    public static <T> void copyList(List<?> sources, List<T> targets, Class<T> clazz, boolean isCopyNullField, boolean isClear) {
        copyList(sources, targets, clazz, isCopyNullField, null, isClear);
    }

    public static <T> void copyList(List<?> sources, List<T> targets, Class<T> clazz, Map<String, Object> other) {
        copyList(sources, targets, clazz, true, other, false);
    }

    // Same pairing by index, but sources beyond the end of targets become new instances of clazz
    // appended to targets. With three sources and one target, the target is updated and two new
    // objects are added.
    public static <T> void copyList(List<?> sources, List<T> targets, Class<T> clazz, boolean isCopyNullField, Map<String, Object> other, boolean isClear) {
        if (isNotEmpty(sources)) {
            for (int i = 0; i < sources.size(); i++) {
                try {
                    if (i > targets.size() - 1) {
                        T t = BeanUtils.copyProperties(sources.get(i), clazz, isCopyNullField, other);
                        targets.add(t);
                    } else {
                        BeanUtils.copyProperties(sources.get(i), targets.get(i), isCopyNullField, other);
                    }
                } catch (Exception ignored) {
                }
            }
            clear(sources, isClear);
        }
    }


    // True only for a non-null, empty collection: null gives false here but true from isEmpty. The
    // Map overloads below keep the same rule.
    public static boolean isSizeZero(Collection<?> coll) {
        return coll != null && coll.isEmpty();
    }

    public static boolean isNotSizeZero(Collection<?> coll) {
        return coll != null && !coll.isEmpty();
    }

    public static boolean isSizeZero(@Nullable Map<?, ?> map) {
        return map != null && map.isEmpty();
    }

    public static boolean isNotSizeZero(@Nullable Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    public static boolean isEmpty(Collection<?> coll) {
        return coll == null || coll.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> coll) {
        return !isEmpty(coll);
    }

    public static boolean isEmpty(@Nullable Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(@Nullable Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }

    // A Collection is copied into a new array, an array of references is returned as it is without
    // copying, and any other object is wrapped in a one-element array. A primitive array fails the
    // cast, and obj must not be null.
    public static Object[] asObjectArray(Object obj) {
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).toArray();
        } else if (obj.getClass().isArray()) {
            return (Object[]) obj;
        }
        return new Object[]{obj};
    }


    /**
     * 按id是否為空將List內對象分為新增與更新
     */
    public static <T> SaveUpdateDTO<T> splitSaveAndUpdateBeans(List<T> list) {
        return splitSaveAndUpdateBeans(list, null, false);
    }

    public static <T> SaveUpdateDTO<T> splitSaveAndUpdateBeans(List<T> list, boolean isClear) {
        return splitSaveAndUpdateBeans(list, null, isClear);
    }

    // Sorts each element into updates when its field named id is non-empty and into saves
    // otherwise; when zoneId is given, non-empty ZonedDateTime fields are changed in place through
    // ZonedDateTimeUtils.setZone. Only fields declared on the element's own class are read, so an
    // element whose id is inherited lands in neither list.
    public static <T> SaveUpdateDTO<T> splitSaveAndUpdateBeans(List<T> list, String zoneId, boolean isClear) {
        SaveUpdateDTO<T> saveUpdateDTO = new SaveUpdateDTO<>();
        if (isNotEmpty(list)) {
            list.forEach(t -> {
                try {
                    Class<?> aClass = t.getClass();
                    Field[] fields = aClass.getDeclaredFields();
                    for (Field field : fields) {
                        field.setAccessible(true);
                        if ("id".equals(field.getName())) {
                            if (ObjectUtils.isNotEmpty(field.get(t))) {
                                saveUpdateDTO.getUpdates().add(t);
                            } else {
                                saveUpdateDTO.getSaves().add(t);
                            }
                        } else if (field.getType().equals(ZonedDateTime.class) && ObjectUtils.isNotEmpty(field.get(t)) && StringUtil.isNotBlank(zoneId)) {
                            field.set(t, ZonedDateTimeUtils.setZone((ZonedDateTime) field.get(t), zoneId));
                        }
                    }
                } catch (Exception ignored) {}
            });
            clear(list, isClear);
        }
        return saveUpdateDTO;
    }

    public static <T> boolean contains(List<T> list, T t, String... fieldNames) {
        // Fields are resolved from t's class and then read from every list element.
        List<Field> fields = BeanUtils.getFields(t.getClass(), fieldNames);
        return contains(list, t, fields);
    }

    // One element must agree with t on all the fields. With a list of {a=1,b=2} and {a=3,b=4},
    // t={a=1,b=4} gives false. An empty field list matches any element.
    public static <T> boolean contains(List<T> list, T t, List<Field> fields) {
        return list.stream().anyMatch(t1 -> fields.stream().allMatch(field -> ObjectUtils.equals(BeanUtils.getFieldValue(t1, field), BeanUtils.getFieldValue(t, field))));
    }

    public static <T> T getContainsObj(List<T> list, T t, String... fieldNames) {
        List<Field> fields = BeanUtils.getFields(t.getClass(), fieldNames);
        return getContainsObj(list, t, fields);
    }

    // Returns the first element found for which the ObjectUtils.unequalNull test fails on every
    // field, or null when no element qualifies.
    public static <T> T getContainsObj(List<T> list, T t, List<Field> fields) {
        return list.stream().filter(t1 -> fields.stream().noneMatch(field -> ObjectUtils.unequalNull(BeanUtils.getFieldValue(t, field), BeanUtils.getFieldValue(t1, field)))).findAny().orElseGet(() -> null);
    }

    public static boolean containsObj(Collection<?> list, Collection<?> ts, Class<?> clazz, String... fieldNames) {
        List<Field> fields = BeanUtils.getFields(clazz, fieldNames);
        return containsObj(list, ts, fields);
    }

    // True when an element of list and an element of ts agree on all the fields.
    public static boolean containsObj(Collection<?> list, Collection<?> ts, List<Field> fields) {
        // A null or empty collection on either side gives false without scanning.
        if (!(isEmpty(list) || isEmpty(ts))) {
            return list.stream().anyMatch(t1 -> ts.stream().anyMatch(o -> fields.stream().allMatch(field -> ObjectUtils.equals(BeanUtils.getFieldValue(o, field), BeanUtils.getFieldValue(t1, field)))));
        }
        return false;
    }


    public static <T> List<T> groupReturn(List<T> list, String... fieldNames) {
        return groupReturn(list, false, fieldNames);
    }

    // Groups rows by the key fields: the first row of each group is copied into a new object of
    // the first element's class, and later rows of that group have their other fields summed into
    // that copy, so input rows are not changed. Assuming the amounts pass the StringUtil.isNaN
    // check, (A,5), (A,7), (B,1) grouped by the first field give (A,12) and (B,1).
    public static <T> List<T> groupReturn(List<T> list, boolean isClear, String... fieldNames) {
        List<T> res = Lists.newArrayList();
        if (isNotEmpty(list)) {
            Class<?> aClass = list.get(0).getClass();
            Field[] declaredFields = aClass.getDeclaredFields();
            List<Field> fields = BeanUtils.getFields(aClass, fieldNames);
            // When no key field resolves, the result stays empty, while the input is still cleared
            // if isClear is set.
            if (isNotEmpty(fields)) {
                list.forEach(t -> {
                    T t1 = getContainsObj(res, t, fields);
                    if (ObjectUtils.isNotEmpty(t1)) {
                        for (Field declaredField : declaredFields) {
                            // Key fields and static fields are never summed, so each group keeps
                            // its key values and shared class state is untouched.
                            if (!fields.contains(declaredField) && !Modifier.isStatic(declaredField.getModifiers())) {
                                sumNumeralField(t, t1, declaredField);
                            }
                        }
                    } else {
                        res.add((T) BeanUtils.copyProperties(t, aClass));
                    }
                });
            }
            clear(list, isClear);
        }
        return res;
    }

    // Adds t's value into t1 for one field, but only when both values pass StringUtil.isNaN and
    // the field lacks ListGroupNotSumField. group and groupReturn pass only the non-key, non-static
    // fields, so grouping keys keep their values.
    public static <T> void sumNumeralField(T t, T t1, Field field) {
        Object fieldValue1 = BeanUtils.getFieldValue(t1, field);
        if (StringUtil.isNaN(fieldValue1)) {
            Object fieldValue = BeanUtils.getFieldValue(t, field);
            if (StringUtil.isNaN(fieldValue) && !field.isAnnotationPresent(ListGroupNotSumField.class)) {
                // BigDecimal fields are added directly; other types go through their text as
                // BigDecimal and back through convertVarType, so Integer 5 plus 7 becomes 12
                // stored as the field's type.
                if (field.getType().equals(BigDecimal.class)) {
                    BeanUtils.setFieldValue(t1, ((BigDecimal) fieldValue).add((BigDecimal) fieldValue1), field);
                } else {
                    Object value = BeanUtils.convertVarType(new BigDecimal(fieldValue.toString()).add(new BigDecimal(fieldValue1.toString())), field.getType(), Constant.ZERO);
                    BeanUtils.setFieldValue(t1, value, field);
                }
            }
        }
    }

    // Groups in place: unlike groupReturn, the first row of each group is kept as it is and later
    // rows are summed into it, so input objects are changed. The list is replaced by the grouped
    // rows only when there are any, and stays as it was when no key field resolves.
    public static <T> void group(List<T> list, String... fieldNames) {
        List<T> res = Lists.newArrayList();
        if (isNotEmpty(list)) {
            Class<?> aClass = list.get(0).getClass();
            Field[] declaredFields = aClass.getDeclaredFields();
            List<Field> fields = BeanUtils.getFields(aClass, fieldNames);
            if (isNotEmpty(fields)) {
                list.forEach(t -> {
                    T t1 = getContainsObj(res, t, fields);
                    if (ObjectUtils.isNotEmpty(t1)) {
                        for (Field declaredField : declaredFields) {
                            if (!fields.contains(declaredField) && !Modifier.isStatic(declaredField.getModifiers())) {
                                sumNumeralField(t, t1, declaredField);
                            }
                        }
                    } else {
                        res.add(t);
                    }
                });
            }
        }
        if (isNotEmpty(res)) {
            clear(list);
            list.addAll(res);
        }
    }

    // Values come out in iteration order, one per object, nulls included.
    public static List<Object> getFieldToList(Collection<?> objects, String fieldName) {
        if (isNotEmpty(objects)) {
            return objects.stream().map(object -> BeanUtils.getFieldValue(object, fieldName)).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    // The value of the field named id is cast to Long, so an id of any other type throws
    // ClassCastException.
    public static List<Long> getIdToList(Collection<?> objects) {
        if (isNotEmpty(objects)) {
            return objects.stream().map(object -> (Long) BeanUtils.getFieldValue(object, "id")).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    public static Object[] getFieldToArray(Collection<?> objects, String fieldName) {
        if (isNotEmpty(objects)) {
            return objects.stream().map(object -> BeanUtils.getFieldValue(object, fieldName)).toArray();
        }
        return new Object[0];
    }

    public static Long[] getIdToArray(Collection<?> objects) {
        if (isNotEmpty(objects)) {
            Long[] res = new Long[objects.size()];
            int i = 0;
            for (Object object : objects) {
                res[i] = (Long) BeanUtils.getFieldValue(object, "id");
                i++;
            }
            return res;
        }
        return new Long[0];
    }

    // Equal values collapse into one entry.
    public static Set<Object> getFieldToSet(Collection<?> objects, String fieldName) {
        if (isNotEmpty(objects)) {
            return objects.stream().map(object -> BeanUtils.getFieldValue(object, fieldName)).collect(Collectors.toSet());
        }
        return new HashSet<>();
    }

    public static Set<Long> getIdToSet(Collection<?> objects) {
        if (isNotEmpty(objects)) {
            return objects.stream().map(object -> (Long) BeanUtils.getFieldValue(object, "id")).collect(Collectors.toSet());
        }
        return new HashSet<>();
    }

    // True only when the map is non-empty and no key or value counts as empty under
    // ObjectUtils.isEmpty. The result starts from AtomicUtils.newAtomicBoolean() and is set to
    // false on the first empty entry; an AtomicBoolean is used because the lambda cannot reassign
    // a local. The whole map is scanned even after a failure.
    public static boolean isMapNotNull(Map<?, ?> map) {
        if (ObjectUtils.isNotEmpty(map)) {
            AtomicBoolean res = AtomicUtils.newAtomicBoolean();
            map.forEach((o, o2) -> {
                if (ObjectUtils.isEmpty(o) || ObjectUtils.isEmpty(o2)) {
                    res.set(false);
                }
            });
            return res.get();
        }
        return false;
    }

    // Also true for a null or empty map, since isMapNotNull returns false for those.
    public static boolean isMapNull(Map<?, ?> map) {
        return !isMapNotNull(map);
    }

    // The long result drops the fraction left after rounding to two places: a total of 3.75
    // becomes 3.
    public static long countByField(List<?> list, String fieldName) {
        return countByField(list, fieldName, 2).longValue();
    }

    public static BigDecimal countByField(List<?> list, String fieldName, int scale) {
        return countByField(list, fieldName, scale, RoundingMode.HALF_UP);
    }

    // Each non-empty field value is turned into a BigDecimal from its text and added to the value
    // AtomicUtils.newAtomicBigDecimal starts from; the AtomicReference lets the lambda update the
    // total.
    public static BigDecimal countByField(List<?> list, String fieldName, int scale, RoundingMode roundingMode) {
        AtomicReference<BigDecimal> res = AtomicUtils.newAtomicBigDecimal();
        if (isNotEmpty(list)) {
            list.forEach(o -> {
                Object fieldValue = BeanUtils.getFieldValue(o, fieldName);
                if (ObjectUtils.isNotEmpty(fieldValue)) {
                    AtomicUtils.bigDecimalAdd(res, new BigDecimal(fieldValue.toString()));
                }
            });
        }
        // Rounds the total to the requested scale: 2.345 at scale 2 with HALF_UP gives 2.35.
        return res.get().setScale(scale, roundingMode);
    }


    // Sorts both lists in place by natural order, so the caller's lists are reordered, then
    // compares them element by element. If sorting throws, the exception is swallowed and the
    // comparison uses whatever order the lists are in.
    public static boolean equals(List<?> list, List<?> list2) {
        try {
            sortObjectList(list);
            sortObjectList(list2);
        } catch (Exception e) {}
        return list.equals(list2);
    }

    public static boolean unequal(List<?> list, List<?> list2) {
        return !equals(list, list2);
    }

    // Sorts both lists in place by the named field through the reflective comparator; any
    // exception is swallowed before the lists are compared.
    public static boolean equalsObj(List<?> list, List<?> list2, String sortFieldName) {
        try {
            sortObjectList(list, sortFieldName);
            sortObjectList(list2, sortFieldName);
        } catch (Exception e) {}
        return list.equals(list2);
    }

    public static boolean unequalObj(List<?> list, List<?> list2) {
        return !equals(list, list2);
    }


    // Clears only when isClear is set; every method with an isClear flag goes through this or its
    // Map twin.
    private static void clear(Collection<?> coll, boolean isClear) {
        if (isClear) {
            clear(coll);
        }
    }

    // Exceptions are swallowed, so a null, unmodifiable or fixed-size collection is left as it is
    // without any error reaching the caller.
    public static void clear(Collection<?> coll) {
        try {
            coll.clear();
        } catch (Exception ignored) {
        }
    }

    private static void clear(Map<?, ?> map, boolean isClear) {
        if (isClear) {
            clear(map);
        }
    }

    public static void clear(Map<?, ?> map) {
        try {
            map.clear();
        } catch (Exception ignored) {
        }
    }

    private static void clear(Object[] array, boolean isClear) {
        if (isClear) {
            clear(array);
        }
    }


    // Sets every slot to null; the array keeps its length.
    public static void clear(Object[] array) {
        try {
            Arrays.fill(array, null);
        } catch (Exception ignored) {
        }
    }

    // instanceof gives false for null, so null is not a collection; the same holds for the List,
    // Set and Map checks below.
    public static boolean isCollection(Object value) {
        try {
            return value instanceof Collection;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isList(Object value) {
        try {
            return value instanceof List;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isSet(Object value) {
        try {
            return value instanceof Set;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isMap(Object value) {
        try {
            return value instanceof Map;
        } catch (Exception e) {
            return false;
        }
    }


    // Compares by text through StringUtil.equals, so Integer 1 in the array matches the String
    // "1". Null elements are skipped, and nothing is scanned unless ObjectUtils.isNotNull accepts
    // array and value.
    public static boolean arrayContains(Object[] array, Object value) {
        if (ObjectUtils.isNotNull(array, value)) {
            for (Object o : array) {
                if (ObjectUtils.isNotNull(o)) {
                    boolean contains = StringUtil.equals(o.toString(), value.toString());
                    if (contains) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 隨機取list的num個元素
     */
    public static List getRandomList(List list, int num) {
        List olist = new ArrayList();
        // When num is not smaller than the list size, the input list itself is returned as it is.
        if (list.size() <= num) {
            return list;
        }
        Random random = new Random();
        // Each pick is removed from the input list, so no position is drawn twice and the caller's
        // list shrinks by num.
        for (int i = 0; i < num; i++) {
            // nextInt(a) 為產生a以內的隨機數
            int intRandom = random.nextInt(list.size());
            olist.add(list.get(intRandom));
            // remove(Object) drops the first element equal to the pick, which with duplicates may
            // be an earlier copy rather than the one drawn.
            list.remove(list.get(intRandom));
        }
        return olist;
    }

}
