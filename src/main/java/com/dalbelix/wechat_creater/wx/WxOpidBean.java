/*
 * Read-only profile holder with openid, nickname, an integer sex and a head image URL; it has only
 * getters, so whatever deserializes it sets the fields.
 */
package com.dalbelix.wechat_creater.wx;

/**
 * 微信 userinfo 接口的返回
 */
public class WxOpidBean {
    private String openid;
    private String nickname;
    private int sex;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
