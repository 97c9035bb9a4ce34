/*
 * Unchecked exception that carries a message and, when built with two arguments, the field it
 * concerns; otherwise field stays null.
 */
package com.velsaro.tool.exception;

import lombok.Getter;

public class ExcelDataException extends RuntimeException {
    @Getter
    private String field;
    @Getter
    private final String msg;

    public ExcelDataException(String field, String msg) {
        super(msg);
        this.field = field;
        this.msg = msg;
    }

    public ExcelDataException(String msg) {
        super(msg);
        this.msg = msg;
    }
}
