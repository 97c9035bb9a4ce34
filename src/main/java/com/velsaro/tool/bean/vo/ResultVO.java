/*
 * Uniform response wrapper carrying a status code, a message and an optional payload. The data
 * constructor always fills in the success status and message.
 */
package com.velsaro.tool.bean.vo;

import com.velsaro.tool.bean.enumeration.MsgStatusEnum;
import lombok.Data;

import java.io.Serializable;

/**
 * 统一返回结果，status 为 0 表示成功
 */
@Data
public class ResultVO<T> implements Serializable {

    private Integer status;

    private String msg;

    private T data;

    /**
     * Delegates with null data, so an empty result still reports success.
     */
    public ResultVO() {
        this(null);
    }

    public ResultVO(T data) {
        this.status = MsgStatusEnum.SUCCESS.getStatus();
        this.msg = MsgStatusEnum.SUCCESS.getMsg();
        this.data = data;
    }

    /**
     * Used for non-success results: sets status and message only and leaves data null.
     */
    public ResultVO(Integer status, String msg) {
        this.status = status;
        this.msg = msg;
    }

}
