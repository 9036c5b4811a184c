/*
 * Read-only model of the server's logged-in user; Gson fills userId from the JSON key user_id,
 * while ukey, headimg and nickname map by their own names.
 */
package com.dalbelix.wechat_creater.wx;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器微信登录返回的用户
 */
public class WxUser {
    @SerializedName("user_id")
    private String userId;
    private String ukey;
    private String headimg;
    private String nickname;

    public String getUserId() {
        return userId;
    }

    public String getUkey() {
        return ukey;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getNickname() {
        return nickname;
    }
}
