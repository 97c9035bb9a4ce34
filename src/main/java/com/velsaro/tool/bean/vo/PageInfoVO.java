/*
 * One page of results: the number of pages, the total item count as a long, and the items on this
 * page. The no-argument constructor leaves the counts at zero and content null.
 */
package com.velsaro.tool.bean.vo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 分页结果
 */
@Data
public class PageInfoVO<T> implements Serializable {

    private int totalPages;

    private long totalSizes;

    private List<T> content;

    public PageInfoVO() {
    }

    public PageInfoVO(int totalPages, long totalSizes, List<T> content) {
        this.totalPages = totalPages;
        this.totalSizes = totalSizes;
        this.content = content;
    }

}
