/*
 * Single shared access point to app data saved by DataSaveUtils: membership, banner ads, the help
 * link and one feature switch.
 */
package com.dalbelix.wechat_creater.model;

import com.geetol.watercamera.utils.CommonUtils;
import com.gtdev5.geetolsdk.mylibrary.beans.Ads;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.beans.Vip;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器下发的应用数据
 */
public class AppDataModel {
    private static final AppDataModel instance = new AppDataModel();

    public static AppDataModel getInstance() {
        return instance;
    }

    public void saveUpdate(UpdateBean updateBean) {
        DataSaveUtils.getInstance().saveAppData(updateBean);
    }

    public Vip getVip() {
        return DataSaveUtils.getInstance().getVip();
    }

    /**
     * 没有会员或会员已过期
     */
    public boolean IsVipOutOffTime() {
        Vip vip = getVip();
        // Having no saved membership counts the same as an expired one; both return true.
        return vip == null || vip.isIsout();
    }

    public List<Ads> getBannerADS() {
        List<Ads> ads = DataSaveUtils.getInstance().getUpdate().getAds();
        // Falls back to an empty list, so callers can iterate without checking for null.
        return ads == null ? new ArrayList<>() : ads;
    }

    /**
     * 开关打开时首页用旧版截图首页
     */
    public boolean isOldJieTuShow() {
        // True when CommonUtils reports the switch with this code as open.
        return CommonUtils.isOpenSwtByCode("S0021400");
    }

    public String getHelpUrl() {
        return DataSaveUtils.getInstance().getUpdate().getHelp_url();
    }
}
