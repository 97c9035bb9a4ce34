/*
 * Enumerates the three outcomes of an import (success, partial success, failure), each with an
 * integer code and a display name, and maps a nullable code back to its constant.
 */
package com.velsaro.tool.upload.report;

public enum SuccessStatus {

    Success(1, "成功"),
    PartiallySuccessful(2, "部分成功"),
    Failure(3, "失败");

    private int code;

    private String name;


    SuccessStatus(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * The Integer is unboxed for each comparison; a null code or an unmatched code returns null.
     */
    public static SuccessStatus getSourceType(Integer code) {
        if (code == null) {
            return null;
        }
        if (code == Success.getCode()) {
            return Success;
        } else if (code == PartiallySuccessful.getCode()) {
            return PartiallySuccessful;
        }else if(code == Failure.getCode()){
            return Failure;
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
