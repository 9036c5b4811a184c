/*
 * Read-only reply model: Gson fills accessToken from the JSON key access_token, while openid and
 * errmsg map by their own names.
 */
package com.dalbelix.wechat_creater.wx;

import com.google.gson.annotations.SerializedName;

/**
 * 微信 access_token 接口的返回
 */
public class WxLoginBean {
    @SerializedName("access_token")
    private String accessToken;
    private String openid;
    private String errmsg;

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenid() {
        return openid;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
