/*
 * Turns Spring validation results into a CustomException: verifyParamSpecific throws with the
 * first error's default message, verifyParam with a fixed generic message, and both return quietly
 * when there are no errors.
 */
package com.velsaro.tool.utils;

import com.velsaro.tool.exception.CustomException;

import org.springframework.validation.BindingResult;

/**
 * 参数校验工具
 */
public class BindingResultUtils {

    public static void verifyParamSpecific(BindingResult bindingResult) {
        if (bindingResult.hasErrors()) {
            throw new CustomException(bindingResult.getAllErrors().get(0).getDefaultMessage());
        }
    }

    public static void verifyParam(BindingResult bindingResult) {
        if (bindingResult.hasErrors()) {
            throw new CustomException("参数错误");
        }
    }


}
