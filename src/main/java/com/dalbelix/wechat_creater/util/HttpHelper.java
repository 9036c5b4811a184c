/*
 * Sends account-cancellation requests through the shared HttpUtils instance. One form sends a
 * phone number, a verification code and the key from the code request; the other sends a WeChat
 * openid. The server's answer reaches the caller's callback.
 */
package com.dalbelix.wechat_creater.util;

import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 注销账号
 */
public class HttpHelper {
    /**
     * 手机号注销：手机号、验证码和获取验证码时返回的 key
     */
    public static void loginOut(String tel, String code, String key, BaseCallback<ResultBean> callback) {
        // All three values are sent as form parameters of a POST to "user/logout".
        Map<String, String> params = new HashMap<>();
        params.put("tel", tel);
        params.put("code", code);
        params.put("key", key);
        HttpUtils.getInstance().post("user/logout", params, callback);
    }

    /**
     * 微信注销
     */
    public static void loginOutWx(String openid, BaseCallback<ResultBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("openid", openid);
        HttpUtils.getInstance().post("user/logoutwx", params, callback);
    }
}
