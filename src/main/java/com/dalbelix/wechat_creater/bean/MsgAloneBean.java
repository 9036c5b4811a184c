/*
 * Read-only row of the msg_alone table: _id, num, mold and text. SQLdaoManager fills it from a
 * query that selects those four columns in that order.
 */
package com.dalbelix.wechat_creater.bean;

/**
 * 单聊消息，num 为 1 是自己发的，2 是对方发的
 */
public class MsgAloneBean {
    private Long _id;
    private int num;
    private String mold;
    private String text;

    public MsgAloneBean(Long _id, int num, String mold, String text) {
        this._id = _id;
        this.num = num;
        this.mold = mold;
        this.text = text;
    }

    public Long get_id() {
        return _id;
    }

    public int getNum() {
        return num;
    }

    public String getMold() {
        return mold;
    }

    public String getText() {
        return text;
    }
}
