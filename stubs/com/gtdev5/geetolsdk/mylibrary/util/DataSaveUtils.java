// Stand-in for the maker's SDK (not served by any registry): the last app data from the server, kept as JSON.
package com.gtdev5.geetolsdk.mylibrary.util;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.beans.Vip;

import java.util.List;

public class DataSaveUtils {
    private static final DataSaveUtils instance = new DataSaveUtils();

    public static DataSaveUtils getInstance() {
        return instance;
    }

    public void saveAppData(UpdateBean bean) {
        SpUtils.getInstance().putString("app_data", new Gson().toJson(bean));
    }

    public UpdateBean getUpdate() {
        UpdateBean bean = new Gson().fromJson(SpUtils.getInstance().getString("app_data", ""), UpdateBean.class);
        return bean == null ? new UpdateBean() : bean;
    }

    public Vip getVip() {
        return getUpdate().getVip();
    }

    public String getWxId() {
        return getUpdate().getConfig() == null ? "" : getUpdate().getConfig().getWxid();
    }

    public String getShareUrl() {
        return getUpdate().getShare_url();
    }

    public String getContractType() {
        return getUpdate().getContract_type();
    }

    public String getContractNum() {
        return getUpdate().getContract_num();
    }

    public List<Gds> getAllGds() {
        return getUpdate().getGds();
    }
}
