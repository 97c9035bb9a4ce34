/*
 * Image extensions in lowercase and uppercase, a size threshold, default ARGB colours and the
 * default square code size in pixels.
 */
package com.velsaro.tool.constant;

/**
 * 图片常量
 */
public class ImgConstant {

    /**
     * 图片类型
     */
    public static final String IMG_TYPE_JPG = "jpg";
    public static final String IMG_TYPE_PNG = "png";
    /**
     * Both cases are listed because String.endsWith is case-sensitive: "a.PNG".endsWith(".png") is
     * false.
     */
    public static final String IMG_TYPE_DOT_PNG = ".png";
    public static final String IMG_TYPE_DOT_PNG_CAPITAL = ".PNG";
    public static final String IMG_TYPE_DOT_BMP = ".bmp";
    public static final String IMG_TYPE_DOT_BMP_CAPITAL = ".BMP";
    public static final String IMG_TYPE_DOT_JPG = ".jpg";
    public static final String IMG_TYPE_DOT_JPG_CAPITAL = ".JPG";
    public static final String IMG_TYPE_DOT_JPEG = ".jpeg";
    public static final String IMG_TYPE_DOT_JPEG_CAPITAL = ".JPEG";
    public static final String IMG_TYPE_DOT_GIF = ".gif";
    public static final String IMG_TYPE_DOT_GIF_CAPITAL = ".GIF";
    /**
     * 图片最小值
     */
    public static final int COMPRESS_IMG_INIT_SIZE = 300 * 1024;

    /**
     * ARGB ints with alpha first, then red, green and blue. Black is 0xff000000, which is negative
     * as an int, and white has every bit set, which is -1.
     */
    public static final int DEFAULT_BLACK = 0xff000000;

    public static final int DEFAULT_WHITE = 0xffffffff;

    //默认生成二维码的宽and高 像素 px
    public static final int QR_DEFAULT_WIDTH_HEIGHT = 300;
}
