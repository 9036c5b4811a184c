/*
 * Immutable message holding one int eventType, fixed when it is created.
 */
package com.dalbelix.wechat_creater.bean;

/**
 * 页面间消息，eventType 为 1 时首页弹出登录框
 */
public class MessageEvent {
    private int eventType;

    public MessageEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
