/*
 * Key strings passed between screens; the sending and receiving screens must both use the same
 * constant.
 */
package com.dalbelix.wechat_creater.constant;

public class FunctionCons {
    // 二维码页面：true 为二维码美化
    public static final String QRCODE_TYPE = "qrcode_type";
    // 网页页面的地址和标题
    public static final String BROWSER_URL = "path";
    public static final String BROWSER_TITLE = "title";
}
