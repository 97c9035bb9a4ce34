/*
 * Defines result codes paired with user-facing Chinese messages, read through the Lombok getters
 * getStatus and getMsg. 0 means success and 1 a generic failure. -1 and -2 cover an expired login
 * and a wrong user name or password. -1000 through -1021 form an unbroken block of verification,
 * server, request, connection, file and data errors. Every status value is distinct, so scanning
 * values() for a given code finds at most one constant, and adding a constant needs a code not yet
 * used to keep that true.
 */
package com.velsaro.tool.bean.enumeration;

import lombok.Getter;

/**
 * MSG 工具
 *
 */
@Getter
public enum MsgStatusEnum {
    /**
     * 成功
     */
    SUCCESS(0, "操作成功！"),
    /**
     * 失败
     */
    FAILED(1, "操作失败！"),
    /**
     * 登录失效
     */
    LOGIN_INVALID(-1, "登录已失效，请重新登录！"),
    /**
     * 用户名或密码错误
     */
    USER_PASSWORD_ERROR(-2, "用户名或密码错误！"),


    /**
     * 验证码错误
     */
    VERIFY_CODE_ERROR(-1000, "验证码错误！"),
    /**
     * 程序异常
     */
    EXCEPTION_ERROR(-1001, "程序业务异常类型处理失败！"),
    /**
     * 服务器异常
     */
    SERVER_ERROR(-1002, "服务器异常！"),
    /**
     * 内部服务器异常
     */
    INTERIOR_SERVER_ERROR(-1003, "内部服务器异常！"),

    /**
     * 未知错误
     */
    ERROR(-1004, "未知错误！"),

    /**
     * 服务器繁忙
     */
    SERVER_BUSY(-1005, "服务器繁忙，请稍后重试！"),

    /**
     * HTTP请求失败
     */
    HTTP_REQUEST_FAIL(-1006, "HTTP请求失败！"),

    /**
     * 参数错误
     */
    PARAM_ERROR(-1007, "参数错误！"),

    /**
     * 禁止访问
     */
    ACCESS_BAN(-1008, "禁止访问！"),
    /**
     * 无效请求
     */
    INVALID_REQUEST(-1009, "无效请求！"),
    /**
     * 连接失败
     */
    CONNECTION_FAIL(-1010, "连接失败！"),
    /**
     * 连接超时
     */
    CONNECTION_TIMEOUT(-1011, "连接超时！"),
    /**
     * 非法操作
     */
    NOT_OPERATE_AUTH(-1012, "非法操作！"),
    /**
     * 文件路径错误
     */
    FILE_PATH_ERROR(-1013, "文件路径错误！"),
    /**
     * 输入流转换成byte数组失败
     */
    IN_STREAM_TO_BYTE_ARRAY_FAIL(-1014, "输入流转换成byte数组失败！"),
    /**
     * 数据异常
     */
    DATE_ERROR(-1015, "数据异常！"),
    /**
     * 频繁操作
     */
    FREQUENT_OPERATION(-1016, "频繁操作，请刷新后重试！"),
    /**
     * 访问限制
     */
    ACCESS_LIMIT(-1017, "访问限制，请稍后重试！"),
    /**
     * 勿重复操作
     */
    REPEAT_OPERATE(-1018, "请勿重复操作！"),
    /**
     * 文件内容错误
     */
    FILE_CONTENT_ERROR(-1019, "文件内容错误！"),
    /**
     * 文件格式错误
     */
    FILE_FORMAT_ERROR(-1020, "文件格式错误！"),
    /**
     * 网络异常
     */
    NETWORK_ERROR(-1021, "网络异常！")
    ;


    /**
     * 枚举值
     */
    private final int status;
    /**
     * 枚举属性
     */
    private final String msg;

    MsgStatusEnum(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }
}
