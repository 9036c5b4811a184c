// Stand-in for the maker's SDK (not served by any registry): the app data the server answers.
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.List;

public class UpdateBean {
    private boolean issucc;
    private Config config;
    private String share_url;
    private String contract_type;
    private String contract_num;
    private String help_url;
    private Vip vip;
    private List<Gds> gds;
    private List<Ads> ads;
    private List<Swt> swt;

    public boolean getIssucc() {
        return issucc;
    }

    public Config getConfig() {
        return config;
    }

    public String getShare_url() {
        return share_url == null ? "" : share_url;
    }

    public String getContract_type() {
        return contract_type;
    }

    public String getContract_num() {
        return contract_num;
    }

    public String getHelp_url() {
        return help_url;
    }

    public Vip getVip() {
        return vip;
    }

    public List<Gds> getGds() {
        return gds;
    }

    public List<Ads> getAds() {
        return ads;
    }

    public List<Swt> getSwt() {
        return swt;
    }

    public static class Config {
        private String wxid;
        private String wxsecret;

        public String getWxid() {
            return wxid;
        }

        public String getWxsecret() {
            return wxsecret;
        }
    }
}
