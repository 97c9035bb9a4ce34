package com.velsaro.tool.annotation.pdf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @description: PDF自定义格式
 */
@Inherited
@Documented
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface PdfCell {

    //边框线

    /**
     * 一类边框线
     */
    boolean isBorderTop() default false;//上边框
    boolean isBorderBottom() default false;//下边框

    boolean isBorderTopBottom() default false;//上下边框
    /**
     * 二类边框线
     */
    boolean isBorderLeft() default false;//左边框
    boolean isBorderLeftTop() default false;//左上边框
    boolean isBorderLeftBottom() default false;//左下边框

    boolean isBorderLeftTopBottom() default false;//左上下边框

    boolean isBorderRight() default false;//右边框
    boolean isBorderRightTop() default false;//右上边框
    boolean isBorderRightBottom() default false;//右下边框

    boolean isBorderRightTopBottom() default false;//右上下边框

    boolean isBorderLeftRight() default false;//左右边框
    /**
     * 三类边框线
     */
    boolean isBorderTopLeftRight() default false;//上左右边框

    boolean isBorderBottomLeftRight() default false;//下左右边框

    // Nothing in the annotation stops several border flags from being true at once.
    boolean isBorderAll() default false;//全部边框

    int width() default 0;// 宽度

    // Colours are names held in strings; the defaults are BLACK and WHITE.
    String borderColor() default "BLACK";//边框线颜色

    String backgroundColor() default "WHITE";//背景色

    // colspan defaults to 0, which iText counts as 1. A row whose cells all have rowspan 0 gets
    // no height and its text is not drawn, so rowspan defaults to 1.
    int rowspan() default 1;// 所占行数

    int colspan() default 0;// 所占列数


    //内容边距

    float paddingTop() default -1;

    // Padding defaults to -1, the leading values default to 1, and fixedHeight defaults to 0.
    float paddingBottom() default -1;

    float paddingLeft() default -1;

    float paddingRight() default -1;

    float fixedLeading() default 1;

    float multipliedLeading() default 1;

    float fixedHeight()default 0;

    // Alignments are plain int codes, so the compiler cannot catch an invalid value.
    int horizontalAlignment() default 1;//左右位置  1居中

    int verticalAlignment() default 5;//上下位置  5中间

    //图片

    boolean isImage() default false;//是否是图片

    int imageWidth() default 0;//图片宽度

    int imageHeight() default 0;//图片高度


    boolean isBarcode() default false;// 是否是条形码



    //字体

    float fontSize() default 9;

    boolean isFontBold() default false;//字体是否粗体

    String fontColor() default "BLACK";//字体颜色

    /**
     * 特殊设置
     */
    boolean floatWipeOff() default false;//浮点去除

    /**
     * 是否自动字体大小
     */
    boolean autoFontSize() default false;
    // This is a double, unlike the float sizes, and defaults to 1.
    double autoFontSizeMultiple() default 1;//自动字体大小倍数

}
