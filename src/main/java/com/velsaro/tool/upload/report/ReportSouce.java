/*
 * Enumerates the two import sources, each with an integer code and a display name, and maps a
 * nullable code back to its constant.
 */
package com.velsaro.tool.upload.report;

public enum ReportSouce {

    Default(1, "系统导入"),
    Merchant(2, "商户导入");

    private int code;
    private String name;


    ReportSouce(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Returns null for a null code or for any code matching neither constant.
     */
    public static ReportSouce getSourceType(Integer code) {
        if (code == null) {
            return null;
        }
        if (code == ReportSouce.Default.getCode()) {
            return ReportSouce.Default;
        } else if (code == ReportSouce.Merchant.getCode()) {
            return ReportSouce.Merchant;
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
