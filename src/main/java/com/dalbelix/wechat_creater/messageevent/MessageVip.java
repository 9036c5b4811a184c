/*
 * Immutable wrapper carrying one Vip value from sender to receivers.
 */
package com.dalbelix.wechat_creater.messageevent;

import com.gtdev5.geetolsdk.mylibrary.beans.Vip;

/**
 * 会员状态，侧边栏收到后刷新显示
 */
public class MessageVip {
    private Vip vip;

    public MessageVip(Vip vip) {
        this.vip = vip;
    }

    public Vip getVip() {
        return vip;
    }
}
