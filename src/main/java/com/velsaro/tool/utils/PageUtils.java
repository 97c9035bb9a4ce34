/*
 * Converts Spring Data pages into PageInfoVO responses and builds Pageable and Sort objects from
 * loosely checked page numbers, sizes and sort rule strings. Every get overload passes the page
 * through getPage and the size through getSize, so a missing or non-positive page becomes index 0
 * and a missing or below-1 size becomes 20. The sort helpers default to the id field, and getOrder
 * parses a semicolon and comma rule string into Sort.Order objects. The keyword helpers trim
 * search text and either wrap it in SQL LIKE wildcards or, for ES, turn spaces into tabs.
 */
package com.velsaro.tool.utils;

import com.velsaro.tool.bean.vo.PageInfoVO;
import com.velsaro.tool.exception.CustomException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/**
 * 分页工具
 *
 */
public class PageUtils {

    /**
     * 构建前端分页返回数据格式
     *
     */
    public static <T> PageInfoVO<T> getPageInfo(Page<T> data) {
        // Total pages, total element count and page content go into PageInfoVO in that order, the
        // same argument order every factory here uses.
        return new PageInfoVO<>(data.getTotalPages(), data.getTotalElements(), data.getContent());
    }


    /**
     * 构建空分页数据
     *
     */
    public static <T> PageInfoVO<T> getPageInfo(Class<T> clazz) {
        // The class argument only fixes the generic type; the result has zero pages, zero elements
        // and a new empty list.
        return new PageInfoVO<>(0, 0L, new ArrayList<>());
    }


    /**
     * 构建前端分页返回数据格式(转换对象)
     *
     */
    public static <T> PageInfoVO<T> getPageInfo(Page<?> page, Class<T> clazz) {
        // ArrayUtils.copyList copies each element of the page content into the target type, while
        // the page totals are passed through unchanged.
        return new PageInfoVO<>(page.getTotalPages(), page.getTotalElements(),
                ArrayUtils.copyList(page.getContent(), clazz, true));
    }


    /**
     * 构建前端分页返回数据格式(转换对象)
     *
     * @param page      分页信息
     * @param clazz     对象类型
     * @param otherData 其他数据
     */
    public static <T> PageInfoVO<T> getPageInfo(Page<?> page, Class<T> clazz, Map<String, Object> otherData) {
        // Stays empty when the page has no elements, in which case the fallback at the end returns
        // zero pages and zero elements.
        List<T> ts = new ArrayList<>();
        try {
            if (page.getTotalElements() > 0) {
                final Object[] objects = page.get().toArray();
                for (Object o : objects) {
                    // The target type needs a no-argument constructor; any reflection or copy
                    // failure is caught below and rethrown as CustomException.
                    T t = clazz.getDeclaredConstructor().newInstance();
                    BeanUtils.copyPropertiesAll(o, t, false, otherData);
                    ts.add(t);
                }
                return new PageInfoVO<>(page.getTotalPages(), page.getTotalElements(), ts);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The cause is printed but not attached, so callers see only the message.
            throw new CustomException("参数错误");
        }
        return new PageInfoVO<>(0, 0L, ts);
    }


    /**
     * 构建前端分页返回数据格式
     *
     */
    public static <T> PageInfoVO<T> getPageInfo(int totalPages, long totalSizes, List<T> data) {
        return new PageInfoVO<T>(totalPages, totalSizes, data);
    }


    /**
     * 生成分页信息
     *
     * @param page   页码
     * @param size   大小
     * @param sort   排序方式
     * @param fields 排序字段
     */
    public static Pageable get(final Integer page, final Integer size, Sort.Direction sort, final String... fields) {
        // Example: page 3, size null, DESC and field createTime give page index 2, size 20, sorted
        // by createTime descending.
        return PageRequest.of(getPage(page), getSize(size), Sort.by(sort, fields));
    }


    /**
     * 生成分页信息
     *
     * @param page   页码
     * @param size   大小
     * @param fields 排序字段
     */
    public static Pageable get(final Integer page, final Integer size, final String... fields) {
        return PageRequest.of(getPage(page), getSize(size), Sort.by(Sort.Direction.ASC, fields));
    }


    /**
     * 获取分页信息
     *
     * @param page 页码
     * @param size 大小
     */
    public static Pageable get(final Integer page, final Integer size) {
        // Sorts by id descending, because getDefaultSort is called with false.
        return get(page, size, getDefaultSort(false));
    }


    /**
     * 获取分页信息
     *
     * @param page 页码
     * @param size 大小
     * @param sort 排序
     */
    public static Pageable get(final Integer page, final Integer size, final Sort sort) {
        return PageRequest.of(getPage(page), getSize(size), sort);
    }


    /**
     * 获取页码
     *
     * @param page 页码
     */
    public static int getPage(final Integer page) {
        // Converts a 1-based page into a 0-based index: 3 becomes 2, while null, 0 or -1 become 0.
        return NumeralUtils.greater(page, 0) ? page - 1 : 0;
    }


    /**
     * 获取每页条数
     *
     * @param size 每页条数
     */
    public static int getSize(final Integer size) {
        // A null or empty size, or one below 1, falls back to 20 rows per page.
        return (ObjectUtils.isEmpty(size) || NumeralUtils.lessThan(size, 1)) ? 20 : size;
    }


    /**
     * 获取ES检索关键词
     *
     * @param keyword 检索关键词
     */
    public static String getEsSearchKeyword(String keyword) {
        if (StringUtil.isBlank(keyword)) {
            // A null or blank keyword gives an empty string rather than null.
            return "";
        }
        keyword = keyword.trim();
        if (keyword.contains(" ")) {
            // Each single space becomes one tab, so "a  b" becomes "a\t\tb"; spaces at the ends
            // are already removed by trim.
            return keyword.replace(" ", "\t");
        }
        return keyword;
    }


    /**
     * 获取检索关键词
     *
     * @param keyword 检索关键词
     */
    public static String getSearchKeyword(String keyword) {
        if (StringUtil.isBlank(keyword)) {
            // A blank keyword gives "%%", which in a LIKE clause matches any value.
            return "%".concat("%");
        }
        // Example: " abc " gives "%abc%", a contains match.
        return "%".concat(keyword.trim()).concat("%");
    }


    /**
     * 获取前模糊检索关键词(拼接字符串上进行检索使用)
     *
     * @param keyword 检索关键词
     */
    public static String getSearchKeywordBefore(String keyword) {
        if (StringUtil.isBlank(keyword)) {
            return "%".concat("%");
        }
        // "abc" gives "%abc", matching values that end with the keyword.
        return "%".concat(keyword.trim());
    }


    /**
     * 获取后模糊检索关键词
     *
     * @param keyword 检索关键词
     */
    public static String getSearchKeywordAfter(String keyword) {
        if (StringUtil.isBlank(keyword)) {
            return "%".concat("%");
        }
        // "abc" gives "abc%", matching values that start with the keyword.
        return keyword.trim().concat("%");
    }


    /**
     * 原生分页
     *
     * @param page 页码
     * @param size 每页显示条数
     */
    public static int nativePage(final Integer page, final Integer size) {
        // Row offset is the 0-based page index times the size: page 3, size 10 gives 20, and page
        // null, size null gives 0.
        return getPage(page) * getSize(size);
    }


    /**
     * 获取默认排序规则
     */
    public static List<Sort.Order> getDefaultOrder() {
        return getDefaultOrder(true);
    }


    /**
     * 获取默认排序规则
     *
     * @param isAsc 是否升序
     */
    public static List<Sort.Order> getDefaultOrder(final boolean isAsc) {
        final List<Sort.Order> orders = new ArrayList<>();
        orders.add(getOrder("id", isAsc));
        return orders;
    }


    /**
     * 获取排序规则
     *
     * @param orderRule 排序规则
     *                  格式：id(代表id ASC 升序,),uid,asc(代表uid ASC 升序,),uid,desc(代表uid DESC 降序)
     *                  支持多字段排序，格式：uid,DESC;account,DESC（注意分割符号为：;）
     */
    public static List<Sort.Order> getOrder(final String orderRule) {
        final List<Sort.Order> orders = new ArrayList<>();
        // Example: "uid,DESC;account" gives uid descending, then account ascending.
        final String[] orderRules = orderRule.split(";");
        for (final String order : orderRules) {
            final String[] split = order.split(",");
            // The first comma-separated part is the field name; the rest of the segment decides
            // only the direction.
            orders.add(getOrder(split[0], isAsc(split)));
        }
        return orders;
    }


    /**
     * 获取排序规则
     *
     * @param fieldName 字段名
     * @param isAsc     是否升序
     */
    public static Sort.Order getOrder(final String fieldName, final boolean isAsc) {
        return new Sort.Order(getSortDirection(isAsc), fieldName);
    }


    /**
     * 获取排序方式
     *
     * @param isAsc 是否升序
     */
    public static Sort.Direction getSortDirection(final boolean isAsc) {
        return isAsc ? Sort.Direction.ASC : Sort.Direction.DESC;
    }


    /**
     * 是否是升序排序
     *
     * @param orders 排序字段信息
     */
    public static boolean isAsc(final String[] orders) {
        // Ascending when there is no direction part, it is blank, or it equals "asc" ignoring
        // case; any other text, "desc" included, gives descending.
        return orders.length == 1 || StringUtil.isBlank(orders[1]) || StringUtil.equalsIgnoreCase(orders[1], "asc");
    }


    /**
     * 获取默认排序信息
     */
    public static Sort getDefaultSort() {
        return getDefaultSort(true);
    }


    /**
     * 获取默认排序信息
     *
     * @param isAsc 是否升序
     */
    public static Sort getDefaultSort(final boolean isAsc) {
        // Default sort uses the single field id.
        return Sort.by(getSortDirection(isAsc), "id");
    }


    /**
     * 获取排序信息
     *
     * @param orders 排序规则
     */
    public static Sort getSort(final List<Sort.Order> orders) {
        return Sort.by(orders);
    }

}
