/*
 * Holds the settings and row items for one table: a column count and item list given to the
 * constructor, plus layout values that start at defaults (100 width percentage, no total width,
 * unlocked widths, no spacing, a border of 1, leading of 14, late splitting and row splitting on)
 * and can be changed through setters. Equality, hashing and the text form all cover each of its
 * eleven fields.
 */
package com.velsaro.tool.bean.dto.pdf;

import java.util.List;
import java.util.Objects;

/**
 * PDF 表格内容更新
 **/
public class PdfTableContentStyleDTO<T> extends PdfContentDTO {

    /**
     * 列数
     */
    private int column;
    /**
     * 宽度占比
     */
    private float widthPercentage = 100;
    /**
     * 设置指定表格总宽度
     */
    private float totalWidth = 0;
    /**
     * 锁定列宽
     */
    private boolean lockedWidth = false;
    /**
     * 上间距
     */
    private float spacingBefore = 0;
    /**
     * 下间距
     */
    private float spacingAfter = 0;
    /**
     * 边框线粗
     */
    private int border = 1;
    /**
     * 行间距
     */
    private float leading = 14f;
    /**
     * 表格跨页逻辑
     */
    boolean splitLate = true;
    /**
     * 是否允许分割行
     */
    boolean splitRows = true;
    /**
     * 内容
     */
    private List<T> datas;

    /**
     * Only the column count and the items are set here, and neither is checked, so a zero count or
     * a null list is stored as is. The list is kept as passed, not copied, so later changes the
     * caller makes to it show up here.
     */
    public PdfTableContentStyleDTO(int column, List<T> datas) {
        this.column = column;
        this.datas = datas;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public float getWidthPercentage() {
        return widthPercentage;
    }

    public void setWidthPercentage(float widthPercentage) {
        this.widthPercentage = widthPercentage;
    }

    public float getTotalWidth() {
        return totalWidth;
    }

    public void setTotalWidth(float totalWidth) {
        this.totalWidth = totalWidth;
    }

    public boolean isLockedWidth() {
        return lockedWidth;
    }

    public void setLockedWidth(boolean lockedWidth) {
        this.lockedWidth = lockedWidth;
    }

    public float getSpacingBefore() {
        return spacingBefore;
    }

    public void setSpacingBefore(float spacingBefore) {
        this.spacingBefore = spacingBefore;
    }

    public float getSpacingAfter() {
        return spacingAfter;
    }

    public void setSpacingAfter(float spacingAfter) {
        this.spacingAfter = spacingAfter;
    }

    public int getBorder() {
        return border;
    }

    public void setBorder(int border) {
        this.border = border;
    }

    public float getLeading() {
        return leading;
    }

    public void setLeading(float leading) {
        this.leading = leading;
    }

    public boolean isSplitLate() {
        return splitLate;
    }

    public void setSplitLate(boolean splitLate) {
        this.splitLate = splitLate;
    }

    public boolean isSplitRows() {
        return splitRows;
    }

    public void setSplitRows(boolean splitRows) {
        this.splitRows = splitRows;
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    @Override public boolean equals(Object o) {
        if (this == o)
            return true;
        // Comparing exact classes means a subclass instance is never equal to a plain instance,
        // even with the same values.
        if (o == null || getClass() != o.getClass())
            return false;
        // The parent declares no fields, so this check adds no field comparison of its own.
        if (!super.equals(o))
            return false;
        PdfTableContentStyleDTO<?> that = (PdfTableContentStyleDTO<?>) o;
        // Float.compare is used instead of == so two NaN values count as equal and 0.0 differs
        // from -0.0, which keeps equals in step with the Float-based hash. The type argument is
        // erased, so tables with different T are equal when their lists hold equal elements.
        return column == that.column && Float.compare(that.widthPercentage, widthPercentage) == 0
            && Float.compare(that.totalWidth, totalWidth) == 0 && lockedWidth == that.lockedWidth
            && Float.compare(that.spacingBefore, spacingBefore) == 0
            && Float.compare(that.spacingAfter, spacingAfter) == 0 && border == that.border
            && Float.compare(that.leading, leading) == 0 && splitLate == that.splitLate && splitRows == that.splitRows
            && Objects.equals(datas, that.datas);
    }

    /**
     * Hashes the same fields equals compares, so equal objects hash alike; as datas is included,
     * changing the list after using this object as a hash key makes it unfindable there.
     */
    @Override public int hashCode() {
        return Objects.hash(super.hashCode(), column, widthPercentage, totalWidth, lockedWidth, spacingBefore,
            spacingAfter, border, leading, splitLate, splitRows, datas);
    }

    @Override public String toString() {
        return "PdfTableContentStyleDTO{" + "column=" + column + ", widthPercentage=" + widthPercentage + ", totalWidth="
            + totalWidth + ", lockedWidth=" + lockedWidth + ", spacingBefore=" + spacingBefore + ", spacingAfter="
            + spacingAfter + ", border=" + border + ", leading=" + leading + ", splitLate=" + splitLate + ", splitRows="
            + splitRows + ", datas=" + datas + '}';
    }
}
