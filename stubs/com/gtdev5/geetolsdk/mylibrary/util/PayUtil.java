// Stand-in for the maker's SDK (not served by any registry): the pay ways a plan offers.
package com.gtdev5.geetolsdk.mylibrary.util;

import com.gtdev5.geetolsdk.mylibrary.beans.Gds;

public class PayUtil {
    public enum PayType {
        BOTH_ZFB_WECHAT, ONLY_WECHAT, ONLY_ZFB
    }

    /**
     * payway lists the ways: "1" WeChat, "2" Alipay.
     */
    public static PayType checkType(Gds gds) {
        boolean wechat = gds.getPayway().contains("1");
        boolean zfb = gds.getPayway().contains("2");
        if (wechat && zfb) {
            return PayType.BOTH_ZFB_WECHAT;
        }
        return wechat ? PayType.ONLY_WECHAT : PayType.ONLY_ZFB;
    }
}
