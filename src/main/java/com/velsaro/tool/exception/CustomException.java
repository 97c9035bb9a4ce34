package com.velsaro.tool.exception;

import com.velsaro.tool.bean.enumeration.MsgStatusEnum;
import com.velsaro.tool.utils.BeanUtils;
import com.velsaro.tool.utils.StringUtil;

import lombok.Getter;

public class CustomException extends RuntimeException{
    @Getter
    private final int status;
    @Getter
    private final String msg;

    /**
     * @param status 状态码
     * @param msg 提示语
     */
    public CustomException(int status, String msg) {
        super(msg);
        this.status = status;
        this.msg = msg;
    }

    /**
     * @param msg 提示语
     */
    public CustomException(String msg) {
        super(msg);
        // Status defaults to 1 when only a message is given.
        this.status = MsgStatusEnum.FAILED.getStatus();
        this.msg = msg;
    }

    /**
     * @param msgStatus 枚举类
     * 抛出消息相关的 状态和提示语一起输出
     */
    public CustomException(MsgStatusEnum msgStatus) {
        super(msgStatus.getMsg());
        this.status = msgStatus.getStatus();
        this.msg = msgStatus.getMsg();
    }

    /**
     * @param msgStatus 枚举类
     * 抛出消息相关的 状态和提示语一起输出
     */
    public CustomException(Enum<?> msgStatus) {
        // A call with an enum and no extra arguments resolves here rather than to the varargs
        // constructor, so no formatting is applied.
        super(getMsg(msgStatus));
        this.status = getStatus(msgStatus);
        this.msg = getMsg(msgStatus);
    }

    /**
     * @param msgStatus 枚举类
     * @param objs 占位符内容
     * 抛出消息相关的 状态和提示语一起输出 以及占位提示语
     */
    public CustomException(Enum<?> msgStatus, Object... objs) {
        // The superclass message keeps the unformatted template, so getMessage() returns it with
        // placeholders while getMsg() returns the filled text. For example, template "%s missing"
        // with objs {"name"} gives msg "name missing".
        super(getMsg(msgStatus));
        this.status = getStatus(msgStatus);
        this.msg = String.format(getMsg(msgStatus), StringUtil.nullOf(objs));
    }

    /**
     * 获取枚举类上的 状态码
     * @param msgStatus 枚举类
     * @return status 状态码
     */
    public static Integer getStatus(Enum<?> msgStatus){
        // The enum's getStatus is looked up by name, so any enum type works. Enums without it get
        // the EXCEPTION_ERROR status.
        Integer resStatus = BeanUtils.getEnumAttributeValue(msgStatus, "getStatus", Integer.class);
        if (resStatus == null){
            resStatus = MsgStatusEnum.EXCEPTION_ERROR.getStatus();
        }
        return resStatus;
    }

    /**
     * 获取枚举类上的 提示语
     * @param msgStatus 枚举类
     * @return msg 提示语
     */
    public static String getMsg(Enum<?> msgStatus){
        String resMsg = BeanUtils.getEnumAttributeValue(msgStatus, "getMsg", String.class);
        // Blank as well as missing messages fall back to the EXCEPTION_ERROR message.
        if (StringUtil.isBlank(resMsg)){
            resMsg = MsgStatusEnum.EXCEPTION_ERROR.getMsg();
        }
        return resMsg;
    }
}
