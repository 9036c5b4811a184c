/*
 * Caches promotion user info, the coupon list and a cdkey flag in SpUtils. Objects are stored as
 * Gson JSON strings under fixed keys and parsed again on every read.
 */
package com.dalbelix.wechat_creater.model;

import com.geetol.watercamera.models.CouponList;
import com.geetol.watercamera.models.DrpUserGetinfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import java.util.List;

/**
 * 推广和优惠券数据的本地缓存
 */
public class AppDataSave {
    private static final AppDataSave instance = new AppDataSave();
    private final Gson gson = new Gson();

    public static AppDataSave getInstance() {
        return instance;
    }

    public void saveIsUseCdkeyUsecd(boolean used) {
        SpUtils.getInstance().putBoolean("is_use_cdkey_usecd", used);
    }

    public void saveDrpUserGetinfo(DrpUserGetinfo info) {
        SpUtils.getInstance().putString("drp_user_getinfo", gson.toJson(info));
    }

    public DrpUserGetinfo getData() {
        // With nothing saved the default is the empty string, and Gson.fromJson returns null for
        // empty input, so callers get null.
        return gson.fromJson(SpUtils.getInstance().getString("drp_user_getinfo", ""), DrpUserGetinfo.class);
    }

    public void saveCouponList(List<CouponList> list) {
        SpUtils.getInstance().putString("coupon_list", gson.toJson(list));
    }

    public List<CouponList> getCouponList() {
        // The TypeToken keeps the element type, so Gson builds CouponList objects rather than
        // maps; with nothing saved the result is null, not an empty list.
        return gson.fromJson(SpUtils.getInstance().getString("coupon_list", ""), new TypeToken<List<CouponList>>() {
        }.getType());
    }
}
