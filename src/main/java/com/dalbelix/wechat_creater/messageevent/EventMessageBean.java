/*
 * Immutable holder for one int result code, set when created and read with getCode.
 */
package com.dalbelix.wechat_creater.messageevent;

/**
 * 支付结果：888 支付成功，777 支付失败
 */
public class EventMessageBean {
    private int code;

    public EventMessageBean(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
