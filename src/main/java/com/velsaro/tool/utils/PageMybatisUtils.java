/*
 * Sets up PageHelper pagination for MyBatis queries and wraps the results into PageInfoVO. The
 * getPage overloads each pass null down to the four-argument form. That form must run just before
 * the query it pages, since PageHelper.startPage binds to the next query on the current thread.
 * getPageInfo then reads pages, total and rows from that paged result list.
 */
package com.velsaro.tool.utils;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.velsaro.tool.bean.vo.PageInfoVO;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class PageMybatisUtils {

    /** 排序字段只允许字母、数字、下划线、点、逗号和空白，防止SQL注入 */
    private static final Pattern ORDER_BY_PATTERN = Pattern.compile("[\\w.,\\s]+");

    public static <T>PageInfoVO<T> getPageInfo(Class<T> clazz){
        return new PageInfoVO<T>(0, 0L, new ArrayList<>());
    }
    public static <T>PageInfoVO<T> getPageInfo(List<T> data){
        PageInfo<T> tPageInfo = new PageInfo<T>(data);
        return new PageInfoVO<T>(tPageInfo.getPages(), tPageInfo.getTotal(), tPageInfo.getList());
    }
    public static Page<Object> getPage(){
        return getPage(null);
    }
    public static Page<Object> getPage(Integer page){
        return getPage(page, null);
    }
    public static Page<Object> getPage(Integer page, Integer size){
        return getPage(page, size, null);
    }
    public static Page<Object> getPage(Integer page, Integer size, String orderBy){
        return getPage(page, size, orderBy, null);
    }
    public static Page<Object> getPage(Integer page, Integer size, String orderBy, String order){
        // Null or values below 1 fall back: page 0 becomes 1, size null becomes 20.
        page = page == null || page < 1 ? 1 : page;
        size = size == null || size < 1 ? 20 : size;
        Page<Object> res = PageHelper.startPage(page, size);
        // An orderBy failing the pattern, such as "id;x", is dropped and the query stays unsorted.
        if(StringUtil.isNotBlank(orderBy) && ORDER_BY_PATTERN.matcher(orderBy).matches()){
            String direction = "desc".equalsIgnoreCase(order == null ? null : order.trim()) ? "desc" : "asc";
            res.setOrderBy(orderBy.concat(" ").concat(direction));
        }
        return res;
    }

    public static int nativePage(Integer page,int size){
        // Row offset for native SQL: page 3 with size 10 gives 20; a page below 1 gives 0.
        return page < 1 ? 0 : (page - 1) * size;
    }

    public static String getSearchKeywordNative(String keyword){
        if(StringUtil.isBlank(keyword)){
            keyword = "";
        }
        return keyword;
    }
}
