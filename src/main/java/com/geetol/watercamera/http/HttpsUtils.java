/*
 * Referral, redeem-code and coupon requests, each a POST through the shared HttpUtils instance to
 * a relative endpoint path. Only drpUserSave sends a parameter, the code; the others send an empty
 * map. Each callback's type gives the reply shape its endpoint is read into.
 */
package com.geetol.watercamera.http;

import com.geetol.watercamera.models.BaseActivationBean;
import com.geetol.watercamera.models.BaseActivationDataBean;
import com.geetol.watercamera.models.CouponList;
import com.geetol.watercamera.models.DrpUserGetinfo;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推广、兑换码和优惠券接口
 */
public class HttpsUtils {
    public static void drpUserGetinfo(BaseCallback<BaseActivationDataBean<DrpUserGetinfo>> callback) {
        HttpUtils.getInstance().post("drp/userinfo", new HashMap<>(), callback);
    }

    public static void drpUserSave(String code, BaseCallback<BaseActivationBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        HttpUtils.getInstance().post("drp/save", params, callback);
    }

    public static void cdkeyUsecd(BaseCallback<BaseActivationDataBean<DrpUserGetinfo>> callback) {
        HttpUtils.getInstance().post("cdkey/usecd", new HashMap<>(), callback);
    }

    public static void drpCouponList(BaseCallback<BaseActivationDataBean<List<CouponList>>> callback) {
        HttpUtils.getInstance().post("drp/coupons", new HashMap<>(), callback);
    }
}
