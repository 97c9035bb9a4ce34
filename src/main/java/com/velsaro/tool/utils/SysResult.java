/*
 * Holds a status code and a message payload for responses, and the static factories decide the
 * payload's shape. build and buildPage wrap data in a map under "content" (buildPage also adds
 * "totalPage"). Ok and fail store the message as given, and 1 is the success status.
 */
package com.velsaro.tool.utils;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义响应结构
 */
public class SysResult implements Serializable {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    // 响应业务状态
    private Integer status;

    // 响应消息
    private Object message;


    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    /**
     * Status defaults to 1, the same code Ok uses for success.
     */
    public SysResult(Object message) {
        this.status = 1;
        this.message = message;
    }

    public SysResult(Integer status, Object message) {
        this.status = status;
        this.message = message;
    }

    /**
     * The payload becomes a map, so a reader of message gets {content: Content} rather than
     * Content itself; a null Content still creates the key.
     */
    public static SysResult build(Integer status, Object Content) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", Content);
        return new SysResult(status, map);
    }

    public static SysResult buildPage(Integer status, Object Content, Integer totalPage) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", Content);
        map.put("totalPage", totalPage);
        return new SysResult(status, map);
    }

    public static SysResult Ok() {
        return new SysResult(1, "操作成功");
    }

    /**
     * Unlike build, the message is stored unwrapped, so failure payloads carry no "content" key.
     */
    public static SysResult fail(Integer status, Object message) {
        return new SysResult(status, message);
    }

}
