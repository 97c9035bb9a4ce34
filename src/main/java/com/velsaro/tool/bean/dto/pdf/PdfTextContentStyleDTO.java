/*
 * Describes one piece of styled text: the content passed to the constructor plus font, decoration,
 * colour, spacing, indent and alignment settings, each starting at a default (size 9, black on
 * white, leading 14, no indents, left alignment, no font path, no decoration) and changeable
 * through setters. A piece can hold a list of child pieces, so pieces form a tree. Equality,
 * hashing and the text form all take in each of its fifteen fields, children included.
 */
package com.velsaro.tool.bean.dto.pdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Element;

import java.util.List;
import java.util.Objects;

/**
 * PDF 内容更新
 **/
public class PdfTextContentStyleDTO extends PdfContentDTO {
    /**
     * 字体位置
     */
    private String fontPath;
    /**
     * 字体大小
     */
    private float fontSize = 9f;
    /**
     * 粗体
     */
    private boolean bold = false;
    /**
     * 斜体
     */
    private boolean italic = false;
    /**
     * 下划线
     */
    private boolean underline = false;
    /**
     * 删除线
     */
    private boolean strikethru = false;
    /**
     * 字体颜色
     */
    private BaseColor color = BaseColor.BLACK;
    /**
     * 背景颜色
     */
    private BaseColor background = BaseColor.WHITE;
    /**
     * 内容
     */
    private String content;
    /**
     * 行间距
     */
    private float leading = 14f;
    /**
     * 首行缩进
     */
    private float firstLineIndent = 0f;
    /**
     * 左缩进
     */
    private float indentLeft = 0f;
    /**
     * 右缩进
     */
    private float indentRight = 0f;
    /**
     * 内容对齐方式
     */
    private int alignment = Element.ALIGN_LEFT;

    /**
     * 子内容
     */
    private List<PdfTextContentStyleDTO> pdfContents;

    /**
     * Only the content is set; the style values keep their field defaults, and pdfContents stays
     * null rather than empty until setPdfContents is called, so readers must allow for a null
     * child list.
     */
    public PdfTextContentStyleDTO(String content) {
        this.content = content;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public boolean isStrikethru() {
        return strikethru;
    }

    public void setStrikethru(boolean strikethru) {
        this.strikethru = strikethru;
    }

    public BaseColor getColor() {
        return color;
    }

    public void setColor(BaseColor color) {
        this.color = color;
    }

    public BaseColor getBackground() {
        return background;
    }

    public void setBackground(BaseColor background) {
        this.background = background;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getLeading() {
        return leading;
    }

    public void setLeading(float leading) {
        this.leading = leading;
    }

    public float getFirstLineIndent() {
        return firstLineIndent;
    }

    public void setFirstLineIndent(float firstLineIndent) {
        this.firstLineIndent = firstLineIndent;
    }

    public float getIndentLeft() {
        return indentLeft;
    }

    public void setIndentLeft(float indentLeft) {
        this.indentLeft = indentLeft;
    }

    public float getIndentRight() {
        return indentRight;
    }

    public void setIndentRight(float indentRight) {
        this.indentRight = indentRight;
    }

    public int getAlignment() {
        return alignment;
    }

    /**
     * Takes any int; the default is Element.ALIGN_LEFT, and nothing limits the value to the
     * Element alignment constants.
     */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public List<PdfTextContentStyleDTO> getPdfContents() {
        return pdfContents;
    }

    /**
     * The list is kept as passed, not copied; a child list that leads back to this object,
     * directly or through other children, makes equals, hashCode and toString recurse until the
     * stack runs out.
     */
    public void setPdfContents(List<PdfTextContentStyleDTO> pdfContents) {
        this.pdfContents = pdfContents;
    }

    @Override public boolean equals(Object o) {
        if (this == o)
            return true;
        // Comparing exact classes means a subclass instance is never equal to a plain instance;
        // the parent adds no fields, so the super check compares nothing more.
        if (o == null || getClass() != o.getClass())
            return false;
        if (!super.equals(o))
            return false;
        PdfTextContentStyleDTO that = (PdfTextContentStyleDTO) o;
        // Float.compare makes two NaN sizes or indents count as equal and tells 0.0 from -0.0,
        // matching the Float-based hash; Objects.equals lets a null font path, colour or content
        // match only another null.
        return Float.compare(that.fontSize, fontSize) == 0 && bold == that.bold && italic == that.italic
            && underline == that.underline && strikethru == that.strikethru
            && Float.compare(that.leading, leading) == 0
            && Float.compare(that.firstLineIndent, firstLineIndent) == 0
            && Float.compare(that.indentLeft, indentLeft) == 0
            && Float.compare(that.indentRight, indentRight) == 0 && alignment == that.alignment
            && Objects.equals(fontPath, that.fontPath) && Objects.equals(color, that.color)
            && Objects.equals(background, that.background) && Objects.equals(content, that.content)
            && Objects.equals(pdfContents, that.pdfContents);
    }

    /**
     * Covers the same fields as equals, so equal pieces hash alike; it calls each child's hashCode
     * in turn, so its cost grows with the size of the tree.
     */
    @Override public int hashCode() {
        return Objects
            .hash(super.hashCode(), fontPath, fontSize, bold, italic, underline, strikethru, color, background, content,
                leading, firstLineIndent, indentLeft, indentRight, alignment, pdfContents);
    }

    /**
     * Nests each child's own text through the list's toString, so the output grows with the tree;
     * content and fontPath are wrapped in single quotes, and null values print as null.
     */
    @Override public String toString() {
        return "PdfTextContentStyleDTO{" + "fontPath='" + fontPath + '\'' + ", fontSize=" + fontSize + ", bold=" + bold
            + ", italic=" + italic + ", underline=" + underline + ", strikethru=" + strikethru + ", color=" + color
            + ", background=" + background + ", content='" + content + '\'' + ", leading=" + leading
            + ", firstLineIndent=" + firstLineIndent + ", indentLeft=" + indentLeft + ", indentRight=" + indentRight
            + ", alignment=" + alignment + ", pdfContents=" + pdfContents + '}';
    }
}
