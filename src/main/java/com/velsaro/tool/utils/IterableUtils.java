package com.velsaro.tool.utils;

import com.google.common.collect.Iterators;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.StreamSupport;

/**
 * Static helpers that turn an Iterable or Iterator into a List, Set or array, or count its
 * elements. A null input is treated as empty.
 */
public class IterableUtils {

    /**
     * 将Iterable转换为List.
     *
     * @param elements 原Iterable.
     * @return 原Iterable所有的元素 List.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> toList(Iterable<T> elements) {
        if (elements == null) {
            return new ArrayList<>();
        }
        // A Collection is copied through its own bulk constructor, and any other Iterable is
        // drained through its iterator. Null gives a new, mutable empty list.
        return (elements instanceof Collection ? new ArrayList<>(cast(elements)) : toList(elements.iterator()));
    }

    @SuppressWarnings("unchecked")
    private static <T> Collection<T> cast(Iterable<T> iterable) {
        return (Collection<T>) iterable;
    }

    /**
     * 将Iterator转换为List.
     *
     * @param elements 原Iterator.
     * @return 原Iterator所有的元素 List.
     */
    public static <T> List<T> toList(Iterator<T> elements) {
        List<T> list = new ArrayList<T>();
        // Drains the iterator completely, so the caller cannot read anything more from it
        // afterwards, and an endless iterator never returns.
        Iterators.addAll(list, elements);
        return list;
    }

    /**
     * 将Iterator转换为Set.
     *
     * @param elements 原Iterator.
     * @return 原Iterator所有的元素 Set.
     */
    public static <T> Set<T> toSet(Iterator<T> elements) {
        Set<T> set = new HashSet<T>();
        // Duplicates collapse by equals/hashCode, and the HashSet does not keep the source order.
        Iterators.addAll(set, elements);
        return set;
    }

    /**
     * 将Iterable转换为Set.
     *
     * @param elements 原Iterable.
     * @return 原Iterable所有的元素 Set.
     */
    @SuppressWarnings("unchecked")
    public static <T> Set<T> toSet(Iterable<T> elements) {
        if (elements == null) {
            return new HashSet<>();
        }
        // Same split as toList: Collections are copied in bulk and other Iterables are drained.
        // Null gives a new empty HashSet.
        return (elements instanceof Collection ? new HashSet<>(cast(elements)) : toSet(elements.iterator()));
    }

    public static <T> T[] toArray(Iterable<T> elements, Class<T> clazz) {
        List<T> ts = toList(elements);
        return ArrayUtils.listToArray(ts, clazz);
    }

    /**
     * 获取 iterable长度.
     *
     * @param elements 目标iterable.
     * @return iterable长度.
     */
    public static <T> int size(Iterable<T> elements) {
        // Null or no first element gives 0 without calling size(). A Collection reports its own
        // size, and anything else is counted in a full pass.
        if (!ObjectUtils.isNotEmpty(elements) || !elements.iterator().hasNext()) {
            return 0;
        }
        if (elements instanceof Collection) {
            return ((Collection<?>) elements).size();
        }
        int count = 0;
        for (T ignored : elements) {
            count++;
        }
        return count;
    }

    /**
     * 获取 iterable长度.
     *
     * @param elements 目标iterable.
     * @return iterable长度.
     */
    public static <T> long sizeLong(Iterable<T> elements) {
        if (!ObjectUtils.isNotEmpty(elements) || !elements.iterator().hasNext()) {
            return 0L;
        }
        // Counts through a stream over the spliterator, so a plain Iterable is counted in a full
        // pass like size does. Collections report their size.
        return StreamSupport.stream(elements.spliterator(), false).count();
    }

    /**
     * 通过反射，获取Iterable所有对象的field到Set.
     *
     * @param elements  对象.
     * @param fieldName 对象Field名.
     * @return Field值组成的Set.
     */
    public static <T> Set<Object> getFieldToSet(Iterable<T> elements, String fieldName) {
        Set<Object> res = new HashSet<>();
        addCollection(elements, fieldName, res);
        return res;
    }

    /**
     * Null or empty input adds nothing. Every element adds exactly one entry, even when its field
     * value is null, so the List variant keeps duplicates and order while the Set variant
     * collapses them.
     */
    private static <T> void addCollection(Iterable<T> elements, String fieldName, Collection<Object> collections) {
        if (ObjectUtils.isNotEmpty(elements) && elements.iterator().hasNext()) {
            elements.forEach(t -> collections.add(BeanUtils.getFieldValue(t, fieldName)));
        }
    }

    /**
     * 通过反射，获取Iterable所有对象的field到List.
     *
     * @param elements  对象.
     * @param fieldName 对象Field名.
     * @return Field值组成的List.
     */
    public static <T> List<Object> getFieldToList(Iterable<T> elements, String fieldName) {
        List<Object> res = new ArrayList<>();
        addCollection(elements, fieldName, res);
        return res;
    }

    /**
     * 通过反射，获取Iterable所有对象的field到数组.
     *
     * @param elements  对象.
     * @param fieldName 对象Field名.
     * @return Field值组成的数组.
     */
    public static <T> Object[] getFieldToArray(Iterable<T> elements, String fieldName) {
        if (!ObjectUtils.isNotEmpty(elements) || !elements.iterator().hasNext()) {
            return new Object[0];
        }
        // A plain Iterable is first copied into a List, as the List and Set forms accept it.
        return ArrayUtils.getFieldToArray(toList(elements), fieldName);
    }


    /**
     * 通过反射，获取Iterable所有对象的Id到List.
     *
     * @param elements 对象.
     * @return Id值组成的List.
     */
    public static <T> List<Long> getIdToList(Iterable<T> elements) {
        if (!ObjectUtils.isNotEmpty(elements) || !elements.iterator().hasNext()) {
            return new ArrayList<>();
        }
        return ArrayUtils.getIdToList(toList(elements));
    }

    /**
     * 通过反射，获取Iterable所有对象的Id到Set.
     *
     * @param elements 对象.
     * @return Id值组成的Set.
     */
    public static <T> Set<Long> getIdToSet(Iterable<T> elements) {
        if (!ObjectUtils.isNotEmpty(elements) || !elements.iterator().hasNext()) {
            return new HashSet<>();
        }
        return ArrayUtils.getIdToSet(toList(elements));
    }

    /**
     * 通过反射，获取Iterable所有对象的Id到数组.
     *
     * @param elements 对象.
     * @return Id值组成的数组.
     */
    public static <T> Long[] getIdToArray(Iterable<T> elements) {
        if (!ObjectUtils.isNotEmpty(elements) || !elements.iterator().hasNext()) {
            return new Long[0];
        }
        return ArrayUtils.getIdToArray(toList(elements));
    }

    public static <T> boolean isNotEmpty(Iterable<T> elements) {
        // Emptiness is judged by whether a first element exists, not by size().
        return ObjectUtils.isNotEmpty(elements) && elements.iterator().hasNext();
    }

    public static <T> boolean isEmpty(Iterable<T> elements) {
        return !isNotEmpty(elements);
    }
}
