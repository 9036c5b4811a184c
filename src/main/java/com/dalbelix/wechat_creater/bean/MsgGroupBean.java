/*
 * Read-only row of the msg_group table with _id, uid, mold and text. _id is a boxed Long while uid
 * is a primitive long, so only the id can be null.
 */
package com.dalbelix.wechat_creater.bean;

/**
 * 群聊消息，uid 为发送人的角色 id
 */
public class MsgGroupBean {
    private Long _id;
    private long uid;
    private String mold;
    private String text;

    public MsgGroupBean(Long _id, long uid, String mold, String text) {
        this._id = _id;
        this.uid = uid;
        this.mold = mold;
        this.text = text;
    }

    public Long get_id() {
        return _id;
    }

    public long getUid() {
        return uid;
    }

    public String getMold() {
        return mold;
    }

    public String getText() {
        return text;
    }
}
