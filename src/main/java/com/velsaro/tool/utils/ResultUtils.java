/*
 * Static helpers that wrap content, paged data or an error status and message into a ResultVO, and
 * check whether a ResultVO reports success. The page overloads hand their input to
 * PageMybatisUtils or PageUtils to build a PageInfoVO. isResultTrue(res, boolean) is the base
 * check: the All variants also require non-empty data, and the False variants negate the result.
 * When isThrowException is true, a null or empty ResultVO, or a non-success status, is raised as a
 * CustomException instead of producing false.
 */
package com.velsaro.tool.utils;

import com.velsaro.tool.bean.enumeration.MsgStatusEnum;
import com.velsaro.tool.bean.vo.PageInfoVO;
import com.velsaro.tool.bean.vo.ResultVO;
import com.velsaro.tool.exception.CustomException;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Page;

/**
 * @desc 返回结果封装类
 */
public class ResultUtils implements Serializable {

    /**
     * Status and message are whatever ResultVO's no-arg constructor sets.
     */
    public static ResultVO ok() {
        return new ResultVO<>();
    }

    /**
     * Only a plain List goes through PageMybatisUtils; every Page-based overload below goes
     * through PageUtils.
     */
    public static <T> ResultVO<PageInfoVO<T>> page(List<T> content) {
        return new ResultVO(PageMybatisUtils.getPageInfo(content));
    }

    public static <T> ResultVO<PageInfoVO<T>> page(Page<T> content) {
        return new ResultVO(PageUtils.getPageInfo(content));
    }

    /**
     * PageUtils is given the target class, so the content is converted to clazz rather than passed
     * through as is.
     */
    public static <T> ResultVO<PageInfoVO<T>> page(Page<?> page, Class<T> clazz) {
        return new ResultVO(PageUtils.getPageInfo(page, clazz));
    }

    public static <T> ResultVO<PageInfoVO<T>> page(Page<?> page, Class<T> clazz, Map<String, Object> otherData) {
        return new ResultVO(PageUtils.getPageInfo(page, clazz, otherData));
    }

    public static <T> ResultVO<PageInfoVO<T>> page(int totalPages, long totalSizes, List<T> data) {
        return new ResultVO(PageUtils.getPageInfo(totalPages, totalSizes, data));
    }

    public static <T> ResultVO<PageInfoVO<T>> page(PageInfoVO<T> pageInfoVO) {
        return new ResultVO(pageInfoVO);
    }

    public static <T> ResultVO<PageInfoVO<T>> page(PageInfoVO<?> pageInfoVO, Class<T> clazz) {
        // Same as the three-argument form, with no extra data.
        return page(pageInfoVO, clazz, null);
    }

    public static <T> ResultVO<PageInfoVO<T>> page(PageInfoVO<?> pageInfoVO, Class<T> clazz,
                                                   Map<String, Object> otherData) {
        // Keeps totalPages and totalSizes and copies only the content into clazz through
        // ArrayUtils.copyList. pageInfoVO must not be null, because its getters are called
        // directly.
        return new ResultVO(PageUtils.getPageInfo(pageInfoVO.getTotalPages(), pageInfoVO
                .getTotalSizes(),
                ArrayUtils.copyList(pageInfoVO.getContent(), clazz, otherData, true)));

    }

    public static <T> ResultVO<T> object(T content) {
        return new ResultVO(content);
    }

    public static ResultVO exception(Integer status, String errMsg) {
        return new ResultVO(status, errMsg);
    }

    public static ResultVO exception(String errMsg) {
        // The status always comes from MsgStatusEnum.FAILED; only the message varies.
        return new ResultVO(MsgStatusEnum.FAILED.getStatus(), errMsg);
    }

    public static ResultVO exception(Enum<?> errMsg) {
        // Both the message and the status are looked up from the enum constant through
        // CustomException.
        String msg = CustomException.getMsg(errMsg);
        Integer status = CustomException.getStatus(errMsg);
        return new ResultVO(status, msg);
    }

    public static ResultVO exception(CustomException ex) {
        return new ResultVO(ex.getStatus(), ex.getMsg());
    }

    public static String wxXMLOk() {
        // Fixed XML reply with return_code SUCCESS and return_msg OK; the trailing space after
        // </xml> is part of the returned text.
        return "<xml>\n"
                + "  <return_code><![CDATA[SUCCESS]]></return_code>\n"
                + "  <return_msg><![CDATA[OK]]></return_msg>\n"
                + "</xml> ";
    }

    public static String strOk() {
        return "success";
    }

    /**
     * 判断返回值是否正常（status为0）并判断data不为空
     */
    public static boolean isResultAllTrue(ResultVO<?> res) {
        return isResultAllTrue(res, false);
    }

    /**
     * 判断返回值是否正常（status为0）并判断data不为空
     *
     * @param isThrowException 是否抛异常
     */
    public static boolean isResultAllTrue(ResultVO<?> res, boolean isThrowException) {
        // isResultTrue runs first, so in throwing mode it may throw before the data is looked at.
        // A success status with empty data returns false without throwing.
        boolean resultTrue = isResultTrue(res, isThrowException);
        return resultTrue && ObjectUtils.isNotEmpty(res.getData());
    }

    /**
     * 判断返回值是否正常（status为0）
     */
    public static boolean isResultTrue(ResultVO<?> res) {
        return isResultTrue(res, false);
    }

    /**
     * 判断result是否正确
     *
     * @param isThrowException 是否抛异常
     */
    public static boolean isResultTrue(ResultVO<?> res, boolean isThrowException) {
        if (isThrowException) {
            // A null or empty result is reported as SERVER_BUSY, because there is no status to
            // pass on.
            if (ObjectUtils.isEmpty(res)) {
                throw new CustomException(MsgStatusEnum.SERVER_BUSY);
            }
            if (NumeralUtils.unequal(res.getStatus(), MsgStatusEnum.SUCCESS.getStatus())) {
                // Passes on the result's own status and message, so the caller sees the upstream
                // error rather than a generic one.
                throw new CustomException(res.getStatus(), res.getMsg());
            }
        }
        // In throwing mode, reaching this line means both checks passed, so it returns true.
        return ObjectUtils.isNotEmpty(res) && NumeralUtils.equals(res.getStatus(), MsgStatusEnum.SUCCESS.getStatus());
    }

    public static boolean isResultFalse(ResultVO<?> res) {
        return !isResultTrue(res);
    }

    public static boolean isResultFalse(ResultVO<?> res, boolean isThrowException) {
        // In throwing mode this still throws on failure rather than returning true.
        return !isResultTrue(res, isThrowException);
    }

    public static boolean isResultAllFalse(ResultVO<?> res) {
        return !isResultAllTrue(res);
    }

    public static boolean isResultAllFalse(ResultVO<?> res, boolean isThrowException) {
        return !isResultAllTrue(res, isThrowException);
    }
}
